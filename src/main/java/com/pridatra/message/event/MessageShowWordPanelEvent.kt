package com.pridatra.message.event

/** Link action sayHelloTips: the chat opens its greetings panel. */
class MessageShowWordPanelEvent
