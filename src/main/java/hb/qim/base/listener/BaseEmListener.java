package hb.qim.base.listener;

import org.json.JSONException;

/**
 * Handler of one IM event, registered with QimClient.register(event, listener): callback gets
 * the event's arguments.
 */
public abstract class BaseEmListener {
    public abstract void callback(Object... args) throws JSONException;
}
