/*
 * Binds one row of the group member list: the avatar, nickname, flag, online dot, a role display
 * and an operate button. Avatar and operate clicks go to an IKocMemberItemListener. In a KOC group
 * the generic role view is hidden, and a member role of 2 shows the teacher tag instead; outside a
 * KOC group the role view shows the mapped role. kickButtonSwitch finally decides whether the
 * operate button shows, and kickLimitFlag sets its color.
 */
package com.pridatra.message.ui.holder.koc

import android.view.View
import android.view.ViewGroup

import com.hb.lib.base.extension.dpToPx
import com.hb.lib.base.extension.getColor
import com.hb.lib.base.helper.ChatHostHelper
import com.hb.lib.base.utils.LayoutDirectionUtil
import com.pridatra.message.R
import com.pridatra.message.api.official.getOfficialUserRole
import com.pridatra.message.bean.official.OfficialMemberInfoBean
import com.pridatra.message.databinding.MessageKocMemberSearchItemBinding
import com.pridatra.message.ui.officialgroup.im.OfficialGroupMsgHelper

import hb.drawable.shape.extend.setShape
import hb.kotlin_extension.gone
import hb.kotlin_extension.visible
import hb.utils.WebpUtils
import hb.xadapter.XBaseViewHolder

/**
 * koc 社群成员
 */
class KocMemberItemViewHolder(parent: ViewGroup) :
    XBaseViewHolder<OfficialMemberInfoBean>(parent, R.layout.message_koc_member_search_item) {

    private val binding: MessageKocMemberSearchItemBinding by lazy {
        MessageKocMemberSearchItemBinding.bind(itemView)
    }

    private var listener: IKocMemberItemListener? = null

    /**
     * The tag's rounded gradient does not depend on the bound member, so it is set once per
     * holder. The orientation value is 2 under RTL and 6 otherwise, so the gradient follows the
     * layout direction.
     */
    init {
        binding.tvTeacherTag.setShape(
            cornersRadius = 4.dpToPx(),
            solidGradientOrientationTypeValue = if (LayoutDirectionUtil.isRtl()) 2 else 6,
            backgroundColor = intArrayOf(getColor(hb.xstyle.R.color.teacher_tag_start,itemView.context),getColor(hb.xstyle.R.color.teacher_tag_end,itemView.context))
        )
    }

    fun setListener(listener: IKocMemberItemListener) {
        this.listener = listener
    }

    /**
     * Every field is read with safe calls, so a null member binds empty text and hides the online
     * dot and operate button rather than throwing.
     */
    override fun bindData(t: OfficialMemberInfoBean?) {
        binding.oglMemberItemAvatar.loadImage(WebpUtils.toWebpUrl(t?.avatar ?: "", ChatHostHelper.getImageHost()))
        binding.oglMemberItemNickname.text = t?.nickName ?: ""
        if (OfficialGroupMsgHelper.isKocGroup()) {
            binding.roleView.gone()
            // In a KOC group, a role of 2 swaps the operate button for the teacher tag; any other
            // role, including null, hides the tag.
            if (t?.memberRole == 2){
                binding.tvTeacherTag.visible()
                binding.tvOperate.gone()
            }else{
                binding.tvTeacherTag.gone()
                binding.tvOperate.visible()
            }
        } else {
            binding.roleView.setRole(getOfficialUserRole(t?.memberRole))
        }

        binding.oglMemberItemNationalFlagAtiv.setFlag(t?.nationalFlagUrl, t?.countryName)
        // isOnline() == true treats a null member as offline.
        binding.online.visibility = if (t?.isOnline() == true) View.VISIBLE else View.GONE

        // A kickLimitFlag of 1 colors the operate text with the tag's end color; any other value,
        // including null, uses the normal operate color.
        if (t?.kickLimitFlag == 1) {
            binding.tvOperate.setTextColor(getColor(hb.xstyle.R.color.teacher_tag_end,itemView.context))
        } else {
            binding.tvOperate.setTextColor(getColor(hb.xstyle.R.color.member_operate_text, itemView.context))
        }
        // This runs after the KOC role branch, so kickButtonSwitch == 1 alone decides whether
        // tvOperate ends up shown.
        binding.tvOperate.visibility = if (t?.kickButtonSwitch == 1) View.VISIBLE else View.GONE

        binding.oglMemberItemAvatar.setOnClickListener {
            listener?.onUserClick(t?.userUuid ?: "")
        }

        binding.tvOperate.setOnClickListener {
            // Passes the bean itself, which may be null, while avatar clicks pass only the uuid,
            // with null turned into an empty string.
            listener?.onOperate(t)
        }

    }

    interface IKocMemberItemListener {
        fun onUserClick(uuid: String?)
        fun onOperate(bean: OfficialMemberInfoBean?)
    }
}
