package json;

import report.Report;

import java.io.IOException;
import java.io.Writer;

/**
 * Writes a report event as one JSON object, e.g. {"timestamp":1,"type":"crash","log":"..."}.
 * A null string is written as JSON null.
 */
public class EventJsonWriter {

    public void encode(Report.Session.ReportEvent event, Writer writer) throws IOException {
        writer.write("{\"timestamp\":");
        writer.write(Long.toString(event.timestamp));
        writer.write(",\"type\":");
        writeString(event.type, writer);
        writer.write(",\"log\":");
        writeString(event.log, writer);
        writer.write('}');
        writer.flush();
    }

    /** Writes the text as a quoted JSON string, escaping quotes, backslashes and control chars. */
    static void writeString(String text, Writer writer) throws IOException {
        if (text == null) {
            writer.write("null");
            return;
        }
        writer.write('"');
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '"':
                    writer.write("\\\"");
                    break;
                case '\\':
                    writer.write("\\\\");
                    break;
                case '\n':
                    writer.write("\\n");
                    break;
                case '\r':
                    writer.write("\\r");
                    break;
                case '\t':
                    writer.write("\\t");
                    break;
                case '\b':
                    writer.write("\\b");
                    break;
                case '\f':
                    writer.write("\\f");
                    break;
                default:
                    if (c < 0x20 || c == '\u2028' || c == '\u2029') {
                        writer.write(String.format("\\u%04x", (int) c));
                    } else {
                        writer.write(c);
                    }
            }
        }
        writer.write('"');
    }
}
