package com.pridatra.message.event

/** Link action openLoveBook. */
class LoveBookEvent
