/*
 * A friend-relationship seat that is always in one of three looks: empty (set in init), "append",
 * or a bound user from bindUser. Each state method rewrites the background and the visibility of
 * the children it manages, and stores or clears a user uuid as a tag on userSeat. The single click
 * listener reads that tag: an empty or append seat has no tag and does nothing. A bound seat opens
 * that user's profile through the router, unless the tag equals this view's uuid field or the OS
 * version is below a configured minimum. Clicks pass first through a ClickMethodProxy shared by
 * all instances.
 */
package com.pridatra.common.api.widget

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.hb.hichat.proxy.ClickMethodProxy
import com.hb.lib.base.config.AppConfigHelper
import com.hb.lib.base.extension.loadImage
import com.hb.lib.base.extension.resColor
import com.hb.lib.base.extension.resDrawable
import com.hb.lib.base.extension.toColor
import com.hb.lib.base.extension.toPx
import com.hb.lib.base.extension.toPxFloat
import com.hb.lib.base.router.RouterLaunch
import com.hb.lib.base.utils.ChatWebpUtil
import com.pridatra.common.api.R
import com.pridatra.common.api.bean.HomePageRelationShipUserBindInfoBean
import com.pridatra.common.api.databinding.BasePartyRelationshipFriendsSeatLayoutBinding
import com.sunyuan.debounce.lib.MethodHookParam
import hb.drawable.shape.extend.setShapeBackground
import hb.kotlin_extension.gone
import hb.kotlin_extension.invisible
import hb.utils.ColorUtils
import hb.utils.StringUtils

/**
 * 家族成员首页好友关系麦位
 */
