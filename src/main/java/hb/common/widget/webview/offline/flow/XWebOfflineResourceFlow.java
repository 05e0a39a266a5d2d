/*
 * Chains a package's steps through callbacks. Each step's onNext runs the next index, so the chain
 * continues on whatever thread the step called back on. A failure reaches both the manager's
 * listener and the flow listener, while success reaches only the flow listener. Later steps are
 * skipped after a failure because nothing calls runAt again.
 */
package hb.common.widget.webview.offline.flow;

import java.util.ArrayList;
import java.util.List;

import hb.common.widget.webview.offline.XWebOfflineManager;
import hb.common.widget.webview.offline.bean.XWebOfflinePackageBean;
import hb.common.widget.webview.offline.listener.IWebOfflineListener;
import hb.common.widget.webview.offline.log.XWebOfflineLogger;

/**
 * The work on one package: its steps run one after another; the listener hears success after the
 * last step or failure at the first step that fails (the rest do not run).
 */
public class XWebOfflineResourceFlow {
    public static final String TAG = "XWebOfflineResourceFlow";

    public interface FlowListener {
        void onSuccess(XWebOfflinePackageBean bean);

        void onFailure(XWebOfflinePackageBean bean, Throwable e);
    }

    private final XWebOfflinePackageBean packageBean;
    private final List<XWebOfflineFlow> flows = new ArrayList<>();
    /**
     * This listener is optional. When it is null, only the manager's listener hears of a failure,
     * and nobody hears of success.
     */
    private FlowListener flowListener;

    public XWebOfflineResourceFlow(XWebOfflinePackageBean bean) {
        this.packageBean = bean;
    }

    public XWebOfflinePackageBean getPackageBean() {
        return packageBean;
    }

    public void addFlow(XWebOfflineFlow flow) {
        flows.add(flow);
    }

    public boolean isEmpty() {
        return flows.isEmpty();
    }

    public void setFlowListener(FlowListener listener) {
        this.flowListener = listener;
    }

    /**
     * If no steps were added, success is reported at once, because runAt(0) finds the index not
     * below the size of 0.
     */
    public void start() {
        runAt(0);
    }

    private void runAt(final int index) {
        // For example, with download and unzip added, index 0 downloads, its onNext runs index 1
        // (unzip), and unzip's onNext reaches 2, which equals the size, so success is reported.
        if (index >= flows.size()) {
            XWebOfflineLogger.log(TAG, "success -> ", packageBean);
            if (flowListener != null) flowListener.onSuccess(packageBean);
            return;
        }
        try {
            flows.get(index).run(new XWebOfflineFlow.Callback() {
                @Override
                public void onNext() {
                    runAt(index + 1);
                }

                @Override
                public void onError(Throwable e) {
                    fail(e);
                }
            });
        } catch (Throwable e) {
            // A step that throws instead of calling its callback still ends as a failure that the
            // listeners hear about.
            fail(e);
        }
    }

    private void fail(Throwable e) {
        XWebOfflineLogger.log(TAG, "failure -> ", packageBean, " ", e);
        // The manager's listener is told first, then the flow listener.
        IWebOfflineListener listener = XWebOfflineManager.getInstance().getListener();
        if (listener != null) listener.onPackageFailed(packageBean, e);
        if (flowListener != null) flowListener.onFailure(packageBean, e);
    }
}
