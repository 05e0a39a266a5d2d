/*
 * Shows one seat of a relationship panel as either empty or occupied, and opens the seated user's
 * profile when the seat is tapped. The seated user's uuid is stored as a view tag on userSeat,
 * keyed by the layout id. resetSeat clears that tag, bindUser writes it, and the shared click
 * handler reads it back and compares it with the uuid given to setUuid. The init block inflates
 * the layout into this view before binding is first read, then starts the seat empty.
 */
package com.pridatra.common.api.widget

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.hb.hichat.proxy.ClickMethodProxy
import com.hb.lib.base.config.AppConfigHelper
import com.hb.lib.base.extension.getColorRes
import com.hb.lib.base.extension.getDrawableRes
import com.hb.lib.base.extension.loadImage
import com.hb.lib.base.router.RouterLaunch
import com.hb.lib.base.utils.ChatWebpUtil
import com.pridatra.common.api.R
import com.pridatra.common.api.bean.HomePageRelationShipUserInfoBean
import com.pridatra.common.api.databinding.BasePartyRelationshipSeatLayoutBinding
import com.sunyuan.debounce.lib.MethodHookParam

import hb.utils.StringUtils

/**
 * 灵魂伴侣位
 */
class PartyRelationShipSoulmateSeatView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Binds to this view's own children, which exist only after the inflate call in init. The
     * first access must therefore come after inflation, as it does in resetSeat.
     */
    private val binding by lazy {
        BasePartyRelationshipSeatLayoutBinding.bind(this)
    }
    /**
     * Holds the value passed to setUuid and is compared in handleClick. It stays empty until set,
     * so until then any non-empty seated uuid counts as different.
     */
    private var uuid: String = ""

    companion object {
        /**
         * A single proxy shared by every seat view, created lazily on the first click.
         */
        private var proxy: ClickMethodProxy? = null
        private fun handleClick(seatView: PartyRelationShipSoulmateSeatView, context: Context, view: View?) {
            if (proxy == null) {
                proxy = ClickMethodProxy()
            }
            // When debounceOnClick returns true the tap is ignored and nothing below runs.
            if (proxy!!.debounceOnClick(
                    MethodHookParam.b(
                        "com/pridatra/common/api/widget/PartyRelationShipSoulmateSeatView", "_init_\$lambda\$1",
                        arrayOf<Any?>(view)
                    )
                )
            ) return
            // 座位上的用户uuid存放在tag中
            val dataUuid = seatView.binding.userSeat.getTag(R.layout.base_party_relationship_seat_layout) as? String
            // Navigates only when the seat holds a uuid that passes StringUtils.isNotEmpty and differs from
            // the one given to setUuid; tapping that user's own seat opens nothing.
            if (StringUtils.isNotEmpty(dataUuid) && seatView.uuid != dataUuid) {
                // Navigation also needs the device API level to reach the configured minimum. For
                // example, with a configured 26, a device on 24 never opens the profile, and the
                // tap does nothing.
                if (Build.VERSION.SDK_INT >= AppConfigHelper.getConfig().getSupportPartyMemberShipUserPageLaunchVersion()) {
                    RouterLaunch.launch(context, "m=personal&a=profilePage&id=$dataUuid")
                }
            }
        }
    }

    init {
        // attachToRoot is true, so the inflated views become children of this ConstraintLayout,
        // which is the root that binding binds to. resetSeat must come after this line because it
        // reads binding.
        LayoutInflater.from(context).inflate(R.layout.base_party_relationship_seat_layout, this, true)
        resetSeat()
        binding.userSeat.setOnClickListener {
            handleClick(this, context, it)
        }
    }

    /**
     * Returns the seat to its empty state. It clears the uuid tag so a later tap does not
     * navigate, hides the avatar with INVISIBLE so it keeps its space, and shows the empty
     * placeholder with the empty-seat text and colour.
     */
    fun resetSeat() {
        binding.userSeat.setTag(R.layout.base_party_relationship_seat_layout, null)
        binding.userSeat.visibility = View.INVISIBLE
        binding.emptySeat.visibility = View.VISIBLE
        binding.seatName.apply {
            setTextColor(getColorRes(hb.xstyle.R.color.color_seat_empty_text, context))
            setText(hb.hwsj.module_str.R.string.seat_empty)
        }
    }

    /**
     * The tag set here is the target uuid that handleClick reads. A null avatar becomes an empty
     * string before the style URL is built, and a null nickname shows as empty text.
     */
    fun bindUser(data: HomePageRelationShipUserInfoBean) {
        binding.userSeat.setTag(R.layout.base_party_relationship_seat_layout, data.userUuid)
        binding.userSeat.visibility = View.VISIBLE
        binding.emptySeat.visibility = View.INVISIBLE

        binding.userSeat.loadImage(
            imgUrl = ChatWebpUtil.getStyleUrl(data.avatar ?: "", "USER_ALBUM"),
            defaultIcon = getDrawableRes(R.drawable.ic_avatar_default, context)
        )
        binding.seatName.apply {
            setTextColor(getColorRes(com.pridatra.resource.R.color.colorSlotf9, context))
            setText(data.nickName ?: "")
        }
    }

    fun setUuid(uuid: String) {
        this.uuid = uuid
    }
}
