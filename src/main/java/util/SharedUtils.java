/*
 * Holds a singleton that builds an f_2 from a container, plus static arithmetic helpers and
 * helpers that map codes to names.
 */
package util;

import android.content.Context;

import m8.f_2;
import m8.g_2;

import s7.e_2;

public final class SharedUtils implements e_2 {
    public static final SharedUtils INSTANCE = new SharedUtils();

    @Override
    public final Object a(s7.c_2 container) {
        // Pulls four dependencies from the container: a Context and o7.d_2's c() through a, g_2
        // through b, and t8.g_2 through c.
        return new f_2(container.a(Context.class), container.a(o7.d_2.class).c(), container.b(g_2.class), container.c(t8.g_2.class));
    }

    /** Returns (value - origin) * scale + offset. */
    public static float scaleAndOffset(float value, float origin, float scale, float offset) {
        // Example: value 5, origin 2, scale 3 and offset 1 give (5 - 2) * 3 + 1 = 10.
        return (value - origin) * scale + offset;
    }

    /** Returns (text.hashCode() + addend) * multiplier. */
    public static int mixHash(String text, int addend, int multiplier) {
        // int arithmetic wraps silently on overflow, and a null text throws NullPointerException.
        return (text.hashCode() + addend) * multiplier;
    }

    public static String responseCodeName(int code) {
        if (code == 1) {
            return "OK";
        }
        if (code == 2) {
            return "BAD_CONFIG";
        }
        // Unknown codes return the four-letter string "null", not a null reference; statusName
        // does the same for codes outside 1 to 4.
        return "null";
    }

    public static String statusName(int code) {
        if (code == 1) {
            return "OK";
        }
        if (code == 2) {
            return "TRANSIENT_ERROR";
        }
        if (code == 3) {
            return "FATAL_ERROR";
        }
        if (code == 4) {
            return "INVALID_PAYLOAD";
        }
        return "null";
    }
}
