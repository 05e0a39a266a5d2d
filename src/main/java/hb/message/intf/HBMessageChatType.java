package hb.message.intf;

/** The kind of chat a message list shows: private (1:1), group (tribe/official group) or plaza. */
public enum HBMessageChatType {
    TYPE_PRIVATE,
    TYPE_GROUP,
    TYPE_PLAZA
}
