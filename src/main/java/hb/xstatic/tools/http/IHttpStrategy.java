package hb.xstatic.tools.http;

/** Carries out the http requests of the xstatic screens; the app sets its strategy in XStatic. */
public interface IHttpStrategy<P extends BaseHttpParams> {
    <T> void execute(P params, HttpCallback<T> callback);
}
