/*
 * Copies the first arrow entry of a server result into the fragment's shooting state and views. It
 * sets the arrow count text, shootCount, shootPoints, the default multiplier and the multi-shoot
 * options, then reloads the shoot image. If the result is null or the list is empty, nothing
 * changes.
 */
package com.pridatra.chatroom.ui.room.dragon

import androidx.constraintlayout.widget.ConstraintLayout
import com.hb.lib.base.extension.dpToPx
import com.hb.lib.base.extension.loadImage
import com.hb.lib.base.helper.ChatHostHelper
import com.hb.lib.base.utils.ChatWebpUtil
import com.hb.lib.base.utils.LayoutDirectionUtil
import com.pridatra.chatroom.api.bean.ChatRoomDragonUserArrowBean
import hb.kotlin_extension.orZero
import hb.kotlin_extension.visible

class ArrowsUpdater(private val fragment: ChatRoomDragonMainFragment) {
    suspend fun handle(data: ChatRoomDragonUserArrowBean?) {
        data?.arrowInfos?.run {
            // An empty list leaves only the run block, so the previous count, options and image
            // stay as they are.
            if (isEmpty()) return@run
            val info = getOrNull(0)
            with(fragment.binding) {
                with(info) {
                    tvArrowNum.text = (this?.arrowNum).toString()
                    // orZero turns a missing count into 0, so shootCount is never null.
                    fragment.shootCount = this?.arrowNum.orZero()
                    fragment.shootPoints = this?.arrowType.orZero()

                    val firstType = this?.arrowPositions?.getOrNull(0)
                    // The first position is the default multiplier. For example, positions [1, 3,
                    // 5] give a multiplier of 1, and missing positions give 0.
                    fragment.multiplier = firstType.orZero()

                    // This block runs whenever positions are present, even as an empty list. In
                    // that case the options are cleared and the view is still shown.
                    this?.arrowPositions?.toMutableList()?.let {
                        // Positions replace the previous options, so repeated calls keep the
                        // list current.
                        fragment.multiShootOptions.clear()
                        fragment.multiShootOptions.addAll(it)
                        multiShoot.visible()
                        // place the multi-shoot view on a circle around the shoot center, mirrored for RTL
                        val lp = (multiShoot.layoutParams as ConstraintLayout.LayoutParams).apply {
                            // ConstraintLayout measures circleAngle clockwise from the top. So 270
                            // places the view to the left of the center, and 450 (the same as 90)
                            // places it to the right.
                            circleAngle = if (LayoutDirectionUtil.isRtl()) 450f else 270f
                            circleRadius = 90.dpToPx()
                            circleConstraint = shootCenter.id
                        }
                        multiShoot.layoutParams = lp
                    }
                    // The image is reloaded on every call, with its URL built from arrowPic and
                    // the common public host.
                    ivShoot.loadImage(
                        ChatWebpUtil.getWebpUrl(this?.arrowPic ?: "", ChatHostHelper.getCommonPublicUrl2()),
                        isWebp = true
                    )
                }
            }
        }
    }

}
