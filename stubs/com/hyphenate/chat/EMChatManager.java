// Stand-in for the Hyphenate chat SDK's EMChatManager (the SDK is not served); the in-memory IM
// stand-in delivers nothing from other devices, and it does not pass sent messages on to the other
// side either: each signed-in user has his own conversations, holding the messages he sent.
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.Map;

public class EMChatManager {
    private final EMClient client;
    /** user name -> conversation id -> conversation */
    private final Map<String, Map<String, EMConversation>> conversations = new HashMap<>();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    /** The SDK reads its local database here; the stand-in's conversations are already in memory. */
    public void loadAllConversations() {
    }

    /** The signed-in user's conversation with a user or a group; null when nobody is signed in. */
    public synchronized EMConversation getConversation(String id, EMConversation.EMConversationType type,
                                                       boolean createIfNotExists) {
        String user = client.getCurrentUser();
        if (user == null || id == null) {
            return null;
        }
        Map<String, EMConversation> mine = conversations.get(user);
        if (mine == null) {
            mine = new HashMap<>();
            conversations.put(user, mine);
        }
        EMConversation conversation = mine.get(id);
        if (conversation == null && createIfNotExists) {
            conversation = new EMConversation(id, type);
            mine.put(id, conversation);
        }
        return conversation;
    }

    /** Adds the message to the signed-in user's conversation; it fails when nobody is signed in. */
    public void sendMessage(EMMessage message) {
        String user = client.getCurrentUser();
        EMConversation conversation = getConversation(message.getTo(),
                message.getChatType() == EMMessage.ChatType.GroupChat
                        ? EMConversation.EMConversationType.GroupChat
                        : EMConversation.EMConversationType.Chat, true);
        if (conversation == null) {
            message.setStatus(EMMessage.Status.FAIL);
            return;
        }
        message.setFrom(user);
        message.setStatus(EMMessage.Status.SUCCESS);
        conversation.appendMessage(message);
    }
}
