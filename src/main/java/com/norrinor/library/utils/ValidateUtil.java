/*
 * Checks a string against an 11-digit mobile number pattern.
 */
package com.norrinor.library.utils;

import java.util.regex.Pattern;

public class ValidateUtil {

    /**
     * A 1, then a digit from 3 to 9, then nine digits; e.g. a number starting 12 fails.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 是否为11位手机号
     */
    public static boolean isMobilePhone(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }
}
