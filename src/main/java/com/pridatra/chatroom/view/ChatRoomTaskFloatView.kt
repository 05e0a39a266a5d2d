package com.pridatra.chatroom.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.hb.lib.base.extension.load
import com.pridatra.chatroom.api.bean.ChatRoomTaskProgressBean
import hb.utils.GsonUtils

/**
 * The room task's page of the regular banner: the task's icon with its progress under it
 * ([ChatRoomTaskProgressBean.targetProcess]). Tapping the page is handled by the banner
 * (IRegularBusinessBannerListener.onTaskProgress).
 */
class ChatRoomTaskFloatView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val ivIcon = ImageView(context).apply { scaleType = ImageView.ScaleType.FIT_CENTER }

    private val tvProgress = TextView(context).apply {
        setTextColor(Color.WHITE)
        textSize = 10f
        gravity = Gravity.CENTER
    }

    init {
        addView(ivIcon, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(tvProgress, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
    }

    /** [content]: the task's progress as JSON (a ChatRoomTaskProgressBean); other content is ignored. */
    fun setData(content: String?) {
        val bean = runCatching { GsonUtils.fromJson(content ?: "", ChatRoomTaskProgressBean::class.java) }.getOrNull()
            ?: return
        ivIcon.load(bean.icon)
        tvProgress.text = bean.targetProcess?.let { "$it%" }.orEmpty()
    }
}
