package com.weldazo.cs.sdk.protocol.response;

/** Made locally by the reader when the connection ends; reason 1 = lost, 0 = closed on purpose. */
public class DisconnectResponse extends Response {
    public DisconnectResponse(int reason) {
        num = reason;
    }

    public int getReason() {
        return num;
    }
}
