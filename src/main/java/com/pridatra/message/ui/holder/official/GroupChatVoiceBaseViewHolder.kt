/*
 * Drives a voice-message bubble in an official chat. A tap toggles playback through an
 * OnVoicePlayListener, and a looping alpha animation on the icon marks the playing state.
 * updatePlayProgress moves a progress bar and a countdown label. bindData stores the message and
 * bean, keys the progress bar by the voice URL and restores the animation from the bean's
 * isPlayingVoice flag. setVoicePlayListener must be called for playVoice to reach onPlayStart or
 * onPlayStop, and onDestroy ends the animation and, if the bean still plays, records the end on a
 * pool thread.
 */
package com.pridatra.message.ui.holder.official

import android.animation.ObjectAnimator
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.lifecycle.LifecycleOwner
import com.hb.hichat.proxy.ClickMethodProxy
import com.hb.lib.base.utils.TimoToast
import com.pridatra.call.api.router.CallPinsRouter
import com.pridatra.chatroom.api.router.ChatRoomPinsRouter
import com.pridatra.message.R
import com.pridatra.message.bean.MessageChatVoiceBean
import com.pridatra.message.callback.OnVoicePlayListener
import com.pridatra.message.helper.GroupChatVoiceHelper
import com.pridatra.message.ui.holder.base.MessageIMBaseWithChatBubbleViewHolder
import com.sunyuan.debounce.lib.MethodHookParam
import hb.message.db.entity.HBMessageContentDO
import hb.utils.Loger
import hb.xthread.XThreadPool
import kotlin.math.max

/**
 * Des: 官方助手播放语音
 */
