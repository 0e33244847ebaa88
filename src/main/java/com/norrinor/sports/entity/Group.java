/*
 * Pairs an int icon value with a name in a plain holder that can be built empty or with both
 * fields at once. Nothing is checked, so the name may be null.
 */
package com.norrinor.sports.entity;

public class Group {
    private int gIcon;
    private String gName;

    public Group() {
        super();
    }

    public Group(int gIcon, String gName) {
        this.gIcon = gIcon;
        this.gName = gName;
    }

    public int getgIcon() {
        return gIcon;
    }

    public void setgIcon(int gIcon) {
        this.gIcon = gIcon;
    }

    public String getgName() {
        return gName;
    }

    public void setgName(String gName) {
        this.gName = gName;
    }
}
