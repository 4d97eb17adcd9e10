/*
 * A single eager instance must get a Context through register before any crash, because
 * uncaughtException reads it. On a crash it logs the trace, starts a ToastThread, and gathers the
 * package version and static Build fields into one shared Properties map. saveCrashReport then
 * adds the time and the full trace and writes every entry as key=value lines to a file on external
 * storage. The path of that file is logged, or null if writing failed.
 */
package com.tortatix.sdk_178.diagnostics;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Build;
import android.os.Environment;

import com.tortatix.sdk_178.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.Thread.UncaughtExceptionHandler;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.Properties;

/**
 * Process-wide handler for uncaught exceptions. It logs the crash, shows a toast, writes a report
 * file, hands the crash on to the handler installed before it, and then kills the process.
 */
public final class CrashHandler implements UncaughtExceptionHandler {

    private static final CrashHandler INSTANCE = new CrashHandler();

    /**
     * Holds the handler that was installed when register first ran, so crashes still reach it.
     */
    private UncaughtExceptionHandler defaultHandler;
    /**
     * Shared across calls, so a later put replaces an earlier value; entries come out in hash
     * order, not insertion order.
     */
    private Properties reportData = new Properties();
    /**
     * Package-private so that ToastThread can show its toast with it; null until register runs.
     */
    Context context;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public final void register(Context c) {
        this.context = c;
        // A second register keeps the earlier handler rather than saving this one.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        }
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        // A null throwable skips the logging and the report, but the pause, the chaining and the
        // kill still happen.
        if (throwable != null) {
            String message = getStackTraceString(throwable);
            Logger.errorTagged("CrashHandler", message);

            // The toast runs on its own Looper thread, because this thread stays blocked here
            // until the process ends.
            new ToastThread(this).start();

            // collect device info & caused reason
            String exceptionMessage = CrashHandler.getStackTraceString(throwable);
            Logger.errorTagged("CrashHandler", exceptionMessage);

            try {
                // A missing versionName is stored as "not set", because Properties rejects null
                // values.
                PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
                if (pi != null) {
                    reportData.put("versionName", pi.versionName == null ? "not set" : pi.versionName);
                    reportData.put("versionCode", pi.versionCode);
                }
            } catch (NameNotFoundException e) {
                Logger.error("CrashHandler", "Error while collect package info", e);
            }
            // Only fields declared on Build itself are read. A field whose value is null makes put
            // throw, and the catch logs it and skips it. The fields of Build.VERSION are not
            // included, hence the explicit puts below.
            Field[] fields = Build.class.getDeclaredFields();
            for (Field field : fields) {
                try {
                    field.setAccessible(true);
                    reportData.put(field.getName(), field.get(null));
                    Logger.debugTagged("CrashHandler", field.getName() + " : " + field.get(null));
                } catch (Exception e) {
                    Logger.error("CrashHandler", "Error while collect crash info", e);
                }
            }
            reportData.put("VERSION_CODES.BASE", Build.VERSION_CODES.BASE);
            reportData.put("SDK", Build.VERSION.SDK);
            reportData.put("VERSION.RELEASE", Build.VERSION.RELEASE);

            // save crash report to local file
            Logger.debugTagged("CrashHandler", "lib project crashed, message saved to:" + saveCrashReport(throwable));
        }

        // The pause leaves time for the toast to appear. After it, the earlier handler gets the
        // crash, then killProcess ends the process; exit code 10 applies only if killProcess did not.
        try {
            Thread.sleep(3000);
        } catch (InterruptedException e) {
            Logger.error("CrashHandler", "Error : ", e);
        }
        if (defaultHandler != null) {
            // The earlier handler runs before killProcess; if it ends the process itself, the
            // lines after it never run.
            defaultHandler.uncaughtException(thread, throwable);
        }
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(10);
    }

    /**
     * Returns the path of the written file, or null if any step of writing fails.
     */
    private String saveCrashReport(Throwable ex) {
        String reportFile = null;

        Writer info = new StringWriter();
        PrintWriter printWriter = new PrintWriter(info);
        ex.printStackTrace(printWriter);
        Throwable cause = ex.getCause();
        // After the full trace, which already lists its causes, each cause is printed once more on
        // its own.
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        String result = info.toString();
        printWriter.close();

        // Hyphens instead of colons let the time serve as a file name; a crash within the same
        // second as an earlier one overwrites that file.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss");
        String currentTime = sdf.format(new Date());

        reportData.put("CURRENT_TIME", currentTime);
        reportData.put("STACK_TRACE", result);

        StringBuilder sb = new StringBuilder();
        for (Map.Entry<Object, Object> entry : reportData.entrySet()) {
            sb.append(entry.getKey()).append("=").append(entry.getValue()).append("\n");
        }

        //write report to file
        try {
            File sdPath = Environment.getExternalStorageDirectory();
            StringBuilder path = new StringBuilder();
            // The path is external storage, then the package name, then the time with .txt
            // appended.
            path.append(sdPath).append("/").append(context.getPackageName()).append("/").append(currentTime)
                    .append(".txt");

            File report = new File(path.toString());
            if (!report.getParentFile().exists()) {
                report.getParentFile().mkdirs();
            }
            FileOutputStream out = new FileOutputStream(report);
            try {
                out.write(sb.toString().getBytes());
            } finally {
                out.close();
            }

            reportFile = report.getPath();
        } catch (Exception e) {
            // Any failure here, such as missing storage access, leaves reportFile null.
            Logger.error("CrashHandler", "an error occured while writing report file...", e);
        }

        return reportFile;
    }

    private static String getStackTraceString(Throwable tr) {
        if (tr == null) {
            return "No Exception";
        }
        final Writer sw = new StringWriter();
        final PrintWriter pw = new PrintWriter(sw);
        tr.printStackTrace(pw);
        return sw.toString();
    }
}
