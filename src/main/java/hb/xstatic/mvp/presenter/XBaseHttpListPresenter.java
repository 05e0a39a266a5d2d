/*
 * Keeps the paged state of a list screen: the page number, hasMore, and the accumulated list that
 * the adapter reads directly. load() restarts at page 1 and bumps loadGeneration, so answers to
 * older requests are dropped; loadMore() requests the current page, which addParams sends as
 * "page". On success the base presenter calls onBeforeLoad (clears the list on page 1),
 * onDataLoaded (appends and notifies the view) and then onPageLoaded (advances the page);
 * onDataReceived, called from the parse callback, sets hasMore and removes duplicates.
 */
package hb.xstatic.mvp.presenter;

import android.content.Context;
import android.util.Log;

import hb.xstatic.mvp.contract.XBaseHttpListContract;
import hb.xstatic.mvp.interf.IListBean;
import hb.xstatic.tools.http.BaseHttpParams;

import java.util.ArrayList;
import java.util.List;

public abstract class XBaseHttpListPresenter<View extends XBaseHttpListContract.IView<Result>, Result> extends XBaseHttpPresenter<View, Result> implements XBaseHttpListContract.IPresenter<Result> {
    public static final int PAGE_SIZE = 20;
    public boolean hasMore;
    public boolean distinct = true;
    public List<Object> list = new ArrayList<>();
    public int page = 1;

    public XBaseHttpListPresenter() {
        this(null);
    }

    public XBaseHttpListPresenter(Context context) {
        super(context);
    }

    @Override
    public void load() {
        // Bumping first invalidates any page request still in flight, so a late answer cannot be
        // appended after the reset.
        loadGeneration++;
        page = 1;
        hasMore=false;
        requestData();
    }

    @Override
    public void loadMore() {
        hasMore=false;
        requestData();
    }

    @Override
    public void setRefreshing(boolean distinct) {
        this.distinct = distinct;
    }

    /**
     * Returns null for a null value, the bean's list for an IListBean, and the value itself for a
     * List; any other type throws.
     */
    @Override
    public List<?> parseList(Result value) {
        if (value == null) {
            return null;
        }
        List<?> result;
        if (value instanceof IListBean) {
            result = ((IListBean) value).getList();
        } else if (value instanceof List) {
            result = (List<?>) value;
        } else {
            throw new IllegalArgumentException("无法获取到List，检查数据是否正确");
        }
        return result;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public List<Object> getList() {
        return list;
    }

    @Override
    public void onDataReceived(boolean isRefresh, Result value) {
        // hasMore is true only for a non-refresh answer with at least one item; for example, page
        // 2 returning 20 items gives true, and returning none gives false.
        List<?> result = parseList(value);
        //当数据不为空，并且不为刷新时则说明还有更多数据
        hasMore = !isRefresh && result != null && result.size() > 0;
        if (distinct&&!isFirstPage() && !isRefresh && result != null && !result.isEmpty()) {
            List<Object> data = this.list;
            if (data != null && !data.isEmpty()) {
                // The loop walks backwards so that removing index i does not shift the items not
                // yet checked; the removals last only if parseList returns this same list object
                // again in onDataLoaded, as it does when the result is itself a List.
                for (int i = result.size() - 1; i >= 0; i--) {
                    if (list.contains(result.get(i))) {
                        result.remove(i);
                        Log.i(tag,"数据去重 distinct："+i);
                    }
                }
            }
        }
    }

    @Override
    public void onDataLoaded(boolean isRefresh, Result value, Object... args) {
        List<?> result = parseList(value);
        if (result != null && result.size() > 0 ) {
            // A refresh answer on a later page is not appended, so refreshing a later page does
            // not duplicate rows.
            if (isFirstPage() || !isRefresh) {
                this.list.addAll(result);
            }

        }
        getView().onDataLoaded(isRefresh, value, args);
    }

    @Override
    public void onPageLoaded(boolean isRefresh, Result value, Object... args) {
        // Example: page 2 answers with items and isRefresh false, so page becomes 3 and the next
        // loadMore asks for page 3.
        if (hasMore&&!isRefresh) {
            page++;
        }
    }

    @Override
    public void onBeforeLoad(boolean isRefresh, Result result, Object... args) {
        if (isFirstPage()) {
            this.list.clear();
        }
    }

    @Override
    public void addParams(BaseHttpParams httpParams) {
        httpParams.put("page", String.valueOf(page));
    }

    public boolean isFirstPage() {
        return page == 1;
    }

    public boolean isHasMore() {
        return hasMore;
    }
}
