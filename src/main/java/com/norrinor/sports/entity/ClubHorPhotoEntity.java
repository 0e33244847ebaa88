/*
 * Holds only a String id, null until set.
 */
package com.norrinor.sports.entity;

public class ClubHorPhotoEntity {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
