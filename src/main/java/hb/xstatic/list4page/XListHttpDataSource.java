package hb.xstatic.list4page;

/** The usual API list source (see IListHttpDataSource). */
public abstract class XListHttpDataSource<T> extends IListHttpDataSource<T> {
}
