package com.veltavio.beauty.interf;

import android.content.Context;

/**
 * HbBeautifyManager.checkResource delegates here. When no strategy is available, the listener
 * receives -1 instead.
 */
public interface XBeautifyResStrategy {

    /**
     * 检查资源是否存在
     * @param context
     * @param onlyZip
     * @param listener
     */
    void checkResource(Context context, boolean onlyZip, IBeautifyResourceCheckListener listener);

    /**
     * 检查资源是否存在按照名称
     * @param context
     * @param name
     * @param onlyZip
     * @param listener
     */
    void checkResourceByName(Context context, String name, boolean onlyZip, IBeautifyResourceCheckListener listener);

}
