/*
 * Immutable menu entry holding an int icon and a title, both set once by the constructor and never
 * changed.
 */
package com.valbeto.gougou.model;

public class IconPowerMenuItem {

    private int icon;
    private String title;

    public IconPowerMenuItem(int icon, String title) {
        this.icon = icon;
        this.title = title;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }
}
