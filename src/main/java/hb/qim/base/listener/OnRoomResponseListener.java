package hb.qim.base.listener;

/** Answer of the IM server to a room join (the ack's arguments). */
public interface OnRoomResponseListener {
    void onResponse(Object... args);
}
