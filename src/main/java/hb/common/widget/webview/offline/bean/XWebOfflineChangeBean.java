/*
 * Plain holder of the module change push, filled through its setters or by JSON mapping of the
 * field names. handleOfflineChange reads moduleId and enable, and operationType is only logged. An
 * unset enable is false, which handleOfflineChange treats as switched off.
 */
package hb.common.widget.webview.offline.bean;

/** The IM push app_h5_offline_change: a module's offline packages were switched on/off or changed. */
public class XWebOfflineChangeBean {
    private boolean enable;
    private String operationType;
    private String moduleId;

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public String getOperationType() {
        return operationType;
    }

    public void setOperationType(String operationType) {
        this.operationType = operationType;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }
}
