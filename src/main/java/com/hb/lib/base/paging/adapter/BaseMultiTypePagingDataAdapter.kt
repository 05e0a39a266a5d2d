/*
 * Turns paged load results into list updates for a MultiTypeAdapter, and keeps an optional
 * load-more footer adapter and refresh-state adapter in step with them. attachLoadState has to run
 * first: it hands the subclass's item list to the base adapter, wires both state adapters to the
 * OnLoadListener, and returns the adapter the RecyclerView should use. After that, each
 * submitResult call picks the refresh screen (content, empty or error) and the footer state from
 * the result type, and swaps out placeholder rows left by the previous result. The nested list
 * callback turns list diffs into notify calls on the main thread, posting them while the view is
 * laying out or scrolling. Subclasses own the item list, the placeholder swap and how items are
 * submitted.
 */
package com.hb.lib.base.paging.adapter

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import androidx.annotation.IntRange
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.SCROLL_STATE_IDLE
import com.hb.lib.base.paging.adapter.footer.LoadState
import com.hb.lib.base.paging.adapter.footer.LoadStateAdapter2
import com.hb.lib.base.paging.adapter.refresh.RefreshStateAdapter
import hb.xadapter.DefaultItemViewBinder
import hb.xadapter.OnViewHolderCreatedListener
import hb.xadapter.XBaseViewHolder
import hb.xthread.XThreadPool
import java.lang.ref.WeakReference
import me.drakeet.multitype.Linker
import me.drakeet.multitype.MultiTypeAdapter

/**
 * 多类型分页列表适配器，配合加载更多 Footer（LoadStateAdapter2）与刷新状态（RefreshStateAdapter）使用
 *
 * - 列表变化的通知在 RecyclerView 计算布局或滚动时，通过 view.post 延后执行
 * - 支持 PagingLoadResult.Placeholder 占位数据，收到结果后替换占位数据
 *
 * @param <T>   源数据集和转换数据集类型
 */
abstract class BaseMultiTypePagingDataAdapter<T : Any> : MultiTypeAdapter() {

  companion object {
    /**
     * The Boolean given to OnLoadListener.onLoad tells whether the request is a refresh: false
     * here for the next page, true in requestRefresh below.
     */
    private fun requestLoadMore(listener: OnLoadListener) {
      listener.onLoad(false)
    }

    private fun requestRefresh(listener: OnLoadListener) {
      listener.onLoad(true)
    }
  }

  /**
   * Created once, on first use. It holds this adapter only through a WeakReference, so whatever
   * keeps the callback does not keep the adapter reachable.
   */
  val listChangedCallback: WeakReferenceOnListChangedCallback<T> by lazy {
    WeakReferenceOnListChangedCallback(
      this
    )
  }

  /**
   * Set by attachLoadState. While it is non-null, every list notification goes to it instead of to
   * this adapter, and findRecyclerView asks it for the view first.
   */
  private var loadStateAdapter: LoadStateAdapter2<*>? = null
  private var refreshStateAdapter: RefreshStateAdapter? = null
  private var onLoadListener: OnLoadListener? = null
  /**
   * The previous result given to submitResult. A Placeholder here means the rows on screen are
   * placeholders that the next Success or Failed has to replace.
   */
  private var lastLoadResult: PagingLoadResult<T>? = null
  /**
   * Recorded in onAttachedToRecyclerView and cleared on detach; it is the fallback view in
   * findRecyclerView.
   */
  private var recyclerView: RecyclerView? = null

  /**
   * provideItems runs only once, on first access, and this same list is given to the base adapter
   * in attachLoadState. Later changes therefore have to be made inside this list, not by returning
   * a new one.
   */
  val itemList: List<T> by lazy { provideItems() }

  /**
   * Read only for its emptiness in submitResult: an empty first page shows the empty state only
   * while no head items are set.
   */
  private val headItems: MutableList<Any> = mutableListOf()

