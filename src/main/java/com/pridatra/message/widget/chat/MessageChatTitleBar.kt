package com.pridatra.message.widget.chat

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import com.hb.lib.base.extension.loadImage
import com.hb.lib.base.bean.UserCardInfoBean
import com.hb.lib.widget.DynamicTextView
import com.pridatra.message.R
import com.pridatra.message.bean.IntimacyLevelInfoBean
import com.pridatra.message.widget.MessageConversationTagView
import hb.kotlin_extension.gone
import hb.kotlin_extension.visible

/**
 * The chat page's own title bar: back, the partner's name (or what they are doing: typing,
 * recording), the intimacy contact (progress to the next level, temperature, level), the unread
 * count of the other chats, and more (chat settings).
 */
class MessageChatTitleBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    val backView = AppCompatImageView(context)
    val titleView = DynamicTextView(context)
    val statusView = DynamicTextView(context)
    val intimacyContactView = IntimacyContactView(context)
    val intimacyValueView = DynamicTextView(context)
    val unreadCountTextView = DynamicTextView(context)
    val moreView = AppCompatImageView(context)
    private val newbieTagView = MessageConversationTagView(context)
    private val maleNewbieTagView = MessageConversationTagView(context)

    /** The name the title shows ("" until one is set). */
    var titleStr: String = ""
        private set

    private var userCardInfo: UserCardInfoBean? = null
    private var intimacyInfo: IntimacyLevelInfoBean? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        backView.id = R.id.message_chat_title_back
        moreView.id = R.id.message_chat_title_more
        backView.setImageResource(com.hb.base.R.drawable.ic_title_back)
        moreView.setImageResource(com.pridatra.common.api.R.drawable.ic_member_more)
        val icon = (40 * resources.displayMetrics.density).toInt()
        addView(backView, LayoutParams(icon, icon))
        addView(unreadCountTextView)
        val center = LinearLayout(context).apply { orientation = VERTICAL }
        center.addView(titleView)
        center.addView(newbieTagView)
        center.addView(maleNewbieTagView)
        center.addView(statusView)
        addView(center, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(intimacyContactView)
        addView(intimacyValueView)
        addView(moreView, LayoutParams(icon, icon))
        statusView.gone()
        unreadCountTextView.gone()
        newbieTagView.gone()
        maleNewbieTagView.gone()
    }

    /** The new-user tag beside the name (shown while the intimacy contact is hidden). */
    fun getNewbieTagView(): MessageConversationTagView = newbieTagView

    /** The new male user tag beside the name. */
    fun getMaleNewbieTagView(): MessageConversationTagView = maleNewbieTagView

    /** The partner's card ([info]); [showIntimacy]: the intimacy contact shows. */
    fun updateUserInfo(info: UserCardInfoBean?, showIntimacy: Boolean) = setUserCardInfo(info, showIntimacy)

    /** Whether the end of the bar (more) keeps a bottom margin, as in the half-screen chat's sheet. */
    fun setNeedEndBottomMargin(need: Boolean) {
        (moreView.layoutParams as? MarginLayoutParams)?.bottomMargin = if (need) resources.displayMetrics.density.times(8).toInt() else 0
        moreView.requestLayout()
    }

    fun setTitleText(title: String) {
        titleStr = title
        titleView.text = title
    }

    /**
     * What the partner ([uuid]) is doing: 2 typing, 1 recording a voice message, 0 nothing (the
     * line hides). [cardInfo] is the partner's card, shown name first.
     */
    fun setInputStatus(uuid: String?, cardInfo: UserCardInfoBean?, state: Int) {
        when (state) {
            2 -> statusView.setText(R.string.message_chat_input_status_typing)
            1 -> statusView.setText(R.string.message_chat_input_status_recording)
        }
        if (state == 1 || state == 2) statusView.visible() else statusView.gone()
        if (titleStr.isEmpty() && !cardInfo?.nickName.isNullOrEmpty()) setTitleText(cardInfo?.nickName.orEmpty())
    }

    /** The partner's card; its name fills an empty title. [isRise]: the intimacy just rose. */
    fun setUserCardInfo(info: UserCardInfoBean?, isRise: Boolean) {
        userCardInfo = info
        if (titleStr.isEmpty() && !info?.nickName.isNullOrEmpty()) setTitleText(info?.nickName.orEmpty())
        if (isRise) intimacyContactView.visible()
    }

    /** The intimacy level the contact view shows. */
    fun setIntimacyInfo(info: IntimacyLevelInfoBean?) {
        intimacyInfo = info
        intimacyContactView.level = info?.currentIntimacyLevel ?: info?.intimacyLevel ?: 0
    }

    /** The intimacy contact: progress (0..100) towards the next level. */
    class IntimacyContactView(context: Context) : FrameLayout(context) {
        private val progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply { max = 100 }
        private val avatarView = AppCompatImageView(context)
        var level: Int = 0

        init {
            addView(avatarView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
            addView(progressBar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        }

        /** The partner's avatar ([url]; [uuid] is the partner) in the contact. */
        fun setAvatar(url: String, uuid: String) {
            avatarView.tag = uuid
            if (url.isNotEmpty()) avatarView.loadImage(url)
        }

        fun setProgress(value: Int) = updateProgress(value)

        val progress: Int get() = progressBar.progress

        fun updateProgress(value: Int) {
            progressBar.progress = value.coerceIn(0, 100)
        }
    }
}
