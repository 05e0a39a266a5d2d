/*
 * Gives beauty SDK wrappers a base that acts as both the engine and its own setting view, since
 * getSettingView returns the object itself. The selection and lifecycle methods here are empty
 * defaults for subclasses to override. What it does hold is the makeup list borrowed from
 * HbBeautifyManager on first use, the active flag, a face-detect listener, and two helpers that
 * upload init errors through XLogUpload.
 */
package com.veltavio.beauty.widget;

import com.veltavio.beauty.interf.IBeautifyBase;
import com.veltavio.beauty.interf.IBeautifySettingView;
import com.veltavio.beauty.interf.IBeautyFaceDetectListener;
import com.veltavio.beauty.manager.HbBeautifyManager;
import com.veltavio.beauty.model.FaceStyleMakeUpBean;

import hb.logupload.XLogUpload;

import java.util.List;

public abstract class BeautifyOptionBase implements IBeautifySettingView, IBeautifyBase {

    public static final String TAG = "BeautifyOptionBase";

    public FaceStyleMakeUpBean selectedMakeUp;

    public List<FaceStyleMakeUpBean> makeUpList;
    public IBeautyFaceDetectListener faceDetectListener;
    public boolean active;

    @Override
    public void init() {
    }

    @Override
    public List<FaceStyleMakeUpBean> getFaceStyleMakeUpList() {
        // The list is taken once from the manager and kept. It is the manager's shared instance,
        // so a later setCallBack refill shows up here too.
        if (makeUpList == null) {
            makeUpList = HbBeautifyManager.getMakeUpList();
        }
        return makeUpList;
    }

    @Override
    public void clearSelection() {

    }

    @Override
    public boolean isActive() {
        return active;
    }

    @Override
    public void setFaceDetectListener(IBeautyFaceDetectListener l) {
        faceDetectListener = l;
    }

    @Override
    public void selectMakeUp(FaceStyleMakeUpBean styleMakeUpBean) {

    }

    @Override
    public void restoreDefaults() {

    }

    @Override
    public IBeautifySettingView getSettingView() {
        return this;
    }

    @Override
    public void deselectMakeUp(FaceStyleMakeUpBean styleMakeUpBean) {

    }

    /**
     * Uploads a BeautifyParamsInitError event carrying the subclass tag, the scene, the issue and
     * the init parameters as separate fields.
     */
    public void reportInitError(String time, String error, String initParams) {
        XLogUpload.create("BeautifyParamsInitError")
                .put("TAG", getTag())
                .put("scene", time)
                .put("issue", error)
                .put("message", initParams)
                .upload();
    }

    /**
     * Unlike reportInitError, the tag and scene go in as key and path. The manager's monitor time
     * is attached, and it is empty when no callback is registered.
     */
    public void reportMonitorError(String time, String error, String initParams) {
        XLogUpload.create("Monitor_Beauty_SDK_InitError")
                .setKey(getTag())
                .setPath(time)
                .put("ResourcePath", initParams)
                .put("exception", error)
                .put("time", HbBeautifyManager.getMonitorTime())
                .upload();
    }

    public void notifyFaceDetect(boolean result) {
        // The listener is copied to a local, so one cleared between the null check and the call
        // cannot cause a NullPointerException.
        IBeautyFaceDetectListener faceDetectListener = this.faceDetectListener;
        if (faceDetectListener != null) {
            faceDetectListener.onFaceDetected(result);
        }
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }
}
