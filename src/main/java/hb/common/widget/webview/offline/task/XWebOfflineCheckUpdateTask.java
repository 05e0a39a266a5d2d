/*
 * Decides whether one H5 offline package needs fetching and, if so, starts a resource flow that
 * downloads and/or unzips it. The whole run body holds the class lock, so tasks from any thread go
 * through the check one at a time. Each access to the manager's shared flow list is also guarded
 * by locking that list. A flow is added to the list before it starts and removes itself when it
 * ends, so later tasks see work still in progress.
 */
package hb.common.widget.webview.offline.task;

import android.text.TextUtils;

import hb.common.widget.webview.offline.XWebOfflineManager;
import hb.common.widget.webview.offline.bean.XWebOfflinePackageBean;
import hb.common.widget.webview.offline.bean.XWebOfflinePackageFileInfo;
import hb.common.widget.webview.offline.constants.XWebOfflineDownloadSource;
import hb.common.widget.webview.offline.flow.XWebOfflineDownloadFlow;
import hb.common.widget.webview.offline.flow.XWebOfflineResourceFlow;
import hb.common.widget.webview.offline.flow.XWebOfflineUnzipFlow;
import hb.common.widget.webview.offline.utils.XWebOfflinePackageUtil;

import java.util.Iterator;
import java.util.List;

/**
 * 版本检测更新任务
 *  - 任务在类锁内排队执行，先处理完一个，再处理下一个
 */
public class XWebOfflineCheckUpdateTask implements Runnable {

    /** 要下载的 H5 离线包配置 */
    public final XWebOfflinePackageBean packageBean;

    /**
     * This value is only passed on to the unzip step; nothing else in this class reads it.
     */
    @XWebOfflineDownloadSource
    public final int downloadSource;

    public XWebOfflineCheckUpdateTask(
            XWebOfflinePackageBean bean,
            @XWebOfflineDownloadSource int downloadSource
    ) {
        this.packageBean = bean;
        this.downloadSource = downloadSource;
    }

    @Override
    public void run() {
        synchronized (XWebOfflineCheckUpdateTask.class) {
            if (null == packageBean) {
                return;
            }
            // 看下存不存在，存在就不更新
            List<XWebOfflineResourceFlow> flows = XWebOfflineManager.getInstance().getResourceFlows();
            synchronized (flows) {
            for (XWebOfflineResourceFlow item : flows) {
                XWebOfflinePackageBean bean = item.getPackageBean();
                // Only a matching id with an equal or higher version blocks this task. For
                // example, a listed flow at version 3 stops a new task at version 3 or 2, but a
                // version 4 task goes ahead and its flow sits in the list next to the older one.
                if (TextUtils.equals(bean.getId(), packageBean.getId())) {
                    // 已有同 id 且版本不低于本次的任务，放弃此次任务
                    if (bean.getVersionCode() >= packageBean.getVersionCode()) {
                        return;
                    }
                }
            }
            }
            // 创建 H5 资源工作流程节点
            XWebOfflineResourceFlow resourceFlow = new XWebOfflineResourceFlow(packageBean);
            // 获取H5离线包配置信息
            XWebOfflinePackageFileInfo fileInfo = XWebOfflinePackageUtil.getPackageFileInfo(packageBean);
            // 没有，则添加任务，开始下载离线包
            if (!fileInfo.getCurFile().exists()) {
                if (!fileInfo.getZipFile().exists()) {
                    // 下载离线资源包
                    resourceFlow.addFlow(new XWebOfflineDownloadFlow(fileInfo));
                }
                // 解压离线包
                resourceFlow.addFlow(new XWebOfflineUnzipFlow(fileInfo, downloadSource));
            }
            // 有待执行的流程才启动
            if (!resourceFlow.isEmpty()) {
                // 添加监听，结束后自动移除
                resourceFlow.setFlowListener(new XWebOfflineResourceFlow.FlowListener() {
                    @Override
                    public void onSuccess(XWebOfflinePackageBean bean) {
                        removeFlow(bean);
                    }

                    @Override
                    public void onFailure(XWebOfflinePackageBean bean, Throwable e) {
                        removeFlow(bean);
                    }

                    public final void removeFlow(XWebOfflinePackageBean bean) {
                        List<XWebOfflineResourceFlow> flows = XWebOfflineManager.getInstance().getResourceFlows();
                        synchronized (flows) {
                            Iterator<XWebOfflineResourceFlow> iterator = flows.iterator();
                            while (iterator.hasNext()) {
                                XWebOfflineResourceFlow item = iterator.next();
                                // Entries are matched with equals on the bean, not by id, and
                                // every match is removed, so the entry goes away whether the flow
                                // succeeded or failed.
                                if (bean.equals(item.getPackageBean())) {
                                    iterator.remove();
                                }
                            }
                        }
                    }
                });
                synchronized (flows) {
                    flows.add(resourceFlow);
                }
                // 启动任务
                resourceFlow.start();
            }
        }
    }
}
