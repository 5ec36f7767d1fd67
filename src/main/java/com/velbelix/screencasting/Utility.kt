/*
 * Small app helpers: a connectivity check, a short toast, a debug log line and an edge-to-edge
 * window extension.
 */
package com.velbelix.screencasting

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.util.Log
import android.widget.Toast
import androidx.core.view.WindowCompat

object Utility {
    /** True when the ConnectivityManager reports a connected active network. */
    @JvmStatic
    fun isNetworkConnected(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A null active network yields null here, which the == true comparison turns into false.
        return manager.activeNetworkInfo?.isConnected == true
    }

    @JvmStatic
    fun showToast(context: Context, text: String) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }
}

object Log_Helper {
    /** Logs a screen's event under the tag "Log_Helper". */
    @JvmStatic
    fun logdata(context: Context, screen: String, event: String) {
        Log.d("Log_Helper", "$screen: $event")
    }
}

/** Lays the window out edge to edge (behind the system bars). */
fun Activity.edgeToEdge() {
    // With false, the window no longer insets its content for the system bars, so layouts must
    // handle insets themselves.
    WindowCompat.setDecorFitsSystemWindows(window, false)
}
