/*
 * Shows a bottom sheet with a two-page pager and one button below it. The pager can't be swiped,
 * so next() is the only way forward: it tracks the step, moves to the following page, and on the
 * last page asks the view model to submit. The dialog closes only when the view model's saved live
 * data becomes true.
 */
package com.pridatra.chatroom.ui.room.dialog.guide

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.hb.lib.base.extension.dpToPx
import com.pridatra.chatroom.R
import com.pridatra.chatroom.api.track.ChatRoomShuTrackUtils
import com.pridatra.chatroom.ui.room.vm.ChatRoomNewUserGuideViewModel
import com.pridatra.mine.api.bean.MinePartyGuideInfoBean
import hb.kotlin_extension.argument
import hb.xstyle.xdialogfragment.XDialogFragment
import hb.hwsj.module_str.R as StrR

/**
 * The party room's edit-info guide for a new user (the room's partyGuideInfo): a page for the
 * introduction, then one for the hobbies ([bean] gives what is filled in and the hobbies offered).
 * Its button moves to the next page; on the last it saves the answers and closes.
 */
class ChatRoomNewUserGuideEditInfoDialog : XDialogFragment() {

    companion object {
        fun newInstance(bean: MinePartyGuideInfoBean) = ChatRoomNewUserGuideEditInfoDialog().apply { this.bean = bean }
    }

    /**
     * Kept in the arguments. It is null when newInstance was not used, and then both pages open
     * with null data.
     */
    private var bean: MinePartyGuideInfoBean? by argument()

    private val viewModel: ChatRoomNewUserGuideViewModel by viewModels()
    private lateinit var viewPager: ViewPager2
    private lateinit var nextView: TextView

    override fun initConfig(argumentBundle: Bundle) {
        applyConfig(ConfigStyle.BOTTOM.getConfig())
    }

    override fun createContentView(): Any {
        val context = requireContext()
        viewPager = ViewPager2(context).apply {
            id = R.id.viewPager
            // With swiping off, pages change only through the button.
            isUserInputEnabled = false
        }
        nextView = TextView(context).apply {
            id = R.id.tvConfirm
            setText(StrR.string.confirm)
            val padding = 16.dpToPx(context)
            setPadding(padding, padding, padding, padding)
            setOnClickListener { next() }
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(0xFFFFFFFF.toInt())
            addView(viewPager, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 320.dpToPx(context)))
            addView(nextView)
        }
    }

    override fun initViews(view: View?) {
        val info = bean
        viewPager.adapter = object : FragmentStateAdapter(this) {
            // Fixed at two pages: page 0 is the introduction and page 1 the hobbies.
            override fun getItemCount(): Int = 2

            override fun createFragment(position: Int): Fragment = if (position == 0) {
                ChatRoomNewUserIntroductionFragment.newInstance(info?.introduction) {}
            } else {
                ChatRoomNewUserHobbiesFragment.newInstance(info?.hobbySportsInfo, info?.userHobbySports) {}
            }
        }
        // Only true closes the sheet; false or null leaves it open on the last page.
        viewModel.savedLiveData.observe(viewLifecycleOwner) { saved ->
            if (saved == true) dismissAllowingStateLoss()
        }
    }

    private fun next() {
        val page = viewPager.currentItem
        // The tracked number is the one-based page being left: 1 on the introduction, 2 on the
        // hobbies.
        ChatRoomShuTrackUtils.trackProfileGuideSubmit(page + 1)
        // With two pages, pressing on page 0 moves to page 1, and pressing on page 1 calls submit.
        // A missing adapter counts as zero pages, so it also submits.
        if (page + 1 < (viewPager.adapter?.itemCount ?: 0)) {
            viewPager.currentItem = page + 1
        } else {
            viewModel.submit()
        }
    }
}
