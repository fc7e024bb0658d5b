package com.weldazo.cs.sdk.protocol.request;

import com.weldazo.cs.sdk.protocol.Command;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * One frame: int length, then short command id, int num, long id, byte[] data (int length + bytes).
 */
public class Request {
    final Command command;
    int num;
    long id;
    byte[] data = new byte[0];

    public Request(Command command) {
        this.command = command;
    }

    public void write(DataOutputStream out) throws IOException {
        out.writeInt(18 + data.length);
        out.writeShort(command.id());
        out.writeInt(num);
        out.writeLong(id);
        out.writeInt(data.length);
        out.write(data);
        out.flush();
    }
}
