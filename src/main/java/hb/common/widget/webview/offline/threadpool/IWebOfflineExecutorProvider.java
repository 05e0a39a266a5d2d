package hb.common.widget.webview.offline.threadpool;

import java.util.concurrent.ExecutorService;

/** Gives the executor that offline-package work (update checks, unzip, file removal) runs on. */
public interface IWebOfflineExecutorProvider {
    ExecutorService get();
}
