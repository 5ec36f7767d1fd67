/*
 * Orders files by name in reverse lexicographic order, so larger zero-padded numbers come first.
 */
package app.crash.files;

import java.io.File;
import java.util.Comparator;

public final class FileNameDescComparator implements Comparator<File> {
    public static final FileNameDescComparator BY_NAME_DESC = new FileNameDescComparator();

    @Override
    public int compare(File file1, File file2) {
        return file2.getName().compareTo(file1.getName());
    }
}
