package com.norrinor.sports.event;

/**
 * Carries an edited profile value; type 1 means the value is the new user name.
 */
public class SelectSexEvent {
    private String value;
    /**
     * No other type value is named in this class; receivers branch on it.
     */
    private int type;

    public SelectSexEvent(String value, int type) {
        this.value = value;
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public int getType() {
        return type;
    }
}
