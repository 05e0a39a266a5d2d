package com.pridatra.call.ui.main.fragment

import android.graphics.Bitmap
import com.hb.lib.base.extension.scale

/**
 * Scales the bitmap to 160x160 and applies it as the avatar at the given index.
 */
class AvatarBitmapApplier(
    val fragment: CallMainFindHomeFragment,
    val index: Int,
    val bitmap: Bitmap,
) {
    suspend fun apply() {
        // Always scales to 160x160 before applying, whatever the source size.
        fragment.applyAvatarBitmapOf(index, bitmap.scale(160, 160))
    }
}