abstract class GroupChatVoiceBaseViewHolder(
    parent: ViewGroup,
    @LayoutRes
    layout: Int
) : MessageIMBaseWithChatBubbleViewHolder<MessageChatVoiceBean>(parent, layout) {

    /**
     * Taken from the parent at construction; playVoice uses it for the audio volume query.
     */
    private val context = parent.context
    /**
     * Null until setVoicePlayListener runs; playVoice calls onPlayStart and onPlayStop only
     * through this reference.
     */
    private var voicePlayListener: OnVoicePlayListener? = null
    private val voiceBox: LinearLayout = itemView.requireViewById<LinearLayout>(R.id.T0)
    val voiceView: View = itemView.requireViewById<View>(R.id.M)
    val durationView: TextView = itemView.requireViewById<TextView>(R.id.h1)
    val voiceIcon: ImageView = itemView.requireViewById<ImageView>(R.id.Q6)
    private var progressBar: ProgressBar = itemView.requireViewById<ProgressBar>(R.id.Z9)
    /**
     * Last bound message and bean, read by onDestroy and recordPlayEnd after the bind has
     * returned.
     */
    private var messageContent: HBMessageContentDO? = null
    private var voiceBean: MessageChatVoiceBean? = null

    private fun stopPlayingAnimator() {
        // When the field is null but the icon's tag still holds an animator set by
        // startPlayingAnimator, that animator is taken back so it can be stopped.
        if (mAnimator == null && voiceIcon.getTag(R.id.S8) is ObjectAnimator) {
            mAnimator = voiceIcon.getTag(R.id.S8) as ObjectAnimator
        }
        mAnimator?.let {
            it.cancel()
            it.end()
            mAnimator = null
        }
        // Opacity is restored explicitly because the stopped animation may have left the icon
        // partly faded.
        voiceIcon.alpha = 1.0f
    }

    private var mAnimator: ObjectAnimator? = null

    // 动画播放控制
    private fun startPlayingAnimator() {
        if (mAnimator == null) {
            // Fades from the icon's current alpha to 0.45 over one second and repeats without end
            // until stopped; an existing animator is reused rather than rebuilt.
            mAnimator = ObjectAnimator.ofFloat(voiceIcon, "alpha", voiceIcon.alpha, 0.45f).also {
                it.duration = 1000L
                it.target = voiceIcon
                it.repeatCount = ObjectAnimator.INFINITE
            }
        }
        mAnimator?.start()
        // Keeping the animator on the icon lets stopPlayingAnimator find it even after the field
        // was cleared.
        voiceIcon.setTag(R.id.S8, mAnimator)
    }

    fun updatePlayProgress(progress: Long, duration: Long, url: String) {
        // progressBar.tag holds the URL from the latest bind, so progress for another message's
        // audio is ignored on a recycled row.
        if (progressBar.tag != url) return
        // 更新进度
        progressBar.max = duration.toInt()
        progressBar.progress = progress.toInt()
        if (duration > 0) {
            // Shows whole seconds left, truncated: duration 15000 and progress 4200 give 10800 /
            // 1000 = 10, shown as 10''. Progress past the duration clamps to 0'', and with
            // duration 0 the label stays unchanged.
            durationView.text = "${max(0L, (duration - progress)) / 1000}''"
        }
    }

    private fun playVoice(messageContent: HBMessageContentDO, voiceBean: MessageChatVoiceBean) {
        // The guards run in order and each one ends the tap: a muted volume reports onVolumeMuted,
        // then each of two router states shows its own toast.
        if (GroupChatVoiceHelper.getAudioVolume(context) == 0) {
            voicePlayListener?.onVolumeMuted()
            return
        }
        if (CallPinsRouter.isMatchGuideShown().checkCallMinimize()) {
            TimoToast.show(hb.hwsj.module_str.R.string.hk)
            return
        }

        if (ChatRoomPinsRouter.isGiftSent()) {
            TimoToast.show(hb.hwsj.module_str.R.string.Cr)
            return
        }

        // A tap on a playing voice stops it; any other tap first clears a leftover animation, then
        // tries to start playback.
        if (voiceBean.isPlayingVoice) {
            stopPlayingAnimator()
            voicePlayListener?.let {
                it.onPlayStop()
                // Progress goes back to 0 of 100, the same idle state that bindData sets.
                progressBar.max = 100
                progressBar.progress = 0
                GroupChatVoiceHelper.stopAndMarkRead(messageContent, voiceBean)
            }
            Loger.info(TAG, "clVoice play endPlayingAnimator clickPlayPause")
        } else {
            stopPlayingAnimator()
            // A bean that cannot play only shows a toast, and its flags stay as they were.
            if (voiceBean.canPlayVoice) {
                voiceBean.isPlayingVoice = true
                voicePlayListener?.let {
                    it.onPlayStart(messageContent, voiceBean)
                    startPlayingAnimator()
                }
            } else {
                TimoToast.show(hb.hwsj.module_str.R.string.DF)
            }
            Loger.info(TAG, "clVoice play endPlayingAnimator playStart")
        }
    }

    fun setVoiceMinWidth(length: Int) {
        voiceBox.minimumWidth = GroupChatVoiceHelper.calcBubbleWidth(length)
    }

    fun setVoicePlayListener(callback: OnVoicePlayListener) {
        this.voicePlayListener = callback
    }

    override fun bindData(messageContent: HBMessageContentDO?, bean: MessageChatVoiceBean?) {
        // Called before the fields are replaced with this bind's message and bean.
        releaseResources()
        this.messageContent = messageContent
        this.voiceBean = bean
        messageContent?.let {
            itemView.tag = it
            // This URL is the key that updatePlayProgress compares against.
            progressBar.tag = bean?.voicePlayUrl
            if (it.isShowTime) {
                timeText?.text = formatTime(it.createTime)
                timeText?.visibility = View.VISIBLE
            } else {
                timeText?.visibility = View.GONE
            }
        }
        bean?.run {
            durationView.text = "$voiceTime''"
            // A recycled row bound to a message that is still playing restarts the icon animation;
            // any other row resets to empty progress and the full duration label.
            if (isPlayingVoice) {
                startPlayingAnimator()
            } else {
                stopPlayingAnimator()
                progressBar.max = 100
                progressBar.progress = 0
                durationView.text = "$voiceTime''"
            }
        }
        voiceBox.setOnClickListener {
            // The lambda captures this bind's parameters, not the fields, so the tap acts on the
            // message bound here.
            onVoiceClick(messageContent, bean, this, it)
        }
    }

    override fun onDestroy(owner: LifecycleOwner?) {
        voiceBean?.let {
            // Only a playing voice with a known message has its end recorded, and that work is
            // posted to an XThreadPool thread.
            if (messageContent != null && it.isPlayingVoice) {
                XThreadPool.getInstance().execute {
                    recordPlayEnd(it)
                }
            }
        }
        mAnimator?.end()
        mAnimator = null
    }

    private fun recordPlayEnd(voiceBean: MessageChatVoiceBean) {
        // Reads the messageContent field when the pool task runs, not when onDestroy checked it,
        // and passes false as the last argument.
        GroupChatVoiceHelper.stopPlayback(messageContent!!, voiceBean, false)
    }


    companion object {
        const val TAG = "VoiceBaseViewHolder"

        /**
         * Created lazily on the first tap and shared by every holder of this class and its
         * subclasses.
         */
        internal var clickMethodProxy: ClickMethodProxy? = null

        private fun onVoiceClick(
            messageContent: HBMessageContentDO?,
            bean: MessageChatVoiceBean?,
            ref: GroupChatVoiceBaseViewHolder,
            view: View
        ) {
            if (clickMethodProxy == null) {
                clickMethodProxy = ClickMethodProxy()
            }
            // A true result from the proxy drops the tap; otherwise playVoice runs only when both
            // message and bean are non-null.
            if (clickMethodProxy!!.debounceOnClick(MethodHookParam.b("com/pridatra/message/ui/holder/official/GroupChatVoiceBaseViewHolder", "onBindViewHolder\$lambda\$0", arrayOf(view)))) {
                return
            }
            messageContent?.let { mc ->
                bean?.let { b ->
                    ref.playVoice(mc, b)
                }
            }
        }


    }
}
