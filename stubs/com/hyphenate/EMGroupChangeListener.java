// Stand-in for the Hyphenate chat SDK's EMGroupChangeListener (the SDK is not served); the in-memory
// IM stand-in delivers nothing from other devices: it calls these only for invitations and join
// applications made by accounts used in this same process (see EMGroupManager).
package com.hyphenate;

public interface EMGroupChangeListener {
    /** The signed-in user was invited into a group. */
    void onInvitationReceived(String groupId, String groupName, String inviter, String reason);

    /** Someone asked to join a group that the signed-in user owns. */
    void onApplicationReceived(String groupId, String groupName, String applicant, String reason);
}
