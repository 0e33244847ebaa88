/*
 * Creates an EaseUser from a name lowercased first, so a null name throws.
 */
package com.norrinor.sports.ease.domain;

import com.hyphenate.easeui.domain.EaseUser;

public class RobotUser extends EaseUser{
    public RobotUser(String username){
        super(username.toLowerCase());
    }
}
