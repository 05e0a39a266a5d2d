/*
 * Runs the screen for an outgoing voice call. It inflates the layout, wires the hang-up, mute and
 * speaker buttons, and mirrors RtcFactory's live state into the buttons once the view model is
 * bound. updateView shows the price, the peer's info and the matching header. The match modes get
 * a reduced button set. When the callee is offline, bindViewModel starts the matching animation
 * and shows a waiting tip after 15 seconds. release stops both.
 */
package com.pridatra.call.agora.ui.callout

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.viewModelScope
import com.hb.hichat.proxy.ClickMethodProxy
import com.hb.lib.base.bean.CallType
import com.hb.lib.base.bean.RtcCallMode
import com.hb.lib.base.bean.TrackEventBean
import com.hb.lib.base.extension.getContextFormatString
import com.hb.lib.base.extension.getContextString
import com.hb.lib.base.extension.getFormatString
import com.hb.lib.base.extension.getResString
import com.hb.lib.base.kt.setOnDebouncedListener
import com.pridatra.call.agora.CallRtcViewModel
import com.pridatra.call.agora.RTCLogUpload
import com.pridatra.call.agora.RtcCallingWindowContainer
import com.pridatra.call.agora.RtcFactory
import com.pridatra.call.bean.CallingTipBean
import com.pridatra.call.databinding.CallOutViewBinding
import com.pridatra.call.widget.video.VideoStackLayoutUtil
import com.sunyuan.debounce.lib.MethodHookParam
import hb.hwsj.module_str.R
import hb.kotlin_extension.delayLaunch
import hb.kotlin_extension.show
import kotlinx.coroutines.Job

class CallAudioOutUi(private val context: Context) : CallOutBaseUi<CallOutViewBinding>(context) {

    /**
     * This holds the 15-second waiting-tip job so release can cancel it.
     */
    private var delayJob: Job? = null

    companion object {
        /**
         * One proxy is shared by every instance of this screen and is created on the first mute or
         * speaker click.
         */
        var clickMethodProxy: ClickMethodProxy? = null
    }

    override fun inflateBinding(parent: ViewGroup): CallOutViewBinding {
        return CallOutViewBinding.inflate(LayoutInflater.from(context), parent, true)
    }

    override fun getCallType(): CallType {
        return CallType.AUDIO
    }

    override fun initClick(vm: CallRtcViewModel) {

        // Both hang-up buttons end the call the same way. updateView decides which of the two is
        // visible.
        getBinding().ivHangUp.setOnDebouncedListener {
            onCancelClick(vm, it as AppCompatImageView)
        }

        getBinding().ivMute.setOnClickListener {
            onMuteClick(it)
        }

        getBinding().ivSpeaker.setOnClickListener {
            onSpeakerClick(it)
        }
        getBinding().ivMatchHangUp.setOnDebouncedListener {

            onEndClick(vm, it as AppCompatImageView)
        }
    }

    private fun onCancelClick(callRtcViewModel: CallRtcViewModel, appCompatImageView: AppCompatImageView) {
        hangUp(callRtcViewModel)
    }


    private fun onEndClick(callRtcViewModel: CallRtcViewModel, appCompatImageView: AppCompatImageView) {
        hangUp(callRtcViewModel)
    }

    /**
     * A click is dropped when the proxy reports it as a repeat. Otherwise the speaker button flips
     * its selected state and writes the new value through RtcFactory.setVideoEnabled, which is
     * also the flag that drives this button in bindViewModel.
     */
    private fun onSpeakerClick(v: View) {
        if (clickMethodProxy == null) {
            clickMethodProxy = ClickMethodProxy()
        }
        val methodHookParam = MethodHookParam.b("com/pridatra/call/agora/ui/callout/CallAudioOutUi", "initClick\$lambda\$3", arrayOf<Any>(v))
        if (clickMethodProxy!!.debounceOnClick(methodHookParam)) {
            return
        }
        val selected = !getBinding().ivSpeaker.isSelected
        RtcFactory.setVideoEnabled(selected)
        getBinding().ivSpeaker.isSelected = selected
    }

    /**
     * A repeated click is dropped as for the speaker button. Otherwise the new mute state is
     * logged through RTCLogUpload and written through RtcFactory.setSpeakerEnabled, the flag that
     * drives this button in bindViewModel.
     */
    private fun onMuteClick(v: View) {
        if (clickMethodProxy == null) {
            clickMethodProxy = ClickMethodProxy()
        }
        val methodHookParam = MethodHookParam.b("com/pridatra/call/agora/ui/callout/CallAudioOutUi", "initClick\$lambda\$2", arrayOf<Any>(v))
        if (clickMethodProxy!!.debounceOnClick(methodHookParam)) {
            return
        }
        val selected = !getBinding().ivMute.isSelected
        RTCLogUpload.uploadEvent("muteAudioByUser", "isMute" to selected.toString(), "scene" to "CallAudioOutUi")
        RtcFactory.setSpeakerEnabled(selected)
        getBinding().ivMute.isSelected = selected
    }