class PartyRelationShipFriendsSeatView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Same lazy-binding pattern as the layout inflated in init; binding must not be read before
     * that inflate runs.
     */
    @JvmField
    val bindingLazy = lazy { BasePartyRelationshipFriendsSeatLayoutBinding.bind(this) }
    private val binding by bindingLazy
    /**
     * The uuid set through updateUuid; a seat whose bound user has this uuid does not navigate on
     * click. An empty string matches no non-empty tag, so every bound user navigates until it is
     * set.
     */
    @JvmField
    var uuid = ""

    init {
        LayoutInflater.from(context).inflate(R.layout.base_party_relationship_friends_seat_layout, this, true)
        // Runs after inflation so the seat starts in the empty look with no tag.
        showEmptySeat()
        binding.userSeat.setOnClickListener {
            // clickProxy lives in the companion, so one proxy is created on the first click of any
            // seat and reused by all of them.
            if (clickProxy == null) {
                clickProxy = ClickMethodProxy()
            }
            // A true result means the proxy treats this click as a repeat, and it is dropped
            // before any navigation.
            if (clickProxy?.debounceOnClick(
                    MethodHookParam.b(
                        "com/pridatra/common/api/widget/PartyRelationShipFriendsSeatView",
                        "_init_\$lambda\$1",
                        arrayOf<Any?>(it)
                    )
                ) == true
            ) {
                return@setOnClickListener
            }
            // The tag is keyed by the layout resource id, and the same key is used in all three
            // state methods. A missing or non-String tag becomes null here.
            val userUuid = binding.userSeat.getTag(R.layout.base_party_relationship_friends_seat_layout) as? String
            // All three conditions must hold. For example, a tag of "a1" with uuid "a1" does
            // nothing, and so does a tag of "b2" when Build.VERSION.SDK_INT is below the
            // configured version.
            if (StringUtils.isNotEmpty(userUuid) && uuid != userUuid && Build.VERSION.SDK_INT >= AppConfigHelper.getConfig().getSupportPartyMemberShipUserPageLaunchVersion()) {
                RouterLaunch.launch(context, "m=personal&a=profilePage&id=$userUuid")
            }
        }
    }

    /**
     * 首页添加麦位
     */
    fun showAppendSeat() {
        // Clearing the tag turns clicks on this seat into no-ops.
        binding.userSeat.setTag(R.layout.base_party_relationship_friends_seat_layout, null)
        // 背景
        binding.bgBox.setShapeBackground(
            radius = 8.toPxFloat(),
            solidColor = ColorUtils.parseColor("#99F5EFFF"),
            strokeColor = ColorUtils.parseColor("#D2C7FF"),
            strokeWidth = 1.toPx()
        )
        binding.bgDecorateBox.setBackgroundColor(Color.TRANSPARENT)
        // Every child except appendSeat is made INVISIBLE rather than GONE, so the layout keeps
        // their space and the seat size stays the same across states.
        binding.emptySeat.invisible()
        binding.friendsTagTypeView.isInvisible = true
        binding.userSeat.isInvisible = true
        binding.levelView.isInvisible = true
        binding.dayView.isInvisible = true
        // Only the name text is cleared here; its color and top margin stay as the previous state
        // left them.
        binding.nameView.text = ""
        binding.appendSeat.visibility = View.VISIBLE
        binding.appendSeat.setImageResource(R.drawable.ic_party_relation_append_seat)

    }

    /**
     * 首页空麦位
     */
    fun showEmptySeat() {
        // Clearing the tag turns clicks on this seat into no-ops.
        binding.userSeat.setTag(R.layout.base_party_relationship_friends_seat_layout, null)

        // 背景
        binding.bgBox.setShapeBackground(
            radius = 8.toPxFloat(),
            solidColor = ColorUtils.parseColor("#99F5EFFF"),
            strokeColor = ColorUtils.parseColor("#D2C7FF"),
            strokeWidth = 1.toPx()
        )
        binding.bgDecorateBox.setBackgroundColor(Color.TRANSPARENT)

        binding.emptySeat.visibility = View.VISIBLE
        // appendSeat is the only child removed from layout; the user-related views stay INVISIBLE.
        binding.appendSeat.gone()
        binding.friendsTagTypeView.isInvisible = true
        binding.userSeat.isInvisible = true
        binding.levelView.isInvisible = true
        binding.dayView.isInvisible = true
        binding.nameView.setTextColor(hb.xstyle.R.color.color_seat_empty_text.resColor(binding.nameView.context))
        // Reassigning layoutParams is what makes the changed margin take effect. bindUser sets the
        // same margin to 2.toPx(), so switching states moves the name.
        run {
            val lp = binding.nameView.layoutParams as ViewGroup.MarginLayoutParams
            lp.topMargin = 13.toPx()
            binding.nameView.layoutParams = lp
            binding.nameView.setText(hb.hwsj.module_str.R.string.party_relation_empty_seat_name)
        }
        binding.emptySeat.setImageResource(R.drawable.ic_party_relation_empty_seat)


    }

    /**
     * Affects only the next click comparison; it does not rebind or redraw anything.
     */
    fun updateUuid(uuid: String) {
        this.uuid = uuid
    }

    /**
     * 绑定用户
     */
    fun bindUser(data: HomePageRelationShipUserBindInfoBean) {
        binding.emptySeat.isInvisible = true
        // A null rightUser or userUuid stores a null tag, so the bound seat will not navigate.
        binding.userSeat.setTag(R.layout.base_party_relationship_friends_seat_layout, data.rightUser?.userUuid)
        binding.friendsTagTypeView.visibility = View.VISIBLE
        binding.userSeat.isVisible = true
        binding.levelView.isVisible = true
        binding.dayView.isVisible = true

        binding.appendSeat.gone()
        // A null avatar is passed as an empty string; the empty-seat drawable shows until the
        // image loads (a boy seat loads it again below, with the default seat image instead).
        binding.userSeat.loadImage(
            ChatWebpUtil.getUserImageUrl(data.rightUser?.avatar ?: "", "USER_ALBUM"),
            placeholder = R.drawable.ic_party_relation_empty_seat.resDrawable(context)
        )
        binding.nameView.text = data.rightUser?.nickName
        binding.dayView.isVisible = true
        // The day and level labels are filled from the bean's own formatting helpers.
        binding.dayView.text = HomePageRelationShipUserBindInfoBean.getDaysStr(data.days)
        binding.levelView.isVisible = true
        binding.levelView.text = data.getLevelStr()
        // Both branches set the same group of properties: card background, animated decoration
        // from dressIcon, tag icon, avatar stroke, name color and margin, day background and
        // color, and level pill. They differ only in color and drawable resources, and the else
        // branch also reloads the avatar.
        if (data.isGirl()) {
            binding.bgBox.setShapeBackground(
                radius = 8.toPxFloat(),
                solidColor = ColorUtils.parseColor("#FFEDF7"),
                strokeColor = com.pridatra.resource.R.color.color_relation_girl_main.toColor(),
                strokeWidth = 1.toPx()
            )
            // A null dressIcon is passed as an empty string rather than skipping the load.
            binding.bgDecorateBox.loadImage(
                ChatWebpUtil.getCommonImageUrl(data.dressIcon ?: "", "COMMON_PUBLIC"),
                isAnimated = true
            )
            binding.friendsTagTypeView.setImageResource(R.drawable.ic_party_relation_tag_girl)
            binding.userSeat.setStrokeColorResource(com.pridatra.resource.R.color.color_relation_girl_main)
            binding.nameView.setTextColor(com.pridatra.resource.R.color.color_relation_girl_text.resColor(binding.nameView.context))
            run {
                val lp = binding.nameView.layoutParams as ViewGroup.MarginLayoutParams
                lp.topMargin = 2.toPx()
                binding.nameView.layoutParams = lp
            }
            binding.dayView.setBackgroundResource(R.drawable.bg_party_relation_day_girl)
            binding.dayView.setTextColor(com.pridatra.resource.R.color.color_relation_girl_text.resColor(binding.dayView.context))
            binding.levelView.setShapeBackground(
                radius = 18.toPxFloat(),
                solidColor = com.pridatra.resource.R.color.color_relation_girl_main.toColor()
            )
        } else {
            binding.bgBox.setShapeBackground(
                radius = 8.toPxFloat(),
                solidColor = ColorUtils.parseColor("#E9F0FF"),
                strokeColor = ColorUtils.parseColor("#8CB3FB"),
                strokeWidth = 1.toPx()
            )
            binding.bgDecorateBox.loadImage(
                ChatWebpUtil.getCommonImageUrl(data.dressIcon ?: "", "COMMON_PUBLIC"),
                isAnimated = true
            )
            binding.friendsTagTypeView.setImageResource(R.drawable.ic_party_relation_tag_boy)
            binding.userSeat.setStrokeColorResource(com.pridatra.resource.R.color.color_relation_boy_main)
            binding.userSeat.loadImage(
                ChatWebpUtil.getUserImageUrl(data.rightUser?.avatar ?: "", "USER_ALBUM"),
                placeholder = com.hb.base.R.drawable.ic_user_seat_default.resDrawable(context)
            )
            binding.nameView.setTextColor(com.pridatra.resource.R.color.color_relation_boy_text.resColor(binding.nameView.context))
            run {
                val lp = binding.nameView.layoutParams as ViewGroup.MarginLayoutParams
                lp.topMargin = 2.toPx()
                binding.nameView.layoutParams = lp
            }
            binding.dayView.setBackgroundResource(R.drawable.bg_party_relation_day_boy)
            binding.dayView.setTextColor(com.pridatra.resource.R.color.color_relation_boy_text.resColor(binding.dayView.context))
            binding.levelView.setShapeBackground(
                radius = 18.toPxFloat(),
                solidColor = com.pridatra.resource.R.color.color_relation_boy_main.toColor()
            )
        }
    }

    /**
     * Static state shared by every seat instance in the process.
     */
    companion object {
        @JvmField
        var clickProxy: ClickMethodProxy? = null
    }

}
