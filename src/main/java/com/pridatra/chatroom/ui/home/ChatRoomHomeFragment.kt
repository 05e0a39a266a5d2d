package com.pridatra.chatroom.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.pridatra.chatroom.api.bean.ChatRoomTabBean
import hb.utils.BarUtils

/**
 * The party tab of the main screen (tab type 6, from ChatRoomService.getChatRoomMainFragmentClass):
 * a pager over the hall's "all" page (tab id 2: hot, fun, themes, game hall) and the related page
 * (tab id 99: following and joined rooms), as [ChatRoomHomeAdapter] builds them.
 */
class ChatRoomHomeFragment : Fragment() {

    companion object {
        /** Whether the party tab is on screen (ChatRoomService.isHallPage). */
        @JvmStatic
        var isShowing: Boolean = false
            private set
    }

    private val tabs = mutableListOf(
        ChatRoomTabBean(2, "", "", 0, null),
        ChatRoomTabBean(99, "", "", 0, null),
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ViewPager2(inflater.context).apply {
            id = View.generateViewId()
            // The window draws under the transparent status bar, so the tab keeps below it.
            layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .apply { topMargin = BarUtils.getStatusBarHeight() }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (view as ViewPager2).adapter = ChatRoomHomeAdapter(tabs, childFragmentManager, viewLifecycleOwner.lifecycle)
    }

    override fun onResume() {
        super.onResume()
        isShowing = true
    }

    override fun onPause() {
        super.onPause()
        isShowing = false
    }
}
