/*
 * Serialises one ReportEvent by building the JSON text directly and flushing it to the caller's
 * writer.
 */
package json;

import org.json.JSONObject;

import report.Report;

import java.io.IOException;
import java.io.Writer;

/**
 * Writes a report event as one JSON object, e.g. {"timestamp":1,"type":"crash","log":"..."}.
 */
public class EventJsonWriter {

    public void encode(Report.Session.ReportEvent event, Writer writer) throws IOException {
        // quote adds the surrounding quotes and escapes quotes and control characters; the
        // timestamp goes out as a bare number.
        writer.write("{\"timestamp\":" + event.timestamp + ",\"type\":" + JSONObject.quote(event.type)
                + ",\"log\":" + JSONObject.quote(event.log) + "}");
        // Flushes but does not close, so the caller still owns the writer.
        writer.flush();
    }
}
