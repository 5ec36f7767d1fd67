/*
 * Stores serialized crash events as UTF-8 files in per-session directories and lists stored report
 * files. writeEvent encodes an event to JSON and writes it under a name built from the shared
 * atomic counter. It then trims that session's event files to the configured maximum, deleting
 * those whose 15-character name prefix sorts lowest. listSortedFiles merges primary and secondary
 * report files, sorts them by name descending, and appends the separately sorted remaining files.
 * sessionIds returns session directory names in descending order.
 */
package app.crash.files;

import android.util.Log;

import settings.SettingsSource;

import encoding.Encoders;

import json.EventJsonWriter;

import report.Report;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicInteger;

public class CrashReportStore {
    public static final Charset UTF8 = Charset.forName("UTF-8");
    /**
     * Length of "event" plus ten zero-padded digits, so FileNamePrefixComparator ignores a
     * trailing "_" tag when ordering event files.
     */
    public static final int PREFIX_LENGTH = 15;
    public static final Encoders encoders = new Encoders();
    public static final Comparator<? super File> FILE_ORDER = FileNameDescComparator.BY_NAME_DESC;
    public static final FilenameFilter SESSION_FILTER = SessionFilenameFilter.INSTANCE;

    public final ReportFileStore fileStore;
    public final SettingsSource sessionSettings;
    /**
     * Shared by every session of this store and restarting at 0 for each new instance;
     * getAndIncrement gives concurrent writers distinct numbers.
     */
    public final AtomicInteger eventCounter = new AtomicInteger(0);

    /**
     * Bytes are collected whole and decoded once at the end, so a multi-byte UTF-8 character split
     * across two 8 KB reads still decodes correctly.
     */
    public static String readFile(File file) throws IOException {
        byte[] buffer = new byte[8192];
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try (FileInputStream fis = new FileInputStream(file)) {
            int bytesRead;
            while ((bytesRead = fis.read(buffer)) > 0) {
                baos.write(buffer, 0, bytesRead);
            }
        }
        return new String(baos.toByteArray(), UTF8);
    }

    public static void writeFile(File file, String data) throws IOException {
        // FileOutputStream truncates any existing file, and try-with-resources flushes and closes
        // the writer even when write throws.
        try (OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(file), UTF8)) {
            writer.write(data);
        }
    }

    public CrashReportStore(ReportFileStore fileStore, SettingsSource sessionSettings) {
        this.fileStore = fileStore;
        this.sessionSettings = sessionSettings;
    }

    public final void deleteFiles(List<File> files) {
        for (File file : files) {
            // The boolean result of delete is ignored, so a file that cannot be removed stays
            // without notice.
            file.delete();
        }
    }

    // Each group is sorted by file name, descending; the last group is appended after the first two.
    public final List<File> listSortedFiles() {
        List<File> ordinaryFiles = new ArrayList<>();
        ordinaryFiles.addAll(fileStore.primaryReportFiles());
        ordinaryFiles.addAll(fileStore.secondaryReportFiles());

        // Primary and secondary files are merged before sorting, so they interleave by name
        // instead of keeping their group order.
        Collections.sort(ordinaryFiles, FILE_ORDER);

        List<File> remainingFiles = fileStore.remainingReportFiles();
        Collections.sort(remainingFiles, FILE_ORDER);
        ordinaryFiles.addAll(remainingFiles);

        return ordinaryFiles;
    }

    public SortedSet<String> sessionIds() {
        // Natural string order reversed, so ids "a", "c", "b" come back as "c", "b", "a".
        return new TreeSet<>(ReportFileStore.arrayToList(fileStore.sessionsDirectory.list())).descendingSet();
    }

    public void writeEvent(Report.Session.ReportEvent event, String sessionId, boolean isAppQualitySession) {
        // The limit is read from current settings on every write, so a changed setting applies at
        // the next event.
        final int maxEventsToKeep = sessionSettings.getSettings().session.maxEvents;
        EventJsonWriter jsonWriter = Encoders.ENCODER;
        StringWriter stringWriter = new StringWriter();
        try {
            jsonWriter.encode(event, stringWriter);
        } catch (IOException e) {}
        final String serializedEvent = stringWriter.toString();
        final int eventNumber = eventCounter.getAndIncrement();
        final String nonFatalTag = isAppQualitySession ? "_" : "";
        // Example: counter 42 in an app quality session gives "event0000000042_". Ten digits fit
        // any non-negative int up to 2147483647, so string order matches numeric order, and
        // Locale.US keeps the digits ASCII.
        final String fileName = "event" + String.format(Locale.US, "%010d", eventNumber) + nonFatalTag;

        try {
            writeFile(fileStore.getSessionFile(sessionId, fileName), serializedEvent);
        } catch (IOException e) {
            Log.w("FirebaseCrashlytics", "Could not persist event for session " + sessionId, e);
        }

        List<File> eventFiles = ReportFileStore.arrayToList(fileStore.getSessionDirectory(sessionId).listFiles(ReportFileFilter.INSTANCE));
        // Ascending prefix order puts the lowest counter, the oldest event, first.
        Collections.sort(eventFiles, FileNamePrefixComparator.BY_PREFIX);

        // Drop the oldest event files beyond the configured limit.
        int filesRemain = eventFiles.size();
        // Example: 12 files with a limit of 10 deletes the first two and then returns. A limit of
        // 0 deletes every file, including the one just written.
        for (File eventFile : eventFiles) {
            if (filesRemain > maxEventsToKeep) {
                ReportFileStore.deleteFile(eventFile);
                filesRemain--;
            } else {
                return;
            }
        }
    }
}
