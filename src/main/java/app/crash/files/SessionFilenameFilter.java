/*
 * Filters a session folder's listing by name alone, rejecting only names that begin with a dot;
 * INSTANCE is a shared, stateless filter.
 */
package app.crash.files;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts the files of a session folder, skipping hidden ones (names starting with ".").
 */
public final class SessionFilenameFilter implements FilenameFilter {
    public static final SessionFilenameFilter INSTANCE = new SessionFilenameFilter();

    @Override
    public boolean accept(File directory, String name) {
        return !name.startsWith(".");
    }
}
