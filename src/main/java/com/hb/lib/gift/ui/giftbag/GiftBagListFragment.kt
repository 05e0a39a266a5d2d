/*
 * Shows a bag's gifts as swipeable pages of four-column grids, with a page indicator and an
 * empty-state text. The gift list first comes from the arguments. It is then replaced in place
 * whenever the parent popup's flow emits a non-empty list while the fragment is resumed. Each
 * refresh re-picks the selection, splits the list into pages through GiftBagViewModel and rebuilds
 * the pager. Selection lives in the GiftBagViewModel owned by the parent GiftListPopup, so this
 * fragment must be that popup's child. Tapping a usable gift stores it, pushes its details to
 * GiftListPopupViewModel and rebinds every page, while one shared animator pulses the tapped cell.
 */
package com.hb.lib.gift.ui.giftbag

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.hb.lib.base.BaseLazyFragment
import com.hb.lib.base.utils.ParcelableCompatUtils
import com.hb.lib.base.utils.TimoToast
import com.hb.lib.base.vm.EmptyViewModel
import com.hb.lib.gift.R
import com.hb.lib.gift.bean.GiftBagGiftBean
import com.hb.lib.gift.databinding.GiftListFragmentBinding
import com.hb.lib.gift.dialog.GiftListPopup
import com.hb.lib.gift.ui.vm.GiftListPopupViewModel
import com.hb.lib.gift.viewHolder.GiftBagViewHolder
import com.hb.lib.widget.item_decoration.GridSpaceItemDecoration
import hb.kotlin_extension.setTextDrawable
import hb.utils.SizeUtils
import hb.xadapter.XBaseAdapter
import kotlinx.coroutines.flow.collect

class GiftBagListFragment : BaseLazyFragment<EmptyViewModel>() {
    /**
     * Bound lazily to rootView, so it is only usable once the base class has inflated the layout;
     * initView is its first use here.
     */
    val binding: GiftListFragmentBinding by lazy {
        GiftListFragmentBinding.bind(rootView)
    }

    /**
     * Falls back to 3 when the key is absent; requireArguments throws if the fragment was built
     * without arguments.
     */
    val sceneInfo: Int by lazy {
        requireArguments().getInt("KeySceneInfo", 3)
    }
    /**
     * The flow collector mutates this same list instance, so every refresh reads the latest data;
     * it is null only when there are no arguments.
     */
    val giftList: ArrayList<GiftBagGiftBean>? by lazy {
        arguments?.let {
            ParcelableCompatUtils.getParcelableArrayList(it, "KeyGiftInfo", GiftBagGiftBean::class.java)
        }
    }

    /**
     * The cast is unchecked and throws ClassCastException if the parent is not a GiftListPopup.
     */
    private val popupViewModel: GiftListPopupViewModel by lazy {
        (parentFragment as GiftListPopup).giftViewModel
    }

    private val giftBagViewModel: GiftBagViewModel by lazy {
        (parentFragment as GiftListPopup).bagViewModel
    }
    companion object {
        /**
         * The keys written here must match those read by sceneInfo and giftList.
         */
        fun newInstance(sceneInfo: Int, tabInfo: ArrayList<GiftBagGiftBean>) =
            GiftBagListFragment().apply {
                arguments = Bundle().apply {
                    putInt("KeySceneInfo", sceneInfo)
                    putParcelableArrayList("KeyGiftInfo", tabInfo)
                }
            }
    }

    override fun getLayoutId(): Any {
        return R.layout.j
    }

    override fun lazyLoad() {

    }

    override fun initView() {
        super.initView()
        binding.tvEmpty.setTextColor(ContextCompat.getColor(binding.root.context, hb.xstyle.R.color.g2))
        binding.tvEmpty.setTextDrawable(com.hb.base.R.drawable.X4)
        // Draws the argument list right away, before any flow emission arrives.
        refreshViews()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        lifecycleScope.launchWhenResumed {
            popupViewModel.bagGiftListFlow().collect {
                // Null or empty emissions are ignored, so the last non-empty list stays on screen.
                if (it != null && it.isNotEmpty()) {
                    giftList?.clear()
                    giftList?.addAll(it)
                    refreshViews()
                }
            }
        }
    }

