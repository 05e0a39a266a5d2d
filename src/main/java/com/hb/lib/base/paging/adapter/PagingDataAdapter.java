package com.hb.lib.base.paging.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.hb.lib.base.paging.adapter.footer.LoadState;
import com.hb.lib.base.paging.adapter.footer.LoadStateAdapter2;
import com.hb.lib.base.paging.adapter.refresh.RefreshStateAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A paging list adapter with its own view types (the subclass creates and binds the holders): keeps
 * the loaded items, takes each page answer through {@link #submitResult} and drives the load-more
 * footer ({@link LoadStateAdapter2}) and the page state ({@link RefreshStateAdapter}) that
 * {@link #attachLoadState} joins to it.
 */
public abstract class PagingDataAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private final List<T> items = new ArrayList<>();
    @Nullable
    private LoadStateAdapter2<?> loadStateAdapter;
    @Nullable
    private RefreshStateAdapter refreshStateAdapter;
    @Nullable
    private OnLoadListener onLoadListener;
    private boolean loadMoreEnabled = true;

    /** Off: reaching the end of the list asks for no next page. */
    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    /** Tells whether two items are the same row and have the same content. */
    @NonNull
    public abstract DiffUtil.ItemCallback<T> createDiffCallback();

    @NonNull
    public List<T> getItems() {
        return items;
    }

    public List<T> getCurrentItems() {
        return items;
    }

    public List<T> getDataList() {
        return items;
    }

    public T getItem(int position) {
        return items.get(position);
    }

    public T getItemData(int position) {
        return items.get(position);
    }

    /** The item at [position], or null when there is none (a header or footer row). */
    @Nullable
    public T getItemOrNull(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Joins the footer and the page state to this list; [listener] is asked for the first page
     * (true) or the next one (false). The adapter to set on the RecyclerView is returned.
     */
    @SuppressWarnings("unchecked")
    public RecyclerView.Adapter<RecyclerView.ViewHolder> attachLoadState(@Nullable LoadStateAdapter2<?> footer,
                                                                       @Nullable RefreshStateAdapter refresh,
                                                                       @NonNull OnLoadListener listener) {
        this.loadStateAdapter = footer;
        this.refreshStateAdapter = refresh;
        this.onLoadListener = listener;
        if (footer != null) {
            footer.setOnLoadMoreListener(() -> {
                if (loadMoreEnabled) listener.onLoad(false);
            });
            footer.bindAdapter(this);
            registerAdapterDataObserver(new ForwardingObserver(footer));
        }
        if (refresh != null) {
            refresh.setOnRefreshListener(() -> {
                listener.onLoad(true);
                return kotlin.Unit.INSTANCE;
            });
        }
        return footer != null ? (RecyclerView.Adapter<RecyclerView.ViewHolder>) (RecyclerView.Adapter<?>) footer
                : (RecyclerView.Adapter<RecyclerView.ViewHolder>) (RecyclerView.Adapter<?>) this;
    }

    /**
     * {@link #attachLoadState} with a [header] row adapter above the list; [reload] is asked for the
     * first page (true) or the next one (false). The adapter to set on the RecyclerView is returned.
     */
    @SuppressWarnings("unchecked")
    public RecyclerView.Adapter<RecyclerView.ViewHolder> withStateAdapters(@NonNull RecyclerView.Adapter<? extends RecyclerView.ViewHolder> header,
                                                                          @Nullable LoadStateAdapter2<?> footer,
                                                                          @Nullable RefreshStateAdapter refresh,
                                                                          @NonNull kotlin.jvm.functions.Function1<Boolean, kotlin.Unit> reload) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> list = attachLoadState(footer, refresh, reload::invoke);
        return (RecyclerView.Adapter<RecyclerView.ViewHolder>) (RecyclerView.Adapter<?>)
                new androidx.recyclerview.widget.ConcatAdapter(header, list);
    }

    /** Passes this list's changes on to the footer adapter that wraps it and is the one on screen. */
    private static final class ForwardingObserver extends RecyclerView.AdapterDataObserver {
        private final RecyclerView.Adapter<?> outer;

        ForwardingObserver(RecyclerView.Adapter<?> outer) {
            this.outer = outer;
        }

        @Override
        public void onChanged() {
            outer.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            outer.notifyItemRangeChanged(positionStart, itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
            outer.notifyItemRangeChanged(positionStart, itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            outer.notifyItemRangeInserted(positionStart, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            outer.notifyItemRangeRemoved(positionStart, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            outer.notifyDataSetChanged();
        }
    }

    /** Asks for the first page again; [showRefreshing] shows the refreshing state meanwhile. */
    public void refresh(boolean showRefreshing) {
        if (refreshStateAdapter != null) {
            if (showRefreshing) {
                refreshStateAdapter.refresh();
            } else {
                refreshStateAdapter.refreshSilently();
            }
        } else if (onLoadListener != null) {
            onLoadListener.onLoad(true);
        }
    }

    public void refresh() {
        refresh(true);
    }

    public void loadMore() {
        if (loadStateAdapter != null) {
            loadStateAdapter.loadMore();
        } else if (onLoadListener != null) {
            onLoadListener.onLoad(false);
        }
    }

    public void showRefreshing() {
        if (refreshStateAdapter != null) refreshStateAdapter.reset();
    }

    public void submitData(PagingLoadResult<T> result) {
        submitResult(result);
    }

    /**
     * A first page replaces the list (the empty state for an empty one), a later page is appended;
     * a failed page shows the error in the footer, or on the page when the list is empty.
     */
    public void submitResult(PagingLoadResult<T> result) {
        if (result == null) return;
        if (result instanceof PagingLoadResult.Success) {
            PagingLoadResult.Success<T> success = (PagingLoadResult.Success<T>) result;
            List<T> data = success.getData();
            if (result.isRefresh()) {
                setItems(data);
                if (refreshStateAdapter != null) {
                    if (data.isEmpty()) refreshStateAdapter.showEmpty();
                    else refreshStateAdapter.showContent();
                }
            } else {
                if (refreshStateAdapter != null) refreshStateAdapter.showContent();
                if (!data.isEmpty()) {
                    int start = items.size();
                    items.addAll(data);
                    notifyItemRangeInserted(start, data.size());
                }
            }
            if (loadStateAdapter != null) {
                loadStateAdapter.setLoadState(data.isEmpty() || success.isLastPage()
                        ? LoadState.NotLoading.Complete : LoadState.NotLoading.Incomplete);
            }
        } else if (result instanceof PagingLoadResult.Failed) {
            PagingLoadResult.Failed<T> failed = (PagingLoadResult.Failed<T>) result;
            if (!result.isRefresh()) {
                if (loadStateAdapter != null) {
                    loadStateAdapter.setLoadState(new LoadState.Error(new Throwable(failed.getMessage())));
                }
            } else if (refreshStateAdapter != null) {
                if (items.isEmpty()) refreshStateAdapter.showError(failed.getCode(), failed.getMessage());
                else refreshStateAdapter.showContent();
            }
        } else if (result instanceof PagingLoadResult.Placeholder) {
            List<T> data = ((PagingLoadResult.Placeholder<T>) result).getData();
            if (result.isRefresh()) setItems(data);
            if (loadStateAdapter != null) loadStateAdapter.setLoadState(LoadState.Loading.INSTANCE);
        }
    }

    /** Replaces the whole list, reporting the difference to the RecyclerView. */
    public void setItems(List<T> newItems) {
        final List<T> old = new ArrayList<>(items);
        final List<T> next = new ArrayList<>(newItems);
        final DiffUtil.ItemCallback<T> callback = createDiffCallback();
        DiffUtil.DiffResult diff = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return old.size();
            }

            @Override
            public int getNewListSize() {
                return next.size();
            }

            @Override
            public boolean areItemsTheSame(int oldPos, int newPos) {
                return callback.areItemsTheSame(old.get(oldPos), next.get(newPos));
            }

            @Override
            public boolean areContentsTheSame(int oldPos, int newPos) {
                return callback.areContentsTheSame(old.get(oldPos), next.get(newPos));
            }
        });
        items.clear();
        items.addAll(next);
        diff.dispatchUpdatesTo(this);
    }

    public void removeItem(int position) {
        if (position < 0 || position >= items.size()) return;
        items.remove(position);
        notifyItemRemoved(position);
    }
}
