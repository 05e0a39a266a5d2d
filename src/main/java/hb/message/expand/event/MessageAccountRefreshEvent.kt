package hb.message.expand.event

/** The cached profile of a chat partner was refreshed; [nickName] is the name it now has. */
class MessageAccountRefreshEvent(val nickName: String?)