    /**
     * Holds one adapter per created page; setupPager clears it, so notifyAdapters only reaches
     * pages of the current pager.
     */
    private val adapters = mutableListOf<XBaseAdapter>()
    /**
     * Holders that are not GiftBagViewHolder are left unwired.
     */
    private fun bindGiftHolder(holder: RecyclerView.ViewHolder) {
        val bagHolder = holder as? GiftBagViewHolder
        bagHolder?.apply {
            setSelectedChecker { item ->
                isSelectedGift(item)
            }
            setOnGiftClick { view ->
                onGiftHolderClicked(view)
            }
        }
    }

    /**
     * Uses the bean's equals, so an equal copy also counts as selected.
     */
    private fun isSelectedGift(item: GiftBagGiftBean): Boolean {
        return item == giftBagViewModel.selectedGift
    }

    /**
     * getOrNull ignores an out-of-range position; a null isCanUse counts as usable and only 0 is
     * rejected with a toast.
     */
    private fun onGiftItemClicked(items: List<GiftBagGiftBean>, view: View, position: Int) {
        //点击礼物选中礼物
        items.getOrNull(position)?.let { it ->
            if (it.isCanUse == null || it.isCanUse != 0) {
                //保存选中的礼物
                giftBagViewModel.selectGift(it)
                // Missing text fields are sent as empty strings.
                popupViewModel.setSelectedGiftInfo(
                    it.coverGiftBean().uuid ?: "",
                    it.magneticSheetPic ?: "",
                    it.magneticSheetLink ?: "",
                    it.magneticSheetText ?: "",
                    it.coverGiftBean().isNamingGift,
                    it.coverGiftBean().icon ?: "",
                    it.coverGiftBean().isJackpot,
                )
                // Every page is rebound because the previously selected gift may sit on another
                // page.
                notifyAdapters()
            } else {
                TimoToast.show(hb.hwsj.module_str.R.string.z10)
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun notifyAdapters() {
        for (adapter in adapters) {
            adapter.notifyDataSetChanged()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun refreshViews() {
        // A selection still in the list is kept; otherwise the first gift with isCanUse == 1 is
        // chosen, or null if there is none.
        giftList?.let {selectedGiftList->
            if (giftBagViewModel.selectedGift == null
                || !selectedGiftList.contains(giftBagViewModel.selectedGift)){
                val isCanUse = selectedGiftList.firstOrNull {
                    it.isCanUse == 1
                }
                giftBagViewModel.selectedGift = isCanUse
            }
            if (selectedGiftList.isEmpty()){
                binding.indicator.isVisible = false
                binding.giftBanner.isVisible = false
                binding.tvEmpty.isVisible = true
            } else{
                binding.indicator.isVisible = true
                binding.giftBanner.isVisible = true
                binding.tvEmpty.isVisible = false
            }
            // An empty list still yields one empty page at key 0, so the pager is rebuilt rather
            // than skipped.
            setupPager(giftBagViewModel.splitIntoPages(selectedGiftList))
            val giftListPopup = (parentFragment as? GiftListPopup)
            // The send panel is refreshed because the selection may have changed above.
            giftListPopup?.updateSendPanel()
        }
    }

    fun createGiftPage(items: List<GiftBagGiftBean>?): View {
        val view: View = LayoutInflater.from(context).inflate(R.layout.g, null)
        // Null items return a bare page with no grid adapter.
        items ?: return view
        val recyclerView: RecyclerView = view.findViewById<RecyclerView>(R.id.U)!!
        recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
        // Four columns; with eight items per page this gives two rows.
        val lp = GridLayoutManager(context, 4)
        recyclerView.layoutManager = lp
        val itemDecoration = GridSpaceItemDecoration.Builder(context)
            .setSpace(SizeUtils.dp2px(3f), SizeUtils.dp2px(4f))
            .includeHorizontalEdge()
            .includeVerticalEdge()
            .build()
        recyclerView.addItemDecoration(itemDecoration)
        val adapter = XBaseAdapter(context, items)
        adapter.register(GiftBagGiftBean::class.java, GiftBagViewHolder::class.java)
        adapter.setOnBindListener { holder: RecyclerView.ViewHolder ->
            bindGiftHolder(holder)
        }
        adapter.setOnItemClickListener { v, i ->
            onGiftItemClicked(items, v, i)
        }
        recyclerView.adapter = adapter
        // Registered so a later selection change also rebinds this page.
        adapters.add(adapter)
        return view
    }

    private var pageChangeListener: ViewPager.OnPageChangeListener? = null
    /**
     * Keys must run 0..n-1 without gaps, since instantiateItem looks pages up by position.
     */
    fun setupPager(map: HashMap<Int, List<GiftBagGiftBean>>) {
        if (map.isEmpty()) return
        adapters.clear()
        val adapter = object : PagerAdapter() {
            // Caches each page view by position, so a revisited page reuses its view and adapter
            // instead of inflating again.
            val mViews = SparseArray<View>()
            override fun getCount(): Int {
                return map.size
            }

            override fun isViewFromObject(view: View, item: Any): Boolean {
                return view === item
            }

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                var view = mViews[position]
                if (view == null) {
                    view = createGiftPage(map[position])
                    mViews.put(position, view)
                }
                container.addView(view)
                return view
            }

            override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
                // The view leaves the container but stays cached for reuse.
                container.removeView(mViews[position])
            }
        }
        binding.giftBanner.adapter = adapter
        binding.giftBanner.currentItem = 0
        // Drops the previous listener so repeated rebuilds don't stack listeners.
        pageChangeListener?.let { binding.giftBanner.removeOnPageChangeListener(it) }
        binding.giftBanner.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(i: Int, v: Float, i1: Int) {}
            override fun onPageSelected(position: Int) {
                binding.indicator.setMCurrentSelectedPosition(position)
                binding.indicator.postInvalidate()
                // Reports the page 1-based: position 0 becomes page 1.
                popupViewModel.setCurrentPage(position + 1)
            }

            override fun onPageScrollStateChanged(state: Int) {}
        }.also { pageChangeListener = it })

        //刷新翻页控件view
        binding.indicator.setMIndicatorItemCount(adapter.count)
        binding.indicator.setMCurrentSelectedPosition(0)
        binding.indicator.postInvalidate()
    }

    private var scaleAnimator: ValueAnimator? = null
    /**
     * Scales the view between 1 and 0.88 over 500 ms, reversing back and forth until cancelled.
     */
    fun startPulse(view: View) {
        // Resetting and cancelling first leaves only the newest view pulsing.
        scaleAnimator?.currentPlayTime = 0
        scaleAnimator?.cancel()
        scaleAnimator = ValueAnimator.ofFloat(1f, 0.88f)
        scaleAnimator?.apply {
            duration = 500
            addUpdateListener {
                updateScale(view, it)
            }

            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
        }?.start()
    }

    /**
     * With a null view the animator keeps running but changes nothing.
     */
    private fun updateScale(view: View?, valueAnimator: ValueAnimator) {
        (valueAnimator.animatedValue as Float).run {
            view?.scaleX = this
            view?.scaleY = this
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the animator so it no longer scales views after the view hierarchy is gone.
        scaleAnimator?.pause()
        scaleAnimator?.cancel()
        scaleAnimator = null
    }

    private fun onGiftHolderClicked(view: View) {
        //点击礼物后，暂停上次动画，重新动画
        scaleAnimator?.pause()
        startPulse(view)
    }

    fun copySelectedGift(): GiftBagGiftBean? {
        // Any failure while copying yields null instead of propagating.
        return try {
            giftBagViewModel.selectedGift ?.copy()
        } catch (e: Throwable) {
            null
        }
    }

}
