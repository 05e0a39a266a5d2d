/*
 * Shows a bottom-sheet dialog with a single tab page of quick-reply words for the group whose uuid
 * is passed to newInstance. configure sets the bottom style, a 0.4 dim and tap-outside cancelling.
 * createView inflates the binding, which initViews then uses to round the sheet, build the tab and
 * wire the top icon. The icon opens GroupQuickReplyManagerActivity for the same group and closes
 * the dialog. A GroupQuickReplaySendEvent arriving on the event bus also closes it.
 */
package com.pridatra.message.ui.officialgroup.page.words

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.hb.lib.base.extension.dp
import com.hb.lib.base.extension.resString
import com.hb.lib.base.widget.viewpager2.CommonViewPager2FragmentAdapter
import com.hb.lib.widget.magic.TimoCommonNavigator
import com.pridatra.message.databinding.MessageGroupWordsManagerDialogBinding
import com.pridatra.message.event.GroupQuickReplaySendEvent
import hb.drawable.shape.extend.shape
import hb.hwsj.module_str.R
import hb.kotlin_extension.parameter
import hb.xstyle.xdialogfragment.XDialogFragment

class GroupWordsManagerDialog : XDialogFragment() {

    /**
     * Turns on event bus use for this dialog; onEventMainThread below depends on it to hear send
     * events.
     */
    override fun useEventBus() = true

    private val fragments: MutableList<Fragment> by lazy { mutableListOf() }
    /**
     * Built with childFragmentManager and this dialog's lifecycle, so the pages belong to the
     * dialog rather than to the host activity.
     */
    private val pagerAdapter: CommonViewPager2FragmentAdapter by lazy {
        CommonViewPager2FragmentAdapter(
            childFragmentManager,
            lifecycle
        )
    }
    /**
     * Assigned only in createView; initViews and setupTabs read it, so they must run after
     * createView.
     */
    private lateinit var mBinding: MessageGroupWordsManagerDialogBinding
    /**
     * Backed by a parameter delegate with an empty default; newInstance sets it before the dialog
     * is shown.
     */
    var mGroupUuid: String by parameter("")


    companion object {
        fun newInstance(groupUuid: String): GroupWordsManagerDialog {
            return GroupWordsManagerDialog().apply {
                this.mGroupUuid = groupUuid
            }
        }
    }

    fun isCancelableOutside(): Boolean {
        return true
    }

    override fun configure(argumentBundle: Bundle) {
        val config = XDialogFragment.ConfigStyle.BOTTOM.toConfig()
        config.setDimAmount(0.4f)
        // The cancel-outside flag comes from isCancelableOutside, which returns true.
        config.setCancelOutside(isCancelableOutside())
        applyConfig(config)
    }

    override fun createView(): Any {
        mBinding = MessageGroupWordsManagerDialogBinding.inflate(layoutInflater)
        return mBinding.root
    }

    override fun initViews(view: View?) {
        val cardR = 20.dp

        // rounded top corners on the sheet background
        mBinding.root.shape(
            topLeftRadius = cardR,
            topRightRadius = cardR,
            solidColor = ContextCompat.getColor(mBinding.root.context, hb.xstyle.R.color.X1)
        )

        setupTabs()
        mBinding.imageView.setOnClickListener {
            GroupQuickReplyManagerActivity.start(mBinding.root.context, mGroupUuid)
            // dismissAllowingStateLoss keeps the dismiss from throwing if the state has already
            // been saved by the time the activity starts.
            dismissAllowingStateLoss()
        }
    }

    fun onCreated(savedInstanceState: Bundle?) {}

    /**
     * Builds one page and one title; the fragments list and the titles list must stay the same
     * length and in the same order.
     */
    private fun setupTabs() {
        fragments.add(GroupQuickReplyWordsFragment.newInstance(mGroupUuid))
        val titles = mutableListOf(R.string.p40.resString(mBinding.root.context))
        val commonNavigator = TimoCommonNavigator(context)
        commonNavigator.setItems(titles)
        commonNavigator.setTextSizes(
            14f,
            16f
        )
        // Text sizes 14f and 16f and the two colours are, presumably, the unselected and selected
        // styles.
        commonNavigator.setLineIndicatorColor(hb.xstyle.R.color.z1)
        commonNavigator.setTextColors(
            hb.xstyle.R.color.B1,
            hb.xstyle.R.color.z1
        )
        commonNavigator.bindViewPager(
            mBinding.indicator,
            mBinding.pager
        )
        mBinding.indicator.navigator = commonNavigator
        pagerAdapter.setFragments(fragments)
        mBinding.pager.adapter = pagerAdapter
    }

    /**
     * Any send event closes the dialog, whichever group it came from.
     */
    fun onEventMainThread(event: GroupQuickReplaySendEvent) {
        dismissAllowingStateLoss()
    }
}
