/*
 * Shows a bottom sheet with a video row and a voice row for a profile. newInstance puts the user
 * id and the two show-flags into the arguments, but keeps the intimacy permissions only in a
 * field. Each row click passes that row's permission and tip to call(). call() closes the sheet
 * when the permissions are gone, shows the needed intimacy when the row is locked, and otherwise
 * starts the call, going through the chat room's confirm dialog first when isGiftSent is true.
 */
package com.pridatra.mine.ui.home.dialog

import android.os.Bundle
import android.view.View
import com.hb.lib.base.utils.TimoToast
import com.hb.lib.base.dialog.ChatBottomStyleDialogFragment
import com.hb.lib.base.extension.getFormatString
import com.pridatra.call.api.router.CallPinsRouter
import com.pridatra.chatroom.api.router.ChatRoomPinsRouter
import com.pridatra.common.api.databinding.MessageChatDialogCallRtcBinding
import com.pridatra.message.api.bean.IntimacyActionPermissionBean
import com.pridatra.message.api.bean.IntimacyPermissionGroupBean

/**
 * The profile's call sheet: video and voice rows (each shown when the user takes that kind of
 * call); a row the intimacy rules keep closed says how much intimacy it needs, an open one calls.
 */
class HomeCallRTCDialog : ChatBottomStyleDialogFragment() {

    /**
     * Inflated lazily on the first createContentView, using the fragment's own layoutInflater.
     */
    private val binding: MessageChatDialogCallRtcBinding by lazy { MessageChatDialogCallRtcBinding.inflate(layoutInflater) }

    /**
     * Not kept in the arguments, so it is null after the system recreates the dialog; call() then
     * only closes the sheet.
     */
    private var permissions: IntimacyPermissionGroupBean? = null

    private val userUuid: String by lazy { arguments?.getString(ARG_USER_UUID).orEmpty() }

    override fun createContentView() = binding.root

    override fun onViewCreated(view: View?) {
        super.onViewCreated(view)
        binding.videoCallingBox.visibility = if (arguments?.getBoolean(ARG_VIDEO) == true) View.VISIBLE else View.GONE
        binding.voiceCallingBox.visibility = if (arguments?.getBoolean(ARG_VOICE) == true) View.VISIBLE else View.GONE
        // The divider copies the video row's visibility, so it shows only when the video row does.
        binding.divider.visibility = binding.videoCallingBox.visibility
        binding.videoCallingBox.setOnClickListener {
            call(true, permissions?.videoCall, hb.hwsj.module_str.R.string.intimacy_video_call_tip)
        }
        binding.voiceCallingBox.setOnClickListener {
            call(false, permissions?.voiceCall, hb.hwsj.module_str.R.string.intimacy_voice_call_tip)
        }
        binding.tvCancel.setOnClickListener { dismissDialog() }
    }

    private fun call(isVideo: Boolean, permission: IntimacyActionPermissionBean?, lockedTip: Int) {
        // Closes instead of calling when the permissions were lost, so a call never starts without
        // them.
        if (permissions == null) {
            dismissDialog()
            return
        }
        // Only an entry that is present with isOpen false blocks the call; a null entry or a null
        // isOpen lets it go through.
        if (permission?.isOpen == false) {
            // A missing degree prints as "0.0"; a degree of 3.5 is formatted into the tip as
            // "3.5". The sheet stays open.
            TimoToast.show(lockedTip.getFormatString((permission.intimacyDegreeF ?: 0.0).toString()))
            return
        }
        // A dialog with no attached activity returns here without closing.
        val activity = activity ?: return
        // With a gift sent, the call starts only from the confirm dialog's callback; the sheet
        // closes at once either way.
        if (ChatRoomPinsRouter.isGiftSent()) {
            ChatRoomPinsRouter.obtainChatRoomService().showConfirmDialogBeforeRTC {
                CallPinsRouter.obtainCallService().startCall(activity, userUuid, isVideo, SOURCE_PROFILE)
            }
        } else {
            CallPinsRouter.obtainCallService().startCall(activity, userUuid, isVideo, SOURCE_PROFILE)
        }
        dismissDialog()
    }

    companion object {
        private const val ARG_USER_UUID = "userUuid"
        private const val ARG_VOICE = "voice"
        private const val ARG_VIDEO = "video"

        /** The profile page's source code (the one its chat button passes). */
        private const val SOURCE_PROFILE = 201

        /**
         * The permissions are set on the instance, not in the Bundle, so they do not survive
         * recreation.
         */
        fun newInstance(userUuid: String, enableVoice: Boolean, enableVideo: Boolean, permissions: IntimacyPermissionGroupBean) =
            HomeCallRTCDialog().apply {
                arguments = Bundle().apply {
                    putString(ARG_USER_UUID, userUuid)
                    putBoolean(ARG_VOICE, enableVoice)
                    putBoolean(ARG_VIDEO, enableVideo)
                }
                this.permissions = permissions
            }
    }
}
