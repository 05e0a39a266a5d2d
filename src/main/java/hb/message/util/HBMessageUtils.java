package hb.message.util;

/** Small rules of the message store. */
public class HBMessageUtils {

    /** Whether time is given in microseconds (16 digits) rather than milliseconds. */
    public static boolean isMicroseconds(Long time) {
        return time != null && time >= 1_000_000_000_000_000L;
    }

    /** The notification id of a conversation: the same conversation reuses its notification. */
    public static int getNotifyId(String conversationId) {
        return conversationId == null ? 0 : (conversationId.hashCode() & 0x7fffffff);
    }
}
