/*
 * Writes log entries to a per-day file on external storage from a background thread. open works
 * out today's file, then submits this runnable and a cleanup task to the shared executor. Callers
 * hand entries to enqueue, and run takes them one at a time and writes each as a line. close stops
 * the loop, writes whatever is still queued on the caller's thread and closes the file; write and
 * close are synchronized on this object, so neither runs during the other. currentDay and logDir,
 * set in open, are also read by the cleanup task.
 */
package com.alvabex.sdk.log;

import android.os.Environment;
import android.text.format.DateFormat;

import com.alvabex.sdk.task.TaskExecutor;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.LinkedBlockingDeque;

public class AsyncLogWriter implements Runnable {

    private static final String FILE_DATE_PATTERN = "yyyyMMdd";
    private static final String LINE_DATE_PATTERN = "yyyy-MM-dd kk:mm:ss";

    private File logDir;
    private File logFile;
    private BufferedWriter writer;
    /**
     * With a capacity of ten, enqueue waits while ten entries are pending, so producers slow to
     * the writer's pace.
     */
    private BlockingDeque<LogEntry> queue = new LinkedBlockingDeque<LogEntry>(10);
    /**
     * Volatile so that a close called from another thread is seen by the loop in run.
     */
    private volatile boolean running = true;
    /**
     * Today as a yyyyMMdd number, compared by plain subtraction with the number in each log file
     * name.
     */
    private int currentDay;

    /**
     * 单例模式
     */
    public static class InstanceHolder {
        public static AsyncLogWriter instance = new AsyncLogWriter();
    }

    @Override
    public void run() {
        try {
            writer = new BufferedWriter(new FileWriter(logFile, true));
            while (running && !Thread.interrupted()) {
                LogEntry entry = queue.take();
                write(entry);
            }
            // close may already have set writer to null.
            if (writer != null) {
                writer.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void open(String suffix) {
        try {
            // The same yyyyMMdd string becomes currentDay and part of the file name, giving names
            // of the form log-yyyyMMdd.log.
            String date = DateFormat.format(FILE_DATE_PATTERN, new Date()).toString();
            currentDay = Integer.valueOf(date);

            String path = Environment.getExternalStorageDirectory().getPath();
            logDir = new File(path + "/brividor");
            if (!logDir.exists()) {
                logDir.mkdirs();
            }

            // Only whether suffix is null matters: null gives the log extension and any other
            // value gives txt.
            String ext = suffix == null ? "log" : "txt";
            File file = new File(logDir.getAbsolutePath() + "/log-" + date + "." + ext);
            if (!file.exists()) {
                file.createNewFile();
            }

            // Set before the runnable is submitted, because run opens this file as soon as it
            // starts.
            logFile = file;
            TaskExecutor.getExecutor().execute(this);

            TaskExecutor.getExecutor().execute(new CleanupTask());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void enqueue(LogEntry entry) {
        try {
            // Blocks while the queue is full; if the thread is interrupted while waiting, the
            // entry is dropped after the stack trace is printed.
            queue.put(entry);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public synchronized void close() {
        // Clearing the flag first makes run stop at its next check; pending entries are then
        // written here in queue order.
        running = false;

        while (true) {
            LogEntry entry = queue.poll();
            if (entry == null) {
                break;
            }
            write(entry);
        }

        try {
            BufferedWriter bw = writer;
            // Clearing the field before closing makes any later write skip the file instead of
            // writing to a closed stream.
            writer = null;
            bw.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private synchronized void write(LogEntry entry) {
        try {
            // Lines read time--tag--message--detail; a null field appears as the text null.
            String msg = DateFormat.format(LINE_DATE_PATTERN, new Date()).toString()
                    + "--" + entry.tag + "--" + entry.message + "--" + entry.detail;
            if (writer != null) {
                writer.write(msg);
                writer.newLine();

                if (entry.throwable != null) {
                    // The stack trace goes through a PrintWriter on the same buffered writer and
                    // is flushed into it before the following newline.
                    PrintWriter pw = new PrintWriter(writer);
                    entry.throwable.printStackTrace(pw);
                    pw.flush();

                    writer.newLine();
                }

                // Flushing per entry puts each line in the file even if close is never called.
                writer.flush();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    class CleanupTask implements Runnable {

        private CleanupTask() {
        }

        @Override
        public void run() {
            File[] files = logDir.listFiles(new LogFileFilter(this));
            if (files != null) {
                for (File file : files) {
                    String fileName = file.getName();
                    try {
                        // A name like log-yyyyMMdd.log is split on the dot and then on the hyphen,
                        // which leaves the date number; names that don't fit this form throw, and
                        // the file is kept. A file whose number is six below currentDay gives diff
                        // 6 and is deleted, while one five below is kept.
                        int date = Integer.valueOf(fileName.split("\\.")[0].split("-")[1]);
                        int diff = currentDay - date;
                        if (diff > 5) { // earlier than 5 days
                            file.delete();
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }

    }

}
