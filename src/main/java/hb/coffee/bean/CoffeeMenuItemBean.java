package hb.coffee.bean;

/** One item of the dev-tools menu: its key and title. */
public class CoffeeMenuItemBean {
    private final String key;
    private final String title;

    public CoffeeMenuItemBean(String key, String title) {
        this.key = key;
        this.title = title;
    }

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }
}
