/*
 * Sends the touch start X, Y and Z values as strings, plus the partner ID, through
 * requestGyrosCope.
 */
package com.pridatra.message.ui.chat.page.base

import com.hb.lib.base.ShareAppViewModel

/**
 * 发送文字时上报陀螺仪数据，随后重置缩放值。
 */
internal suspend fun MessageChatBusinessFragment.sendTextAndResetScale() {
    provideCommonRepository().requestGyrosCope(getTouchStartX().toString(), getTouchStartY().toString(),
        getTouchStartZ().toString(), getChatPartnerId())
    // Both shared avatar scale values are reset to zero after the request call.
    ShareAppViewModel.setAvatarScaleX(0f)
    ShareAppViewModel.setAvatarScaleY(0f)
}
