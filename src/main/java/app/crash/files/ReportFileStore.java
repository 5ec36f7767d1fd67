/*
 * Builds every crash report path from one base folder: session files live under sessions/<id>/,
 * and reports sit in three sibling folders that this class only lists and never creates. The
 * constructor creates the sessions folder, and getSessionFile goes through getSessionDirectory,
 * which creates a session's folder on demand. The three report listings all go through listFolder
 * and arrayToList, so a missing folder reads as an empty list.
 */
package app.crash.files;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lays out the crash report folders under one base folder: a folder per session, and three report
 * folders (primary, secondary and remaining).
 */
public class ReportFileStore {
    public static final String SESSIONS_FOLDER = "sessions";
    public static final String PRIMARY_REPORTS_FOLDER = "reports";
    public static final String SECONDARY_REPORTS_FOLDER = "priority-reports";
    public static final String REMAINING_REPORTS_FOLDER = "native-reports";

    public final File baseDirectory;
    /** Holds one folder per session id; created by the constructor. */
    public final File sessionsDirectory;

    public ReportFileStore(File baseDirectory) {
        this.baseDirectory = baseDirectory;
        this.sessionsDirectory = new File(baseDirectory, SESSIONS_FOLDER);
        // Only the sessions folder is made up front; mkdirs does no harm when the folder already
        // exists.
        sessionsDirectory.mkdirs();
    }

    /** Returns the session's folder inside sessionsDirectory, creating it when missing. */
    public File getSessionDirectory(String sessionId) {
        File directory = new File(sessionsDirectory, sessionId);
        // This runs on every call, so callers can write into the returned folder without checking
        // for it first.
        directory.mkdirs();
        return directory;
    }

    /** Returns the named file in the session's folder; the file itself is not created. */
    public File getSessionFile(String sessionId, String fileName) {
        return new File(getSessionDirectory(sessionId), fileName);
    }

    /** Returns a new mutable list of the files in the primary report folder. */
    public List<File> primaryReportFiles() {
        return listFolder(PRIMARY_REPORTS_FOLDER);
    }

    /** Returns a new mutable list of the files in the secondary report folder. */
    public List<File> secondaryReportFiles() {
        return listFolder(SECONDARY_REPORTS_FOLDER);
    }

    /** Returns a new mutable list of the files in the remaining report folder. */
    public List<File> remainingReportFiles() {
        return listFolder(REMAINING_REPORTS_FOLDER);
    }

    // Empty when the folder is missing or cannot be listed.
    private List<File> listFolder(String folderName) {
        // listFiles yields null for a missing folder or an I/O error, which arrayToList turns into
        // an empty list.
        return arrayToList(new File(baseDirectory, folderName).listFiles());
    }

    /** Returns a new mutable ArrayList holding the array's items; empty for null. */
    public static <T> List<T> arrayToList(T[] array) {
        // The copy matters because Arrays.asList is fixed-size; callers get a list they may add to
        // or remove from.
        return array == null ? new ArrayList<T>() : new ArrayList<T>(Arrays.asList(array));
    }

    public static void deleteFile(File file) {
        file.delete();
    }
}
