/*
 * Builds a pull-to-refresh RecyclerView list whose rows are the presenter's own list object.
 * onViewReady finds the views, wires pull-to-refresh to load(), and creates the adapter over
 * getPresenter().getList(), so the presenter must already exist; bindAdapter then lets the
 * subclass configure that adapter. Scrolling to the end calls the presenter's loadMore. Answers
 * come back through onDataLoaded or onLoadFinished, which read the presenter's page and hasMore
 * state to close the refresh or the load-more footer and to switch between the empty and content
 * states. Empty-state setters go to the adapter, not to the fragment's status view.
 */
package hb.xstatic.mvp.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import hb.xadapter.IRecyclerViewEmpty;
import hb.xadapter.OnViewHolderCreatedListener;
import hb.xadapter.XBaseAdapter;
import hb.xstatic.R;
import hb.xstatic.core.interf.IRefreshLayout;
import hb.xstatic.core.interf.OnRefreshListener;
import hb.xstatic.core.view.multistatusview.interf.IEmptyView;
import hb.xstatic.core.view.multistatusview.wrapper.EmptyLayoutWrapper;
import hb.xstatic.core.viewcreater.XViewCreater;
import hb.xstatic.mvp.contract.XBaseHttpListContract;
import hb.xstatic.mvp.presenter.XBaseHttpListPresenter;

public abstract class XBaseHttpListFragment<Presenter extends XBaseHttpListPresenter<? extends XBaseHttpListContract.IView<Result>, Result>, Result> extends XBaseHttpFragment<Presenter, Result> implements XBaseHttpListContract.IView<Result>, XBaseAdapter.OnLoadMoreListener, OnViewHolderCreatedListener {
    public RecyclerView recyclerView;
    public IRefreshLayout refreshLayout;
    public XBaseAdapter adapter;


    abstract public void bindAdapter(XBaseAdapter adapter);

    public void setRefreshEnabled(boolean enabled) {
        if (this.refreshLayout != null) {
            this.refreshLayout.setRefreshEnabled(enabled);
        }
    }

    @Override
    public IRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    private void setupRefreshLayout() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull IRefreshLayout refreshLayout) {
                load();
            }
        });
    }



    /**
     * refreshLayout is dereferenced without a null check, so onViewReady must have set it before
     * this runs; while a refresh is already in progress the initial load with its loading
     * indicator is skipped.
     */
    @Override
    public void onAfterInit() {
        if (!refreshLayout.isRefreshing()) {
            super.onAfterInit();
        }

    }

    @Override
    public Object onCreateContentView() {
        return XViewCreater.getInstance().createListContentView(requireContext());
    }

    /**
     * The views must be found before setupRecyclerView runs, and setupRecyclerView creates the
     * adapter through getPresenter, which throws if onInit has not created the presenter.
     */
    @Override
    public void onViewReady() {
        super.onViewReady();
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        refreshLayout = (IRefreshLayout) findViewById(R.id.refresh_layout);
        setupRefreshLayout();
        setupRecyclerView();
    }

    /**
     * Reached through the presenter's onRequestFailed. On page 1 the pull-to-refresh is closed as
     * failed; on a later page only the load-more footer reports failure, so the rows already shown
     * stay in place.
     */
    @Override
    public void onLoadFinished(Object... args) {
        if (getPresenter().isFirstPage()) {
            refreshLayout.finishRefresh(false);
        } else {
            adapter.loadMoreFailed();
        }
    }

    /**
     * The presenter calls this before onPageLoaded advances the page, so isFirstPage still
     * describes the request just answered, and the value passed as fromUser is the presenter's
     * isRefresh. Example: page 3 returns no items with isRefresh false, so hasMore is false and
     * loadMoreEnd runs; the same answer with isRefresh true runs loadMoreStop instead.
     */
    @Override
    public void onDataLoaded(boolean fromUser, Result value, Object... args) {
        if (getPresenter().isFirstPage()) refreshLayout.finishRefresh(true);

        if (getPresenter().isHasMore()) {
            adapter.loadMoreComplete();
        } else if (!getPresenter().isFirstPage()) {
            if (fromUser) {
                adapter.loadMoreStop();
            } else {
                adapter.loadMoreEnd();
            }
        }
        // Tests the whole accumulated list, not only this page, so an empty later page still shows
        // the earlier rows.
        if (getPresenter().getList().isEmpty()) {
            showEmpty();
        } else {
            showContent();
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * The empty view lives inside the adapter, so the content state must be visible first,
     * otherwise the empty view would sit behind another status view.
     */
    @Override
    public void showEmpty() {
        showContent();
        if (adapter != null) {
            adapter.showEmptyView();
        }
    }

    @Override
    public void showEmptyWithIcon(int src, String msg) {
        showContent();
        if (adapter != null) {
            adapter.showEmptyWithIcon(src, msg);
        }

    }

    @Override
    public void setEmptyView(View emptyView, FrameLayout.LayoutParams layoutParams) {
        showContent();
        if (adapter != null) {
            adapter.setEmptyView(new EmptyLayoutWrapper(emptyView), layoutParams);
        }

    }

    public void setEmptyView(IRecyclerViewEmpty emptyView, FrameLayout.LayoutParams layoutParams) {
        showContent();
        if (adapter != null) {
            adapter.setEmptyView(emptyView, layoutParams);
        }
    }

    /**
     * Always throws; the empty view has to be set through the IRecyclerViewEmpty overload, which
     * the adapter can host.
     */
    @Override
    public void setEmptyViewInterface(IEmptyView emptyView, FrameLayout.LayoutParams layoutParams) {
        throw new IllegalStateException("请使用setEmptyView(IRecyclerViewEmpty emptyView, FrameLayout.LayoutParams layoutParams)设置");
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        if (adapter != null) {
            adapter.setLoadMoreEnabled(enabled);
        }

    }


    @Override
    public void setEmptyAction(@DrawableRes int resId, String emptyTip, String buttonText, View.OnClickListener onButtonClickListener) {
        showContent();
        if (adapter != null) {
            adapter.setEmptyAction(resId, emptyTip, buttonText, onButtonClickListener);
        }
    }

    /**
     * Creates the adapter once, over the same list object the presenter appends to, so
     * notifyDataSetChanged in onDataLoaded is enough to show new rows.
     */
    @Override
    public XBaseAdapter getAdapter() {
        if (adapter == null) {
            adapter = new XBaseAdapter(getContext(), getPresenter().getList());
            adapter.setOnLoadMoreListener(this);
            adapter.setOnViewHolderCreatedListener(this);
        }

        return adapter;
    }

    /**
     * Subclasses can override this to supply another layout manager; it runs once, in
     * setupRecyclerView.
     */
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    /**
     * bindAdapter runs before setAdapter, so whatever the subclass configures is in place when the
     * RecyclerView first binds rows.
     */
    private void setupRecyclerView() {
        recyclerView.setLayoutManager(createLayoutManager());
        recyclerView.setHasFixedSize(false);
        if (adapter == null) {
            adapter = getAdapter();
        }
        if(adapter!=null){
            bindAdapter(adapter);
        }

        if (adapter != null) {
            recyclerView.setAdapter(adapter);
        }

    }

    /**
     * The presenter reuses its current page number, which onPageLoaded already advanced after the
     * previous answer that reported more data.
     */
    @Override
    public void onLoadMore() {
        getPresenter().loadMore();
    }

    @Override
    public void onViewHolderCreated(RecyclerView.ViewHolder holder) {

    }
}
