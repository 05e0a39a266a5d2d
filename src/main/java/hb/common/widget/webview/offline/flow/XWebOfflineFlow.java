package hb.common.widget.webview.offline.flow;

/** One step of a package's work (download, unzip); tells its callback when it is done. */
public abstract class XWebOfflineFlow {

    public interface Callback {
        void onNext();

        void onError(Throwable e);
    }

    public abstract void run(Callback callback);
}
