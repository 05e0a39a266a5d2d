package hb.xstatic.list4page;

/**
 * Sees each page's answer of an IListHttpDataSource before the list shows it and may change it:
 * onSuccess with the parsed data (isRefresh: the first page), onFailure with the response.
 */
public abstract class XListResultDispose<T> {

    public void onFailure(Object... extras) {
    }

    public void onSuccess(boolean isRefresh, T data, Object... extras) {
    }
}
