/*
 * Binds a system text message row with an icon override for family_system_text, title or content
 * text with clickable links, the time, and an optional link box. The parts that need the record
 * run only when the record is non-null. The link box depends on the bean alone, so it is still
 * updated when the record is null. Tapping the box opens linkUrl from the current top activity
 * through ARouterManager.
 */
package com.pridatra.message.ui.holder.assistant

import android.app.Activity
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.LifecycleOwner

import com.hb.lib.base.extension.runIfActivityActive
import com.hb.lib.base.router.ARouterManager
import com.pridatra.message.R
import com.pridatra.message.bean.OfficeMessageBean
import com.pridatra.message.databinding.MessageOfficeMessageItemBinding
import com.pridatra.message.ui.holder.base.MessageIMBaseViewHolder

import hb.message.db.entity.HBMessageContentDO
import hb.utils.ActivityUtils

//部落消息
class TribeMessageViewHolder(parent: ViewGroup) :
    MessageIMBaseViewHolder<OfficeMessageBean>(parent, R.layout.d4) {

    private val binding by lazy { MessageOfficeMessageItemBinding.bind(itemView) }

    override fun bindData(hbmcdo: HBMessageContentDO?, t: OfficeMessageBean?) {

        if (hbmcdo != null) {
            // Only family_system_text sets the icon. Other content types keep the layout's icon or
            // one left over from an earlier bind.
            if (TextUtils.equals(hbmcdo.contentType, "family_system_text")) {
                binding.messageOfficeIcon.setImageResource(R.drawable.u6)
            }

            // A non-null titleText takes precedence even when it is empty. When there is no bean,
            // the text is cleared.
            if (t?.titleText != null) {
                binding.messageOfficeContent.text = t.titleText!!
            } else {
                binding.messageOfficeContent.text = t?.content ?: ""
            }
            // LinkMovementMethod lets clickable spans in the text respond to taps. Long clicks on
            // the text are then turned off.
            binding.messageOfficeContent.setMovementMethod(LinkMovementMethod.getInstance())
            binding.messageOfficeContent.isLongClickable = false

            getTimeText()?.text = formatTime(hbmcdo.createTime)
        }

        // A null or empty linkTitle hides the link line and box; otherwise both are shown and the
        // link title carries the title.
        if (TextUtils.isEmpty(t?.linkTitle)) {
            binding.messageOfficeLinkLine.visibility = View.GONE
            binding.messageOfficeLinkBox.visibility = View.GONE
        } else {
            binding.messageOfficeLinkLine.visibility = View.VISIBLE
            binding.messageOfficeLinkBox.visibility = View.VISIBLE
            binding.messageOfficeLinkTitle.text = t?.linkTitle
            binding.messageOfficeLinkBox.setOnClickListener {
                // A null linkUrl makes the tap do nothing. The URL is read from the bean captured
                // at this bind.
                t?.linkUrl?.let {
                    // The top activity is looked up at tap time rather than taken from the item
                    // view, and navigation runs inside runIfActivityActive with that activity.
                    ActivityUtils.getTopActivity().runIfActivityActive { activity ->
                        openLinkUrl(it, activity)
                    }
                }
            }
        }
    }

    private fun openLinkUrl(url: String, activity: Activity) {
        ARouterManager.getInstance().dealJumpData_(activity, url)
    }

    override fun onDestroy(owner: LifecycleOwner?) {
    }
}
