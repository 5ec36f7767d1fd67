// Stand-in helper shared by the ad stand-ins in stubs/: no outside service has this class.
package standin;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

public final class StandInNetwork {
    private StandInNetwork() {
    }

    /** True when the device reports a connected active network. */
    @SuppressWarnings("deprecation")
    public static boolean isOnline(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Reads the network now and answers 1 s later (a simulated round trip) on the main thread. */
    public static void answerLater(Context context, Consumer<Boolean> answer) {
        final boolean online = isOnline(context);
        new Handler(Looper.getMainLooper()).postDelayed(() -> answer.accept(online), 1000);
    }
}
