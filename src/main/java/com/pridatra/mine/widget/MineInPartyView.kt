package com.pridatra.mine.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.hb.lib.base.extension.dp
import com.hb.lib.base.widget.ChatAvatarView
import com.pridatra.chatroom.api.bean.ChatRoomExtraBean
import com.pridatra.chatroom.api.router.ChatRoomPinsRouter
import com.pridatra.mine.api.track.MineTrackUtils
import com.pridatra.mine.constants.MineConstants
import hb.kotlin_extension.gone
import hb.utils.WebpUtils
import hb.utils.kvcache.KVCacheUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

/**
 * The "in party" bubble of the Me page: the avatar of a friend (type 1) or partner (type 3) who is
 * in a party room now. A click enters that room; either way the bubble is shown once a day (the
 * day is stored under [MineConstants.KEY_IN_PARTY_SHOW_TIME]) and [viewGoneFlow] tells the page
 * that it went.
 */
class MineInPartyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /** Scope of the page, for reporting that the bubble went. */
    var scope: CoroutineScope? = null

    private val goneFlow = MutableSharedFlow<Boolean>()

    val viewGoneFlow: SharedFlow<Boolean> = goneFlow

    private val avatarView = ChatAvatarView(context)
    private val labelView = TextView(context)

    private var partyId: Long = 0L

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        addView(avatarView, LayoutParams(dp(36), dp(36)))
        labelView.textSize = 10f
        labelView.setText(hb.hwsj.module_str.R.string.mine_in_party)
        addView(labelView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        setOnClickListener { onPartyClick() }
    }

    fun setPartyData(avatar: String, partyId: Long, type: Int?) {
        this.partyId = partyId
        avatarView.setImageUrl(WebpUtils.getAvatarUrl(avatar))
        tag = type
        KVCacheUtils.put(MineConstants.KEY_IN_PARTY_SHOW_TIME, System.currentTimeMillis())
    }

    private fun onPartyClick() {
        MineTrackUtils.clickTrack(21)
        if (partyId > 0) {
            ChatRoomPinsRouter.obtainChatRoomService()
                ?.joinPartyWithCheckRoomId(partyId, ChatRoomExtraBean()) {}
        }
        gone()
        scope?.launch { goneFlow.emit(true) }
    }
}
