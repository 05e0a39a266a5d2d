/*
 * Shows a GreetingOrHostRespBean's text and voice duration in a row whose background reflects the
 * bean's isChecked flag. Playback itself is left to the OnVoicePlayListener set through
 * setPlayListener. A play click checks the call and chat-room routers and the device volume before
 * it asks the listener to play. bindData stores the bean as the play button's tag, and the click
 * handler reads it back from there. The owner drives the playback visuals through startPlay,
 * hideProgress and resetPlayState.
 */
package com.pridatra.message.ui.words.holders

import android.view.View
import android.view.ViewGroup
import com.hb.lib.base.utils.TimoToast
import com.pridatra.call.api.router.CallPinsRouter
import com.pridatra.chatroom.api.router.ChatRoomPinsRouter
import com.pridatra.message.R
import com.pridatra.message.bean.GreetingOrHostRespBean
import com.pridatra.message.databinding.MessageWordsVoiceHolderBinding
import com.pridatra.message.helper.MessageVoiceHelper
import com.pridatra.message.ui.words.OnVoicePlayListener
import hb.xadapter.XBaseViewHolder

class VoiceWordViewHolder(parent: ViewGroup) :
    XBaseViewHolder<GreetingOrHostRespBean>(parent, R.layout.message_words_voice_holder) {

    companion object {
        /**
         * Returning false leaves the long press unconsumed after playback stops.
         */
        private fun handleLongClick(holder: VoiceWordViewHolder, view: View): Boolean {
            holder.stopPlay()
            return false
        }

        private fun handlePlayButtonClick(holder: VoiceWordViewHolder, view: View) {
            // When either router check is true, a toast is shown and the listener is never asked
            // to play.
            if (CallPinsRouter.isMatchGuideShown().checkCallMinimize()) {
                TimoToast.show(hb.hwsj.module_str.R.string.tip_in_call)
                return
            }
            if (ChatRoomPinsRouter.isGiftSent()) {
                TimoToast.show(hb.hwsj.module_str.R.string.tip_in_chat_room)
                return
            }
            val tag = view.tag as GreetingOrHostRespBean?
            if (tag != null) {
                // A volume of 0 calls onMuted in place of onPlay, so nothing is requested while
                // the device is silent.
                if (MessageVoiceHelper.getVolume(view.context) == 0) {
                    holder.playListener?.onMuted()
                } else {
                    holder.playListener?.onPlay(tag)
                }
            }
        }

        private fun createBinding(holder: VoiceWordViewHolder) = MessageWordsVoiceHolderBinding.bind(holder.itemView)
    }

    private var playListener: OnVoicePlayListener? = null

    val binding by lazy { createBinding(this) }

    init {
        itemView.setOnLongClickListener { view ->
            handleLongClick(this, view)
        }
        binding.playButton.setOnClickListener { view ->
            handlePlayButtonClick(this, view)
        }
    }

    override fun bindData(bean: GreetingOrHostRespBean?) {
        val content = bean?.content.orEmpty()
        binding.tvContent.text = content
        // A null bean or docType counts as 1 and keeps the button visible; only docType 0 hides
        // it.
        if ((bean?.docType ?: 1) == 0) {
            binding.playButton.visibility = View.GONE
        } else {
            binding.playButton.visibility = View.VISIBLE
        }
        binding.playButton.tag = bean
        binding.playButton.setTag(R.id.tag_adapter_position, bindingAdapterPosition)
        binding.tvDuration.text = "${bean?.voiceDuration}s"

        // Both branches set the background, so a recycled row never keeps the checked look from an
        // earlier bean.
        if (bean?.isChecked == true) {
            binding.contentBg.setBackgroundResource(R.drawable.bg_words_item_checked)
        } else {
            binding.contentBg.setBackgroundResource(R.drawable.bg_words_item_normal)
        }

    }

    fun setPlayListener(callback: OnVoicePlayListener) {
        this.playListener = callback
    }

    fun startPlay() {
        binding.lottieVoice.playAnimation()
        binding.progressBar.visibility = View.VISIBLE
        binding.ivPlay.setImageResource(com.pridatra.resource.R.drawable.ic_voice_playing)
    }

    /**
     * Reachable only through the long press; it notifies the listener before resetting the views.
     */
    private fun stopPlay() {
        binding.lottieVoice.cancelAnimation()
        playListener?.onStop()
        resetPlayState()
        binding.ivPlay.setImageResource(com.pridatra.common.api.R.drawable.ic_voice_play)
    }

    fun hideProgress() {
        binding.progressBar.visibility = View.GONE
    }

    /**
     * Unlike its counterpart in VoiceWordControllerViewHolder, this leaves the progress bar as it
     * is, so the owner must call hideProgress separately.
     */
    fun resetPlayState() {
        binding.lottieVoice.cancelAnimation()
        binding.ivPlay.setImageResource(com.pridatra.common.api.R.drawable.ic_voice_play)
    }
}
