/*
 * A popup menu anchored to a view on a family user card, offering REPORT, MUTE and KICK_OUT
 * actions chosen by constructor flags. initPopupContent sets up the list and its divider,
 * registers the item click handler, fills the actions through addActions, and then fixes the list
 * height from showMute and showKickOut. A tap hands the chosen action string to clickListener and
 * dismisses the popup. showAt shows this same instance through an XPopup builder.
 */
package com.pridatra.message.ui.family.dialog

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.hb.lib.base.widget.popup.FixAttachPopupView
import com.hb.lib.widget.item_decoration.VerticalSpaceItemDecoration
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.enums.PopupPosition
import com.pridatra.message.databinding.MessageFamilyUserCardMenuPopupBinding
import com.pridatra.message.ui.family.bean.FamilyOperateActionBean
import com.pridatra.message.ui.family.holder.FamilyUserCardMenuViewHolder

import hb.utils.SizeUtils
import hb.xadapter.XBaseAdapter

/**
 * The flags are fixed for the life of the popup; isMuted and isManageable expose two of them to
 * callers.
 */
class UserCardMenuPopup(
    ctx: Context,
    private val showMute: Boolean = false,
    private val muted: Boolean = false,
    private val showKickOut: Boolean = false,
    private val manageable: Boolean = false,
) : FixAttachPopupView(ctx) {

    private val adapter: XBaseAdapter by lazy { createAdapter() }

    /**
     * Binds the already inflated popupImplView rather than inflating a new one, and is first
     * touched in initPopupContent.
     */
    private val binding: MessageFamilyUserCardMenuPopupBinding by lazy { bindView() }

    private fun createAdapter() = XBaseAdapter(context).apply {
        registerViewHolder(
            FamilyOperateActionBean::class.java, FamilyUserCardMenuViewHolder::class.java
        )
    }

    /**
     * Receives "REPORT", "MUTE" or "KICK_OUT"; when it is null, a tap only dismisses the popup.
     */
    var clickListener: ((action: String) -> Unit)? = null

    private fun bindView() = MessageFamilyUserCardMenuPopupBinding.bind(popupImplView)

    override fun getImplLayoutId() = com.pridatra.message.R.layout.B2

    private fun onItemClick(view: View?, position: Int) {
        // The cast holds because addActions puts nothing but FamilyOperateActionBean into the
        // adapter.
        val bean = adapter.getItem(position) as FamilyOperateActionBean
        clickListener?.invoke(bean.action)
        dismiss()
    }

    /**
     * REPORT always comes first, then MUTE if showMute, then KICK_OUT if showKickOut. manageable
     * only changes the REPORT and MUTE label strings, since KICK_OUT uses the same label in both
     * branches. For example, manageable=false, showMute=true, muted=true and showKickOut=false
     * gives two rows: REPORT, then MUTE.
     */
    private fun addActions() {
        val actionList = arrayListOf<FamilyOperateActionBean>()
        if (manageable) {
            actionList.add(
                FamilyOperateActionBean(
                    action = "REPORT",
                    value = binding.root.resources.getString(hb.hwsj.module_str.R.string.v6),
                )
            )
            if (showMute) {
                // muted picks only the label; the action string is "MUTE" either way, so a
                // listener can call isMuted() to tell the two cases apart.
                if (muted) {
                    actionList.add(
                        FamilyOperateActionBean(
                            action = "MUTE",
                            value = binding.root.resources.getString(hb.hwsj.module_str.R.string.Z6),
                        )
                    )
                } else {
                    actionList.add(
                        FamilyOperateActionBean(
                            action = "MUTE",
                            value = binding.root.resources.getString(hb.hwsj.module_str.R.string.n6),
                        )
                    )
                }
            }
            if (showKickOut) {
                actionList.add(
                    FamilyOperateActionBean(
                        action = "KICK_OUT",
                        value = binding.root.resources.getString(hb.hwsj.module_str.R.string.WA),
                    )
                )
            }
        } else {
            actionList.add(
                FamilyOperateActionBean(
                    action = "REPORT",
                    value = binding.root.resources.getString(hb.hwsj.module_str.R.string.sJ),
                )
            )

            if (showMute) {
                if (muted) {
                    actionList.add(
                        FamilyOperateActionBean(
                            action = "MUTE",
                            value = binding.root.resources.getString(hb.hwsj.module_str.R.string.YA),
                        )
                    )
                } else {
                    actionList.add(
                        FamilyOperateActionBean(
                            action = "MUTE",
                            value = binding.root.resources.getString(hb.hwsj.module_str.R.string.XA),
                        )
                    )
                }
            }

            if (showKickOut) {
                actionList.add(
                    FamilyOperateActionBean(
                        action = "KICK_OUT",
                        value = binding.root.resources.getString(hb.hwsj.module_str.R.string.WA),
                    )
                )
            }
        }

        // Sets the built list as the adapter's data.
        adapter.setData(actionList)
    }

    override fun initPopupContent() {
        super.initPopupContent()
        binding.rvList.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@UserCardMenuPopup.adapter
            addItemDecoration(
                VerticalSpaceItemDecoration.Builder(context).color(
                    ContextCompat.getColor(
                        context,
                        hb.xstyle.R.color.m0
                    )
                ).size(SizeUtils.dp2px(.5f)).build()
            )
        }
        // Registered before the data is set, so every row is clickable from the moment it is
        // shown.
        adapter.setOnItemClickListener { view, position -> onItemClick(view, position) }
        addActions()
        binding.rvList.apply {
            // Row height is 36dp for REPORT plus 36.5dp for each optional row, where the extra
            // 0.5dp matches the divider size set above. With both flags set this gives 36 + 36.5 +
            // 36.5 = 109dp.
            val itemHeight =
                36f + (if (showMute) 36.5f else 0f) + (if (showKickOut) 36.5f else 0f)
            // Assumes the list already has layout params from its layout file; the height is
            // written back so the change takes effect.
            val layoutParam = layoutParams as ViewGroup.LayoutParams
            layoutParam.height = SizeUtils.dp2px(itemHeight)
            layoutParams = layoutParam
        }
    }

    fun isMuted(): Boolean {
        return muted
    }

    fun isManageable(): Boolean {
        return manageable
    }

    /**
     * Places the popup below watchView with no shadow background and a scroll-and-fade animation.
     * asCustom(this) shows this instance, so a clickListener set before the call stays in effect.
     */
    fun showAt(watchView: View) {
        XPopup.Builder(context)
            .popupPosition(PopupPosition.Bottom)
            .hasShadowBg(false)
            .popupAnimation(PopupAnimation.ScrollAlphaFromTop)
            .atView(watchView)
            .asCustom(this)
            .show()
    }
}
