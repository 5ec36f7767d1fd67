/*
 * Nests the event type as Report.Session.ReportEvent, an immutable value of timestamp, type and
 * log text that EventJsonWriter turns into JSON.
 */
package report;

/** A crash report. */
public class Report {

    /** A reporting session. */
    public static class Session {

        /** One event of a session: when it happened, its kind and its log text. */
        public static class ReportEvent {
            public final long timestamp;
            public final String type;
            public final String log;

            public ReportEvent(long timestamp, String type, String log) {
                this.timestamp = timestamp;
                this.type = type;
                this.log = log;
            }
        }
    }
}
