/*
 * Plain JUnit checks of SharedUtils. Its factory a takes values out of a c_2 container by type and
 * passes them unchanged into an f_2, and the exact outputs of its helpers are pinned.
 */
package util;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.ContextWrapper;

import m8.f_2;
import m8.g_2;
import s7.c_2;

import org.junit.Test;

public class SharedUtilsTest {
    /** a(container) builds f_2 from the context, the app's persistence key and the two further values. */
    @Test
    public void factoryBuildsComponentFromContainerValues() {
        Context context = new ContextWrapper(null);
        o7.d_2 app = () -> "key";
        g_2 first = new g_2() { };
        t8.g_2 second = new t8.g_2() { };
        // a answers the context for Context.class and the key holder otherwise, b gives first and
        // c gives second; type.cast throws if the factory asks for a type the object does not fit.
        f_2 made = (f_2) SharedUtils.INSTANCE.a(new c_2() {
            public <T> T a(Class<T> type) {
                return type.cast(type == Context.class ? context : app);
            }

            public <T> T b(Class<T> type) {
                return type.cast(first);
            }

            public <T> T c(Class<T> type) {
                return type.cast(second);
            }
        });
        assertSame(context, made.context);
        assertEquals("key", made.persistenceKey);
        assertSame(first, made.first);
        assertSame(second, made.second);
    }

    /** The arithmetic helpers and the code names, including int overflow and unknown codes. */
    @Test
    public void helpersComputeAndNameCodes() {
        assertEquals(10f, SharedUtils.scaleAndOffset(5, 2, 3, 1), 0f);
        assertEquals(96472, SharedUtils.mixHash("ab", 7, 31));
        // -2 is what Integer.MAX_VALUE * 2 wraps to in int arithmetic.
        assertEquals(-2, SharedUtils.mixHash("", Integer.MAX_VALUE, 2));
        String names = "";
        for (int i = 0; i < 6; i++) names += SharedUtils.responseCodeName(i) + "/" + SharedUtils.statusName(i) + " ";
        // Unknown codes give null, which concatenation prints as "null": response codes are named
        // only for 1 and 2, statuses for 1 to 4.
        assertEquals("null/null OK/OK BAD_CONFIG/TRANSIENT_ERROR null/FATAL_ERROR null/INVALID_PAYLOAD null/null ", names);
    }
}
