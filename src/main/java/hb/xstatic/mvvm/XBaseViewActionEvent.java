package hb.xstatic.mvvm;

/** A request of a view model to its view: an action name and its data. */
public class XBaseViewActionEvent {
    public String action;
    public Object data;

    public static XBaseViewActionEvent create() {
        return new XBaseViewActionEvent();
    }
}
