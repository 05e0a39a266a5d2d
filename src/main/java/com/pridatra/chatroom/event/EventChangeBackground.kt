/*
 * Carries a nullable backgroundName that can change after construction, compared by value as a
 * data class.
 */
package com.pridatra.chatroom.event

data class EventChangeBackground(
    var backgroundName: String?
)
