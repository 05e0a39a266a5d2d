/*
 * Returns total minus current, floored at zero; for example, total 5 and current 8 gives 0.
 */
package com.pridatra.chatroom.ui.room.bottom

class RemainingCountCalculator {
    suspend operator fun invoke(total: Int, current: Int): Int {
        var remaining: Int = (total - current)
        if (remaining < 0) {
            remaining = 0
        }
        return remaining
    }
}
