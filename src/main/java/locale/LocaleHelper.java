/*
 * Keeps one language code for the app: setLocale saves it and applies it at once, while
 * applyLocale reapplies the saved code to each activity. Both paths end in apply, which sets the
 * process default Locale and updates the given context's resource configuration.
 */
package locale;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Stores the chosen language code in the "language_prefs" preferences and applies it to a
 * context's resources and the default Locale.
 */
public class LocaleHelper {
    public static final String PREFS = "language_prefs";
    public static final String KEY_LANGUAGE = "language";

    public static void setLocale(Context context, String code) {
        // apply() writes in the background, but a later getString on the same preferences already
        // sees the new code.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_LANGUAGE, code).apply();
        apply(context, code);
    }

    /** Applies the stored code, if any; call it before the layout is inflated. */
    public static void applyLocale(Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String code = prefs.getString(KEY_LANGUAGE, null);
        // With nothing saved, the activity keeps the system language.
        if (code != null) {
            apply(activity, code);
        }
    }

    private static void apply(Context context, String code) {
        Locale locale = new Locale(code);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        config.setLocale(locale);
        // Only this context's Resources change; other running activities keep their old strings
        // until they call applyLocale.
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
