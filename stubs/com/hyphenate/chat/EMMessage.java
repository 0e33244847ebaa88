// Stand-in for the Hyphenate chat SDK's EMMessage (the SDK is not served); the in-memory IM stand-in
// delivers nothing from other devices. Text messages only.
package com.hyphenate.chat;

import java.util.concurrent.atomic.AtomicLong;

public class EMMessage {
    public enum ChatType {
        Chat,
        GroupChat
    }

    public enum Status {
        CREATE,
        SUCCESS,
        FAIL
    }

    private static final AtomicLong lastId = new AtomicLong();

    private final String msgId;
    private final long msgTime;
    private final String to;
    private final EMMessageBody body;
    private String from;
    private ChatType chatType = ChatType.Chat;
    private volatile Status status = Status.CREATE;

    private EMMessage(String to, EMMessageBody body) {
        this.msgId = String.valueOf(lastId.incrementAndGet());
        this.msgTime = System.currentTimeMillis();
        this.to = to;
        this.body = body;
        this.from = EMClient.getInstance().getCurrentUser();
    }

    /** A text message from the signed-in user to a user name or a group id. */
    public static EMMessage createTxtSendMessage(String content, String username) {
        return new EMMessage(username, new EMTextMessageBody(content));
    }

    public String getMsgId() {
        return msgId;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public String getFrom() {
        return from;
    }

    void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public Status status() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }
}