  val isFooterVisible: Boolean
    /**
     * 底部是否显示
     */
    get() = loadStateAdapter?.isVisible ?: false

  /**
   * Kept so that attachLoadState can apply the setting to a footer that is attached after
   * setFooterEnabled was called.
   */
  private var footerRowEnabled = true

  /** False: the load-more footer row stays hidden (now and for a footer attached later). */
  fun setFooterEnabled(enabled: Boolean) {
    footerRowEnabled = enabled
    loadStateAdapter?.footerShown = enabled
  }

  /**
   * Both checks use ==. An item whose content changes is therefore not matched as the same item,
   * and DiffUtil reports a removal plus an insertion instead of a change. Override this to compare
   * identities and contents separately.
   */
  open fun createDiffCallback(): DiffUtil.ItemCallback<T> {
    return object : DiffUtil.ItemCallback<T>() {
      override fun areItemsTheSame(oldItem: T, newItem: T): Boolean {
        return areContentsTheSame(oldItem, newItem)
      }

      @SuppressLint("DiffUtilEquals")
      override fun areContentsTheSame(oldItem: T, newItem: T): Boolean {
        return oldItem == newItem
      }
    }
  }

  /**
   * Resets the refresh state adapter; does nothing if none is attached.
   */
  fun showRefreshing() {
    refreshStateAdapter?.reset()
  }

  /**
   * Reads straight from itemList; an index past its end throws IndexOutOfBoundsException.
   */
  fun getItem(@IntRange(from = 0) index: Int): T {
    return itemList[index]
  }

  override fun getItems(): List<T> {
    return itemList
  }

  /**
   * Prefers the footer adapter's view, then the one recorded on attach. It returns null when
   * neither is known, and in that case the list callbacks send no notification at all.
   */
  fun findRecyclerView(): RecyclerView? {
    return this.loadStateAdapter?.recyclerView ?: recyclerView
  }

  /**
   * 调用加载更多，自行处理加载更多逻辑
   */
  fun loadMore() {
    // With a footer, the footer is asked to load, and it reaches onLoad(false) through the
    // listener set in attachLoadState. Without one, the stored listener is called directly. Before
    // attachLoadState, nothing happens.
    if (loadStateAdapter != null) {
      loadStateAdapter?.loadMore()
    } else {
      onLoadListener?.onLoad(false)
    }
  }

  /**
   * 调用刷新
   */
  @JvmOverloads
  fun refresh(callback: Boolean = true, needChangeDataSource: Boolean = true) {
    // With a refresh state adapter, callback chooses between refresh() and refreshSilently().
    // Without one, both paths call onLoad(true) directly.
    if (callback) {
      if (refreshStateAdapter != null) {
        refreshStateAdapter?.refresh()
      } else {
        onLoadListener?.onLoad(true)
      }
    } else {
      if (refreshStateAdapter != null) {
        refreshStateAdapter?.refreshSilently()
      } else {
        onLoadListener?.onLoad(true)
      }
    }
  }

  /** Loads the list again from its first page (a [refresh] with its state shown). */
  fun reload() = refresh()

  /** Another name of [reload]. */
  fun refreshData() = refresh()

  /**
   * 提供列表数据集
   */
  abstract fun provideItems(): List<T>

  /**
   * 注册数据类型对应的 ViewHolder
   *
   * @param listener  监听回调
   */
  fun <T, VH : XBaseViewHolder<T>> registerViewHolder(itemBeanClazz: Class<out T>,
    viewHolderClazz: Class<VH>, listener: OnViewHolderCreatedListener? = null) {
    // Each registration builds its own binder, and the optional listener is told about every
    // holder that binder creates.
    val binder: DefaultItemViewBinder<T, VH> = DefaultItemViewBinder(viewHolderClazz)
    binder.setOnViewHolderCreatedListener(listener)
    register(itemBeanClazz, binder)
  }

