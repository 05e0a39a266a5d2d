/*
 * Network list screen that shows the presenter's list in a RecyclerView with pull-to-refresh and
 * load-more. onViewReady looks up the list and refresh views, routes pull-to-refresh to load(),
 * then sets the layout manager and adapter; getAdapter builds an XBaseAdapter over the presenter's
 * list and bindAdapter lets subclasses register item types. Presenter results come back through
 * onDataLoaded and onLoadFinished, which close the refresh or load-more state from the presenter's
 * isFirstPage and isHasMore and pick the empty or content display. Empty and error states are
 * drawn inside the adapter, after showContent.
 */
package hb.xstatic.mvp.activity;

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

/**
 * 带下拉刷新和上拉加载更多的网络列表页面
 */
public abstract class XBaseHttpListActivity<Presenter extends XBaseHttpListPresenter<? extends XBaseHttpListContract.IView<Result>, Result>, Result> extends XBaseHttpActivity<Presenter, Result> implements XBaseHttpListContract.IView<Result>, XBaseAdapter.OnLoadMoreListener, OnViewHolderCreatedListener {
	public RecyclerView recyclerView;
	public XBaseAdapter adapter;//default recyclerview adapter,override getAdapter() to custom adapter instead
	public IRefreshLayout refreshLayout;


	/**
	 * xml布局中的recyclerView的id必须是R.id.recycler_view，刷新控件的id必须是R.id.refresh_layout
	 */
	@Override
	public void onViewReady() {
		super.onViewReady();
		// Both lookups must precede setupRefresh and setupRecyclerView, which dereference these
		// fields; a layout missing either id leads to a NullPointerException there.
		recyclerView = findViewById(R.id.recycler_view);
		refreshLayout = findViewById(R.id.refresh_layout);
		setupRefresh();
		setupRecyclerView();
	}

	@Override
	public Object onCreateContentView() {
		return XViewCreater.getInstance().createListContentView(this);
	}

	@Override
	public IRefreshLayout getRefreshLayout() {
		return refreshLayout;
	}

	@Override
	public void showEmptyWithIcon(int errorImgRes, String emptyText) {
		// The empty state lives inside the adapter, so the activity's content is shown first;
		// before the adapter exists this call only shows the content.
		showContent();
		if (adapter != null) {
			adapter.setEmptyIconAndText(errorImgRes, emptyText);
		}
	}

	@Override
	public void setEmptyView(View emptyView, FrameLayout.LayoutParams layoutParams) {
		showContent();
		if (adapter != null) {
			adapter.setEmptyView(new EmptyLayoutWrapper(emptyView), layoutParams);
		}
	}

	@Override
	public void setEmptyViewInterface(IEmptyView emptyView, FrameLayout.LayoutParams layoutParams) {
		// Always throws; an IEmptyView cannot be used here, so callers must use the
		// IRecyclerViewEmpty overload.
		throw new IllegalStateException("请使用setEmptyView(IRecyclerViewEmpty emptyView, FrameLayout.LayoutParams layoutParams)设置");
	}

	@Override
	public XBaseAdapter getAdapter() {
		// Created lazily, with listeners registered once, from the presenter's getList();
		// onDataLoaded only notifies the adapter and never hands it a new list.
		if (adapter == null) {
			adapter = new XBaseAdapter(this, getPresenter().getList());
			adapter.setOnLoadMoreListener(this);
			adapter.setOnViewHolderCreatedListener(this);
		}
		return adapter;
	}

	public final void setupRecyclerView() {
		//关联Adapter横竖布局
		recyclerView.setLayoutManager(createLayoutManager());
		recyclerView.setHasFixedSize(false);//数据变化改变View大小
		// A subclass's getAdapter may return null, in which case bindAdapter is skipped and no
		// adapter is set.
		if (adapter == null) {
			adapter = getAdapter();
		}
		if (adapter != null) {
			bindAdapter(adapter);
		}
		if (adapter != null) {
			//给列表设置Adapter
			recyclerView.setAdapter(adapter);
		}
	}

	public final void setupRefresh() {
		refreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(@NonNull IRefreshLayout refreshLayout) {
				// Pull-to-refresh reloads without the loading overlay, since the refresh indicator
				// is already visible.
				load();// 刷新数据
			}
		});
	}

	public RecyclerView.LayoutManager createLayoutManager() {
		return new LinearLayoutManager(this);
	}

	/**
	 * Overload that hands an IRecyclerViewEmpty to the adapter as is, unlike the View overload,
	 * which wraps it in EmptyLayoutWrapper.
	 */
	public void setEmptyView(IRecyclerViewEmpty emptyView, FrameLayout.LayoutParams layoutParams) {
		showContent();
		if (adapter != null) {
			adapter.setEmptyView(emptyView, layoutParams);
		}
	}

	@Override
	public void showEmpty() {
		showContent();
		if (adapter != null) {
			adapter.showEmptyView();
		}
	}

	public void setLoadMoreEnabled(boolean enabled) {
		if (adapter != null) {
			adapter.setLoadMoreEnabled(enabled);
		}
	}

	public void setRefreshEnabled(boolean enabled) {
		if (refreshLayout != null) {
			refreshLayout.setEnableRefresh(enabled);
		}
	}

	@Override
	public void onViewHolderCreated(RecyclerView.ViewHolder holder) { }

	@Override
	public void onLoadMore() {
		((XBaseHttpListPresenter) getPresenter()).loadMore();// 获取更多数据
	}

	@Override
	public void onDataLoaded(boolean isReset, Result result, Object... params){
		// A first-page result ends the pull-to-refresh spinner as a success.
		if (getPresenter().isFirstPage()) {
			refreshLayout.finishRefresh(true);//刷新成功
		}
		// E.g. page 1 with more data re-arms load-more; page 3 with no more data and isReset false
		// calls loadMoreEnd; a first page with no more data leaves the footer untouched.
		if (getPresenter().isHasMore()) {//有更多数据
			adapter.loadMoreComplete();
		} else {//没有更多数据
			if (!getPresenter().isFirstPage()) {//不是第一页
				if (!isReset) {
					adapter.loadMoreEnd();//没有更多了
				} else {
					adapter.loadMoreEndReset();
				}
			}
		}
		// An empty list shows the adapter's empty view instead of refreshing the rows.
		if(getPresenter().getList().isEmpty()){
			showEmpty();
		}else{
			showContent();//完成了，这里改成显示正常的
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onLoadFinished(Object... params) {
		// Failure path: a first-page load ends the refresh as failed, while a later page marks the
		// load-more footer as failed.
		if (getPresenter().isFirstPage()) {
			refreshLayout.finishRefresh(false);//加载完成，没有结果
		} else {//加载更多，没有返回数据
			adapter.loadMoreFail();
		}
	}

	@Override
	public void showErrorView(@DrawableRes int errorImgRes, String title, String message, View.OnClickListener onRetryClickListener) {
		showContent();
		if (adapter != null) {
			adapter.showErrorView(errorImgRes, title, message, onRetryClickListener);
		}
	}

	@Override
	public RecyclerView getRecyclerView() {
		return recyclerView;
	}

	@Override
	public void onAfterInit() {
		// Skips the startup load while a refresh is already running, so a second request is not
		// started.
		if (!getRefreshLayout().isRefreshing()) {//没有正在刷新，才load
			reload(true, true);// 马上去加载
		}
	}

	/**
	 * Called from setupRecyclerView with the non-null adapter, before that adapter is attached to
	 * the RecyclerView.
	 */
	public abstract void bindAdapter(XBaseAdapter adapter);//绑定list item
}
