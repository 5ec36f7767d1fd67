package o7;

// The project's own class under this name.
/** An app instance that names its persistence key. */
public interface d_2 {
    /** Returns the persistence key. */
    String c();
}