  /** [registerViewHolder] in the register(item class, holder class) form. */
  fun <T, VH : XBaseViewHolder<T>> register(itemBeanClazz: Class<out T>, viewHolderClazz: Class<VH>) =
    registerViewHolder(itemBeanClazz, viewHolderClazz)

  /** [registerViewHolder] with the holder-created callback as the last argument. */
  fun <T, VH : XBaseViewHolder<T>> register(itemBeanClazz: Class<out T>, viewHolderClazz: Class<VH>,
    listener: OnViewHolderCreatedListener?) = registerViewHolder(itemBeanClazz, viewHolderClazz, listener)

  /** [registerViewHolder] under the search pages' name. */
  fun <T, VH : XBaseViewHolder<T>> registerItem(itemBeanClazz: Class<out T>, viewHolderClazz: Class<VH>,
    listener: OnViewHolderCreatedListener? = null) = registerViewHolder(itemBeanClazz, viewHolderClazz, listener)

  /**
   * Same as registerViewHolder with no created-listener; registerHolder and addItem below do the
   * same.
   */
  fun <T, VH : XBaseViewHolder<T>> registerItemType(itemBeanClazz: Class<out T>, viewHolderClazz: Class<VH>) =
    registerViewHolder(itemBeanClazz, viewHolderClazz)

  fun <T, VH : XBaseViewHolder<T>> registerHolder(itemBeanClazz: Class<out T>, viewHolderClazz: Class<VH>) =
    registerViewHolder(itemBeanClazz, viewHolderClazz)

  /**
   * Registers a view type only; nothing is added to itemList.
   */
  fun <T, VH : XBaseViewHolder<T>> addItem(itemBeanClazz: Class<out T>, viewHolderClazz: Class<VH>) =
    registerViewHolder(itemBeanClazz, viewHolderClazz)

  /**
   * 通过 Linker 为同一数据类型注册多个 ViewHolder
   *
   * @param listener  监听回调
   */
  fun <T> registerLinker(itemBeanClazz: Class<out T>, linker: Linker<T>,
                         vararg viewHolderClazz: Class<out XBaseViewHolder<T>>,
                         listener: OnViewHolderCreatedListener? = null) {
    // At least one holder class is required; an empty vararg throws NullPointerException.
    if (viewHolderClazz.isEmpty()) {
      throw NullPointerException("viewHolderClazz must not be null.")
    }
    // One binder per holder class, in the order given, all sharing the same listener. The Linker
    // returns an index into this order, so index 0 selects the first class passed.
    val binders: Array<DefaultItemViewBinder<T, XBaseViewHolder<T>>> =
      Array(viewHolderClazz.size) {
        @Suppress("UNCHECKED_CAST")
        val binder = DefaultItemViewBinder<T, XBaseViewHolder<T>>(viewHolderClazz[it] as Class<XBaseViewHolder<T>>)
        binder.setOnViewHolderCreatedListener(listener)
        binder
      }
    register(itemBeanClazz).to(*binders).withLinker(linker)
  }

  /**
   * 关闭刷新
   */
  fun refreshFinished() {
    // Shows content even when the list is empty.
    refreshStateAdapter?.showContent()
  }

