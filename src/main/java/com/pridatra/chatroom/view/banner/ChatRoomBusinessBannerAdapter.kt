/*
 * Works with the banner library's BannerAdapter. getItemViewType reports each bean's type,
 * onCreateHolder builds one view kind per type in code, and onBindView parses the bean's JSON
 * content for that type. Type 6 gets an image and type 7 a hat-countdown view; every other type
 * shares a white, centred text view. The adapter starts with an empty list, and its data comes
 * through the base adapter.
 */
package com.pridatra.chatroom.view.banner

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hb.lib.base.extension.load
import com.hb.lib.base.utils.NumberFormatUtil
import com.pridatra.chatroom.api.bean.ChatRoomBusinessBannerBean
import com.pridatra.chatroom.api.bean.EntranceBean
import com.pridatra.chatroom.api.event.EventFirstCostConfig
import com.pridatra.chatroom.api.view.ChatRoomHatCountdownView
import com.pridatra.chatroom.event.EventRocketProcessBean
import com.youth.banner.adapter.BannerAdapter
import hb.common.helper.ServerTime
import hb.utils.GsonUtils

/**
 * The pages of the room's business banner, one view kind per banner type
 * ([ChatRoomBusinessBannerType]): 1 the rocket's progress (amount so far), 3 and 4 their text,
 * 6 an entrance's picture, 7 the hat round countdown, 8 the time left of the first-recharge offer.
 * Content that doesn't parse leaves the page empty.
 */
class ChatRoomBusinessBannerAdapter :
    BannerAdapter<ChatRoomBusinessBannerBean, RecyclerView.ViewHolder>(listOf()) {

    /**
     * getRealData maps the banner's looped position back to the data index, so the view type
     * matches the bean that is shown.
     */
    override fun getItemViewType(position: Int): Int = getRealData(position).type

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = when (viewType) {
            6 -> ImageView(parent.context).apply { scaleType = ImageView.ScaleType.FIT_CENTER }
            7 -> ChatRoomHatCountdownView(parent.context)
            else -> TextView(parent.context).apply {
                gravity = Gravity.CENTER
                setTextColor(Color.WHITE)
                textSize = 11f
            }
        }
        // Every page fills the banner's page area.
        view.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        return BusinessBannerViewHolder(view)
    }

    override fun onBindView(
        holder: RecyclerView.ViewHolder?,
        data: ChatRoomBusinessBannerBean?,
        position: Int,
        size: Int
    ) {
        // The base signature allows a null holder, in which case there is nothing to bind.
        val view = holder?.itemView ?: return
        val content = data?.content.orEmpty()
        when (holder.itemViewType) {
            // A parse failure or a missing amount leaves the text empty instead of throwing.
            1 -> (view as TextView).text = runCatching {
                GsonUtils.fromJson(content, EventRocketProcessBean::class.java)?.amount?.toString()
            }.getOrNull().orEmpty()

            // The large picture is preferred; the small one is used only when pictureUrl is null.
            6 -> runCatching { GsonUtils.fromJson(content, EntranceBean::class.java) }.getOrNull()?.let {
                (view as ImageView).load(it.pictureUrl ?: it.smallPictureUrl)
            }

            7 -> (view as ChatRoomHatCountdownView).applyRoundJson(content)

            8 -> (view as TextView).text = runCatching {
                GsonUtils.fromJson(content, EventFirstCostConfig::class.java)
            }.getOrNull()?.let {
                // Time left is showEndTime minus the server time, clamped at 0. An end 90000 ms
                // ahead gives 90000, and an offer already past its end gives 0.
                NumberFormatUtil.formatCountdown((it.showEndTime - ServerTime.currentTimeMillis()).coerceAtLeast(0L))
            }.orEmpty()

            else -> (view as? TextView)?.text = content
        }
    }
}
