/*
 * Declares one factory method that builds an Object from a c_2 container.
 */
package s7;

// The project's own class under this name.
/** A component factory: builds a component from the values a container holds. */
public interface e_2 {
    Object a(c_2 container);
}