  fun submitResult(loadResult: PagingLoadResult<T>, commit: Boolean = false) {
    // A refresh result resets the refresh state first; the branches below then decide what it
    // finally shows.
    if (loadResult.isRefresh) {
      refreshStateAdapter?.reset()
    }
    // Read before it is overwritten at the end of this method.
    val lastloadResult: PagingLoadResult<T>? = this.lastLoadResult
    if (loadResult is PagingLoadResult.Success) {
      val empty = loadResult.data.isEmpty()
      // When placeholders are showing, the subclass swaps them for the real data. In that case
      // neither submitItems nor the refresh screen is touched here.
      if (lastloadResult is PagingLoadResult.Placeholder) {
        replacePlaceholderItems(lastloadResult.data, loadResult.data)
      } else {
        // Example: a first page with 0 items and no head items shows the empty state; the same
        // page with one head item set shows content over an empty list.
        if (empty && loadResult.isFirstPage && headItems.isEmpty()) {
          refreshStateAdapter?.showEmpty()
        } else {
          refreshStateAdapter?.showContent()
        }
        // isFirstPage is inverted into placeImmediately: page 1 passes false, later pages pass
        // true.
        submitItems(loadResult.data, !loadResult.isFirstPage, commit)
      }
      // An empty page or the last page marks the footer complete. A page of 20 items that is not
      // the last marks it incomplete.
      loadStateAdapter?.loadState =
        if (empty || loadResult.isLastPage) {
          LoadState.NotLoading.complete()
        } else {
          LoadState.NotLoading.incomplete()
        }
    } else if (loadResult is PagingLoadResult.Failed) {
      // A failure after placeholders removes them by swapping them for an empty list.
      if (lastloadResult is PagingLoadResult.Placeholder) {
        replacePlaceholderItems(lastloadResult.data, emptyList())
      }
      // A failed next page shows the error in the footer. A failed refresh shows the error screen
      // only if the list is empty once the placeholders are removed; otherwise the existing
      // content stays.
      if (!loadResult.isRefresh) {
        loadStateAdapter?.loadState = LoadState.Error(Throwable(loadResult.message))
      } else if (itemList.isEmpty()) {
        refreshStateAdapter?.showError(loadResult.code, loadResult.message)
      } else {
        refreshStateAdapter?.showContent()
      }
    } else if (loadResult is PagingLoadResult.Placeholder<T>) {
      // Placeholders are submitted like a page, with commit left at false, and the footer shows
      // Loading until the real result arrives.
      submitItems(loadResult.data, !loadResult.isFirstPage)
      loadStateAdapter?.loadState = LoadState.Loading
    }
    // Stored for every result type, Failed included, so placeholders are replaced only by the very
    // next result.
    this.lastLoadResult = loadResult
  }

  abstract fun replacePlaceholderItems(placeholders: Collection<T>, items: Collection<T>)

  /**
   * Nulls are dropped. Head items change only the empty-state decision in submitResult: they are
   * not added to itemList and nothing is notified.
   */
  fun setHeadItems(headData: List<*>) {
    headItems.clear()
    headItems.addAll(headData.filterNotNull())
  }

