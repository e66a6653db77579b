/*
 * Sets up crash reporting, one shared Volley request queue and XLog logging when the app process
 * starts. Android calls attachBaseContext first, which starts ACRA. It then calls onCreate, which
 * builds the queue, publishes the instance in a static field and configures logging. Other code
 * reaches the queue and a lazily built image loader through getInstance(), which returns null
 * until onCreate has run.
 */
package com.melsato.pmb.application;

import android.app.Application;
import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.elvishew.xlog.LogConfiguration;
import com.elvishew.xlog.XLog;
import com.elvishew.xlog.formatter.border.DefaultBorderFormatter;
import com.elvishew.xlog.formatter.message.json.DefaultJsonFormatter;
import com.elvishew.xlog.formatter.message.throwable.DefaultThrowableFormatter;
import com.elvishew.xlog.formatter.message.xml.DefaultXmlFormatter;
import com.elvishew.xlog.formatter.stacktrace.DefaultStackTraceFormatter;
import com.elvishew.xlog.formatter.thread.DefaultThreadFormatter;
import com.elvishew.xlog.printer.AndroidPrinter;
import com.elvishew.xlog.printer.ConsolePrinter;
import com.elvishew.xlog.printer.Printer;
import com.elvishew.xlog.printer.file.FilePrinter;
import com.elvishew.xlog.printer.file.backup.NeverBackupStrategy;
import com.elvishew.xlog.printer.file.naming.DateFileNameGenerator;
import com.melsato.pmb.R;
import com.melsato.pmb.utills.LruBitmapCache;

import org.acra.ACRA;
import org.acra.ReportingInteractionMode;
import org.acra.annotation.ReportsCrashes;

/**
 * ACRA reads this annotation during ACRA.init; SILENT mode sends reports without asking the user.
 */
@ReportsCrashes(
        formKey = "",
        mailTo = "crash-reports@mail.example",
        mode = ReportingInteractionMode.SILENT,
        resToastText = R.string.crash_text)
public class VolleyApplication extends Application {

    /**
     * Static, so every caller shares one queue; it stays null until onCreate assigns it.
     */
    private static RequestQueue mRequest;

    /**
     * Assigned in onCreate; the process's Application object is the only instance that is
     * published.
     */
    private static VolleyApplication mInstance;

    private Context mCtx;
    private ImageLoader mImageLoader;

    private VolleyApplication(Context context) {
        mCtx = context;
    }

    /**
     * Android creates the Application class named in the manifest through this public no-argument
     * constructor.
     */
    public VolleyApplication() {}

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Running ACRA.init here installs crash handling before onCreate, so failures inside
        // onCreate are reported too.
        ACRA.init(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Volley.newRequestQueue both creates the queue and starts its dispatcher threads.
        mRequest = Volley.newRequestQueue(this);
        mInstance = this;
        xlogInit();
    }

    public static synchronized VolleyApplication getInstance() {
        return mInstance;
    }

    public RequestQueue getRequestQueue() {
        return mRequest;
    }

    /**
     * The loader is built on the first call and reused after that. It wraps the shared queue, with
     * an LruBitmapCache as its image cache.
     */
    public ImageLoader getImageLoader() {
        getRequestQueue();
        if (mImageLoader == null) {
            mImageLoader = new ImageLoader(this.mRequest,
                    new LruBitmapCache());
        }
        return this.mImageLoader;
    }



    /**
     * Called once from onCreate; XLog must be initialized before any XLog logging call.
     */
    public void xlogInit() {
        LogConfiguration config = new LogConfiguration.Builder()
                .logLevel(7)                                           // Specify log level, logs under this level won't be printed
                .tag("MY_TAG")                                         // Specify TAG
                .t()                                                   // Enable thread information
                .st(2)                                                 // Enable stack trace info with depth 2
                .b()                                                   // Enable border
                .jsonFormatter(new DefaultJsonFormatter())
                .xmlFormatter(new DefaultXmlFormatter())
                .throwableFormatter(new DefaultThrowableFormatter())
                .threadFormatter(new DefaultThreadFormatter())
                .stackTraceFormatter(new DefaultStackTraceFormatter())
                .borderFormatter(new DefaultBorderFormatter())
                .build();

        Printer androidPrinter = new AndroidPrinter();             // Printer that print the log using android.util.Log
        Printer consolePrinter = new ConsolePrinter();             // Printer that print the log to console using System.out
        // Log files go to a fixed directory, and the date decides each file's name.
        // NeverBackupStrategy means a file is never rolled over to a backup.
        Printer filePrinter = new FilePrinter                      // Printer that print the log to the file system
                .Builder("/sdcard/saahajlog/")        // Specify the path to save log file
                .fileNameGenerator(new DateFileNameGenerator())
                .backupStrategy(new NeverBackupStrategy())
                .build();

        // Registers the configuration with all three printers, so each log call is written to
        // logcat, System.out and the file.
        XLog.init(                                              // Initialize XLog
                config,                                             // Specify the log configuration
                androidPrinter,                                     // Specify printers
                consolePrinter,
                filePrinter);
    }
}
