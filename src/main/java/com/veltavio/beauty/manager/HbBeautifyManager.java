/*
 * Holds process-wide beauty configuration in static fields and routes calls to the active strategy
 * objects. A strategy is taken from the directly set field first, else from the registered
 * callback. With neither, getters return fallbacks: a fixed name, the given default, the key
 * itself, null, or code -1 for resource checks. The three bean lists are caches that are filled
 * from the strategy when empty and rebuilt in place by setCallBack. Float parameters live in
 * KVCacheUtils under a strategy prefix joined to the key.
 */
package com.veltavio.beauty.manager;

import android.content.Context;
import android.text.TextUtils;

import com.veltavio.beauty.interf.IBeautifyCopyResourceListener;
import com.veltavio.beauty.interf.IBeautifyResourceCheckListener;
import com.veltavio.beauty.interf.IBeautifySettingView;
import com.veltavio.beauty.interf.IBeautyStrategyCallBack;
import com.veltavio.beauty.interf.XBeautifyResStrategy;
import com.veltavio.beauty.interf.XBeautyStrategy;
import com.veltavio.beauty.model.FaceFilterBean;
import com.veltavio.beauty.model.FaceLiftBean;
import com.veltavio.beauty.model.FaceStyleMakeUpBean;

import hb.utils.CollectionUtils;
import hb.utils.kvcache.KVCacheUtils;

import java.util.ArrayList;
import java.util.List;

public class HbBeautifyManager {

    public static final String TAG = "HbBeautifyManager";

    /**
     * When set, this wins over callBack.getStrategy(). When left null, every lookup falls through
     * to the callback.
     */
    public static XBeautyStrategy strategy;
    public static XBeautifyResStrategy resStrategy;
    public static IBeautyStrategyCallBack callBack;
    /**
     * These are shared caches: getters hand out these same instances, and setCallBack clears and
     * refills them in place, so a caller holding a reference sees the new contents.
     */
    public static List<FaceLiftBean> faceLiftList = new ArrayList<>();
    public static List<FaceFilterBean> faceFilterList = new ArrayList<>();
    public static List<FaceStyleMakeUpBean> makeUpList = new ArrayList<>();

    /**
     * The answer of a resource check in two parts: all ready (code 0) or failed (any other
     * code).
     */
    public interface ResourceCheckCallback extends IBeautifyResourceCheckListener {
        void onResourceCheckComplete(boolean allReady, int missingCount);

        void onResourceCheckFailed(String error);

        @Override
        default void onCheckResult(int code) {
            // Code 0 becomes complete with nothing missing. Any other code is passed on as its
            // decimal text. For example, the -1 that checkResource sends without a resource
            // strategy arrives as "-1".
            if (code == 0) {
                onResourceCheckComplete(true, 0);
            } else {
                onResourceCheckFailed(String.valueOf(code));
            }
        }
    }

    public static void checkResource(Context context, boolean onlyZip, IBeautifyResourceCheckListener listener) {
        // Without a resource strategy the listener is still answered, with -1. A null listener
        // gets nothing.
        if (getResStrategy() != null) {
            getResStrategy().checkResource(context, onlyZip, listener);
        } else if (listener != null) {
            listener.onCheckResult(-1);
        }
    }

    /** Told each time the bundled beauty resources have been copied (copyAssets/copyDebugAssets). */
    private static Runnable copyListener;

    /**
     * Only one listener is kept, so this replaces any earlier one, and null turns the notice off.
     */
    public static void setListener(Runnable listener) {
        copyListener = listener;
    }

    /** Debug builds copy the same bundled resources; onFinished runs after the copy. */
    public static void copyDebugAssets(Context context, Runnable onFinished, boolean reCopy) {
        // Takes the same path as copyAssets; only the order of the parameters differs.
        copyAssets(context, reCopy, onFinished);
    }

    /** Copies the bundled beauty resources through the strategy, then tells onFinished and the listener. */
    public static void copyAssets(Context context, boolean reCopy, Runnable onFinished) {
        // No copy listener is passed to the strategy, so onFinished and then copyListener run once
        // copyResource returns. Both run even when no strategy exists and nothing was copied.
        copyResource(context, null, reCopy);
        if (onFinished != null) {
            onFinished.run();
        }
        if (copyListener != null) {
            copyListener.run();
        }
    }

    public static void copyResource(Context context, IBeautifyCopyResourceListener listener, boolean reCopy) {
        if (getStrategy() != null) {
            getStrategy().copyResource(context, listener, reCopy);
        }
    }

    /**
     * 获取美颜sdk名字
     * @return
     */
    public static String getName() {
        // Without a strategy the fixed name "HbBeautify" is reported.
        if (getStrategy() != null) {
            return getStrategy().getName();
        }
        return "HbBeautify";
    }

    /**
     * 获取生命周期时间
     * @return
     */
    public static String getMonitorTime() {
        // Without a callback the monitor time is an empty string.
        if (callBack != null) {
            return callBack.getMonitorTime();
        }
        return "";
    }

    /**
     * 获取默认的字符串，其中value仅作为临时标记
     */
    public static String getString(String key) {
        // Without a strategy the key comes back unchanged.
        if (getStrategy() != null) {
            return KVCacheUtils.getString(getStrategy().getDefaultKeyPrefix(), key);
        }
        return key;
    }

    public static float getFloatParam(String key, float defaultValue) {
        if (getStrategy() != null) {
            // The key is the default prefix joined to the key, e.g. prefix "p_" and key "smooth"
            // read "p_smooth". saveFloatParam writes that same key.
            return KVCacheUtils.getFloat(getStrategy().getDefaultKeyPrefix() + key, defaultValue);
        }
        return defaultValue;
    }


