package hb.xstatic.tools.http;

import java.lang.reflect.Type;

/** Result callback of XHttp.request; T is parsed with the type given to the constructor. */
public abstract class HttpCallback<T> {

    public final Type type;

    public HttpCallback(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }

    /** Called off the main thread once the data is parsed. */
    public void onParsed(boolean isRefresh, T data) {
        onDataParsed(isRefresh, data);
    }

    public void onDataParsed(boolean isRefresh, T data) {
    }

    public abstract void onSuccess(boolean isRefresh, T data, Object... args);

    public abstract void onFailure(Object... args);
}
