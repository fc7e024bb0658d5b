/*
 * Single shared controller that keeps the SDK's login and agent-request state and turns server
 * packets into callbacks. login starts a connection through LoginHelper. onPacket reacts to the
 * login, session-created and disconnect responses by updating ConfigManager.connectionState and
 * the asking flag, then tells SessionListeners on the main thread. The code treats state 3 as
 * logged in, sets 1 on logout and disconnect, and reads 2 as a login still under way. The chat
 * screen brackets its life with startChat and stopChat; while it is active, each successful login
 * asks for an agent again through tryStartChat.
 */
package com.weldazo.cs.session;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.weldazo.app.config.AppConfig;
import com.weldazo.app.config.ConnectionManager;
import com.weldazo.chat.ChatSession;
import com.weldazo.chat.ChatSessionManager;
import com.weldazo.core.cs.info.CsInfo;
import com.weldazo.core.cs.session.chat.ChatListener;
import com.weldazo.cs.sdk.net.RequestSender;
import com.weldazo.cs.sdk.protocol.Command;
import com.weldazo.cs.sdk.protocol.Packet;
import com.weldazo.cs.sdk.protocol.PacketListener;
import com.weldazo.cs.sdk.protocol.response.ConnectionClosedResponse;
import com.weldazo.cs.sdk.protocol.response.ConnectionErrorResponse;
import com.weldazo.cs.sdk.protocol.response.DisconnectResponse;
import com.weldazo.cs.sdk.protocol.response.LoginResponse;
import com.weldazo.cs.sdk.protocol.response.Response;
import com.weldazo.cs.sdk.protocol.response.SessionCreateResponse;
import com.weldazo.cs.sdk.session.voice.VoicePlayer;
import com.weldazo.cs.sdk.storage.MessageStore;
import com.weldazo.cssdk.main.exception.CSException;
import com.weldazo.cssdk.ui.CSEnterButton;
import com.weldazo.cssdk.ui.ChatCallback;
import com.weldazo.download.core.StringUtils;
import com.weldazo.sdk.core.chat.ChatClient;
import com.weldazo.sdk.core.session.LoginHelper;
import com.weldazo.sdk.core.session.config.ConfigManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The SDK's controller: login state, the chat screen's session and its listeners. */
public class SessionController implements PacketListener {
    private static final SessionController instance = new SessionController();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Copy-on-write, so listeners can be added or removed while notifyLogin is looping over them
     * on the main thread.
     */
    private final List<SessionListener> sessionListeners = new CopyOnWriteArrayList<>();
    private Context context;
    /**
     * Set by startChat and cleared by stopChat; onPacket reads it to decide whether to ask for an
     * agent after a login.
     */
    private boolean chatActive;
    /**
     * True from sending an agent request until a login, session-created or disconnect response
     * clears it, so repeated calls send only one request.
     */
    private boolean asking;
    /**
     * Remembers the last requested tag, so the request sent after a login carries the same tag.
     */
    private String originTag;
    private ChatCallback sessionCallback;

    public static SessionController getInstance() {
        return instance;
    }

    public void init(Context context) {
        // The application context is kept, so this long-lived singleton does not hold on to an
        // activity.
        this.context = context.getApplicationContext();
    }

    public void login(String user) throws CSException {
        // This also fails when init has not been called yet, because context is still null.
        if (TextUtils.isEmpty(user) || context == null) {
            throw new CSException("cannot log in: " + user);
        }
        LoginHelper.login(context, user);
    }

    public void logout() {
        // The chat session is cleared first, whether or not a connection exists.
        ChatSessionManager.getInstance().clearSession();
        if (context != null) {
            if (ConfigManager.connectionState == 3) {
                // The logout request is sent only while logged in; otherwise the connection is
                // simply closed.
                RequestSender.getInstance().send(Command.C2U_REQ_LOGOUT.createRequest());
            }
            ConnectionManager.getInstance(context).close();
        }
        // The state becomes 1 even when init was never called.
        ConfigManager.connectionState = 1;
    }

    public void cancelLogin() {
        // Acts only while a login is under way; an established or absent connection is left alone.
        if (ConfigManager.connectionState == 2) {
            logout();
        }
    }

    public boolean isLoggedIn() {
        return ConfigManager.connectionState == 3;
    }