    /**
     * 获取美颜sdk默认的浮点值
     * @param key
     * @param defaultValue
     * @return
     */
    public static float getDefaultFloatParam(String key, float defaultValue) {
        if (getStrategy() != null) {
            // Reads under the user prefix, which is the key that saveDefaultFloatParam writes.
            return KVCacheUtils.getFloat(getStrategy().getUserKeyPrefix() + key, defaultValue);
        }
        return defaultValue;
    }

    public static List<FaceLiftBean> getFaceLiftList() {
        // The list is filled only while empty. An empty result from the strategy leaves it empty,
        // and the strategy is asked again on the next call. A filled list is never refreshed here;
        // only setCallBack rebuilds it.
        if (CollectionUtils.isEmpty(faceLiftList)) {
            if (getStrategy() != null) {
                faceLiftList.addAll(getStrategy().getFaceLiftList());
            }
        }
        return faceLiftList;
    }

    public static List<FaceFilterBean> getFaceFilterList() {
        if (CollectionUtils.isEmpty(faceFilterList)) {
            if (getStrategy() != null) {
                faceFilterList.addAll(getStrategy().getFaceFilterList());
            }
        }
        return faceFilterList;
    }

    public static XBeautifyResStrategy getResStrategy() {
        // The directly set resource strategy is preferred; otherwise the callback's, otherwise
        // null.
        if (resStrategy != null) {
            return resStrategy;
        }
        if (callBack != null) {
            return callBack.getResStrategy();
        }
        return null;
    }

    public static String getSdkName() {
        // Comes only from the callback, never from the strategy, so this is null until setCallBack
        // runs.
        if (callBack != null) {
            return callBack.getSdkName();
        }
        return null;
    }

    public static String getCacheKeyPrefix() {
        if (callBack != null) {
            return callBack.getCacheKeyPrefix();
        }
        return null;
    }

    public static XBeautyStrategy getStrategy() {
        // The same precedence as getResStrategy: the field first, then the callback, then null,
        // which every caller above checks before use.
        if (strategy != null) {
            return strategy;
        }
        if (callBack != null) {
            return callBack.getStrategy();
        }
        return null;
    }

    public static List<FaceStyleMakeUpBean> getMakeUpList() {
        if (CollectionUtils.isEmpty(makeUpList)) {
            if (getStrategy() != null) {
                makeUpList.addAll(getStrategy().getFaceStyleMakeUpList());
            }
        }
        return makeUpList;
    }

    /**
     * Clearing before refilling keeps entries of the previous strategy from surviving or appearing
     * twice. The refill goes through getStrategy(), so a strategy set directly still wins over the
     * new callback's. Each list is refilled only when the strategy's list is non-empty.
     */
    public static void setCallBack(IBeautyStrategyCallBack callBack) {
        HbBeautifyManager.callBack = callBack;
        if (!faceLiftList.isEmpty()) {
            faceLiftList.clear();
        }
        if (!faceFilterList.isEmpty()) {
            faceFilterList.clear();
        }
        if (!makeUpList.isEmpty()) {
            makeUpList.clear();
        }
        if (getStrategy() != null) {
            if (CollectionUtils.isNotEmpty(getStrategy().getFaceLiftList())) {
                faceLiftList.addAll(getStrategy().getFaceLiftList());
            }
            if (CollectionUtils.isNotEmpty(getStrategy().getFaceFilterList())) {
                faceFilterList.addAll(getStrategy().getFaceFilterList());
            }

            List<FaceStyleMakeUpBean> makeUpBeans = getStrategy().getFaceStyleMakeUpList();
            if (CollectionUtils.isNotEmpty(makeUpBeans)) {
                makeUpList.addAll(makeUpBeans);
            }
        }
    }

    /**
     * Restores saved values into a setting view. The face-lift list goes in first. Then, only when
     * filters exist and a filter key is stored, that filter is applied with its saved intensity,
     * which defaults to 0.8 when none was saved.
     */
    public static void applySettings(IBeautifySettingView settingView, boolean reuse, String tag) {
        if (settingView == null) return;
        settingView.setFaceLiftList(getFaceLiftList());
        if (CollectionUtils.isNotEmpty(getFaceFilterList())) {
            String filterKey = getString("");
            if (!TextUtils.isEmpty(filterKey)) {
                settingView.applyFilter(filterKey);
                // The intensity is read under the filter key itself, e.g. key "warm" reads the
                // default prefix plus "warm".
                settingView.setIntensity(getFloatParam(filterKey, 0.8f));
            }
        }
    }


    public static void removeString(String key) {
        if (getStrategy() != null) {
            KVCacheUtils.putString(getStrategy().getDefaultKeyPrefix(), key);
        }
    }

    public static void saveFloatParam(String key, float value) {
        // Without a strategy nothing is stored and the value is lost.
        if (getStrategy() != null) {
            KVCacheUtils.putFloat(getStrategy().getDefaultKeyPrefix() + key, value);
        }
    }

    /**
     * 保存美颜sdk默认的浮点值
     * @param key
     * @param value
     */
    public static void saveDefaultFloatParam(String key, float value) {
        // Writes under the user prefix, the key that getDefaultFloatParam reads back.
        if (getStrategy() != null) {
            KVCacheUtils.putFloat(getStrategy().getUserKeyPrefix() + key, value);
        }
    }
}
