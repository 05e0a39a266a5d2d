package com.pridatra.message.event

/** Asks the chat card to upload pictures. */
class MessageEventUploadImgs
