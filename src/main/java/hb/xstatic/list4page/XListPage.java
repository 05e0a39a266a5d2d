/*
 * Builds a paged list that fills itself from an IListHttpDataSource. ensureView makes the views
 * once, on first need, and ties the refresh gesture to refresh and the adapter's load-more to
 * loadMore. Both go through loadPage, which asks the data source for the page held in page; its
 * callback replaces or appends rows, moves page on, and shows the empty, load-more or error state.
 * Settings given before the views exist are kept in fields and applied by ensureView. Call layout
 * before anything builds the views, since ensureView does its work only once.
 */
package hb.xstatic.list4page;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import hb.xadapter.XBaseAdapter;
import hb.xadapter.XBaseViewHolder;
import hb.xstatic.R;
import hb.xstatic.core.interf.IErrorView;
import hb.xstatic.core.interf.IRefreshLayout;
import hb.xstatic.core.view.multistatusview.interf.OnRetryClickListener;
import hb.xstatic.core.viewcreater.XViewCreater;

/**
 * A paged list screen part: a refresh layout with a RecyclerView whose rows come page by page
 * from an IListHttpDataSource, with load-more, an empty view and an error view with retry.
 */
public class XListPage implements IErrorView {

    public static boolean debug = false;

    /** App-wide handling of page errors. */
    public interface IListPageErrorGlobalDispose {
        /**
         * Receives this page, this page again as the IErrorView, then the error code and the
         * response info as params, in that order.
         */
        void dispose(XListPage listPage, IErrorView errorView, Object... params);
    }

    public static class Config {
        public IListPageErrorGlobalDispose errorGlobalDispose;
    }

    /**
     * Starts with no error handler, so first-page errors fall back to showError until the app sets
     * one.
     */
    private static Config globalConfig = new Config();

    public static void setGlobalConfig(Config config) {
        // A null config is ignored and the previous one stays.
        if (config != null) globalConfig = config;
    }

    public static XListPage create(Context context) {
        return new XListPage(context);
    }

    public static XListPage create(Fragment fragment) {
        // requireContext throws if the fragment is not attached to a context, so call this only
        // once it is.
        return new XListPage(fragment.requireContext());
    }

    public static XListPage with(Context context) {
        return create(context);
    }

    public static XListPage with(Fragment fragment) {
        return create(fragment);
    }

    public static XListPage of(Context context) {
        return create(context);
    }

    public static XListPage of(Fragment fragment) {
        return create(fragment);
    }

    public final Context context;
    public final XBaseAdapter adapter;
    public View view;
    public RecyclerView recyclerView;
    public IRefreshLayout refreshLayout;
    public FrameLayout frame;
    public IListHttpDataSource<?> dataSource;
    public XListInnerAdapterDelegate adapterDelegate;
    public int layoutRes;
    /**
     * The next page loadPage asks for: refresh resets it to 1, and an answered page with more
     * items sets it to one past that page.
     */
    public int page = 1;
    public boolean refreshEnabled = true;
    public boolean loadMoreEnabled = true;
    public boolean visible = true;
    public boolean initialized;
    /**
     * Raised by each answered first-page load; a load-more answer that captured an older value was
     * asked for before that refresh landed and is dropped.
     */
    private int loadGeneration;

    public XListPage(Context context) {
        this.context = context;
        // The adapter exists from construction, so register, setData, emptyView and the listeners
        // work before the views are built.
        this.adapter = new XBaseAdapter(context);
    }

