/*
 * Describes one beauty SDK backend to the manager: the two prefixes its cached values are keyed
 * under, the face-lift, filter and makeup lists it offers, its name, how its bundled resources are
 * copied and where they live. HbBeautifyManager reaches it through getStrategy() and falls back to
 * defaults when none is set.
 */
package com.veltavio.beauty.interf;

import android.content.Context;

import com.veltavio.beauty.model.FaceFilterBean;
import com.veltavio.beauty.model.FaceLiftBean;
import com.veltavio.beauty.model.FaceStyleMakeUpBean;

import java.util.List;

public interface XBeautyStrategy {

    /**
     * 美颜默认字段缓存前缀
     * @return
     */
    String getDefaultKeyPrefix();

    /**
     * 美颜个人经验字段缓存前缀
     * @return
     */
    String getUserKeyPrefix();

    /**
     * 获取人脸美型参数资源列表，默认为空
     * @return
     */
    List<FaceLiftBean> getFaceLiftList();

    /**
     * 获取滤镜列表
     * @return
     */
    List<FaceFilterBean> getFaceFilterList();

    /**
     * 获取美妆列表
     * @return
     */
    List<FaceStyleMakeUpBean> getFaceStyleMakeUpList();

    /**
     * 获取sdk名称
     * @return
     */
    String getName();

    /**
     * 复制资源
     */
    void copyResource(Context context, IBeautifyCopyResourceListener listener, boolean reCopy);

    /**
     * 获取资源路径，如果为空解压路径则为zip的文件路径，如：/a/b(/a/b/xx.zip)，解压后路径则为：/a/b/xx(目录)
     * @return
     */
    String getResourcePath();
}
