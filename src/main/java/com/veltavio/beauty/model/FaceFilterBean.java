/*
 * A plain bean of five private fields with a getter and a setter each. Nothing checks the values,
 * so fields never set stay null, 0 or false.
 */
package com.veltavio.beauty.model;

/** One colour filter of the beauty panel: effect key, name and icon, default strength, selection. */
public class FaceFilterBean {
    private String key;
    private String name;
    private float defaultAlpha;
    private int resource;
    private boolean select;

    public String getKey() { return key; }
    public void setKey(String key) { this.key = key; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public float getDefaultAlpha() { return defaultAlpha; }
    public void setDefaultAlpha(float defaultAlpha) { this.defaultAlpha = defaultAlpha; }
    public int getResource() { return resource; }
    public void setResource(int resource) { this.resource = resource; }
    /**
     * isSelect and setSelect make select a boolean bean property in the is-prefix form.
     */
    public boolean isSelect() { return select; }
    public void setSelect(boolean select) { this.select = select; }
}
