/*
 * A centered dialog whose message is built around a highlighted "Lv.<level>" label, shown above a
 * level view and a button that opens the room level web page. configureDialog sets a
 * non-fullscreen, full-width layout with margins that can be cancelled by back or an outside
 * touch. createContentView inflates the binding, which bindContent and initViews then use. Button
 * clicks pass through a ClickMethodProxy debounce shared across instances before the page opens
 * and the dialog dismisses.
 */
package com.pridatra.chatroom.ui.room.dialog

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.View
import android.view.ViewGroup
import com.hb.hichat.proxy.ClickMethodProxy
import com.hb.lib.base.BaseOptApplication
import com.hb.lib.base.api.UrlH5
import com.hb.lib.base.extension.dp2px
import com.hb.lib.base.extension.formatString
import com.hb.lib.base.extension.toColor
import com.hb.lib.base.view.applySpan
import com.pridatra.chatroom.api.router.ChatRoomPinsRouter
import com.pridatra.chatroom.databinding.ChatroomDialogLevelNotReachBinding
import com.pridatra.chatroom.helper.ChatRoomHelper
import com.pridatra.common.api.widget.HighlightSpan
import com.sunyuan.debounce.lib.MethodHookParam
import hb.common.widget.webview.ChatXWeb
import hb.drawable.shape.extend.setShapeBackground
import hb.kotlin_extension.fragmentArgument
import hb.xstyle.R
import hb.xstyle.xdialogfragment.XDialogFragment

class ChatRoomLevelNotReachDialog : XDialogFragment() {

    /**
     * Level inserted into the message; defaults to 1 when no argument is set.
     */
    private var mLevel: Int by fragmentArgument(1)
    /**
     * 0 makes bindContent fall back to ChatRoomPinsRouter.getJoinType().
     */
    private var mPartyLevel: Int by fragmentArgument(1)

    /**
     * Assigned in createContentView; any earlier read throws UninitializedPropertyAccessException.
     */
    internal lateinit var binding: ChatroomDialogLevelNotReachBinding

    override fun configureDialog(argumentBundle: Bundle) {
        XDialogFragment.ConfigStyle.CENTER.createConfig().apply {
            setFullScreen(false)
            setHorizontalMargin(64)
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
            setCancelOnBack(true)
            setCancelOnTouchOutside(true)
            applyConfig(this)
        }
    }

    override fun bindContent(bundle: Bundle?) {

        val level_sourceText = "Lv.$mLevel"
        // For level 5, "Lv.5" is formatted into the message string, and applySpan then highlights
        // that substring in bold with the y0 color.
        val SpanBuilder = SpannableStringBuilder(hb.hwsj.module_str.R.string.MZ.formatString(level_sourceText))
        binding.tvContent.text = SpanBuilder.applySpan(
            level_sourceText
        ) {
            HighlightSpan(
                R.color.y0.toColor(binding.root.context), Typeface.DEFAULT_BOLD
            )
        }
        // For example, mPartyLevel 0 uses the join type, while 3 is shown as 3.
        val partyLevelCopy = if (mPartyLevel != 0) mPartyLevel else ChatRoomPinsRouter.getJoinType()
        binding.levelView.updateLevel(partyLevelCopy, ChatRoomPinsRouter.getShareChannel(),
            ChatRoomPinsRouter.getShareContent(), true
        )
    }

    override fun initViews(view: View?) {
        binding.root.setShapeBackground(
            dp2px(16).toFloat(),
            fillColor = R.color.X1.toColor(binding.root.context)
        )
        binding.btnGoLevel.setOnClickListener {
            // Reuses the companion proxy and creates it on the first click.
            val proxy = clickMethodProxy ?: ClickMethodProxy().also { created -> clickMethodProxy = created }
            // When debounceOnClick returns true, the click is dropped, so the page does not open
            // and the dialog stays. The key is the class path plus the lambda name.
            if (proxy.debounceOnClick(
                    MethodHookParam.b("com/pridatra/chatroom/ui/room/dialog/ChatRoomLevelNotReachDialog",
                        "initViews\$lambda\$1",
                        arrayOf<Any?>(it)
                    ))) return@setOnClickListener
            // Launched from the application instance with the current room id, so the launch does
            // not rely on the dialog's activity.
            ChatXWeb.openActivity(
                BaseOptApplication.getInstance(),
                UrlH5.getRoomLevelUrl(ChatRoomHelper.getInstance().getRoomId(), 2)
                , "", true
            )
            dismiss()
        }
    }

    override fun createContentView(): Any {
        binding = ChatroomDialogLevelNotReachBinding.inflate(layoutInflater)
        return binding.root
    }

    companion object {
        // Shared click debounce state, created on the first click
        private var clickMethodProxy: ClickMethodProxy? = null

        /**
         * partyLevel defaults to 0 here, which differs from the argument default of 1 and triggers
         * the join-type fallback.
         */
        fun newInstance(level: Int, partyLevel: Int = 0): ChatRoomLevelNotReachDialog {
            return ChatRoomLevelNotReachDialog().apply {
                this.mLevel = level
                this.mPartyLevel = partyLevel
            }
        }
    }
}
