/*
 * Shows a scrolling notice banner at the top of a group chat, which a user can dismiss per group.
 * showMarquee builds a value from the key, group id and user id and compares it with what
 * KVCacheUtils holds for that group and user; a match hides the banner before anything else is set
 * up. Otherwise it wires the close button, sets visibility and starts the text scrolling. The
 * close handler writes the value, so later calls with the same key stay hidden.
 */
package com.pridatra.message.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.hb.hichat.proxy.ClickMethodProxy
import com.hb.lib.base.utils.LayoutDirectionUtil
import com.pridatra.message.databinding.MessageViewGroupMarqueeBinding
import com.sunyuan.debounce.lib.MethodHookParam
import hb.common.data.AccountHelper
import hb.kotlin_extension.gone
import hb.kotlin_extension.visible
import hb.utils.kvcache.KVCacheUtils
import hb.xstyle.R

class MessageGroupTopMarqueeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Lazy binding, first read in showMarquee after init has inflated the layout.
     */
    private val mBinding by lazy { createBinding(this) }

    companion object {
        const val KEY_GROUP_MARQUEE = "keyGroupMarquee"
        /**
         * Shared by all banners and created on the first close click.
         */
        private var clickProxy: ClickMethodProxy? = null

        private fun onMarqueeClick(
            groupId: Int, value: String, view: MessageGroupTopMarqueeView, it: View
        ) {
            if (clickProxy == null) {
                clickProxy = ClickMethodProxy()
            }
            val param = MethodHookParam.b(
                "com/pridatra/message/widget/MessageGroupTopMarqueeView",
                "setData\$lambda\$1",
                arrayOf<Any>(it)
            )
            // A rejected click neither stores the value nor hides the banner.
            if (clickProxy!!.shouldIntercept(param)) {
                return
            }
            // Stores key + groupId + userId. showMarquee hides the banner while the stored value
            // matches, so a different key shows it again.
            KVCacheUtils.putString(
                KEY_GROUP_MARQUEE + groupId + AccountHelper.getUserId(), value
            )
            view.gone()
        }

        private fun createBinding(view: MessageGroupTopMarqueeView): MessageViewGroupMarqueeBinding {
            return MessageViewGroupMarqueeBinding.bind(view)
        }
    }

    init {
        LayoutInflater.from(context).inflate(com.pridatra.message.R.layout.message_view_group_marquee, this, true)
    }

    /**
     * Example: key "k", groupId 7 and user id "u" give the value "k7u", which is checked against
     * the entry stored under "keyGroupMarquee7u". A null key becomes the text "null" through
     * string concatenation.
     */
    fun showMarquee(
        scrollCount: Int = 3, content: String?, key: String?, groupId: Int, showMarquee: Int = -1
    ) {
        val value = key + groupId + AccountHelper.getUserId()
        if (KVCacheUtils.getString(
                KEY_GROUP_MARQUEE + groupId + AccountHelper.getUserId(), ""
            ) == value
        ) {
            this@MessageGroupTopMarqueeView.gone()
            return
        }
        mBinding.btnClose.setOnClickListener {
            onMarqueeClick(
                groupId, value, this@MessageGroupTopMarqueeView, it
            )
        }

        // The default -1 leaves visibility unchanged, so the caller decides whether the banner
        // appears. Any other value makes it visible.
        if (showMarquee != -1) {
            this@MessageGroupTopMarqueeView.visible()
        }

        mBinding.tvMarquee.apply {
            // Only showMarquee 0 uses scrollCount, while -1 and 1 both use 9999. Example:
            // showMarquee 0 with the default scrollCount scrolls 3 times, and then the complete
            // listener hides the banner.
            setScrollCount(if (showMarquee != 0) 9999 else scrollCount)
            setText(content)
            setTextSize(12)
            setTextColor(
                ContextCompat.getColor(
                    context, R.color.text_marquee
                )
            )
            // Hides without writing the cache, so the banner returns on the next showMarquee, unlike a
            // close click.
            setOnScrollCompleteListener {
                this@MessageGroupTopMarqueeView.gone()
            }
            // Text starts at the reading edge: END under right-to-left layouts and START
            // otherwise, vertically centred in both cases.
            setTextGravity(
                if (LayoutDirectionUtil.isRtl()) Gravity.END or Gravity.CENTER_VERTICAL
                else Gravity.START or Gravity.CENTER_VERTICAL
            )
            this.startScroll()
        }
    }

}
