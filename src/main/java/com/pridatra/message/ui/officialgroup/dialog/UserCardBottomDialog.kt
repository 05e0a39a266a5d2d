/*
 * Builds the card from three bundle arguments. initViews then fills in the member's details and
 * keeps only the rows the viewer may use, by comparing the viewer's permissionRole with the
 * member's role. Every action row dismisses the sheet and posts its action with the member's uuid
 * on the event bus, while the last row instead opens the profile.
 */
package com.pridatra.message.ui.officialgroup.dialog

import android.os.Bundle
import android.view.View
import com.hb.lib.base.extension.loadUrl
import com.hb.lib.base.helper.ChatHostHelper
import com.pridatra.message.api.official.OfficialUserRole
import com.pridatra.message.api.official.getOfficialUserRole
import com.pridatra.message.bean.official.OfficialMemberInfoBean
import com.pridatra.message.databinding.MessageOfficialGroupDialogUserCardBinding
import com.pridatra.message.ui.officialgroup.event.UserCardActionEvent
import com.pridatra.mine.api.router.MinePinsRouter
import hb.kotlin_extension.gone
import hb.utils.WebpUtils
import hb.xstatic.tools.XEventBus
import hb.xstyle.xdialogfragment.XDialogFragment

/**
 * A group member's card, opened from the member lists by a manager: the member's avatar, name,
 * role and country, and what the viewer may do to them. Mute or unmute and kick out go to anyone
 * the viewer outranks; set or cancel manager only to the owner's ([OfficialUserRole.HOST])
 * viewers. A picked action is posted as a [UserCardActionEvent] (the member lists carry it out);
 * the last row opens the member's profile.
 */
class UserCardBottomDialog : XDialogFragment() {

    companion object {
        fun newInstance(roomId: String, member: OfficialMemberInfoBean, permissionRole: Int): UserCardBottomDialog =
            UserCardBottomDialog().apply {
                // The values travel in the arguments bundle so the lazy fields below can read them
                // back after the fragment is recreated.
                arguments = Bundle().apply {
                    putString("roomId", roomId)
                    putParcelable("member", member)
                    putInt("permissionRole", permissionRole)
                }
            }
    }

    private lateinit var binding: MessageOfficialGroupDialogUserCardBinding

    private val member: OfficialMemberInfoBean? by lazy { arguments?.getParcelable<OfficialMemberInfoBean>("member") }

    /**
     * Missing arguments give 0, which outranks no member whose role is 0 or null.
     */
    private val permissionRole: Int by lazy { arguments?.getInt("permissionRole") ?: 0 }

    override fun configure(argumentBundle: Bundle) {
        applyConfig(XDialogFragment.ConfigStyle.BOTTOM.toConfig())
    }

    override fun createView(): Any {
        binding = MessageOfficialGroupDialogUserCardBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * A member that cannot be read from the arguments leaves every view as inflated.
     */
    override fun initViews(view: View?) {
        val member = member ?: return
        val uuid = member.userUuid ?: ""
        binding.avatarImage.loadUrl(WebpUtils.toWebpUrl(member.avatar ?: "", ChatHostHelper.getImageHost()), null)
        binding.nameText.text = member.nickName.orEmpty()
        binding.roleView.setRole(getOfficialUserRole(member.memberRole))
        binding.flagView.setFlag(member.nationalFlagUrl, member.countryName)
        // A null member role counts as 0. For example, a viewer at 2 outranks a member at 1, while
        // equal roles hide the mute and kick rows.
        val outranked = permissionRole > (member.memberRole ?: 0)
        // mute / unmute
        if (outranked) {
            binding.firstInfoText.setText(
                if (member.checkMuted()) hb.hwsj.module_str.R.string.official_group_unmute else hb.hwsj.module_str.R.string.official_group_mute
            )
            // checkMuted is read again on click, rather than taken from the label chosen above.
            binding.firstInfoText.setOnClickListener { act(if (member.checkMuted()) "unmute" else "mute", uuid) }
            binding.secondInfoText.setText(hb.hwsj.module_str.R.string.official_group_kick_out)
            binding.secondInfoText.setOnClickListener { act("tick_out", uuid) }
        } else {
            binding.firstInfoText.gone()
            binding.dividerOne.gone()
            binding.secondInfoText.gone()
            binding.dividerTwo.gone()
        }
        // Both tests are needed: a host-level viewer still sees no manager row for a member of
        // equal or higher role.
        if (permissionRole == OfficialUserRole.HOST.level && outranked) {
            val manager = member.hasManagerPermission()
            binding.thirdInfoText.setText(
                if (manager) hb.hwsj.module_str.R.string.official_group_cancel_manager else hb.hwsj.module_str.R.string.official_group_set_manager
            )
            // Unlike the mute row, the manager state is captured at bind time.
            binding.thirdInfoText.setOnClickListener { act(if (manager) "cancel_manager" else "set_manager", uuid) }
        } else {
            binding.thirdInfoText.gone()
            binding.dividerThree.gone()
        }
        binding.fourthInfoText.setText(hb.hwsj.module_str.R.string.official_group_home_page)
        binding.fourthInfoText.setOnClickListener {
            // dismissAllowingStateLoss closes the sheet without throwing, even if the host's state
            // is already saved.
            dismissAllowingStateLoss()
            MinePinsRouter.openUserHomePage(uuid, 10000)
        }
    }

    /**
     * Dismisses before posting, so the sheet is gone whatever receivers of UserCardActionEvent do.
     * The action strings are all that tells them which row was picked.
     */
    private fun act(action: String, uuid: String) {
        dismissAllowingStateLoss()
        XEventBus.post(UserCardActionEvent(action, uuid))
    }
}
