/*
 * Event pairing a label name with its id, both fixed at construction. The id is text, matching the
 * String ids the label beans hold.
 */
package com.norrinor.sports.event;

public class SelectLabelEvent {
    private String labelName;
    private String labelId;

    public SelectLabelEvent(String labelName, String labelId) {
        this.labelName = labelName;
        this.labelId = labelId;
    }

    public String getLabelName() {
        return labelName;
    }

    public String getLabelId() {
        return labelId;
    }
}
