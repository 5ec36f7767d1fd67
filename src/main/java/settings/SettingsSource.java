/*
 * Lets settings be supplied by any implementation, such as SettingsProvider.
 */
package settings;

/** Supplies the current crash reporting settings. */
public interface SettingsSource {
    Settings getSettings();
}
