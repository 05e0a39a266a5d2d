/*
 * A centered dialog fragment that pages through guide entries, with a page indicator and a confirm
 * button. `newInstance` stores the parcelable guide list under `KEY_GUIDES`. `initViews` marks the
 * guide as shown, reads the list back, builds a ViewPager adapter that inflates one page per
 * entry, and keeps the indicator in step with the selected page. The confirm button moves forward
 * one page, and on the last page it dismisses the dialog and runs `dismissCallback`.
 */
package com.pridatra.call.ui.call.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.hb.lib.base.extension.dp
import com.hb.lib.base.extension.dpToPx
import com.hb.lib.base.extension.orEmptyArrayList
import com.hb.lib.base.helper.ChatHostHelper
import com.hb.lib.base.utils.ParcelableCompatUtils
import com.pridatra.call.api.router.CallPinsRouter
import com.pridatra.call.bean.CallSmGuideBean
import com.pridatra.call.databinding.CallFemaleFirstGuileDialogBinding
import com.pridatra.call.databinding.CallMatchGuideTipLayoutBinding
import hb.drawable.shape.extend.fill
import hb.utils.WebpUtils
import hb.xstyle.R
import hb.xstyle.xdialogfragment.XDialogFragment

class CallSuperModeMatchGuideDialog : XDialogFragment() {

    /**
     * A no-op by default, and invoked only by the confirm button on the last page, not by other
     * dismissals.
     */
    var dismissCallback: () -> Unit = {}

    override fun onInitConfig(argumentBundle: Bundle) {
        // Centered, with a horizontal margin of 64, a height of 388 dp converted to pixels, and
        // cancelling disabled.
        val config = XDialogFragment.ConfigStyle.CENTER.createConfig().apply {
            setHorizontalMargin(64)
            setHeight(dpToPx(388))
            setCancelable(false)
        }
        applyConfig(config)
    }

    override fun onPrepare(bundle: Bundle?) {
    }

    override fun initViews(view: View?) {
        // Runs each time the views are initialized, before the guide list is read.
        CallPinsRouter.markMatchGuideShown()
        val binding = CallFemaleFirstGuileDialogBinding.bind(view!!)

        // A null result from missing arguments is passed through `orEmptyArrayList`.
        val guideList = orEmptyArrayList(
            arguments?.let {
                ParcelableCompatUtils.getParcelableArrayListCompat(it, KEY_GUIDES, CallSmGuideBean::class.java)
            }
        )

        initAdapterView(guideList, binding)

        // Forces the pager to 286 dp tall and to match the parent's width.
        binding.recyclerView.apply {
            layoutParams = layoutParams.apply {
                height = dpToPx(286)
                width = ViewGroup.LayoutParams.MATCH_PARENT
            }
        }

        // 翻页时同步指示器
        binding.recyclerView.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // Rebuilds the indicator with the total count and the newly selected position.
                binding.indicator.initIndicator(guideList.size, position)
            }
        })

        binding.rootView.fill(
            corner = 20.dp(),
            color = ContextCompat.getColor(binding.root.context, R.color.color_dialog_background)
        )
        binding.tvConfirm.fill(
            corner = 100.dp(),
            color = ContextCompat.getColor(binding.root.context, R.color.color_confirm_button)
        )

        binding.tvConfirm.setOnClickListener {
            // With 3 guides, `lastIndex` is 2: taps on pages 0 and 1 move forward, and a tap on
            // page 2 dismisses the dialog and then runs the callback.
            if (binding.recyclerView.currentItem == guideList.lastIndex) {
                dismiss()
                dismissCallback.invoke()
            } else {
                // Setting `currentItem` changes the page, which fires `onPageSelected` and updates
                // the indicator.
                binding.recyclerView.currentItem += 1
            }
        }

        // Sets the indicator for the starting page, since the page listener is only for later page
        // changes.
        binding.indicator.initIndicator(guideList.size, 0)
    }

    override fun getLayoutId(): Any {
        return com.pridatra.call.R.layout.call_female_first_guile_dialog
    }

    @SuppressLint("InflateParams")
    private fun inflateGuideView(bean: CallSmGuideBean): View {
        // Inflated with no parent; `instantiateItem` attaches it to the pager container.
        val vm = LayoutInflater.from(context).inflate(com.pridatra.call.R.layout.call_match_guide_tip_layout, null, false)
        val tipBinding = CallMatchGuideTipLayoutBinding.bind(vm)
        tipBinding.ivGuidePic.loadImage(
            WebpUtils.buildImageUrl(bean.showPic, ChatHostHelper.getChatAlbumUrl2())
        )
        tipBinding.tvMainContext.text = bean.mainContext
        tipBinding.tvIncidentalContext.text = bean.incidentalContext
        return vm
    }

    /**
     * Installs a pager adapter whose pages are plain views, one per guide entry.
     */
    fun initAdapterView(list: ArrayList<CallSmGuideBean>, binding: CallFemaleFirstGuileDialogBinding) {
        val adapter: PagerAdapter = object : PagerAdapter() {
            // Caches each inflated page by position; `destroyItem` only detaches a view, so
            // revisiting a page reuses it.
            val mViews = SparseArray<View>()

            override fun isViewFromObject(view: View, `object`: Any): Boolean {
                // The object returned by `instantiateItem` is the page view itself, so identity
                // comparison is enough.
                return view === `object`
            }

            override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                container.removeView(mViews.get(position))
            }

            override fun getCount(): Int {
                return list.size
            }

            // Inflates a page the first time its position is requested, then reuses the cached
            // view on later requests.
            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                var iv = mViews[position]
                if (iv == null) {
                    iv = inflateGuideView(list[position])
                    mViews.put(position, iv)
                }
                container.addView(iv)
                return iv
            }
        }
        binding.recyclerView.adapter = adapter
    }

    companion object {

        const val KEY_GUIDES = "KEY_GUIDES"

        /**
         * Packs the guides into the arguments, where `initViews` reads them back.
         */
        fun newInstance(guides: ArrayList<CallSmGuideBean>): CallSuperModeMatchGuideDialog {
            return CallSuperModeMatchGuideDialog().apply {
                arguments = Bundle().apply {
                    putParcelableArrayList(KEY_GUIDES, guides)
                }
            }
        }
    }
}
