package hb.xstatic.list4page;

/**
 * Sees each page's answer of an IListHttpDataSource before the list shows it and may change it:
 * g with the parsed data on success (isRefresh: the first page), f with the response on failure.
 */
public abstract class XListResultDispose<T> {

    public void f(Object... extras) {
    }

    public void g(boolean isRefresh, T data, Object... extras) {
    }
}
