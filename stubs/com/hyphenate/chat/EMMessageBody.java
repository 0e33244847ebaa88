// Stand-in for the Hyphenate chat SDK's EMMessageBody (the SDK is not served); the in-memory IM
// stand-in delivers nothing from other devices.
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