    /**
     * A voice call has no video stack, so this returns null.
     */
    override fun getVideoStackLayout(): VideoStackLayoutUtil? {
        return null
    }

    override fun release() {
        super.release()
        getBinding().tvMatching.stop()
        delayJob?.cancel()
        delayJob = null
    }

    /**
     * Nothing here happens unless a calling activity exists. The two button observers follow that
     * activity's lifecycle. The matching animation and the 15-second tip start only when the
     * callee is reported offline.
     */
    override fun bindViewModel(vm: CallRtcViewModel) {
        super.bindViewModel(vm)
        RtcCallingWindowContainer.activity?.also {
            RtcFactory.apply {
                videoEnabledData.observe(it) {
                    updateSpeakerState(it)
                }
                speakerEnabledData.observe(it) {
                    updateMuteState(it)
                }
            }
            val callParams = vm.callParams
            val callChannelInfo = callParams.callChannelInfo
            if (callChannelInfo?.userIsOffline() == true) {
                getBinding().tvMatching.start(vm.viewModelScope)
                delayJob = vm.viewModelScope.delayLaunch((15 * 1000).toLong()) {
                    showWaitingTip()
                }
            }

        }
    }

    private fun updateSpeakerState(enable: Boolean) {
        getBinding().ivSpeaker.isSelected = enable
    }

    private fun updateMuteState(enable: Boolean) {
        getBinding().ivMute.isSelected = enable
    }

    private fun showWaitingTip() {
        getBinding().tvWaitingTip.show()

    }

    /**
     * The matching header is reset, and the top layout is pushed below the status bar. Either the
     * VIP discount view or the plain price line is shown, with a missing price shown as 0. The
     * pretend match modes switch to the reduced button set only on charged calls, while the other
     * two match modes always do.
     */
    override fun updateView(vm: CallRtcViewModel) {
        val callParams = vm.callParams
        val callChannelInfo = callParams.callChannelInfo
        getBinding().tvMatching.reset()
        getBinding().tvMatching.setTitleText(getResString(R.string.ul))
        getBinding().tvMatching.setTitleStyle(hb.xstyle.R.style.yg)
        val layoutParams = getBinding().topLayout.layoutParams as ConstraintLayout.LayoutParams?
        if (layoutParams != null) {
            layoutParams.topMargin = RtcFactory.statusBarHeight
            getBinding().topLayout.layoutParams = layoutParams
        }
        if (callChannelInfo?.needShowVipDiscountView() == true) {
            getBinding().priceTip.visibility = View.GONE
            getBinding().priceTipVip.visibility = View.VISIBLE
            getBinding().priceTipVip.bindChannelInfo(callChannelInfo, false)
        } else {
            getBinding().priceTip.visibility = View.VISIBLE
            getBinding().priceTipVip.visibility = View.GONE
            val price = callChannelInfo?.price ?: 0
            val priceStr = getContextFormatString(R.string.Nn, context, price.toString())
            getBinding().priceTip.text = getFormatString(R.string.R3, priceStr)
        }
        val mode = callChannelInfo?.mode
        val matchCallMode = RtcCallMode.matchCallMode.mode == mode
        val pretendMatchMode = RtcCallMode.pretendMatchMode.mode == mode && callChannelInfo?.deduction == true
        val superModeMatchMode = RtcCallMode.superModeMatchMode.mode == mode
        val superModePretendMatchMode = RtcCallMode.superModePretendMode.mode == mode && callChannelInfo?.deduction == true
        getBinding().userInfoView.bindChannelInfo(callChannelInfo, callChannelInfo?.deduction == true)
        getBinding().userInfoView.setWealthViewVisible(true)
        if (matchCallMode || pretendMatchMode || superModeMatchMode || superModePretendMatchMode) {
            vm.showCenterTip(CallingTipBean(getContextString(R.string.An, context), -1))
            getBinding().ivMatchHangUp.visibility = View.VISIBLE
            getBinding().ivHangUp.visibility = View.GONE
            getBinding().ivSpeaker.visibility = View.GONE
            getBinding().ivMute.visibility = View.GONE
        }

        // The free badge is shown for any non-zero discount duration. A missing duration counts as
        // 0. The tracking event is reported each time updateView runs with the badge visible.
        getBinding().ivCallFree.visibility = if ((callChannelInfo?.discountMatchInfo?.duration ?: 0) != 0) View.VISIBLE else View.GONE
        if (getBinding().ivCallFree.visibility == View.VISIBLE) {
            TrackEventBean("act_FreeVoice_callTip").ignoreAdjustTrackPlatform().reportEvent()
        }


    }
}
