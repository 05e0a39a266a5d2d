package com.veltavio.beauty.interf;

/**
 * Supplies HbBeautifyManager with what the app configures: the SDK name, the monitor (lifecycle)
 * time, the resource strategy, the beauty strategy and the cache key prefix.
 */
public interface IBeautyStrategyCallBack {
    String getSdkName();

    String getMonitorTime();

    XBeautifyResStrategy getResStrategy();

    XBeautyStrategy getStrategy();

    String getCacheKeyPrefix();
}
