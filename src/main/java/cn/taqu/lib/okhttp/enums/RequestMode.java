package cn.taqu.lib.okhttp.enums;

/** Where a request takes its answer from: only the network, or a cached copy first and then the network. */
public enum RequestMode {
    REQUEST_NETWORK_ONLY, REQUEST_CACHE_AND_NET
}
