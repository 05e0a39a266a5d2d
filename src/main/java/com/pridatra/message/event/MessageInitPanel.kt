package com.pridatra.message.event

/** The group input panel was built; listeners set up their panel helpers. */
class MessageInitPanel
