// Stand-in helper shared by the ad stand-ins in stubs/: no outside service has this class.
package standin;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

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
}
