package hb.qim.base.core;

/**
 * What a joined IM room does: the events its join and leave are sent as. A room handler
 * (com.hb.lib.base.im.IMEventAbs) extends it.
 */
public abstract class AbsRoomStrategy {
    public String getJoinEvent() {
        return "join";
    }

    public String getLeaveEvent() {
        return "leave";
    }
}
