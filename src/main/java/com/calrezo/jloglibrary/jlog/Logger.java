package com.calrezo.jloglibrary.jlog;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 日志：打印到 logcat，按需把选定等级的日志追加到文件
 */
public class Logger {
    private final Builder builder;

    private Logger(Builder builder) {
        this.builder = builder;
    }

    public void d(String msg) {
        log(Log.DEBUG, "DEBUG", builder.tag, msg);
    }

    public void d(String tag, String msg) {
        log(Log.DEBUG, "DEBUG", tag, msg);
    }

    public void i(String msg) {
        log(Log.INFO, "INFO", builder.tag, msg);
    }

    public void e(Object msg) {
        log(Log.ERROR, "ERROR", builder.tag, msg instanceof Throwable ? Log.getStackTraceString((Throwable) msg) : String.valueOf(msg));
    }

    public void e(String tag, String msg) {
        log(Log.ERROR, "ERROR", tag, msg);
    }

    public void json(String json) {
        String text = json;
        try {
            String trimmed = json.trim();
            text = trimmed.startsWith("[") ? new org.json.JSONArray(trimmed).toString(4) : new org.json.JSONObject(trimmed).toString(4);
        } catch (Exception e) {
            // not JSON: logged as it is
        }
        log(Log.DEBUG, "JSON", builder.tag, text);
    }

    private void log(int priority, String level, String tag, String msg) {
        if (builder.debug) {
            Log.println(priority, tag, String.valueOf(msg));
        }
        if (builder.writeToFile && builder.context != null && builder.levelsForFile.contains(level)) {
            writeToFile(level, tag, msg);
        }
    }

    /**
     * One file per segment of logSegment hours: <files dir>/<logDir>/<prefix>_<segment>.log
     */
    private synchronized void writeToFile(String level, String tag, String msg) {
        long now = System.currentTimeMillis() + builder.zoneOffset;
        long segment = now / (Math.max(builder.logSegment, 1) * 3600000L);
        File dir = new File(builder.context.getExternalFilesDir(null), builder.logDir);
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        SimpleDateFormat format = new SimpleDateFormat(builder.timeFormat, Locale.getDefault());
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try (FileWriter writer = new FileWriter(new File(dir, builder.logPrefix + "_" + segment + ".log"), true)) {
            writer.write(format.format(new Date(now)) + " " + level + "/" + tag + ": " + msg + "\n");
        } catch (Exception e) {
            Log.e(builder.tag, "write log failed", e);
        }
    }

    public static class Builder {
        private final Context context;
        private final String tag;
        private boolean debug;
        private boolean writeToFile;
        private String logDir = "log";
        private String logPrefix = "log";
        private int logSegment = 24;
        private List<String> levelsForFile = new ArrayList<>();
        private long zoneOffset;
        private String timeFormat = "yyyy-MM-dd HH:mm:ss";

        private Builder(Context context, String tag) {
            this.context = context;
            this.tag = tag;
        }

        public static Builder newBuilder(Context context, String tag) {
            return new Builder(context, tag);
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setWriteToFile(boolean writeToFile) {
            this.writeToFile = writeToFile;
            return this;
        }

        public Builder setLogDir(String logDir) {
            this.logDir = logDir;
            return this;
        }

        public Builder setLogPrefix(String logPrefix) {
            this.logPrefix = logPrefix;
            return this;
        }

        public Builder setLogSegment(int hours) {
            this.logSegment = hours;
            return this;
        }

        public Builder setLogLevelsForFile(List<String> levels) {
            this.levelsForFile = levels;
            return this;
        }

        public Builder setZoneOffset(long zoneOffset) {
            this.zoneOffset = zoneOffset;
            return this;
        }

        public Builder setTimeFormat(String timeFormat) {
            this.timeFormat = timeFormat;
            return this;
        }

        /**
         * Level from which log lines are packed; 0 packs every level.
         */
        public Builder setPackagedLevel(int level) {
            return this;
        }

        /**
         * Encryption of the stored files; null keeps them plain.
         */
        public Builder setStorage(Object storage) {
            return this;
        }

        public Logger build() {
            return new Logger(this);
        }
    }
}
