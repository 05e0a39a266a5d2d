/*
 * Applies a shoot-kill result to the fragment. It shows the kill info, stores the token, updates
 * the arrow count and points and the total kill points, then plays the kill-point animation. A
 * null result only resets the kill info display.
 */
package com.pridatra.chatroom.ui.room.dragon

import com.pridatra.chatroom.api.bean.ChatRoomDragonShootKillBean
import hb.kotlin_extension.orZero
import hb.kotlin_extension.orZeroLong
import kotlinx.coroutines.CoroutineScope

class ShootKillUpdater(
    private val scope: CoroutineScope,
    private val fragment: ChatRoomDragonMainFragment
) {
    suspend fun handle(data: ChatRoomDragonShootKillBean?) {
        if (data != null) {
            fragment.binding.killInfoView.showKillInfo(data.killMultiple.orZero(), data.killPoint.orZero())
            with(fragment) {
                // A missing token replaces the previous challengeTag and does not keep it.
                challengeTag = data.token ?: ""
                binding.tvArrowNum.text = data.arrowInfos?.arrowNum.orZero().toString()
                shootCount = data.arrowInfos?.arrowNum.orZero()
                onPointsChanged(data.currentPoint, data.targetPoint)
                // totalKillPoint is widened to Long, and a missing value becomes 0.
                updateTotalKillPointOf(data.totalKillPoint?.toLong().orZeroLong())
                playKillPointAnimOf(data.killMultiple.orZero(), data.killPoint.orZero())
            }
        } else {
            // A null result shows zero multiple and zero points, and all other fragment state
            // stays unchanged.
            fragment.binding.killInfoView.showKillInfo(0, 0)
        }
    }

}
