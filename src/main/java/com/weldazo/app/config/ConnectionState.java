/*
 * Holds the state of one connection attempt: a control socket and a data socket, both created
 * unconnected, empty timer and connector slots, three flags that start false, and the thread the
 * attempt runs on.
 */
package com.weldazo.app.config;

import com.weldazo.cs.sdk.net.NetConnector;

import java.net.Socket;
import java.util.Timer;
import java.util.TimerTask;

final class ConnectionState {
    Socket controlSocket;
    Socket dataSocket;
    Timer timer;
    TimerTask timerTask;
    NetConnector connector;
    boolean connecting;
    boolean reconnecting;
    boolean cancelled;
    Thread thread;

    public ConnectionState(Thread thread) {
        controlSocket = new Socket();
        dataSocket = new Socket();
        connecting = false;
        reconnecting = false;
        cancelled = false;
        this.thread = thread;
    }
}
