/*
 * Plain holder of public video fields, with no logic or checks.
 */
package com.norrinor.sports.ease.domain;

public class VideoEntity {

    public String title;
    public int ID;
    public String filePath;
    public int duration;
    public int size;

}
