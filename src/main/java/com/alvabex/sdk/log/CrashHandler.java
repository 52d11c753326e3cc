/*
 * Installs itself as the process-wide handler for uncaught exceptions when the class is
 * initialized, saving whatever handler was there before. On a crash it logs the throwable and the
 * SDK context, finishes tracked activities, waits three seconds and kills the process; only a null
 * throwable is passed on to the saved handler.
 */
package com.alvabex.sdk.log;

import com.alvabex.sdk.account.SdkContext;
import com.alvabex.sdk.util.Logger;
import com.alvabex.util.ActivityTracker;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Created eagerly, so initializing the class, for example by calling getInstance, is what
     * installs the handler.
     */
    private static CrashHandler instance = new CrashHandler();
    private Thread.UncaughtExceptionHandler defaultHandler;

    private CrashHandler() {
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    public static CrashHandler getInstance() {
        return instance;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // handleException returns false only for a null throwable, and only then does a saved
        // previous handler receive it. Every other case sleeps three seconds and kills the
        // process, so the previous handler never sees a crash this handler has logged.
        if (!handleException(e) && defaultHandler != null) {
            defaultHandler.uncaughtException(t, e);
        } else {
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e1) {
            }
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    private boolean handleException(Throwable e) {
        if (e == null) {
            return false;
        }

        Logger.error("CRASH ERROR :", e);
        try {
            // Failures while logging the context or finishing activities are swallowed, so the
            // crash path still reaches the kill.
            Logger.info("CRASH info =" + SdkContext.getInstance());
            ActivityTracker.finishAll();
        } catch (Exception e1) {
        }
        return true;
    }

}
