package hb.message.db.intf;

/** Receives the result of a query on the IM store; onFailure is optional. */
public abstract class HBMessageDataListener<T> {

    public abstract void onSuccess(T result);

    public void onFailure(Throwable throwable) {
    }
}
