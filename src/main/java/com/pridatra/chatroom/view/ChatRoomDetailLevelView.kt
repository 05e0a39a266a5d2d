/*
 * Shows the room's level as an animated icon, a static icon, a "Lv." label and a background chosen
 * by level band. Tapping the view opens the room level web page for the current room.
 */
package com.pridatra.chatroom.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.hb.lib.base.BaseOptApplication
import com.hb.lib.base.api.UrlH5
import com.hb.lib.base.utils.ChatWebpUtil
import com.pridatra.chatroom.databinding.ChatroomDetailLevelViewBinding
import com.pridatra.chatroom.helper.ChatRoomHelper
import com.pridatra.common.api.R
import hb.common.widget.webview.ChatXWeb

/**
 * 房间详细级别视图
 */
class ChatRoomDetailLevelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding by lazy {
        ChatroomDetailLevelViewBinding.bind(this)
    }

    init {
        LayoutInflater.from(context).inflate(com.pridatra.chatroom.R.layout.u, this, true)
        binding.root.setOnClickListener {
            // The room id is read from ChatRoomHelper at click time, not when the view is created.
            ChatXWeb.open(
                BaseOptApplication.getInstance(),
                UrlH5.getRoomLevelUrl(ChatRoomHelper.getInstance().getRoomId(), 1),
                "",
                true
            )
        }
    }

    fun updateLevel(level: Int, levelSimpleIcon: String, levelIcon: String, isDark: Boolean = false) {
        // levelIcon goes through the animated WebP URL helper and levelSimpleIcon through the
        // static one, both with the COMMON_PUBLIC argument.
        binding.ivLevelIcon.loadUrl(ChatWebpUtil.getAnimWebpUrl(levelIcon, "COMMON_PUBLIC"))
        binding.ivLevelSimpleIcon.loadUrl(ChatWebpUtil.getWebpUrl(levelSimpleIcon, "COMMON_PUBLIC"))
        binding.tvLevel.text = "Lv.${level}"

        (when (level) {
            in 1..3 -> {
                if (isDark)
                    R.drawable.n4
                else
                    R.drawable.u4
            }
            in 4..6 -> {
                if (isDark)
                    R.drawable.p4
                else
                    R.drawable.w4
            }
            in 7..9 -> {
                if (isDark)
                    R.drawable.o4
                else
                    R.drawable.v4
            }
            in 10..12 -> {
                if (isDark)
                    R.drawable.m4
                else
                    R.drawable.t4
            }
            else -> {
                if (isDark)
                    R.drawable.l4
                else
                    R.drawable.s4
            }
        }).let {
            // it holds the drawable picked by the when, which uses bands of three levels with a
            // dark variant when isDark is true. For example, level 8 falls in 7..9 and gets
            // R.drawable.v4, or o4 when dark. Level 0, negative levels and anything above 12 take
            // the else pair.
            binding.ivLevelBg.loadResource(it)
        }
    }
}
