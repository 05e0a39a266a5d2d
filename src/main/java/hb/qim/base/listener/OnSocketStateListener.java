package hb.qim.base.listener;

/** State of the IM connection (QimClient.addStateListener). */
public interface OnSocketStateListener {
    void onConnected(Object... args);

    void onConnectError(Object... args);

    void onConnectStarted();

    void onDisconnected(Object... args);
}
