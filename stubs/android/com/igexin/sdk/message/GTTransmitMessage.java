// Stand-in for the push SDK's pass-through message: an id and a byte payload.
package com.igexin.sdk.message;

public class GTTransmitMessage {

    private final String mMessageId;
    private final byte[] mPayload;

    public GTTransmitMessage(String messageId, byte[] payload) {
        mMessageId = messageId;
        mPayload = payload;
    }

    public String getMessageId() {
        return mMessageId;
    }

    public byte[] getPayload() {
        return mPayload;
    }
}