    private void ensureView() {
        // Only the first call builds anything, so a layoutRes set after the views exist has no
        // effect.
        if (view != null) return;
        View content = layoutRes != 0 ? LayoutInflater.from(context).inflate(layoutRes, null, false)
                : XViewCreater.getInstance().createListContentView(context);
        recyclerView = content.findViewById(R.id.recycler_view);
        View refresh = content.findViewById(R.id.refresh_layout);
        // A custom layout without R.id.recycler_view is dropped for the default content, and both
        // views are looked up again there.
        if (recyclerView == null) {
            content = XViewCreater.getInstance().createListContentView(context);
            recyclerView = content.findViewById(R.id.recycler_view);
            refresh = content.findViewById(R.id.refresh_layout);
        }
        // The refresh view is used only if it implements IRefreshLayout; otherwise every
        // refresh-control call in this class is skipped.
        refreshLayout = refresh instanceof IRefreshLayout ? (IRefreshLayout) refresh : null;
        frame = new FrameLayout(context);
        frame.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view = frame;
        // A layout manager set in the layout is kept; only a missing one gets a vertical
        // LinearLayoutManager.
        if (recyclerView.getLayoutManager() == null) recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        if (refreshLayout != null) {
            // Flags set before the view existed are applied here, which is why enableRefresh,
            // enableLoadMore and setVisible also keep them in fields.
            refreshLayout.setEnableRefresh(refreshEnabled);
            refreshLayout.setOnRefreshListener(l -> refresh());
        }
        adapter.setLoadMoreEnabled(loadMoreEnabled);
        adapter.setOnLoadMoreListener(this::loadMore);
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public View getView() {
        ensureView();
        return view;
    }

    /** This page (a list page has one). */
    public XListPage getPage(int index) {
        // index is ignored.
        return this;
    }

    public RecyclerView getRecyclerView() {
        ensureView();
        return recyclerView;
    }

    public XBaseAdapter getAdapter() {
        return adapter;
    }

    public List<Object> getDataList() {
        return adapter.getItems();
    }

    public <T> T getItem(int position) {
        return adapter.getItem(position);
    }

    public <T> T itemAt(int position) {
        return adapter.getItem(position);
    }

    public XListPage layout(int layoutRes) {
        this.layoutRes = layoutRes;
        return this;
    }

    public XListPage layoutRes(int layoutRes) {
        return layout(layoutRes);
    }

    public XListPage dataSource(IListHttpDataSource<?> source) {
        this.dataSource = source;
        return this;
    }

    public XListPage setDataSource(IListHttpDataSource<?> source) {
        return dataSource(source);
    }

    public XListPage layoutManager(RecyclerView.LayoutManager manager) {
        // Goes through getRecyclerView, which builds the views, so set layout before calling this.
        getRecyclerView().setLayoutManager(manager);
        return this;
    }

    public XListPage setLayoutManager(RecyclerView.LayoutManager manager) {
        return layoutManager(manager);
    }

    public XListPage enableRefresh(boolean enabled) {
        refreshEnabled = enabled;
        if (refreshLayout != null) refreshLayout.setEnableRefresh(enabled);
        return this;
    }

    public XListPage setRefreshEnabled(boolean enabled) {
        return enableRefresh(enabled);
    }

    public XListPage setRefreshEnable(boolean enabled) {
        return enableRefresh(enabled);
    }

    public XListPage enableLoadMore(boolean enabled) {
        loadMoreEnabled = enabled;
        adapter.setLoadMoreEnabled(enabled);
        return this;
    }

    public XListPage setLoadMoreEnabled(boolean enabled) {
        return enableLoadMore(enabled);
    }

    public XListPage setLoadMoreEnable(boolean enabled) {
        return enableLoadMore(enabled);
    }

    public XListPage emptyView(int iconRes, String text) {
        adapter.setEmptyIconAndText(iconRes, text);
        return this;
    }

    public XListPage setEmptyView(int iconRes, String text) {
        return emptyView(iconRes, text);
    }

    /** The list's own empty view (shown while the list is empty). */
    public XListPage setEmptyView(View view, FrameLayout.LayoutParams lps) {
        adapter.setEmptyView(new hb.xstatic.core.view.multistatusview.wrapper.EmptyLayoutWrapper(view), lps);
        return this;
    }

    /** The list's empty view, inflated from the layout layoutRes. */
    public XListPage setEmptyLayout(int layoutRes) {
        return setEmptyView(LayoutInflater.from(context).inflate(layoutRes, null, false),
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** The empty state's icon and text (the name some lists use for emptyView). */
    public XListPage setEmptyContent(int iconRes, String text) {
        return emptyView(iconRes, text);
    }

    /** Hands each holder the list creates to listener (the name some lists use). */
    public XListPage setOnCreateViewHolderListener(hb.xadapter.OnViewHolderCreatedListener listener) {
        return setHolderCreatedListener(listener);
    }

    /** Hands each holder the list creates to listener (the name the settings lists use). */
    public XListPage onViewHolderCreated(hb.xadapter.OnViewHolderCreatedListener listener) {
        return setHolderCreatedListener(listener);
    }

    public XListPage setEnableRefresh(boolean enabled) {
        return enableRefresh(enabled);
    }

    public XListPage setEnableLoadMore(boolean enabled) {
        return enableLoadMore(enabled);
    }

    /** Hands each row the list makes to listener, as a holder of the row's view. */
    public <T> XListPage setItemListener(hb.xadapter.XDefaultViewHolder.IViewHolderListener<T> listener) {
        // Each created holder's itemView is wrapped in a new XDefaultViewHolder, and that wrapper,
        // not the adapter's own holder, reaches the listener.
        adapter.setOnViewHolderCreatedListener(holder -> listener.onHolderCreated(new hb.xadapter.XDefaultViewHolder(holder.itemView)));
        return this;
    }

    public XListPage setAdapterDelegate(XListInnerAdapterDelegate delegate) {
        return adapterDelegate(delegate);
    }

    public XListPage adapterDelegate(XListInnerAdapterDelegate delegate) {
        this.adapterDelegate = delegate;
        // A null delegate clears the adapter's holder factory.
        adapter.setHolderFactory(delegate == null ? null : delegate::onCreateViewHolder);
        return this;
    }

    public XListPage register(Class<?> itemClass, Class<? extends XBaseViewHolder<?>> holderClass) {
        adapter.register(itemClass, holderClass);
        return this;
    }

    public XListPage registerHolder(Class<?> itemClass, Class<? extends XBaseViewHolder<?>> holderClass) {
        return register(itemClass, holderClass);
    }

    public XListPage setVisible(boolean visible) {
        this.visible = visible;
        if (view != null) view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public <T> XListPage setData(List<T> items) {
        adapter.setItems(items);
        return this;
    }

    public XListPage setDataList(List<?> items) {
        return setData(items);
    }

    /** Redraws the rows after the list given to setData changed in place. */
    public void notifyDataChanged() {
        adapter.notifyDataSetChanged();
    }

    /** Puts the list into container (replacing its children) and loads the first page. */
    public XListPage attach(ViewGroup container) {
        ensureView();
        // The view is first removed from any earlier parent, because a View can have only one
        // parent; then the container's other children are cleared.
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        container.removeAllViews();
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The first page loads only when a data source is set and its autoLoad is on; otherwise
        // call refresh yourself.
        if (dataSource != null && dataSource.autoLoad) refresh();
        return this;
    }

    public XListPage setHolderCreatedListener(hb.xadapter.OnViewHolderCreatedListener listener) {
        adapter.setOnViewHolderCreatedListener(listener);
        return this;
    }

    public XListPage setOnHolderCreatedListener(hb.xadapter.OnViewHolderCreatedListener listener) {
        return setHolderCreatedListener(listener);
    }

    public XListPage attachTo(ViewGroup container) {
        return attach(container);
    }

    public XListPage attach(Activity activity) {
        // Fills the activity's content root, android.R.id.content, replacing whatever it held.
        return attach((ViewGroup) activity.findViewById(android.R.id.content));
    }

    public void showLoading() {
        // Has an effect only when the refresh view is a SwipeRefreshLayout; other IRefreshLayout
        // views show nothing here.
        if (refreshLayout instanceof androidx.swiperefreshlayout.widget.SwipeRefreshLayout) {
            ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout) refreshLayout).setRefreshing(true);
        }
    }

    public void refresh() {
        // IListHttpDataSource.load flags a request for page 1 or lower as a refresh, so its answer
        // replaces the rows and raises loadGeneration.
        page = 1;
        loadPage();
    }

    public void loadMore() {
        // Requests page as left by the last answer that had items, for example 3 after page 2 came
        // back non-empty; an empty answer leaves page unchanged.
        loadPage();
    }

    private void loadPage() {
        // Without a data source nothing is requested and no callback arrives.
        if (dataSource == null) return;
        // Captured so the callback knows which page it answers and which refresh generation it
        // belongs to, even if page or loadGeneration change meanwhile.
        final int requested = page;
        final int generation = loadGeneration;
        dataSource.load(requested, new IListHttpDataSource.PageCallback() {
            @Override
            public void onPage(boolean isRefresh, List<?> items, boolean hasMore) {
                // Example: a load-more for page 3 starts at generation 0, the user refreshes, and
                // the refresh answer raises the generation to 1. When the page-3 answer then
                // arrives, its 0 no longer matches, so it is dropped instead of appending old rows
                // to the new list.
                if (isRefresh) loadGeneration++;
                else if (generation != loadGeneration) return;
                if (refreshLayout != null) refreshLayout.finishRefresh(true);
                // A first page replaces the rows; a later page appends, and a later page with a
                // null list adds nothing.
                if (isRefresh) adapter.setData(items);
                else if (items != null) adapter.addItems(items);
                // hasMore comes from the data source; IListHttpDataSource sets it when the page's
                // list is non-empty, so paging ends at the first empty page.
                if (hasMore) {
                    page = requested + 1;
                    adapter.loadMoreComplete();
                } else {
                    adapter.loadMoreEnd();
                }
                // Checked after every answer, so an empty first page, or a list still empty after
                // it, shows the empty view.
                if (adapter.getItems().isEmpty()) adapter.showEmptyView();
            }

            @Override
            public void onError(boolean isRefresh, int code, String message, Object responseInfo) {
                // Stale load-more failures are ignored just as stale pages are. A failed refresh
                // does not raise loadGeneration, so a load-more started before it can still land.
                if (!isRefresh && generation != loadGeneration) return;
                if (refreshLayout != null) refreshLayout.finishRefresh(false);
                // A failed later page only marks load-more as failed and keeps the rows; the error
                // view is used only for first-page failures.
                if (!isRefresh) {
                    adapter.loadMoreFail();
                    return;
                }
                // The app-wide handler, when set, takes the place of the built-in error view;
                // otherwise retry on the error view starts a fresh refresh.
                IListPageErrorGlobalDispose dispose = globalConfig.errorGlobalDispose;
                if (dispose != null) dispose.dispose(XListPage.this, XListPage.this, code, responseInfo);
                else showError(code, message, v -> refresh());
            }
        });
    }

    @Override
    public void showError(int code, String message, OnRetryClickListener listener) {
        // Only the message and the retry listener reach the adapter's error view; code is not
        // passed on, and the listener is adapted from OnRetryClickListener to the adapter's form.
        adapter.showErrorView(0, "", message, listener == null ? null : listener::onRetryClicked);
    }
}
