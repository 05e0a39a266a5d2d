package com.veltavio.beauty.interf;

/**
 * Supplies HbBeautifyManager with what the app configures: a = the SDK name, b = the monitor
 * (lifecycle) time, c = the resource strategy, d = the beauty strategy, e = the cache key prefix.
 */
public interface IBeautyStrategyCallBack {
    String a();

    String b();

    XBeautifyResStrategy c();

    XBeautyStrategy d();

    String e();
}
