/*
 * Orders files by the first 15 characters of their names, ascending; each name must be at least
 * that long or substring throws.
 */
package app.crash.files;

import java.io.File;
import java.util.Comparator;

public final class FileNamePrefixComparator implements Comparator<File> {
    public static final FileNamePrefixComparator BY_PREFIX = new FileNamePrefixComparator();

    @Override
    public int compare(File file1, File file2) {
        String prefix1 = file1.getName().substring(0, CrashReportStore.PREFIX_LENGTH);
        String prefix2 = file2.getName().substring(0, CrashReportStore.PREFIX_LENGTH);
        return prefix1.compareTo(prefix2);
    }
}
