package m8;

// The project's own class under this name.
/** A marker type looked up from a component container. */
public interface g_2 {
}
