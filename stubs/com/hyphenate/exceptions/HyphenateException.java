// Stand-in for the Hyphenate chat SDK's HyphenateException (the SDK is not served); the in-memory IM
// stand-in delivers nothing from other devices.
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {
    private final int errorCode;

    public HyphenateException(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getDescription() {
        return getMessage();
    }
}
