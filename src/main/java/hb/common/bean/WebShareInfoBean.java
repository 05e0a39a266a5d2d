package hb.common.bean;

/** What a page shares: title, text, link and picture. */
public class WebShareInfoBean {
    public String title;
    public String content;
    public String url;
    public String image;

    public WebShareInfoBean(String title, String content, String url, String image) {
        this.title = title;
        this.content = content;
        this.url = url;
        this.image = image;
    }
}
