// Stand-in for the Hyphenate chat SDK's EMGroupOptions (the SDK is not served); the in-memory IM
// stand-in delivers nothing from other devices. createGroup takes it; the stand-in enforces neither
// the member limit nor the style.
package com.hyphenate.chat;

public class EMGroupOptions {
    public int maxUsers = 200;
    public EMGroupManager.EMGroupStyle style = EMGroupManager.EMGroupStyle.EMGroupStylePrivateOnlyOwnerInvite;
}
