/*
 * Accepts only regular files whose names begin with log, so cleanup never touches directories or
 * other files in the log directory.
 */
package com.alvabex.sdk.log;

import java.io.File;
import java.io.FileFilter;

class LogFileFilter implements FileFilter {

    LogFileFilter(AsyncLogWriter.CleanupTask task) {
        super();
    }

    @Override
    public boolean accept(File pathname) {
        return pathname.isFile() && pathname.getName().startsWith("log");
    }
}
