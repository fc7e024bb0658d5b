/*
 * Keeps one chat connection per process. open() either logs in on a live socket or starts a
 * ConnectThread, whose connect() replaces the previous connection, opens the socket, starts a
 * NetConnector reader and sends the login. Every packet, including the ones made locally on
 * failure, goes in turn to SessionController, ChatManager and a ReconnectListener. The pending
 * thread and current state are read and changed only under this object's lock.
 */
package com.weldazo.app.config;

import android.content.Context;

import com.weldazo.chat.ChatManager;
import com.weldazo.cs.sdk.net.NetConnector;
import com.weldazo.cs.sdk.net.RequestSender;
import com.weldazo.cs.sdk.protocol.Command;
import com.weldazo.cs.sdk.protocol.Packet;
import com.weldazo.cs.sdk.protocol.PacketListener;
import com.weldazo.cs.sdk.protocol.request.LoginRequest;
import com.weldazo.cs.sdk.protocol.response.DisconnectResponse;
import com.weldazo.cs.session.SessionController;
import com.weldazo.sdk.core.chat.ChatClient;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Owns the chat socket: connects on a ConnectThread, logs in, and fans packets out to listeners. */
public class ConnectionManager implements PacketListener {
    /**
     * Created once, from the application context, by getInstance.
     */
    private static ConnectionManager instance;
    Context context;
    /**
     * Filled once at construction and copy-on-write, so delivery on the reader thread iterates
     * without locking.
     */
    private final List<PacketListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * State of the latest connection; null before the first connect and after close().
     */
    private ConnectionState current;
    /**
     * Thread started by open() that has not yet reached connect(); close(), also called from
     * connect(), sets it back to null.
     */
    private Thread pending;

    private ConnectionManager(Context context) {
        this.context = context;
        listeners.add(SessionController.getInstance());
        listeners.add(ChatManager.getInstance());
        // last, because its pause before a relogin holds up the packet's delivery
        listeners.add(new ReconnectListener(this));
    }

    public static synchronized ConnectionManager getInstance(Context context) {
        if (instance == null) {
            // Keeping the application context means the singleton holds no activity.
            instance = new ConnectionManager(context.getApplicationContext());
        }
        return instance;
    }

    /** Logs in on the open connection, or connects first (and logs in then). */
    public synchronized void open() {
        // Does nothing while a connect is pending, or while a socket is open but not yet
        // connected, as after connect() has cleared pending.
        if (pending != null || current != null && !current.controlSocket.isClosed() && !current.controlSocket.isConnected()) {
            return;
        }
        // An open, connected socket only needs a fresh login.
        if (current != null && !current.controlSocket.isClosed()) {
            sendLogin();
        } else {
            pending = new ConnectThread(this, AppConfig.host);
            pending.start();
        }
    }

    void connect(final ConnectionState st, String host, int port) {
        synchronized (this) {
            // A thread replaced by a later open(), or cancelled by close(), drops out here before
            // touching any state.
            if (pending != st.thread) {
                return;
            }
            // Tears down the previous connection first; its ConnectionClosedResponse is then
            // filtered out because current is already st.
            close();
            current = st;
        }
        try {
            // Blocks up to 10 seconds outside the lock, so close() can still run and shut the
            // socket to abort it.
            st.controlSocket.connect(new InetSocketAddress(host, port), 10000);
            st.connector = new NetConnector(st.controlSocket, new PacketListener() {
                @Override
                public void onPacket(Packet packet) {
                    // When everything is closed (current and pending both null) the packet still
                    // passes, so close()'s ConnectionClosedResponse reaches the listeners.
                    synchronized (ConnectionManager.this) {
                        // a connection replaced by a newer one reports nothing more
                        if (current != st && (current != null || pending != null)) {
                            return;
                        }
                    }
                    ConnectionManager.this.onPacket(packet);
                }
            });
            // Requests go to this socket from now on; sendLogin below depends on it being set.
            RequestSender.getInstance().setOutput(st.controlSocket.getOutputStream());
            st.connector.start();
            sendLogin();
        } catch (Exception e) {
            try {
                st.controlSocket.close();
            } catch (Exception ignored) {
            }
            // A failure caused by close() stays silent; any other failure is reported as a lost
            // connection, reason 1.
            if (!st.cancelled) {
                onPacket(new Packet(new DisconnectResponse(1)));
            }
        }
    }

    private void sendLogin() {
        LoginRequest req = (LoginRequest) Command.C2U_REQ_LOGIN.createRequest();
        // The login frame carries the app id as num and the user name as UTF-8 data.
        req.setUser(AppConfig.appId, ChatClient.getInstance().getUser());
        RequestSender.getInstance().send(req);
    }

    /** True while the last connection has dropped by itself: not closed on purpose, nor replaced since. */
    public synchronized boolean isDropped() {
        return pending == null && current != null && !current.cancelled && current.controlSocket.isClosed();
    }

    /** Ends the connection (or a pending connect) on purpose; the reader then reports ConnectionClosedResponse. */
    public synchronized void close() {
        // Clearing pending makes a ConnectThread still on its way into connect() give up.
        pending = null;
        if (current != null) {
            // Marks the close as deliberate so connect()'s failure path and isDropped() stay
            // quiet.
            current.cancelled = true;
            RequestSender.getInstance().setOutput(null);
            if (current.connector != null) {
                // close(true) lets the reader report ConnectionClosedResponse instead of a lost
                // connection.
                current.connector.close(true);
            } else {
                try {
                    // No reader yet means connect() is still running; closing the socket makes its
                    // connect call fail.
                    current.controlSocket.close();
                } catch (Exception ignored) {
                }
            }
            current = null;
        }
    }

    @Override
    public void onPacket(Packet packet) {
        // Listeners run in order on the calling thread, either the reader or the connecting
        // thread.
        for (PacketListener l : listeners) {
            l.onPacket(packet);
        }
    }
}
