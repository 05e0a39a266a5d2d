package com.pridatra.chatroom.helper

/**
 * Plays the car effects of users entering the room one after another on one player view
 * (the room's car layer): the effect queue of [ChatGiftPlayHelper].
 */
class ChatCarPlayHelper : ChatGiftPlayHelper()
