package com.weldazo.cs.sdk.protocol;

/**
 * Called with each Packet a connection delivers.
 */
public interface PacketListener {
    void onPacket(Packet packet);
}
