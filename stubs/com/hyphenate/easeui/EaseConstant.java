// Stand-in for EaseUI's EaseConstant (EaseUI is not served); the in-memory IM stand-in delivers nothing
// from other devices. The keys and values are those ClubDetailActivity and ClubMemberDialog put in the
// ChatActivity Intent.
package com.hyphenate.easeui;

public class EaseConstant {
    public static final String EXTRA_USER_ID = "userId";
    public static final String EXTRA_CHAT_TYPE = "chatType";

    public static final int CHATTYPE_SINGLE = 1;
    public static final int CHATTYPE_GROUP = 2;
}
