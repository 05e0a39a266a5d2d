package com.veltavio.beauty.interf;

import com.veltavio.beauty.model.FaceFilterBean;
import com.veltavio.beauty.model.FaceLiftBean;
import com.veltavio.beauty.model.FaceStyleMakeUpBean;

import java.util.List;

/**
 * HbBeautifyManager.applySettings calls setFaceLiftList, then applyFilter, then setIntensity, so
 * the intensity it sets applies to the filter it has just chosen.
 */
public interface IBeautifySettingView {

    /**
     * 获取美型参数列表
     * @return
     */
    List<FaceLiftBean> getFaceLiftList();

    /**
     * 获取美妆参数列表
     * @return
     */
    List<FaceStyleMakeUpBean> getFaceStyleMakeUpList();

    /**
     * 设置美型参数列表，用于恢复值，一般用于从其他地方进入到美颜能力对接页面的情形，（恢复上一次设置的值），仅对FaceLiftBean的value值生效
     * @param FaceLiftBeans
     */
    void setFaceLiftList(List<FaceLiftBean> FaceLiftBeans);

    /**
     * 获取滤镜列表
     * @return
     */
    List<FaceFilterBean> getFaceFilterList();

    /**
     * 设置滤镜
     * @param key
     */
    void setFilterKey(String key);

    /**
     * 清除美妆
     */
    void clearSelection();

    /**
     * 更新美型
     * @param FaceLiftBean
     * @param fromUser
     */
    void updateFaceLift(FaceLiftBean FaceLiftBean, boolean fromUser);

    /**
     * 选择美妆
     * @param makeUpBean
     */
    void selectMakeUp(FaceStyleMakeUpBean makeUpBean);

    /**
     * 切换滤镜
     * @param key
     */
    void applyFilter(String key);

    /**
     * 恢复默认的值
     */
    void restoreDefaults();

    /**
     * 取消选择美妆
     * @param makeUpBean
     */
    void deselectMakeUp(FaceStyleMakeUpBean makeUpBean);

    /**
     * 设置强度
     * @param progress
     */
    void setIntensity(float progress);
}
