package com.weldazo.app.config;

import android.content.Intent;

import com.weldazo.cs.sdk.net.NetworkStatus;
import com.weldazo.cs.sdk.protocol.Packet;
import com.weldazo.cs.sdk.protocol.PacketListener;
import com.weldazo.cs.sdk.protocol.response.ConnectionClosedResponse;
import com.weldazo.cs.sdk.protocol.response.ConnectionErrorResponse;
import com.weldazo.cs.sdk.protocol.response.DisconnectResponse;
import com.weldazo.cs.sdk.protocol.response.LoginResponse;
import com.weldazo.cs.sdk.protocol.response.Response;
import com.weldazo.sdk.core.session.LoginHelper;
import com.weldazo.download.core.Log2;
import com.weldazo.net.request.GetWelcomeMsgRequest;
import com.weldazo.cssdk.main.CSService;

/**
 * Listens for connection packets, keeps NetworkStatus in line with them, and logs in again after a
 * network disconnect, up to retryCount times. After a login it starts a pending account bind and
 * fetches the welcome text.
 */
final class ReconnectListener implements PacketListener {
    final ConnectionManager owner;
    int retryCount;

    ReconnectListener(ConnectionManager owner) {
        this.owner = owner;
        retryCount = 5;
    }

    @Override
    public void onPacket(Packet packet) {
        Response response = packet.getResponse();
        if (response instanceof LoginResponse) {
            // Login succeeded — reset retry counter
            retryCount = 5;
            NetworkStatus.setConnected(owner.context);
            // A bind asked for while offline is still pending: the service runs it now.
            if (CSService.toBeBind) {
                owner.context.startService(new Intent(owner.context, CSService.class)
                        .setAction(CSService.ACTION_BIND_ACCOUNT).putExtra("CS_BIND_ACCOUNT", CSService.bindAccount));
            }
            // The chat's welcome text, fetched on its own thread so packets keep flowing.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    new GetWelcomeMsgRequest(AppConfig.appKey).execute();
                }
            }).start();
        } else if (response instanceof DisconnectResponse) {
            int reason = ((DisconnectResponse) response).getReason();
            // Only reason 1 marks the network down and triggers a relogin. Other disconnect
            // reasons are ignored here.
            if (reason == 1) {
                NetworkStatus.setDisconnected(owner.context);
                Log2.debug("Login", "Network disconnected");
                // retryCount starts at 5 and goes back to 5 on every LoginResponse, so at most
                // five relogins happen between successful logins. At 0, a disconnect only marks
                // the network down.
                if (retryCount > 0) {
                    // Pause briefly before logging in again
                    synchronized (this) {
                        try {
                            // This releases the monitor and blocks the packet-delivering thread
                            // for up to 1 s. If interrupted, the exception is printed and the
                            // relogin still happens.
                            wait(1000L);
                        } catch (InterruptedException ex) {
                            ex.printStackTrace();
                        }
                    }
                    // Checked again after the pause, as several drops may wait at once. A login or
                    // a logout since the drop leaves nothing to log in again and uses no retry.
                    if (retryCount > 0 && owner.isDropped()) {
                        --retryCount;
                        LoginHelper.relogin(owner.context, CSService.username);
                    }
                }
            }
        } else if (response instanceof ConnectionClosedResponse) {
            NetworkStatus.setDisconnected(owner.context);
        } else if (response instanceof ConnectionErrorResponse) {
            NetworkStatus.setDisconnected(owner.context);
        }
    }
}
