package com.veltavio.beauty.model;

/**
 * One face-shaping option of the beauty panel: its effect key and resource path, the name and
 * icon shown, its default strength, and whether it is the selected one. bothWay: the strength
 * runs both ways from the middle (the reshape options).
 */
public class FaceLiftBean {
    private String key;
    private String path;
    private String name;
    private float defaultAlpha;
    private int resource;
    private boolean select;
    private boolean bothWay;

    public String getKey() { return key; }
    public void setKey(String key) { this.key = key; }
    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public float getDefaultAlpha() { return defaultAlpha; }
    public void setDefaultAlpha(float defaultAlpha) { this.defaultAlpha = defaultAlpha; }
    public int getResource() { return resource; }
    public void setResource(int resource) { this.resource = resource; }
    public boolean isSelect() { return select; }
    public void setSelect(boolean select) { this.select = select; }
    public boolean isBothWay() { return bothWay; }
    public void setBothWay(boolean bothWay) { this.bothWay = bothWay; }
}
