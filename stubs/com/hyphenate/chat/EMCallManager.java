// Stand-in for the Hyphenate chat SDK's EMCallManager (the SDK is not served); the in-memory IM
// stand-in delivers nothing from other devices, so no call ever arrives: it only names the broadcast
// action an incoming call would be announced with.
package com.hyphenate.chat;

public class EMCallManager {
    private final EMClient client;

    EMCallManager(EMClient client) {
        this.client = client;
    }

    /** "<package name>.action.incomingcall"; needs EMClient.init first. */
    public String getIncomingCallBroadcastAction() {
        return client.getContext().getPackageName() + ".action.incomingcall";
    }
}
