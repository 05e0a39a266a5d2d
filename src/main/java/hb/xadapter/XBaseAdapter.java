package hb.xadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import me.drakeet.multitype.Linker;

/**
 * The framework's list adapter: item classes are registered with the row class that shows them
 * (one, or several chosen by a {@link Linker}); rows are laid out as headers, items (or the empty
 * view when there are none and it was asked for), footers, then the load-more footer.
 * The item list is the caller's list (kept by reference), like the MVP list screens expect.
 */
public class XBaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnBindViewHolderListener {
        void onBindViewHolder(RecyclerView.ViewHolder holder);
    }

    private static final int TYPE_HEADER = 0x10000000;
    private static final int TYPE_FOOTER = 0x20000000;
    private static final int TYPE_EMPTY = 0x30000000;
    private static final int TYPE_LOAD_MORE = 0x30000001;
    private static final int TYPE_FACTORY = 0x30000002;

    /** Makes the row holders of items that have no registered holder class. */
    public interface HolderFactory {
        RecyclerView.ViewHolder create(ViewGroup parent, int viewType);
    }

    private HolderFactory holderFactory;

    public void setHolderFactory(HolderFactory factory) {
        holderFactory = factory;
    }

    private static final class Entry {
        final Class<?> itemClass;
        final Class<?>[] holders;
        final Linker<Object> linker;
        final OnViewHolderCreatedListener listener;
        final int firstType;

        Entry(Class<?> itemClass, Class<?>[] holders, Linker<Object> linker, OnViewHolderCreatedListener listener, int firstType) {
            this.itemClass = itemClass;
            this.holders = holders;
            this.linker = linker;
            this.listener = listener;
            this.firstType = firstType;
        }
    }

    private final Context context;
    private List<Object> items;
    private final List<Entry> entries = new ArrayList<>();
    private final List<Class<?>> holderTypes = new ArrayList<>();
    private final List<Entry> holderEntries = new ArrayList<>();
    private final List<View> headers = new ArrayList<>();
    private final List<View> footers = new ArrayList<>();
    /** Every footer view added so far; a footer's view type is its index here, so it never changes. */
    private final List<View> footerTypes = new ArrayList<>();

    private OnItemClickListener onItemClickListener;
    private OnViewHolderCreatedListener onViewHolderCreatedListener;
    private OnBindViewHolderListener onBindViewHolderListener;
    private OnLoadMoreListener onLoadMoreListener;

    private boolean autoNotify;
    private boolean animate;

    private IRecyclerViewEmpty emptyView;
    private FrameLayout.LayoutParams emptyLayoutParams;
    private boolean emptyShown;

    private ILoadMore loadMoreView;
    private boolean loadMoreEnabled = true;
    private boolean loading;
    private int preLoadNumber;
    private boolean loadEnded;

    public XBaseAdapter(Context context) {
        this(context, new ArrayList<>());
    }

    @SuppressWarnings("unchecked")
    public XBaseAdapter(Context context, List<?> items) {
        this.context = context;
        this.items = items == null ? new ArrayList<>() : (List<Object>) items;
    }

    public Context getContext() {
        return context;
    }

    // ---- registration ----

    public void register(Class<?> itemClass, Class<? extends XBaseViewHolder<?>> holderClass) {
        registerViewHolder(itemClass, holderClass, null);
    }

    public void registerHolder(Class<?> itemClass, Class<? extends XBaseViewHolder<?>> holderClass) {
        registerViewHolder(itemClass, holderClass, null);
    }

    public void bindHolder(Class<?> itemClass, Class<? extends XBaseViewHolder<?>> holderClass) {
        registerViewHolder(itemClass, holderClass, null);
    }

    /** The same as register (the name some lists use). */
    public void registerViewHolder(Class<?> itemClass, Class<? extends XBaseViewHolder<?>> holderClass) {
        register(itemClass, holderClass);
    }

    public void registerViewHolder(Class<?> itemClass, Class<? extends XBaseViewHolder<?>> holderClass,
                                   OnViewHolderCreatedListener listener) {
        addEntry(itemClass, new Class<?>[]{holderClass}, null, listener);
    }

    @SafeVarargs
    @SuppressWarnings("unchecked")
    public final <T> void registerMultiType(Class<T> itemClass, Linker<T> linker,
                                            Class<? extends XBaseViewHolder<?>>... holderClasses) {
        addEntry(itemClass, holderClasses, (Linker<Object>) (Linker<?>) linker, null);
    }

    private void addEntry(Class<?> itemClass, Class<?>[] holders, Linker<Object> linker, OnViewHolderCreatedListener listener) {
        for (int i = entries.size() - 1; i >= 0; i--) {
            if (entries.get(i).itemClass == itemClass) entries.remove(i);
        }
        Entry entry = new Entry(itemClass, holders, linker, listener, holderTypes.size());
        for (Class<?> h : holders) {
            holderTypes.add(h);
            holderEntries.add(entry);
        }
        entries.add(entry);
    }

    private boolean hasEntryFor(Object item) {
        for (Entry e : entries) if (e.itemClass.isInstance(item)) return true;
        return false;
    }

    private Entry entryFor(Object item) {
        for (Entry e : entries) if (e.itemClass == item.getClass()) return e;
        for (Entry e : entries) if (e.itemClass.isInstance(item)) return e;
        throw new IllegalStateException("no view holder registered for " + item.getClass().getName());
    }

    // ---- listeners ----

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnViewHolderCreatedListener(OnViewHolderCreatedListener listener) {
        onViewHolderCreatedListener = listener;
    }

    public void setViewHolderListener(OnViewHolderCreatedListener listener) {
        onViewHolderCreatedListener = listener;
    }

    public void setOnViewHolderCreated(OnViewHolderCreatedListener listener) {
        onViewHolderCreatedListener = listener;
    }

    public void setOnBindViewHolderListener(OnBindViewHolderListener listener) {
        onBindViewHolderListener = listener;
    }

    public void setOnBindListener(OnBindViewHolderListener listener) {
        onBindViewHolderListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    /** When on, the list setters notify the RecyclerView themselves. */
    public void setAutoNotify(boolean autoNotify) {
        this.autoNotify = autoNotify;
    }

    /** Another name of setAutoNotify. */
    public void setEnabled(boolean enabled) {
        setAutoNotify(enabled);
    }

    /** When on, rows fade in as they are bound. */
    public void setAnimal(boolean animate) {
        this.animate = animate;
    }

    // ---- items ----

    public List<Object> getItems() {
        return items;
    }

    public List<Object> getData() {
        return items;
    }

    public List<Object> getDataList() {
        return items;
    }

    public int getCount() {
        return items.size();
    }

    @SuppressWarnings("unchecked")
    public <T> T getItem(int position) {
        return (T) items.get(position);
    }

    @SuppressWarnings("unchecked")
    public <T> T getItemOrNull(int position) {
        return position >= 0 && position < items.size() ? (T) items.get(position) : null;
    }

    /** Keeps the given list (by reference); notifies only with auto-notify on. */
    @SuppressWarnings("unchecked")
    public void setItems(List<?> list) {
        items = list == null ? new ArrayList<>() : (List<Object>) list;
        if (autoNotify) notifyDataSetChanged();
    }

    /** Replaces the items and notifies. */
    @SuppressWarnings("unchecked")
    public void setData(List<?> list) {
        items = list == null ? new ArrayList<>() : (List<Object>) list;
        notifyDataSetChanged();
    }

    /** Replaces the items with a copy of list and notifies. */
    public void setList(List<?> list) {
        items = list == null ? new ArrayList<>() : new ArrayList<Object>(list);
        notifyDataSetChanged();
    }

    public void setNewData(List<?> list) {
        setData(list);
    }

    public void updateItems(List<?> list) {
        setData(list);
    }

    public void addItems(List<?> list) {
        if (list == null || list.isEmpty()) return;
        int start = headers.size() + items.size();
        boolean wasEmpty = items.isEmpty();
        items.addAll(list);
        if (wasEmpty) notifyDataSetChanged();
        else notifyItemRangeInserted(start, list.size());
    }

    /**
     * Replaces the items; with diff on, only the rows whose items differ (by equals) are redrawn.
     */
    public void submitItems(List<?> list, boolean diff) {
        List<Object> newItems = list == null ? new ArrayList<>() : new ArrayList<>(list);
        if (!diff || items.isEmpty() || newItems.isEmpty()) {
            setData(newItems);
            return;
        }
        final List<Object> old = items;
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return old.size();
            }

            @Override
            public int getNewListSize() {
                return newItems.size();
            }

            @Override
            public boolean areItemsTheSame(int o, int n) {
                return Objects.equals(old.get(o), newItems.get(n));
            }

            @Override
            public boolean areContentsTheSame(int o, int n) {
                return Objects.equals(old.get(o), newItems.get(n));
            }
        });
        items = newItems;
        result.dispatchUpdatesTo(new androidx.recyclerview.widget.ListUpdateCallback() {
            @Override
            public void onInserted(int position, int count) {
                notifyItemRangeInserted(position + headers.size(), count);
            }

            @Override
            public void onRemoved(int position, int count) {
                notifyItemRangeRemoved(position + headers.size(), count);
            }

            @Override
            public void onMoved(int fromPosition, int toPosition) {
                notifyItemMoved(fromPosition + headers.size(), toPosition + headers.size());
            }

            @Override
            public void onChanged(int position, int count, Object payload) {
                notifyItemRangeChanged(position + headers.size(), count, payload);
            }
        });
    }

    // ---- headers and footers ----

    public void addHeaderView(View view) {
        if (view == null || headers.contains(view)) return;
        headers.add(view);
        notifyDataSetChanged();
    }

    public void addFooterView(View view) {
        if (view == null || footers.contains(view)) return;
        footers.add(view);
        if (!footerTypes.contains(view)) footerTypes.add(view);
        notifyDataSetChanged();
    }

    public void removeFooterView(View view) {
        if (footers.remove(view)) notifyDataSetChanged();
    }

    public int getHeaderLayoutCount() {
        return headers.size();
    }

    public int getHeaderCount() {
        return headers.size();
    }

    // ---- empty view ----

    public void setEmptyView(IRecyclerViewEmpty view, FrameLayout.LayoutParams layoutParams) {
        emptyView = view;
        emptyLayoutParams = layoutParams;
        if (emptyShown) notifyDataSetChanged();
    }

    public void setEmptyView(IRecyclerViewEmpty view) {
        setEmptyView(view, null);
    }

    private IRecyclerViewEmpty emptyView() {
        if (emptyView == null && XAdapter.getStrategy() != null && context != null) {
            emptyView = XAdapter.getStrategy().createEmptyView(context);
        }
        return emptyView;
    }

    public void showEmptyView() {
        emptyShown = true;
        IRecyclerViewEmpty v = emptyView();
        if (v != null) v.show();
        notifyDataSetChanged();
    }

    public void showEmpty() {
        showEmptyView();
    }

    /** The empty state's picture and text (shown by showEmpty). */
    public void setEmptyView(int imgResId, String text) {
        setEmptyIconAndText(imgResId, text);
    }

    public void setEmptyIconAndText(int imgResId, String text) {
        IRecyclerViewEmpty v = emptyView();
        if (v == null) return;
        v.setEmptyImage(imgResId);
        v.setEmptyText(text);
    }

    public void showEmptyWithIcon(int imgResId, String text) {
        setEmptyIconAndText(imgResId, text);
        showEmptyView();
    }

    public void setEmptyAction(int imgResId, String emptyTip, String buttonText, View.OnClickListener onButtonClickListener) {
        IRecyclerViewEmpty v = emptyView();
        if (v != null) v.setEmptyState(imgResId, emptyTip, buttonText, onButtonClickListener);
    }

    /** The empty view with the error's picture and text; tapping it retries. */
    public void showErrorView(int imgResId, String title, String message, View.OnClickListener onRetryClickListener) {
        IRecyclerViewEmpty v = emptyView();
        if (v != null) {
            String text = title == null ? message : (message == null || message.isEmpty() ? title : title + "\n" + message);
            v.setEmptyState(imgResId, text, null, null);
            v.getView().setOnClickListener(onRetryClickListener);
        }
        showEmptyView();
    }

    private boolean isEmptyShowing() {
        return emptyShown && items.isEmpty() && emptyView() != null;
    }

    // ---- load more ----

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
        notifyDataSetChanged();
    }

    public void setEnableLoadMore(boolean enabled) {
        setLoadMoreEnabled(enabled);
    }

    /** Loads the next page once an item this close to the end is bound. */
    public void setPreLoadNumber(int preLoadNumber) {
        this.preLoadNumber = preLoadNumber;
    }

    private ILoadMore loadMoreView() {
        if (loadMoreView == null && XAdapter.getStrategy() != null && context != null) {
            loadMoreView = XAdapter.getStrategy().createLoadMoreView(context);
        }
        return loadMoreView;
    }

    private boolean hasLoadMore() {
        return loadMoreEnabled && onLoadMoreListener != null && !items.isEmpty() && loadMoreView() != null;
    }

    /** The page came in; more may follow. */
    public void loadMoreComplete() {
        loading = false;
        if (loadMoreView != null) loadMoreView.resetState();
    }

    /** Nothing more to load: the footer says so. */
    public void loadMoreEnd() {
        loading = false;
        loadEnded = true;
        if (loadMoreView != null) loadMoreView.showNoMoreText();
    }

    /** Nothing more to load: the footer hides. */
    public void loadMoreStop() {
        loading = false;
        loadEnded = true;
        if (loadMoreView != null) loadMoreView.clearState();
    }

    /** Loading failed: the next time the footer shows it loads again. */
    public void loadMoreFailed() {
        loading = false;
        if (loadMoreView != null) loadMoreView.resetState();
    }

    public void loadMoreFail() {
        loadMoreFailed();
    }

    /** Loading may start again after an end (a refresh). */
    public void loadMoreEndReset() {
        loading = false;
        loadEnded = false;
        if (loadMoreView != null) loadMoreView.resetState();
    }

    // ---- RecyclerView.Adapter ----

    /**
     * In a grid, the adapter's own rows (headers, footers, the empty view, the load-more footer) take
     * the whole row; the items keep the spans of the lookup the grid had before (its callers index
     * their items by the position).
     */
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (!(recyclerView.getLayoutManager() instanceof GridLayoutManager)) return;
        final GridLayoutManager grid = (GridLayoutManager) recyclerView.getLayoutManager();
        final GridLayoutManager.SpanSizeLookup itemSpans = grid.getSpanSizeLookup();
        grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int viewType = getItemViewType(position);
                if (viewType >= TYPE_HEADER && viewType != TYPE_FACTORY) return grid.getSpanCount();
                return itemSpans.getSpanSize(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        int body = isEmptyShowing() ? 1 : items.size();
        return headers.size() + body + footers.size() + (!isEmptyShowing() && hasLoadMore() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) return TYPE_HEADER + position;
        position -= headers.size();
        if (isEmptyShowing()) {
            if (position == 0) return TYPE_EMPTY;
            position -= 1;
        } else {
            if (position < items.size()) {
                Object item = items.get(position);
                if (holderFactory != null && !hasEntryFor(item)) return TYPE_FACTORY;
                Entry entry = entryFor(item);
                int index = entry.linker == null ? 0 : entry.linker.index(position, item);
                return entry.firstType + index;
            }
            position -= items.size();
        }
        if (position < footers.size()) return TYPE_FOOTER + footerTypes.indexOf(footers.get(position));
        return TYPE_LOAD_MORE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType >= TYPE_HEADER && viewType < TYPE_FOOTER) {
            return new PlainHolder(detach(headers.get(viewType - TYPE_HEADER)));
        }
        if (viewType >= TYPE_FOOTER && viewType < TYPE_EMPTY) {
            return new PlainHolder(detach(footerTypes.get(viewType - TYPE_FOOTER)));
        }
        if (viewType == TYPE_EMPTY) {
            FrameLayout box = new FrameLayout(parent.getContext());
            box.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            View v = detach(emptyView().getView());
            box.addView(v, emptyLayoutParams != null ? emptyLayoutParams
                    : new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return new PlainHolder(box);
        }
        if (viewType == TYPE_LOAD_MORE) {
            return new PlainHolder(detach(loadMoreView().getView()));
        }
        RecyclerView.ViewHolder holder;
        Entry entry = null;
        if (viewType == TYPE_FACTORY) {
            holder = holderFactory.create(parent, viewType);
        } else {
            Class<?> holderClass = holderTypes.get(viewType);
            holder = (RecyclerView.ViewHolder) DefaultItemViewBinder.createHolder(holderClass, parent);
            entry = holderEntries.get(viewType);
        }
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(v -> {
                int pos = holder.getBindingAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) return;
                if (onItemClickListener != null) onItemClickListener.onItemClick(v, pos - headers.size());
            });
        }
        if (entry != null && entry.listener != null) entry.listener.onViewHolderCreated(holder);
        if (onViewHolderCreatedListener != null) onViewHolderCreatedListener.onViewHolderCreated(holder);
        return holder;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == TYPE_LOAD_MORE) {
            if (!loading && !loadEnded && onLoadMoreListener != null) {
                loading = true;
                loadMoreView.showLoading();
                XAdapter.MAIN.post(() -> {
                    if (onLoadMoreListener != null) onLoadMoreListener.onLoadMore();
                });
            }
            return;
        }
        if (!(holder instanceof XBaseViewHolder)) return;
        if (onBindViewHolderListener != null) onBindViewHolderListener.onBindViewHolder(holder);
        ((XBaseViewHolder<Object>) holder).dispatchBind(items.get(position - headers.size()));
        if (animate) {
            holder.itemView.setAlpha(0f);
            holder.itemView.animate().alpha(1f).setDuration(300).start();
        }
        if (preLoadNumber > 0 && !loading && !loadEnded && hasLoadMore()
                && position - headers.size() >= items.size() - preLoadNumber) {
            loading = true;
            XAdapter.MAIN.post(() -> {
                if (onLoadMoreListener != null) onLoadMoreListener.onLoadMore();
            });
        }
    }

    private static View detach(View view) {
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        return view;
    }

    private static final class PlainHolder extends RecyclerView.ViewHolder {
        PlainHolder(View itemView) {
            super(itemView);
        }
    }
}
