/*
 * Wraps the session settings, which hold the event cap; both classes keep their values in final
 * fields set once by the constructor.
 */
package settings;

/** Crash reporting settings. */
public class Settings {
    public final SessionSettings session;

    public Settings(SessionSettings session) {
        this.session = session;
    }

    /** Per-session settings. */
    public static class SessionSettings {
        /** The most event files a session keeps. */
        public final int maxEvents;

        public SessionSettings(int maxEvents) {
            this.maxEvents = maxEvents;
        }
    }
}
