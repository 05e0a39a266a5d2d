package com.pridatra.call.ui.main.holder

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.pridatra.call.bean.CallRecommendListBean
import com.pridatra.call.ui.main.vm.CallMainFindViewModel
import com.pridatra.mine.api.router.MinePinsRouter
import hb.xadapter.XBaseViewHolder

/**
 * A row of the find-people lists: the person's details line and the row actions, which go
 * through the list's [viewModel] (join the party room, greet) or open the profile. [viewType]
 * is the list's tab type.
 */
abstract class CallMainBaseItemViewHolder<T : CallRecommendListBean>(
    parent: ViewGroup,
    layoutId: Int,
    val viewModel: CallMainFindViewModel,
    val viewType: Int
) : XBaseViewHolder<T>(parent, layoutId), View.OnAttachStateChangeListener {

    init {
        itemView.addOnAttachStateChangeListener(this)
    }

    /** Age and country of the person, hidden when neither is known. */
    fun setupDescLayout(item: T, descView: TextView) {
        val desc = listOfNotNull(
            item.age?.takeIf { it > 0 }?.toString(),
            item.countryName?.takeIf { it.isNotBlank() }
        ).joinToString(" · ")
        descView.text = desc
        descView.visibility = if (desc.isEmpty()) View.GONE else View.VISIBLE
    }

    /** Whether the person is in a call now (then no greeting animation invites a tap). */
    fun checkOnCall(item: T): Boolean = item.imStatus == CallRecommendListBean.IM_STATUS_ON_CALL

    fun handleAvatarClick(item: T) {
        MinePinsRouter.openUserHome(item.userUuid, false, 0)
    }

    /** The room tag joins the person's party room; without a room the profile opens. */
    fun handleTagClick(item: T) {
        if (item.inChatRoom()) {
            viewModel.joinParty(item)
        } else {
            handleAvatarClick(item)
        }
    }

    /** Greets the person; [onSuccess] runs once the greeting was sent. */
    fun performAccost(isOnCall: Boolean, item: T, onSuccess: () -> Unit) {
        viewModel.accost(item, onSuccess)
    }

    override fun onViewAttachedToWindow() {}

    override fun onViewDetachedFromWindow() {}

    override fun onViewAttachedToWindow(v: View) {
        onViewAttachedToWindow()
    }

    override fun onViewDetachedFromWindow(v: View) {
        onViewDetachedFromWindow()
    }
}
