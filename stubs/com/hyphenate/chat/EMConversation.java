// Stand-in for the Hyphenate chat SDK's EMConversation (the SDK is not served); the in-memory IM
// stand-in delivers nothing from other devices. The messages the signed-in user sent to one user or
// group, oldest first.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
    public enum EMConversationType {
        Chat,
        GroupChat
    }

    private final String conversationId;
    private final EMConversationType type;
    private final List<EMMessage> messages = new ArrayList<>();

    EMConversation(String conversationId, EMConversationType type) {
        this.conversationId = conversationId;
        this.type = type;
    }

    public String conversationId() {
        return conversationId;
    }

    public EMConversationType getType() {
        return type;
    }

    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<>(messages);
    }

    synchronized void appendMessage(EMMessage message) {
        messages.add(message);
    }
}
