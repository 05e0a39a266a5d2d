/*
 * Keeps one process-wide Application for shared code and, on init, gives it to ApplicationHelper
 * as its context when that helper has none yet.
 */
package hb.common;

import android.app.Application;
import android.content.Context;

import hb.common.data.ApplicationHelper;

/** Holds the application for the shared framework code. */
public class CommonApp {

    private static final CommonApp INSTANCE = new CommonApp();
    private Application application;

    public static CommonApp getInstance() {
        return INSTANCE;
    }

    public void init(Application app) {
        application = app;
        // Reuses whatever channel ApplicationHelper already holds, which is "" unless it was set
        // earlier.
        if (ApplicationHelper.getContext() == null) ApplicationHelper.init(app, ApplicationHelper.getChannel());
    }

    public Application getApplication() {
        return application;
    }

    public static Context getAppContext() {
        return INSTANCE.application;
    }
}
