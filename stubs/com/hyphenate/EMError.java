// Stand-in for the Hyphenate chat SDK's EMError codes (the SDK is not served); the in-memory IM
// stand-in delivers nothing from other devices. Only the codes the stand-in itself reports.
package com.hyphenate;

public class EMError {
    public static final int EM_NO_ERROR = 0;
    public static final int INVALID_USER_NAME = 101;
    public static final int USER_NOT_LOGIN = 201;
    public static final int USER_ALREADY_EXIST = 203;
    public static final int GROUP_INVALID_ID = 600;
    public static final int GROUP_ALREADY_JOINED = 601;
    public static final int GROUP_NOT_JOINED = 602;
    public static final int GROUP_PERMISSION_DENIED = 603;
}
