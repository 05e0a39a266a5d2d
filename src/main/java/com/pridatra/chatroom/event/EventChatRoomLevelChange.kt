/*
 * Carries a room's new level with its simple and full icon strings; equality and hashing cover all
 * three fields, and null icons count as matching each other.
 */
package com.pridatra.chatroom.event

data class EventChatRoomLevelChange(var level: Int,
                                    var levelSimpleIcon: String?,
                                    var levelIcon: String?) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EventChatRoomLevelChange) return false

        if (level != other.level) return false
        if (levelSimpleIcon != other.levelSimpleIcon) return false
        if (levelIcon != other.levelIcon) return false

        return true
    }

    override fun hashCode(): Int {
        var result = level
        // A null icon hashes as 0, which keeps hashCode in step with equals, since equals treats
        // two nulls as equal.
        result = 31 * result + (levelSimpleIcon?.hashCode() ?: 0)
        result = 31 * result + (levelIcon?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "EventChatRoomLevelChange(level=$level, levelSimpleIcon=$levelSimpleIcon, levelIcon=$levelIcon)"
    }
}
