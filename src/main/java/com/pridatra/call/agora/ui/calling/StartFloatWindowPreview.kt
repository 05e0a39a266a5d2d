/*
 * Shows a face-check tip for each non-null face info emission, but only when the call is not the
 * deducting side.
 */
package com.pridatra.call.agora.ui.calling

import com.pridatra.call.agora.CallRtcViewModel
import kotlinx.coroutines.flow.collectLatest

suspend fun CallingBaseUi.startFloatWindowPreview(model: CallRtcViewModel) {
// This flag is read once before collecting, and null channel info counts as not deducting.
val isCaller =  model.callParams.callChannelInfo?.deduction ?: false

         model.faceInfoFlow.collectLatest { uesFaceInfo->

             if (uesFaceInfo == null) return@collectLatest

             if (isCaller) return@collectLatest

             showFaceCheckTipOf(uesFaceInfo = uesFaceInfo)
         }

}
