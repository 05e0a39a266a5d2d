package hb.xthread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Runs tasks on the main thread: at once when called there, else posted.
 */
public class MainThreadExecutor implements Executor {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    @Override
    public void execute(Runnable command) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            command.run();
        } else {
            HANDLER.post(command);
        }
    }

    public void executeDelayed(Runnable command, long delayMillis) {
        HANDLER.postDelayed(command, delayMillis);
    }
}
