package com.veltavio.beauty.interf;

/**
 * Common contract for beauty engines. BeautifyOptionBase implements it with empty lifecycle hooks
 * and returns itself as the settings view.
 */
public interface IBeautifyBase {

    /**
     * 初始化
     */
    void init();

    /**
     * 获取标签
     * @return
     */
    String getTag();

    /**
     * 获取版本号
     * @return
     */
    String getVersion();

    /**
     * 获取美颜是否激活
     * @return
     */
    boolean isActive();

    /**
     * 设置人脸检测回调
     *
     * @param listener
     */
    void setFaceDetectListener(IBeautyFaceDetectListener listener);

    /**
     * 获取设置界面，如果返回空则表示无美颜设置界面
     * @return
     */
    IBeautifySettingView getSettingView();

    /**
     * 当外部activity onDestroy生命周期回调时，请将方法体也一并调用
     */
    void onDestroy();

    /**
     * 当外部activity onPause生命周期回调时，请将方法体也一并调用
     */
    void onPause();

    /**
     * 当外部activity onResume生命周期回调时，请将方法体也一并调用
     */
    void onResume();
}
