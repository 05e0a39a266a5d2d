/*
 * Shows a GreetingOrHostRespBean's text and voice duration in a row with a play button. Playback
 * itself is left to the OnVoicePlayListener set through setPlayListener. A play click first checks
 * the call and chat-room routers and the device volume, then asks the listener to play. The owner
 * drives the visuals through startPlay, hideProgress, stopPlay and resetPlayState. bindData stores
 * the bean as the tag on both the content layout and the play button, and the click handlers read
 * it back from there.
 */
package com.pridatra.message.ui.words.holders

import android.view.View
import android.view.ViewGroup
import com.hb.lib.base.utils.TimoToast
import com.pridatra.call.api.router.CallPinsRouter
import com.pridatra.chatroom.api.router.ChatRoomPinsRouter
import com.pridatra.message.bean.GreetingOrHostRespBean
import com.pridatra.message.databinding.MessageWordsVoiceControllerHolderBinding
import com.pridatra.message.helper.MessageVoiceHelper
import com.pridatra.message.ui.words.OnVoicePlayListener
import hb.hwsj.module_str.R
import hb.xadapter.XBaseViewHolder

/**
 * function receives clicks on the content layout; with the default null those clicks do nothing.
 */
class VoiceWordControllerViewHolder @JvmOverloads constructor(
    parent: ViewGroup,
    function: ((View) -> Unit)? = null
) :
    XBaseViewHolder<GreetingOrHostRespBean>(parent, com.pridatra.message.R.layout.message_words_voice_controller_holder) {


    companion object {
        /**
         * Returning false leaves the long press unconsumed, so other long-click handling can still
         * run after playback stops.
         */
        private fun handleLongClick(holder: VoiceWordControllerViewHolder, view: View): Boolean {
            holder.stopPlay()
            return false
        }

        private fun handleContainerClick(function: ((View) -> Unit)?, view: View) {
            function?.invoke(view)
        }

        private fun handlePlayButtonClick(holder: VoiceWordControllerViewHolder, view: View) {
            // When either router check is true, only a toast is shown and the listener is never
            // asked to play.
            if (CallPinsRouter.isMatchGuideShown().checkCallMinimize()) {
                TimoToast.show(R.string.tip_in_call)
                return
            }
            if (ChatRoomPinsRouter.isGiftSent()) {
                TimoToast.show(R.string.tip_in_chat_room)
                return
            }
            // The bean comes from the tag set in bindData; if it is null, the click is ignored.
            val tag = view.tag as GreetingOrHostRespBean?
            if (tag != null) {
                // A volume of 0 calls onMuted instead of onPlay, so the listener can tell the user
                // rather than play silently.
                if (MessageVoiceHelper.getVolume(view.context) == 0) {
                    holder.playListener?.onMuted()
                } else {
                    holder.playListener?.onPlay(tag)
                }
            }
        }

        private fun createBinding(holder: VoiceWordControllerViewHolder) =
            MessageWordsVoiceControllerHolderBinding.bind(holder.itemView)
    }

    private var playListener: OnVoicePlayListener? = null

    val binding by lazy { createBinding(this) }

    init {
        itemView.setOnLongClickListener { view ->
            handleLongClick(this, view)
        }

        binding.contentLayout.setOnClickListener { view ->
            handleContainerClick(function, view)
        }

        binding.playButton.setOnClickListener { view ->
            handlePlayButtonClick(this, view)
        }


    }

    override fun bindData(bean: GreetingOrHostRespBean?) {
        val content = bean?.content.orEmpty()
        binding.tvContent.text = content
        // A null bean or docType counts as 1, so the button stays visible; only docType 0 hides
        // it.
        if ((bean?.docType ?: 1) == 0) {
            binding.playButton.visibility = View.GONE
        } else {
            binding.playButton.visibility = View.VISIBLE
        }
        binding.contentLayout.tag = bean
        binding.playButton.tag = bean
        // Records the adapter position at bind time under a separate tag key, next to the bean
        // tag.
        binding.playButton.setTag(com.pridatra.message.R.id.tag_adapter_position, bindingAdapterPosition)
        binding.tvDuration.text = "${bean?.voiceDuration}s"
    }

    fun setPlayListener(callback: OnVoicePlayListener) {
        this.playListener = callback
    }

    /**
     * The progress bar stays visible until the owner calls hideProgress or resetPlayState.
     */
    fun startPlay() {
        binding.lottieVoice.playAnimation()
        binding.progressBar.visibility = View.VISIBLE
        binding.ivPlay.setImageResource(com.pridatra.resource.R.drawable.ic_voice_playing)
    }

    /**
     * Notifies the listener with onStop, then resets the visuals, which also hides the progress
     * bar.
     */
    fun stopPlay() {
        binding.lottieVoice.cancelAnimation()
        binding.ivPlay.setImageResource(com.pridatra.common.api.R.drawable.ic_voice_play)
        playListener?.onStop()
        resetPlayState()
    }

    fun hideProgress() {
        binding.progressBar.visibility = View.GONE
    }

    /**
     * Resets only the views and does not notify the listener, unlike stopPlay.
     */
    fun resetPlayState() {
        binding.lottieVoice.cancelAnimation()
        binding.progressBar.visibility = View.GONE
        binding.ivPlay.setImageResource(com.pridatra.common.api.R.drawable.ic_voice_play)
    }
}
