// Stand-in for the Hyphenate chat SDK's EMTextMessageBody (the SDK is not served); the in-memory IM
// stand-in delivers nothing from other devices.
package com.hyphenate.chat;

public class EMTextMessageBody extends EMMessageBody {
    private final String message;

    public EMTextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
