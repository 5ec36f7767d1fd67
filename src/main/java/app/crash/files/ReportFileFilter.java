/*
 * Filters directory listings down to event files by matching the whole name against one
 * precompiled pattern; INSTANCE is a shared, stateless filter.
 */
package app.crash.files;

import java.io.File;
import java.io.FilenameFilter;
import java.util.regex.Pattern;

/**
 * Accepts only the event files that CrashReportStore.writeEvent names: "event" followed by 10
 * digits, optionally ending in "_".
 */
public final class ReportFileFilter implements FilenameFilter {
    public static final ReportFileFilter INSTANCE = new ReportFileFilter();

    /**
     * For example "event0000000011" and "event0000000012_" match, while "event123" fails because
     * exactly ten digits are needed.
     */
    private static final Pattern EVENT_FILE_NAME = Pattern.compile("event\\d{10}_?");

    @Override
    public boolean accept(File directory, String name) {
        return EVENT_FILE_NAME.matcher(name).matches();
    }
}
