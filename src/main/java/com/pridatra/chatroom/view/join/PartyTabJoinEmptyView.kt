/*
 * Empty-state page for the party tab's joined-rooms list that invites the user to create a room.
 * The constructor inflates the layout, gives its card an 8dp-radius gradient from two resource
 * colors, wires the create button and adds the content so it fills this scroll view. Of the
 * IEmptyView methods, only showEmpty and hiddenEmpty do anything, by toggling this view's
 * visibility. setButton and each setImage overload ignore their arguments.
 */
package com.pridatra.chatroom.view.join

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.widget.NestedScrollView

import com.hb.lib.base.extension.dpToPx
import com.hb.lib.base.extension.getResColor
import com.hb.lib.base.shushutrack.ThinkingDataGlobalValue
import com.pridatra.chatroom.R
import com.pridatra.chatroom.api.router.ChatRoomPinsRouter
import com.pridatra.chatroom.api.track.ChatRoomShuTrackUtils

import hb.drawable.shape.extend.setShapeBackground
import hb.xstatic.core.view.multistatusview.interf.IEmptyView

class PartyTabJoinEmptyView(context: Context) : NestedScrollView(context), IEmptyView<View> {

    init {
        // Stretches the child to the viewport height when its content is shorter, so the
        // MATCH_PARENT layout fills the page.
        isFillViewport = true
        // Inflated without attaching, then added at the end of the constructor with explicit
        // MATCH_PARENT params.
        val view = LayoutInflater.from(context).inflate(R.layout.chatroom_view_party_tab_join_empty, this, false)
        view.findViewById<View>(R.id.view_join_empty_bg).apply {
            setShapeBackground(
                radius = 8.dpToPx(),// 半径
                gradientOrientation = 6,
                gradientColors = intArrayOf(
                    com.pridatra.resource.R.color.join_empty_gradient_start.getResColor(context),
                    com.pridatra.resource.R.color.join_empty_gradient_end.getResColor(context)
                )// 渐变色
            )
        }
        view.findViewById<View>(R.id.tv_create_room)!!.setOnClickListener {
            // Both trackers record the same source value before the creation screen is launched.
            ThinkingDataGlobalValue.setCreateRoomSource(1)
            ChatRoomShuTrackUtils.setCreateRoomSource(1)
            ChatRoomPinsRouter.obtainChatRoomService().launchChatRoomCreateActivity()
        }
        addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    override fun getView(): View = this

    override fun setButton(text: String?, onClickListener: View.OnClickListener?) {
    }

    override fun setImage(image: Int) {

    }

    override fun setImage(
        image: Int,
        title: String?,
        desc: String?,
        onClickListener: View.OnClickListener?,
    ) {

    }

    override fun setImage(image: String?) {
    }

    override fun showEmpty() {
        visibility = View.VISIBLE
    }

    override fun hiddenEmpty() {
        visibility = View.GONE
    }

}
