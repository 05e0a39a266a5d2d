package com.pridatra.chatroom.ui.room.dialog

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.hb.lib.base.dialog.ChatCenterStyleDialogFragment
import com.hb.lib.base.extension.dpToPx
import com.pridatra.chatroom.R
import com.pridatra.chatroom.ui.room.vm.ChatRoomViewModel
import hb.download.proxy.ResourceDownload
import hb.download.proxy.ResourcePathConstant
import kotlinx.coroutines.launch
import hb.hwsj.module_str.R as StrR

/**
 * The room's guide for a new user (ChatRoomActivity.checkNewUserGuide, once every effect of the
 * configured guide is on the device): its button moves the room's guide layer to its next page
 * and closes the dialog.
 */
class ChatRoomNewUserGuideDialog : ChatCenterStyleDialogFragment() {

    companion object {
        fun newInstance() = ChatRoomNewUserGuideDialog()

        /** Whether the guide's effect [effectsId] (of kind [effectType]) is already downloaded. */
        fun checkEffect(effectsId: String?, effectType: Int?): Boolean {
            if (effectsId.isNullOrBlank()) return false
            val bean = ResourcePathConstant.getBeanCache()[effectsId] ?: return false
            val dir = when (effectType) {
                2 -> ResourcePathConstant.getLottieDir()
                3 -> ResourcePathConstant.getPagDir()
                4 -> ResourcePathConstant.getSvgaDir()
                5 -> ResourcePathConstant.getMp4Dir()
                else -> ResourcePathConstant.getGiftDir()
            }.absolutePath
            return ResourceDownload.getLocalFile(bean, dir)?.exists() == true
        }
    }

    private val roomViewModel: ChatRoomViewModel by activityViewModels()

    override fun onCreateContentView(): View {
        val context = requireContext()
        val padding = 20.dpToPx(context)
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(TextView(context).apply {
                id = R.id.tvConfirm
                setText(StrR.string.ok)
                setOnClickListener { nextPage() }
            })
        }
    }

    private fun nextPage() {
        val flow = roomViewModel.guideNextFlow
        requireActivity().lifecycleScope.launch { flow.emit(true) }
        dismissAllowingStateLoss()
    }
}
