package hb.dynamic.code;

import androidx.annotation.NonNull;

import hb.dynamic.ui.DynamicDownloadDialog;
import hb.dynamic.ui.NativeLibraryDownloadUiFactory;
import hb.xthread.XThreadPool;

import java.io.File;
import java.util.concurrent.Executor;

/**
 * What a dynamic download runs with: the folder its files go to, the one serial task queue, the
 * download dialog and the executor its checks run on.
 */
public class DynamicCodeProvider {

    public interface ExecutorProvider {
        @NonNull
        Executor getExecutor();
    }

    private static DynamicTaskDispatcher taskDispatcher;

    @NonNull
    public final File rootDir;

    public DynamicCodeProvider(@NonNull File rootDir) {
        this.rootDir = rootDir;
    }

    @NonNull
    public String getRootDir() {
        return rootDir.getAbsolutePath();
    }

    @NonNull
    public DynamicTaskDispatcher getTaskDispatcher() {
        synchronized (DynamicCodeProvider.class) {
            if (taskDispatcher == null) {
                taskDispatcher = new DynamicTaskDispatcher(new NativeLibraryTaskQueueImpl());
            }
            return taskDispatcher;
        }
    }

    @NonNull
    public NativeLibraryDownloadUiFactory getDownloadUiFactory() {
        return DynamicDownloadDialog::new;
    }

    @NonNull
    public ExecutorProvider getExecutorProvider() {
        return XThreadPool::getIoExecutor;
    }
}
