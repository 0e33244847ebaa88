/*
 * Empty entity class with no fields and no methods.
 */
package com.norrinor.sports.entity;

public class ActivityEntity {
}
