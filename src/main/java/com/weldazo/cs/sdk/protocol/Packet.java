/*
 * Wraps one decoded or locally made Response for delivery to PacketListeners.
 */
package com.weldazo.cs.sdk.protocol;

import com.weldazo.cs.sdk.protocol.response.Response;

public class Packet {
    private final Response response;

    public Packet(Response response) {
        this.response = response;
    }

    public Response getResponse() {
        return response;
    }
}
