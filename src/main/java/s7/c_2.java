package s7;

// The project's own class under this name.
/** A container of component values, looked up by type. */
public interface c_2 {
    /** Returns the required value of the given type. */
    <T> T a(Class<T> type);

    /** Returns the optional value of the given type, or null when there is none. */
    <T> T b(Class<T> type);

    /** Returns a value of the given type that may be supplied later; may be null. */
    <T> T c(Class<T> type);
}
