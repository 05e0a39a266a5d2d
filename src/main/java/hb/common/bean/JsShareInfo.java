package hb.common.bean;

/** A share request a page sends through the JS bridge. */
public class JsShareInfo {
    public String title;
    public String content;
    public String url;
    public String image;
}
