/*
 * Counts consecutive silent voice-activity readings and, once they reach a threshold, shows a
 * no-volume dialog on the top activity only once.
 */
package com.pridatra.call.agora

import com.hb.lib.base.extension.runIfActivityActive
import hb.hwsj.module_str.R
import hb.utils.ActivityUtils
import hb.xstyle.xdialog.XDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun CallRtcViewModel.checkShowAudioVolumeNoticeDialog(vad: Int) {
    withContext(Dispatchers.Main) {
        if (vad == 0) {
            virtualCount++
            if (!volumeNoticeShown) {
                // The threshold falls back to 3 when the config or its value is null. Readings 0,
                // 0, 0 show the dialog, while any nonzero reading in between resets the count.
                if (virtualCount >= (voiceDetectionConfigOf?.continuousNum1 ?: 3)) {
                    volumeNoticeShown = true
                    // The flag is set before the activity check, so if no active activity is
                    // found, the dialog is not tried again.
                    runCatching { ActivityUtils.getTopActivity() }.getOrNull().runIfActivityActive { act ->
                        val dialog = XDialog
                            .builder(act)
                            .setMessage(R.string.call_no_volume_notice)
                            .setPositiveButton(R.string.dialog_confirm) { dialog, _ ->
                                dialog.dismiss()
                            }
                            .build()
                        dialog.show()
                    }
                }
            }
        } else {
            virtualCount = 0
        }
    }
}
