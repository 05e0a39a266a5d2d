package com.pridatra.message.widget.chat

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import com.hb.lib.base.bean.UserCardInfoBean
import com.hb.lib.widget.DynamicTextView
import com.pridatra.message.R
import com.pridatra.message.bean.IntimacyLevelInfoBean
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
        addView(backView)
        addView(unreadCountTextView)
        val center = LinearLayout(context).apply { orientation = VERTICAL }
        center.addView(titleView)
        center.addView(statusView)
        addView(center, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(intimacyContactView)
        addView(intimacyValueView)
        addView(moreView)
        statusView.gone()
        unreadCountTextView.gone()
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
        var level: Int = 0

        init {
            addView(progressBar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        }

        val progress: Int get() = progressBar.progress

        fun updateProgress(value: Int) {
            progressBar.progress = value.coerceIn(0, 100)
        }
    }
}
