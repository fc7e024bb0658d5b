/*
 * Reads one socket on its own thread, decoding each frame with Response.read and passing it to the
 * target in a Packet until the stream fails. It then closes the socket and sends one final packet
 * whose type depends on whether close(true) was called first.
 */
package com.weldazo.cs.sdk.net;

import com.weldazo.cs.sdk.protocol.Packet;
import com.weldazo.cs.sdk.protocol.PacketListener;
import com.weldazo.cs.sdk.protocol.response.ConnectionClosedResponse;
import com.weldazo.cs.sdk.protocol.response.DisconnectResponse;
import com.weldazo.cs.sdk.protocol.response.Response;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.net.Socket;

/**
 * Reader of one connection: decodes frames into Packets for the target. When the stream ends it
 * hands on ConnectionClosedResponse after close(), else DisconnectResponse(1).
 */
public class NetConnector extends Thread {
    private final Socket socket;
    private final PacketListener target;
    /**
     * Set by close(true) from another thread; volatile so the reader sees it.
     */
    private volatile boolean closed;

    public NetConnector(Socket socket, PacketListener target) {
        this.socket = socket;
        this.target = target;
    }

    @Override
    public void run() {
        try {
            DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
            // Ends only by exception: end of stream, a closed socket or a bad frame.
            while (true) {
                target.onPacket(new Packet(Response.read(in)));
            }
        } catch (Exception e) {
            // Passing false keeps an earlier deliberate close recorded, since the flag is only
            // OR-ed.
            close(false);
            target.onPacket(new Packet(closed ? new ConnectionClosedResponse() : new DisconnectResponse(1)));
        }
    }

    public void close(boolean onPurpose) {
        closed |= onPurpose;
        try {
            socket.close();
        } catch (Exception ignored) {
        }
    }
}
