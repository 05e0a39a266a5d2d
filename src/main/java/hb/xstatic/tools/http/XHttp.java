/*
 * Keeps one static IHttpStrategy and passes each request with its callback to it; a strategy must
 * be set before the first request.
 */
package hb.xstatic.tools.http;

/** Runs requests through the strategy set with XStatic.setHttpStrategy. */
public class XHttp {

    private static IHttpStrategy strategy;

    public static void setStrategy(IHttpStrategy httpStrategy) {
        strategy = httpStrategy;
    }

    public static IHttpStrategy getStrategy() {
        return strategy;
    }

    @SuppressWarnings("unchecked")
    public static <T> void request(BaseHttpParams params, HttpCallback<T> callback) {
        // A clear error instead of a null dereference when no strategy is set.
        if (strategy == null) throw new IllegalStateException("XStatic.setHttpStrategy() was not called");
        strategy.execute(params, callback);
    }
}
