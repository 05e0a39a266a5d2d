/*
 * Binds one mic-model list item: the mic count, the WebP image, a validity or party-level label,
 * and the selection mark. The adapter supplies a click listener and a position through setters.
 * The listener is read only when a click happens, so it can be set before or after binding.
 */
package com.pridatra.chatroom.ui.room.detail.holder

import android.view.ViewGroup
import androidx.core.view.isVisible

import com.hb.lib.base.extension.dp2px
import com.hb.lib.base.extension.formatResString
import com.hb.lib.base.extension.loadImage
import com.hb.lib.base.utils.ChatWebpUtil
import com.hb.lib.base.utils.NumberFormatUtil
import com.hb.lib.widget.utils.LayoutDirectionUtil
import com.pridatra.chatroom.R
import com.pridatra.chatroom.api.bean.MicModelData
import com.pridatra.chatroom.databinding.ChatroomItemMicModelBinding

import hb.common.helper.ServerTime
import hb.kotlin_extension.gone
import hb.kotlin_extension.hideAndClearDrawable
import hb.kotlin_extension.setLeftDrawable
import hb.kotlin_extension.show
import hb.xadapter.XBaseViewHolder

class ChatRoomMicModelViewHolder(parent: ViewGroup) :
    XBaseViewHolder<MicModelData>(parent, R.layout.E2) {

    /**
     * Built from itemView on the first bind and reused after that.
     */
    private val binding by lazy { createBinding() }
    private var position: Int = 0
    private var clickListener: ((MicModelData) -> Unit)? = null

    override fun onBindView(data: MicModelData?) {
        // Null data returns early, so the views keep whatever the previous bind showed.
        data ?: return
        binding.tvMicNum.text = formatResString(hb.hwsj.module_str.R.string.D00, data.micCount)
        binding.ivMicNum.loadImage(ChatWebpUtil.getWebpUrl(data.micModelPic ?: "", "COMMON_PUBLIC"), isWebp = true)
        LayoutDirectionUtil.adaptLayoutDirection(binding.ivMicNum)
        // An expireTime of -1 shows fixed text with no icon. A positive time shows the countdown
        // to it from server time; for example, 90,000 ms ahead gives formatCountdown(90000). Zero
        // or any other negative leaves tvValidity as it was last bound.
        if (data.expireTime == -1L) {
            binding.tvValidity.hideAndClearDrawable()
            binding.tvValidity.text = itemView.context.getString(hb.hwsj.module_str.R.string.vI)
            binding.tvValidity.show()
        } else if (data.expireTime > 0) {
            binding.tvValidity.text = (NumberFormatUtil.formatCountdown(data.expireTime - ServerTime.currentTimeMillis()))
            binding.tvValidity.setLeftDrawable(com.pridatra.common.api.R.drawable.u0, drawablePadding = 3.dp2px())
            binding.tvValidity.show()
        }

        binding.ivSelect.isVisible = data.select

        // The level label takes priority over validity: whenever it shows, tvValidity is hidden.
        // Locked items also get an icon. Unlocked items show plain level text only when partyLevel
        // is set.
        if (data.isLock == 1) {
            binding.tvLevelLock.show()
            binding.tvLevelLock.text = (formatResString(hb.hwsj.module_str.R.string.F00, data.partyLevel))
            binding.tvLevelLock.setLeftDrawable(com.pridatra.common.api.R.drawable.q4, drawablePadding = 2.dp2px())
            binding.tvValidity.gone()
        } else {
            // Clears any icon left over from a locked item this recycled holder showed before.
            binding.tvLevelLock.hideAndClearDrawable()
            if (data.partyLevel != null) {
                binding.tvLevelLock.show()
                binding.tvLevelLock.text = (formatResString(hb.hwsj.module_str.R.string.F00, data.partyLevel))
                binding.tvValidity.gone()
            } else {
                binding.tvLevelLock.gone()
            }
        }
        // Set again on every bind, so a click reports the data from this bind.
        binding.root.setOnClickListener {
            clickListener?.invoke(data)
        }
    }

    /**
     * Only stored for getHolderPosition; binding never reads it.
     */
    fun setPosition(_position: Int) {
        position = _position
    }

    fun getHolderPosition(): Int = position

    fun setClickListener(listener: (MicModelData) -> Unit) {
        clickListener = listener
    }

    private fun createBinding() =
        ChatroomItemMicModelBinding.bind(itemView)

}
