/*
 * A data holder for a user's special number with its icon, level and an effect flag, kept from
 * code shrinking.
 */
package hb.message.bean;

import androidx.annotation.Keep;

@Keep
public class UserBeautifulNumberBean {
    private String icon;
    private boolean isEffect;
    private int level;
    private String number;

    public UserBeautifulNumberBean() {
    }

    public String getIcon() {
        return this.icon;
    }

    public int getLevel() {
        return this.level;
    }

    public String getNumber() {
        return this.number;
    }

    public boolean isEffect() {
        return this.isEffect;
    }

    /**
     * Writes the isEffect field; the setter drops the is prefix to pair with the isEffect()
     * getter.
     */
    public void setEffect(boolean isEffect) {
        this.isEffect = isEffect;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
