package com.richox.sdk;

/** Stand-in for the RichOX H5 SDK's error: a code and a message. */
public class RichOXH5Error {
    private final int code;
    private final String message;

    public RichOXH5Error(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() { return code; }

    public String getMessage() { return message; }
}
