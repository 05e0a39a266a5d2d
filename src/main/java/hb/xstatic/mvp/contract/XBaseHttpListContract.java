package hb.xstatic.mvp.contract;

import androidx.recyclerview.widget.RecyclerView;

import hb.xstatic.core.interf.IRefreshLayout;

import java.util.List;

/**
 * 二级List列表页面的View接口
 */
public interface XBaseHttpListContract {

    /**
     * 二级List列表界面
     *
     * @param <Result> Result
     */
    interface IView<Result> extends XBaseHttpContract.IView<Result> {

        /**
         * 基类可直接使用此返回刷新layout
         *
         * @return IRefreshLayout
         */
        IRefreshLayout getRefreshLayout();

        /**
         * Adapter bound to the presenter's list; it may be created lazily on first call.
         */
        RecyclerView.Adapter getAdapter();

		RecyclerView getRecyclerView();
    }

    /**
     * 二级List列表的Presenter
     *
     * @param <Result> Result
     */
    interface IPresenter<Result> extends XBaseHttpContract.IPresenter {

        /**
         * 加载更多数据
         */
        void loadMore();

        /**
         * Marks whether the next result replaces the list (refresh) rather than appends to it.
         */
        void setRefreshing(boolean refreshing);

        /**
         * 解析获取的列表数据，用于绑定到Adapter
         *
         * @param dataWrap Result
         * @return List<?>
         */
        List<?> parseList(Result dataWrap);

        Object getItem(int position);//根据内部List获取index的元素

        /**
         * The same list instance the adapter displays, so changes must stay on this list.
         */
        List<?> getList();//获取内部List

    }
}
