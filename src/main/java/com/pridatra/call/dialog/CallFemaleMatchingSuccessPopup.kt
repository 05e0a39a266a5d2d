package com.pridatra.call.dialog

import android.content.Context
import com.hb.lib.base.bean.CallChannelInfo
import com.lxj.xpopup.core.CenterPopupView
import com.pridatra.call.R

/**
 * "Matched!" over the match page of a girl's super-mode match (RtcFactory.onSmMatchFound): it
 * shows until the call connects (RtcFactory dismisses it then) or the user closes it.
 */
class CallFemaleMatchingSuccessPopup(context: Context) : CenterPopupView(context) {

    var matchInfo: CallChannelInfo? = null
        private set
    private var onClosed: (() -> Unit)? = null

    override fun getImplLayoutId(): Int = R.layout.call_female_matching_success_popup

    /** Shows the match [info]; [onClosed] runs once the pop-up is gone. */
    fun showMatchInfo(info: CallChannelInfo, onClosed: () -> Unit) {
        matchInfo = info
        this.onClosed = onClosed
        show()
    }

    override fun onDismiss() {
        super.onDismiss()
        onClosed?.invoke()
        onClosed = null
    }
}
