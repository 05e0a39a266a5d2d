package hb.message.db.intf;

/** A stored message that rebuilds its content bean from the msg_content JSON. */
public interface HBMessageDoExtra {
    <T> T doExtra(String msgContent, Class<T> clazz);

    /** Called after the row is read from the database. */
    void readDBDoExtra();
}
