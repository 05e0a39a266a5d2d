package hb.xnotification;

/** An in-app notification: title and text shown in a banner over the current screen. */
public class AppInnerNotifyBean {
    public String title;
    public String content;
    public String avatar;

    public AppInnerNotifyBean(String title, String content) {
        this.title = title;
        this.content = content;
    }
}
