/*
 * Exposes one static EventJsonWriter so all report events share a single encoder.
 */
package encoding;

import json.EventJsonWriter;

/** Holds the shared encoder for report events. */
public class Encoders {
    /** Encodes report events as JSON. */
    public static final EventJsonWriter ENCODER = new EventJsonWriter();

    public Encoders() {
    }
}
