/*
 * Carries four constructor values in public final fields, stored without checks, so any of them
 * may be null.
 */
package m8;

import android.content.Context;

// The project's own class under this name.
/** A component built from a context, a persistence key and two further values, kept as given. */
public class f_2 {
    public final Context context;
    public final String persistenceKey;
    public final g_2 first;
    public final t8.g_2 second;

    public f_2(Context context, String persistenceKey, g_2 first, t8.g_2 second) {
        this.context = context;
        this.persistenceKey = persistenceKey;
        this.first = first;
        this.second = second;
    }
}
