/*
 * Stores the current user as a JSON string under one SPUtil key and reads it back as a
 * UserInfoEntity; login status is read from the stored entity.
 */
package com.norrinor.library.config;

import android.text.TextUtils;

import com.norrinor.library.global.CommonGlobal;
import com.norrinor.library.parse.JsonMananger;
import com.norrinor.library.utils.SPUtil;

public class UserDataUtil {

    private static String KEY ="userInfo";

    public static UserInfoEntity getUser(){
        String userInfo = (String) SPUtil.get(CommonGlobal.getApplicationContext(),KEY,"");
        UserInfoEntity entity;
        // Missing data and JSON that parses to null both yield a new empty UserInfoEntity, so
        // callers never get null back.
        if(TextUtils.isEmpty(userInfo)){
            entity=new UserInfoEntity();
        }else{
            entity = JsonMananger.jsonToBean(userInfo,UserInfoEntity.class);
            if(entity==null) entity=new UserInfoEntity();
        }
        return  entity;
    }

    public static void updateUserInfo(UserInfoEntity userInfoEntity){
        // A null entity, or one that serializes to an empty string, leaves the stored value
        // untouched.
        if(userInfoEntity!=null){
            String userInfo = JsonMananger.beanToJson(userInfoEntity);
            if(!TextUtils.isEmpty(userInfo)){
                SPUtil.put(CommonGlobal.getApplicationContext(),KEY,userInfo);
            }
        }
    }

    public static boolean isLogin(){
        // Reads and parses storage on each call; nothing is cached.
        UserInfoEntity userInfoEntity =getUser();
        return userInfoEntity.isLogin();
    }


    /**
     * 清空所有内容
     */
    public static void clearUserInfo(){
        // Calls SPUtil.clear rather than removing KEY alone, so the wipe reaches whatever
        // SPUtil.clear covers.
        SPUtil.clear(CommonGlobal.getApplicationContext());
    }

}
