/*
 * Video form of the pretend-match page: the base page with the video call type, also marked as an
 * ICallVideoViewProvider.
 */
package com.pridatra.call.agora.ui.fakematch

import android.content.Context
import com.hb.lib.base.bean.CallType
import com.pridatra.call.widget.video.ICallVideoViewProvider

/** The video pretend-match page. */
class CallFakeMatchVideoUi(context: Context) : CallFakeMatchBaseUi(context), ICallVideoViewProvider {
    override fun getCallType(): CallType = CallType.VIDEO
}
