package hb.xstatic.mvp.interf;

import java.util.List;

/** A page answer that holds its list of items. */
public interface IListBean<T> {
    List<T> getList();
}
