/*
 * Tests CrashReportStore against a TemporaryFolder root, covering event writing and trimming,
 * report listing order, session ids, deletion and UTF-8 file round trips. Each test builds a fresh
 * store with an eight-event cap.
 */
package app.crash.files;

import static org.junit.Assert.*;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import report.Report.Session.ReportEvent;
import settings.SettingsProvider;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

public class CrashReportStoreTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private CrashReportStore store() {
        return new CrashReportStore(new ReportFileStore(tmp.getRoot()), new SettingsProvider(8));
    }

    private String names(String dir) {
        // Sorting through a TreeSet gives a stable string to compare, whatever order list()
        // returns.
        return new TreeSet<>(Arrays.asList(new File(tmp.getRoot(), dir).list())).toString();
    }

    /** writeEvent writes numbered JSON event files and keeps the eight newest; app-quality names end with "_". */
    @Test
    public void writeEventKeepsNewestEventsAsJson() throws Exception {
        CrashReportStore store = store();
        TreeSet<String> newest = new TreeSet<>();
        for (int i = 0; i < 12; i++) {
            store.writeEvent(new ReportEvent(i, "crash", "é \"" + i), "s1", false);
            // With twelve writes and a cap of eight, events 0 to 3 are trimmed, so only
            // event0000000004 to event0000000011 should remain.
            if (i >= 4) newest.add(String.format("event%010d", i));
        }
        assertEquals(newest.toString(), names("sessions/s1"));
        // The expected text shows é written as is and the inner quote escaped.
        assertEquals("{\"timestamp\":11,\"type\":\"crash\",\"log\":\"é \\\"11\"}",
                CrashReportStore.readFile(new File(tmp.getRoot(), "sessions/s1/event0000000011")));

        // File number 12 in a fresh session s2, with timestamp 1, shows that the number comes from
        // a count shared across sessions, not from the timestamp.
        store.writeEvent(new ReportEvent(1, "anr", "x"), "s2", true);
        assertEquals("{\"timestamp\":1,\"type\":\"anr\",\"log\":\"x\"}",
                CrashReportStore.readFile(new File(tmp.getRoot(), "sessions/s2/event0000000012_")));
    }

    /** Primary and secondary files merge by name descending, then the remaining ones; session ids descend; deleteFiles deletes. */
    @Test
    public void listsSessionsSortsAndDeletes() throws Exception {
        for (String path : new String[]{"reports/a", "reports/c", "priority-reports/b", "priority-reports/d",
                "native-reports/y", "native-reports/z", "sessions/1/x", "sessions/3/x", "sessions/2/x"}) {
            File file = new File(tmp.getRoot(), path);
            file.getParentFile().mkdirs();
            file.createNewFile();
        }
        CrashReportStore store = store();
        List<File> files = store.listSortedFiles();
        // Primary a, c and secondary b, d interleave by name descending to d, c, b, a; the
        // remaining z, y follow after them.
        assertEquals("[d, c, b, a, z, y]", files.stream().map(File::getName).toList().toString());
        assertEquals("[3, 2, 1]", store.sessionIds().toString());

        // Deleting the first five (d, c, b, a, z) should leave only y in native-reports.
        store.deleteFiles(files.subList(0, 5));
        assertEquals("[y]", names("native-reports"));
        assertEquals("[]", names("reports"));
    }

    /** writeFile and readFile round-trip UTF-8 text of any length and writeFile replaces old content. */
    @Test
    public void readWriteRoundTripsUtf8() throws Exception {
        // Each repeat is 10 UTF-8 bytes (1+2+3+4), so 1000 repeats give 10,000 bytes, above the
        // 8192 checked next.
        String text = "añ€😀".repeat(1000);
        File file = tmp.newFile();
        CrashReportStore.writeFile(file, text);
        assertTrue(file.length() > 8192);
        assertEquals(text, CrashReportStore.readFile(file));
        // A one-character write after the long text checks that the file is replaced, not appended
        // to.
        CrashReportStore.writeFile(file, "ü");
        assertEquals("ü", CrashReportStore.readFile(file));
    }
}
