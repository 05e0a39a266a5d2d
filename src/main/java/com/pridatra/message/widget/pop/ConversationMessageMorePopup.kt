/*
 * A small menu popup that drops below an anchor view and offers mark-all-read, delete-all and,
 * optionally, search. Each click dismisses the popup first and only then acts: the two bulk
 * actions post one event type to the event bus, and search goes through the router. Call
 * showMoreMenu to configure XPopup and show this same instance at the anchor.
 */
package com.pridatra.message.widget.pop

import android.content.Context
import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import com.hb.lib.base.config.AppConfigHelper
import com.hb.lib.base.event.MessageEventClearAllConversation
import com.hb.lib.base.extension.dp2px
import com.hb.lib.base.widget.popup.FixAttachPopupView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.enums.PopupPosition
import com.pridatra.message.R
import com.pridatra.message.api.router.MessagePinsRouter
import com.pridatra.message.databinding.MessageConversationMessageMorePopupBinding
import hb.drawable.shape.extend.shape
import hb.kotlin_extension.gone
import hb.utils.EventBusUtils
import hb.utils.SizeUtils

class ConversationMessageMorePopup(ctx: Context, val showSearch: Boolean = true, val fromChat: Boolean = false) : FixAttachPopupView(ctx) {
    private val binding by lazy {
        MessageConversationMessageMorePopupBinding.bind(popupImplView)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.message_conversation_message_more_popup
    }

    override fun onCreate() {
        super.onCreate()
        binding.tvReadAll.setOnClickListener {
            // dismissWith runs the block after the popup has dismissed, so the action happens only
            // once the menu is gone.
            dismissWith {
                // Both bulk actions share one event type: the first argument is true for read-all
                // here and false for delete-all below; fromChat is passed through unchanged.
                EventBusUtils.post(MessageEventClearAllConversation(true, fromChat))
            }
        }
        binding.tvDeleteAll.setOnClickListener {
            dismissWith {
                EventBusUtils.post(MessageEventClearAllConversation(false, fromChat))
            }
        }
        binding.tvSearch.setOnClickListener {
            dismissWith {
                MessagePinsRouter.openSearch()
            }
        }
        binding.rcFrame.shape(4.dp2px(), solidColor = Color.WHITE)
        // Search entry is only shown when enabled remotely and requested by the caller
        if (AppConfigHelper.getConfig().conversationSearchIdSwitch != 1 || !showSearch) {
            binding.line3.gone()
            binding.tvSearch.gone()
        }
    }

    fun showMoreMenu(watchView: View, offset: Int) {
        // offsetY is minus one dp, which lifts the popup by one dp toward the anchor; offsetX
        // shifts it sideways from the horizontal centre.
        XPopup.Builder(context)
            .offsetX(offset)
            .offsetY(SizeUtils.dp2px(1f) * -1)
            .popupPosition(PopupPosition.Bottom)
            .hasShadowBg(true)
            .isCenterHorizontal(true)
            .popupAnimation(PopupAnimation.ScrollAlphaFromTop)
            .atView(watchView)
            .shadowBgColor(ContextCompat.getColor(watchView.context, hb.xstyle.R.color.popup_shadow))
            .animationDuration(300)
            .asCustom(this)
            .show()
    }
}