  fun attachLoadState(loadStateAdapter: LoadStateAdapter2<*>?,
      refreshStateAdapter: RefreshStateAdapter? = null,
      onLoadListener: OnLoadListener): RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // The base adapter gets the same list instance, so whatever the subclass changes inside
    // itemList is what gets bound.
    super.setItems(itemList)
    // Both state adapters report back through the companion helpers: load-more as onLoad(false),
    // refresh as onLoad(true).
    loadStateAdapter?.setOnLoadMoreListener { requestLoadMore(onLoadListener) }
    refreshStateAdapter?.setOnRefreshListener { requestRefresh(onLoadListener) }
    loadStateAdapter?.bindAdapter(this)
    // Applies a setFooterEnabled call made before this footer existed.
    loadStateAdapter?.footerShown = footerRowEnabled
    // When one footer replaces another, the new one takes over the old state, so a list already
    // marked complete stays complete. The old adapter is read before the fields are overwritten
    // below.
    val previousLoadStateAdapter = this.loadStateAdapter
    if (previousLoadStateAdapter != null && loadStateAdapter != null) {
      loadStateAdapter.loadState = previousLoadStateAdapter.loadState
    }
    // Passing null here clears any previously attached state adapter.
    this.loadStateAdapter = loadStateAdapter // cache loadStateAdapter
    this.refreshStateAdapter = refreshStateAdapter // cache refreshStateAdapter
    this.onLoadListener = onLoadListener // cache listener
    // The caller sets the returned adapter on the RecyclerView: the footer wrapper when one is
    // given, otherwise this adapter.
    @Suppress("UNCHECKED_CAST")
    return (loadStateAdapter ?: this) as RecyclerView.Adapter<RecyclerView.ViewHolder>
  }

  override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
    super.onAttachedToRecyclerView(recyclerView)
    this.recyclerView = recyclerView
    // Every attach installs a fresh top-change callback for this view through the subclass.
    scheduleTopChange(recyclerView)
  }

  override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
    super.onDetachedFromRecyclerView(recyclerView)
    this@BaseMultiTypePagingDataAdapter.recyclerView = null
    // Clears the view and the callback together, so the callback never outlives the attachment.
    setTopChangeCallback(null)
  }

  @SuppressLint("NotifyDataSetChanged")
  private fun scheduleTopChange(view: RecyclerView) {
    setTopChangeCallback(
      DispatchTopChange(
        view
      )
    )
  }

  /**
   * Keeps the list pinned to its first row. call() does nothing once the view has been collected
   * or while it is scrolling. When the view cannot scroll up, meaning it sits at the top, it posts
   * scrollToPosition(0), so rows inserted above stay in view. The view is held weakly, so the
   * callback does not keep it reachable.
   */
  class DispatchTopChange(view: RecyclerView) : OnDispatchTopChange {

    companion object {
      private fun scrollToTop(view: RecyclerView) {
        view.scrollToPosition(0)
      }
    }

    private val viewRef: WeakReference<RecyclerView?>

    init {
      viewRef = WeakReference(view)
    }

    override fun call() {
      val view: RecyclerView = viewRef.get() ?: return

      // Do the dispatch
      if (SCROLL_STATE_IDLE == view.getScrollState()) {
        if (!view.canScrollVertically(-1)) {
          // true, it is on the top
          view.post {
            scrollToTop(
              view
            )
          }
        }
      }
    }
  }

  /**
   * The subclass stores the callback; null is passed on detach.
   */
  abstract fun setTopChangeCallback(topChangeCallback: DispatchTopChange?)

  /**
   * Turns ListUpdateCallback events into notify calls. Each event is sent to the footer adapter
   * when one is attached, otherwise to the outer adapter. The outer adapter is held weakly, so an
   * event that arrives after it is collected is dropped.
   */
  class WeakReferenceOnListChangedCallback<T : Any>(
    adapter: BaseMultiTypePagingDataAdapter<T>) : ListUpdateCallback {

    companion object {
      /**
       * Runs the insert only if, when it executes, the view is neither computing layout nor
       * scrolling.
       */
      private fun insertRangeLater(view: RecyclerView, adapter: BaseMultiTypePagingDataAdapter<*>,
          position: Int, count: Int) {
        if (!view.isComputingLayout() && SCROLL_STATE_IDLE == view.getScrollState()) {
          val loadStateAdapter: LoadStateAdapter2<*>? = adapter.loadStateAdapter
          loadStateAdapter?.notifyItemRangeInserted(position, count) ?: adapter.notifyItemRangeInserted(
            position,
            count
          )
        }
      }

      /**
       * Used after a hop from a background thread. It notifies at once when the view is idle,
       * posts insertRangeLater while it is busy, and does nothing if no view was found.
       */
      private fun insertRangeSafe(view: RecyclerView?, adapter: BaseMultiTypePagingDataAdapter<*>,
          position: Int, count: Int) {
        if (view != null && !view.isComputingLayout()
            && SCROLL_STATE_IDLE == view.getScrollState()) {
          val loadStateAdapter: LoadStateAdapter2<*>? = adapter.loadStateAdapter
          loadStateAdapter?.notifyItemRangeInserted(position, count) ?: adapter.notifyItemRangeInserted(
            position,
            count
          )
        } else if (view != null) {
          view.post {
            insertRangeLater(
              view,
              adapter,
              position,
              count
            )
          }
        }
      }

      /**
       * Checks only for layout, not scrolling, and keeps reposting itself until layout is done, so
       * the insert is also delivered in the middle of a scroll.
       */
      private fun insertRangeIfIdle(view: RecyclerView, adapter: BaseMultiTypePagingDataAdapter<*>,
          position: Int, count: Int) {
        if (!view.isComputingLayout()) {
          val loadStateAdapter: LoadStateAdapter2<*>? = adapter.loadStateAdapter
          loadStateAdapter?.notifyItemRangeInserted(position, count) ?: adapter.notifyItemRangeInserted(
            position,
            count
          )
        } else {
          view.post {
            insertRangeIfIdle(view, adapter, position, count)
          }
        }
      }

      /**
       * Same idle test as insertRangeLater, for removals.
       */
      private fun removeRangeLater(view: RecyclerView, adapter: BaseMultiTypePagingDataAdapter<*>,
          position: Int, count: Int) {
        if (!view.isComputingLayout() && SCROLL_STATE_IDLE == view.getScrollState()) {
          val loadStateAdapter: LoadStateAdapter2<*>? = adapter.loadStateAdapter
          loadStateAdapter?.notifyItemRangeRemoved(position, count) ?: adapter.notifyItemRangeRemoved(
            position,
            count
          )
        }
      }

      /**
       * Background-hop path for removals. While the view is busy it posts removeRangeIfIdle, which
       * checks both conditions again once.
       */
      private fun removeRangeSafe(view: RecyclerView?, adapter: BaseMultiTypePagingDataAdapter<*>,
          position: Int, count: Int) {
        if (view != null && !view.isComputingLayout()
            && SCROLL_STATE_IDLE == view.getScrollState()) {
          val loadStateAdapter: LoadStateAdapter2<*>? = adapter.loadStateAdapter
          loadStateAdapter?.notifyItemRangeRemoved(position, count) ?: adapter.notifyItemRangeRemoved(
            position,
            count
          )
        } else if (view != null) {
          view.post {
            removeRangeIfIdle(
              view,
              adapter,
              position,
              count
            )
          }
        }
      }

      /**
       * Performs the same single check as removeRangeLater.
       */
      private fun removeRangeIfIdle(view: RecyclerView, adapter: BaseMultiTypePagingDataAdapter<*>,
          position: Int, count: Int) {
        if (!view.isComputingLayout() && SCROLL_STATE_IDLE == view.getScrollState()) {
          val loadStateAdapter: LoadStateAdapter2<*>? = adapter.loadStateAdapter
          loadStateAdapter?.notifyItemRangeRemoved(position, count) ?: adapter.notifyItemRangeRemoved(
            position,
            count
          )
        }
      }

      /**
       * The payload goes to notifyItemRangeChanged unchanged, so holders can do a partial bind.
       */
      private fun changeRangeLater(view: RecyclerView, adapter: BaseMultiTypePagingDataAdapter<*>,
          position: Int, count: Int, payload: Any?) {
        if (!view.isComputingLayout() && SCROLL_STATE_IDLE == view.getScrollState()) {
          val loadStateAdapter: LoadStateAdapter2<*>? = adapter.loadStateAdapter
          loadStateAdapter?.notifyItemRangeChanged(position, count, payload) ?: adapter.notifyItemRangeChanged(
            position,
            count,
            payload
          )
        }
      }

      /**
       * Background-hop path for changes; it posts changeRangeLater while the view is busy.
       */
      private fun changeRangeSafe(view: RecyclerView?, adapter: BaseMultiTypePagingDataAdapter<*>,
          position: Int, count: Int, payload: Any?) {
        if (view != null && !view.isComputingLayout()
            && SCROLL_STATE_IDLE == view.getScrollState()) {
          val loadStateAdapter: LoadStateAdapter2<*>? = adapter.loadStateAdapter
          loadStateAdapter?.notifyItemRangeChanged(position, count, payload) ?: adapter.notifyItemRangeChanged(
            position,
            count,
            payload
          )
        } else if (view != null) {
          view.post {
            changeRangeLater(
              view,
              adapter,
              position,
              count,
              payload
            )
          }
        }
      }

      /**
       * Same single idle check as changeRangeLater; used by onChanged on the main thread.
       */
      private fun changeRangeIfIdle(view: RecyclerView, adapter: BaseMultiTypePagingDataAdapter<*>,
          position: Int, count: Int, payload: Any?) {
        if (!view.isComputingLayout() && SCROLL_STATE_IDLE == view.getScrollState()) {
          val loadStateAdapter: LoadStateAdapter2<*>? = adapter.loadStateAdapter
          loadStateAdapter?.notifyItemRangeChanged(position, count, payload) ?: adapter.notifyItemRangeChanged(
            position,
            count,
            payload
          )
        }
      }

      /**
       * Moves a single item; same idle check as the other Later helpers.
       */
      private fun moveItemLater(view: RecyclerView, adapter: BaseMultiTypePagingDataAdapter<*>,
          fromPosition: Int, toPosition: Int) {
        if (!view.isComputingLayout() && SCROLL_STATE_IDLE == view.getScrollState()) {
          val loadStateAdapter: LoadStateAdapter2<*>? = adapter.loadStateAdapter
          loadStateAdapter?.notifyItemMoved(fromPosition, toPosition) ?: adapter.notifyItemMoved(
            fromPosition,
            toPosition
          )
        }
      }

      /**
       * Background-hop path for moves; it posts moveItemLater while the view is busy.
       */
      private fun moveItemSafe(view: RecyclerView?, adapter: BaseMultiTypePagingDataAdapter<*>,
          fromPosition: Int, toPosition: Int) {
        if (view != null && !view.isComputingLayout()
            && SCROLL_STATE_IDLE == view.getScrollState()) {
          val loadStateAdapter: LoadStateAdapter2<*>? = adapter.loadStateAdapter
          loadStateAdapter?.notifyItemMoved(fromPosition, toPosition) ?: adapter.notifyItemMoved(
            fromPosition,
            toPosition
          )
        } else if (view != null) {
          view.post {
            moveItemLater(
              view,
              adapter,
              fromPosition,
              toPosition
            )
          }
        }
      }

      /**
       * Same single idle check as moveItemLater; used by onMoved on the main thread.
       */
      private fun moveItemIfIdle(view: RecyclerView, adapter: BaseMultiTypePagingDataAdapter<*>,
          fromPosition: Int, toPosition: Int) {
        if (!view.isComputingLayout() && SCROLL_STATE_IDLE == view.getScrollState()) {
          val loadStateAdapter: LoadStateAdapter2<*>? = adapter.loadStateAdapter
          loadStateAdapter?.notifyItemMoved(fromPosition, toPosition) ?: adapter.notifyItemMoved(
            fromPosition,
            toPosition
          )
        }
      }
    }

    private val adapterRef: WeakReference<BaseMultiTypePagingDataAdapter<T>?> = WeakReference(
      adapter
    )

    override fun onInserted(position: Int, count: Int) {
      val adapter: BaseMultiTypePagingDataAdapter<T> = adapterRef.get() ?: return
      // The view is looked up on the calling thread, before any hop to the main thread.
      val view = adapter.findRecyclerView()

      // Do the dispatch
      if (isMainThread()) {
        if (view != null && !view.isComputingLayout
            && SCROLL_STATE_IDLE == view.getScrollState()) {
          val loadStateAdapter: LoadStateAdapter2<*>? = adapter.loadStateAdapter
          loadStateAdapter?.notifyItemRangeInserted(position, count) ?: adapter.notifyItemRangeInserted(
            position,
            count
          )
        } else if (view != null) {
          view.post {
            insertRangeIfIdle(
              view,
              adapter,
              position,
              count
            )
          }
        }
      } else {
        Handler(Looper.getMainLooper()).post {
          insertRangeSafe(view, adapter, position, count)
        }
      }
    }

    override fun onRemoved(position: Int, count: Int) {
      val adapter: BaseMultiTypePagingDataAdapter<T> = adapterRef.get() ?: return
      val view = adapter.findRecyclerView()

      // Do the dispatch
      if (isMainThread()) {
        if (view != null && !view.isComputingLayout
            && SCROLL_STATE_IDLE == view.getScrollState()) {
          val loadStateAdapter: LoadStateAdapter2<*>? = adapter.loadStateAdapter
          loadStateAdapter?.notifyItemRangeRemoved(position, count) ?: adapter.notifyItemRangeRemoved(
            position,
            count
          )
        } else if (view != null) {
          view.post {
            removeRangeLater(
              view,
              adapter,
              position,
              count
            )
          }
        }
      } else {
        Handler(Looper.getMainLooper()).post {
          removeRangeSafe(view, adapter, position, count)
        }
      }
    }

    override fun onChanged(position: Int, count: Int, payload: Any?) {
      val adapter: BaseMultiTypePagingDataAdapter<T> = adapterRef.get() ?: return
      val view = adapter.findRecyclerView()

      // Do the dispatch
      if (isMainThread()) {
        if (view != null && !view.isComputingLayout
            && SCROLL_STATE_IDLE == view.getScrollState()) {
          val loadStateAdapter: LoadStateAdapter2<*>? = adapter.loadStateAdapter
          loadStateAdapter?.notifyItemRangeChanged(position, count, payload) ?: adapter.notifyItemRangeChanged(
            position,
            count,
            payload
          )
        } else if (view != null) {
          view.post {
            changeRangeIfIdle(
              view,
              adapter,
              position,
              count,
              payload
            )
          }
        }
      } else {
        Handler(Looper.getMainLooper()).post {
          changeRangeSafe(view, adapter, position, count, payload)
        }
      }
    }

    override fun onMoved(fromPosition: Int, toPosition: Int) {
      val adapter: BaseMultiTypePagingDataAdapter<T> = adapterRef.get() ?: return
      val view = adapter.findRecyclerView()

      // Do the dispatch
      if (isMainThread()) {
        if (view != null && !view.isComputingLayout
            && SCROLL_STATE_IDLE == view.getScrollState()) {
          val loadStateAdapter: LoadStateAdapter2<*>? = adapter.loadStateAdapter
          loadStateAdapter?.notifyItemMoved(fromPosition, toPosition) ?: adapter.notifyItemMoved(
            fromPosition,
            toPosition
          )
        } else if (view != null) {
          view.post {
            moveItemIfIdle(
              view,
              adapter,
              fromPosition,
              toPosition
            )
          }
        }
      } else {
        // A new main-looper Handler is created per event. Posts from one thread run in order.
        Handler(Looper.getMainLooper()).post {
          moveItemSafe(view, adapter, fromPosition, toPosition)
        }
      }
    }

    /**
     * Is App main thread
     */
    fun isMainThread(): Boolean {
      // Looper.myLooper() is null on a thread without a looper, so such threads count as not main.
      return Looper.getMainLooper() == Looper.myLooper()
    }
  }

  /**
   * Implemented by the subclass. The defaults are no immediate placement and a no-op commit
   * callback.
   */
  abstract fun submitList(items: List<T>, placeImmediately: Boolean = false,
                          commitCallback: Runnable = Runnable { })

  /**
   * Called by submitResult with placeImmediately set to !isFirstPage, and with commit passed
   * through from submitResult except for placeholders.
   */
  abstract fun submitItems(items: List<T>, placeImmediately: Boolean, commit: Boolean = false)
}
