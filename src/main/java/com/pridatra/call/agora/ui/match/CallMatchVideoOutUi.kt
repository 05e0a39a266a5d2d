/*
 * Video form of the match page: the base page with the video call type, marked as
 * ICallVideoViewProvider.
 */
package com.pridatra.call.agora.ui.match

import android.content.Context
import com.hb.lib.base.bean.CallType
import com.pridatra.call.widget.video.ICallVideoViewProvider

/** The video match page. */
class CallMatchVideoOutUi(context: Context) : CallMatchBaseUi(context), ICallVideoViewProvider {
    override fun getCallType(): CallType = CallType.VIDEO
}
