/*
 * Builds the settings once in the constructor; getSettings then returns that same instance on
 * every call.
 */
package settings;

/** A SettingsSource holding fixed settings built from the given maximum event count. */
public class SettingsProvider implements SettingsSource {
    public final Settings settings;

    public SettingsProvider(int maxEvents) {
        this.settings = new Settings(new Settings.SessionSettings(maxEvents));
    }

    @Override
    public Settings getSettings() {
        return settings;
    }
}
