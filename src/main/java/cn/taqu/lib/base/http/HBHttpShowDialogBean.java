package cn.taqu.lib.base.http;

/** A dialog that the server asks the app to show with an answer (title, content, link). */
public class HBHttpShowDialogBean {
    public String title;
    public String content;
    public String relation;
}