    /** Asks for an agent unless a session exists or is being made; false when logged out. */
    public synchronized boolean tryStartChat(Context context, String originTag) {
        // The tag is stored before the login check, so a call made while logged out still sets the
        // tag that onPacket uses after the next login.
        this.originTag = originTag;
        if (!isLoggedIn()) {
            return false;
        }
        // An existing session, or a request already outstanding, means nothing is sent, but the
        // method still returns true.
        if (getSession() == null && !asking) {
            asking = true;
            // The tag is sent as UTF-8 bytes, and a null tag becomes an empty payload.
            ChatSessionManager.getInstance().sendCustomerService(StringUtils.encodeUtf8(StringUtils.nullToEmpty(originTag)));
        }
        return true;
    }

    public void startChat(Activity activity) {
        chatActive = true;
        // The return value is ignored: when logged out, chatActive makes onPacket send the request
        // once the LoginResponse arrives.
        tryStartChat(activity, activity.getIntent().getStringExtra("Origin_Tag"));
    }

    public void stopChat(Activity activity) {
        chatActive = false;
        // Voice playback is stopped before the session ends, so no audio keeps playing after the
        // chat screen leaves.
        VoicePlayer.getInstance().stop();
        ChatSessionManager.getInstance().endSession();
    }

    public void reconnect() {
        // Acts only after init and while disconnected, logging in again as the user ChatClient
        // holds.
        if (context != null && ConfigManager.connectionState == 1) {
            LoginHelper.login(context, ChatClient.getInstance().getUser());
        }
    }

    public boolean isPopupShown() {
        // Reads the floating button's shown flag; it is false when init has not run.
        return context != null && CSEnterButton.getInstance(context).isShown();
    }

    public CsInfo getCsInfo(long csId) {
        return MessageStore.getInstance().getCsInfo(csId);
    }

    public ChatSession getSession() {
        return ChatSessionManager.getInstance().getSession();
    }

    public void addSessionListener(SessionListener listener) {
        sessionListeners.add(listener);
    }

    public void removeSessionListener(SessionListener listener) {
        sessionListeners.remove(listener);
    }

    public void addChatListener(ChatListener listener) {
        ChatSessionManager.getInstance().addRequest(listener);
    }

    public void removeChatListener(ChatListener listener) {
        ChatSessionManager.getInstance().removeRequest(listener);
    }

    public void setSessionCallback(ChatCallback callback) {
        sessionCallback = callback;
    }

    private void notifyLogin(final int code, final String message) {
        // Posted to the main thread, so listeners run there whatever thread onPacket was called
        // on.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (SessionListener l : sessionListeners) {
                    // A negative code means logout. For example, a disconnect during login sends
                    // code 1 with the message to onLogin, while a disconnect after login calls
                    // onLogout with no message.
                    if (code < 0) {
                        l.onLogout();
                    } else {
                        l.onLogin(code, message);
                    }
                }
            }
        });
    }

    @Override
    public void onPacket(Packet packet) {
        // Only the login, session-created and disconnect-type responses are handled here; any
        // other response is ignored.
        Response r = packet.getResponse();
        if (r instanceof LoginResponse) {
            // The session id and the UTF-8 content become the uid and ukey that VoiceUploader
            // sends as headers.
            AppConfig.uid = r.getSessionId();
            AppConfig.ukey = StringUtils.decodeUtf8(r.getContent());
            ConfigManager.connectionState = 3;
            // Cleared so that tryStartChat can ask again on the new connection.
            asking = false;
            notifyLogin(0, null);
            if (chatActive) {
                tryStartChat(context, originTag);
            }
        } else if (r instanceof SessionCreateResponse) {
            asking = false;
        } else if (r instanceof DisconnectResponse || r instanceof ConnectionClosedResponse
                || r instanceof ConnectionErrorResponse) {
            // Read before the state is overwritten with 1, because this value decides between a
            // failed login and a logout.
            boolean loggingIn = ConfigManager.connectionState == 2;
            ConfigManager.connectionState = 1;
            asking = false;
            // The failure text reaches listeners only through onLogin, that is, only when the drop
            // happened during a login.
            notifyLogin(loggingIn ? 1 : -1, "登录失败，请检查网络后重新登录");
        }
    }
}
