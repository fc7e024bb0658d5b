/*
 * Turns chat packets from the server into changes to the one current session, saved messages and
 * numbered Android messages posted to a single ChatHandler. onPacket picks a private step for each
 * response type. Each step updates the session held by ChatSessionManager, saves incoming messages
 * to MessageStore, or both. Creating or changing a session also records the username and session
 * id in shared preferences, and adds a welcome message when either one changed. Customer-service
 * info asked for after a session starts comes back through onResponse, which caches the info and
 * then posts it.
 */
package com.weldazo.chat;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;

import com.weldazo.core.cs.info.CsInfo;
import com.weldazo.net.core.ResponseCallback;
import com.weldazo.net.request.BaseRequest;
import com.weldazo.net.request.GetCsInfoRequest;
import com.weldazo.net.request.GetWelcomeMsgRequest;
import com.weldazo.cs.sdk.protocol.Packet;
import com.weldazo.cs.sdk.protocol.PacketListener;
import com.weldazo.cs.sdk.protocol.response.ChatMessageResponse;
import com.weldazo.cs.sdk.protocol.response.CustomerChangedResponse;
import com.weldazo.cs.sdk.protocol.response.DisconnectResponse;
import com.weldazo.cs.sdk.protocol.response.LoginResponse;
import com.weldazo.cs.sdk.protocol.response.Response;
import com.weldazo.cs.sdk.protocol.response.SendMessageResponse;
import com.weldazo.cs.sdk.protocol.response.SessionChangedResponse;
import com.weldazo.cs.sdk.protocol.response.SessionClosedResponse;
import com.weldazo.cs.sdk.protocol.response.SessionCreateResponse;
import com.weldazo.cs.sdk.protocol.response.SessionEndResponse;
import com.weldazo.cs.sdk.protocol.response.StoredMessageResponse;
import com.weldazo.cs.sdk.session.CsInfoManager;
import com.weldazo.cs.sdk.session.chat.message.ChatMessage;
import com.weldazo.cs.sdk.session.chat.message.MessageType;
import com.weldazo.cs.sdk.storage.MessageStore;
import com.weldazo.download.core.Log2;
import com.weldazo.download.core.StringUtils;
import com.weldazo.download.core.TimeUtils;

/**
 * A singleton whose constructor makes the one ChatHandler that every post in this class goes to.
 */
public class ChatManager implements ResponseCallback, PacketListener {
    private static ChatManager instance;
    private ChatHandler handler;

    private ChatManager() {
        handler = new ChatHandler();
    }

    /**
     * Synchronized so that two threads cannot each create their own instance and handler.
     */
    public static synchronized ChatManager getInstance() {
        if (instance == null) {
            instance = new ChatManager();
        }
        return instance;
    }

    /**
     * Passes a send result to the current session. The packet's id is compared with the session's
     * customerId field, and the result is logged and dropped when there is no session or the two
     * differ.
     */
    private void ackMessage(int result, long sessionId) {
        ChatSession session = ChatSessionManager.getInstance().getSession();
        if (session == null) {
            Log2.debug("", "Error! Current session is null");
        } else if (session.customerId != sessionId) {
            Log2.debug("", "Error! Inconsistent session id");
        } else {
            session.onSendResult(result);
        }
    }

    /**
     * A nonzero status still installs a session, but with id 0. Message 32 then carries 0 and no
     * info is requested. Example: status 3 and id 77 give session 0, and saveLastUser(0) then adds
     * the default welcome if the stored id was not already 0.
     */
    private void createSession(int status, long sessionId, long customerId) {
        if (status != 0) {
            sessionId = 0L;
        }
        ServerChatSession chatSession = new ServerChatSession(sessionId, customerId, handler);
        ChatSessionManager.getInstance().setSession(chatSession);

        Log2.debug("", "Session创建成功：" + sessionId + " " + customerId);

        if (handler != null) {
            Message msg = Message.obtain();
            msg.what = 32;
            msg.arg1 = status;
            if (status == 0) {
                msg.obj = sessionId;
                // The info arrives later through onResponse, which posts it as 35.
                CsInfoManager.getInstance().requestCsInfo(sessionId, this);
            } else {
                msg.obj = 0L;
            }
            handler.sendMessage(msg);
        }

        // Runs on failure as well, so a failed creation stores session id 0.
        saveLastUser(sessionId);
    }

    /**
     * Stores the current username from "cssdkcfg" and the session id under "LastWelDate". When
     * either differs from the stored value, it saves the welcome text as an incoming message that
     * is already read, and posts it as 16.
     */
    private void saveLastUser(long sessionId) {
        SharedPreferences prefs = ChatSessionManager.getInstance().getContext().getSharedPreferences("LastWelDate", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        String username = ChatSessionManager.getInstance().getContext().getSharedPreferences("cssdkcfg", Context.MODE_PRIVATE).getString("username", "");
        // The old values are read before commit, so the comparison sees what the previous call
        // stored.
        String lastUser = prefs.getString("LastUser", "");
        editor.putString("LastUser", username);
        // The -1 default means that the first call counts as a change for any id other than -1.
        long lastSessionId = prefs.getLong("customer", -1L);
        // Id 0, which marks a failed creation, gets the default welcome; any other id gets the
        // fetched one.
        String text = sessionId == 0L ? GetWelcomeMsgRequest.getDefaultWelcome() : GetWelcomeMsgRequest.getWelcome();
        editor.putLong("customer", sessionId);
        editor.commit();

        // Example: user "a" was stored with session 5. Calling again with "a" and 5 adds nothing,
        // while "a" and 6 saves and posts a welcome.
        if (!lastUser.equals(username) || lastSessionId != sessionId) {
            ChatMessage message = ChatSession.createMessage(MessageType.TEXT, TimeUtils.getUnixTimeSeconds(), StringUtils.encodeUtf8(text));
            if (message != null) {
                message.setSessionId(sessionId);
                message.setIncoming(true);
                message.setRead(true);
                MessageStore.getInstance().saveMessage(message);
            }
            if (message != null && handler != null) {
                Message msg = Message.obtain();
                msg.what = 16;
                msg.obj = message;
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * Moves the current session to the new id and posts 34 with arg2 1; onSessionChanged posts the
     * same code with arg2 0.
     */
    private void changeCustomer(long sessionId, long customerId) {
        ChatSession session = ChatSessionManager.getInstance().getSession();
        session.setSessionId(sessionId);
        Log2.debug("", "change cs");

        if (handler != null) {
            Message msg = Message.obtain();
            msg.what = 34;
            msg.arg1 = 0;
            msg.arg2 = 1;
            msg.obj = sessionId;
            handler.sendMessage(msg);
            // This call sits inside the handler check, so without a handler no info is requested.
            CsInfoManager.getInstance().requestCsInfo(sessionId, this);
        }
        saveLastUser(sessionId);
    }

    /**
     * Drops the current session without posting anything to the handler.
     */
    private void onDisconnect(DisconnectResponse disconnectEvent) {
        ChatSessionManager.getInstance().clearSession();
    }

    /**
     * Clears the session and posts 33 with the server's status; notifySessionClosed posts the same
     * code but always with status 0.
     */
    private void notifySessionEnd(int status, long sessionId) {
        ChatSessionManager.getInstance().clearSession();
        if (handler != null) {
            Message msg = Message.obtain();
            msg.what = 33;
            msg.arg1 = status;
            msg.obj = sessionId;
            handler.sendMessage(msg);
        }
    }

    private void onSessionChanged(int status, long sessionId, long customerId) {
        // Only status 0 changes the session id and the saved last user, but the handler is told of
        // every result.
        if (status == 0) {
            ChatSessionManager.getInstance().getSession().setSessionId(sessionId);
            saveLastUser(sessionId);
        }
        if (handler != null) {
            Message msg = Message.obtain();
            msg.what = 34;
            msg.arg1 = status;
            msg.arg2 = 0;
            msg.obj = sessionId;
            handler.sendMessage(msg);
        }
    }

    private void notifySessionClosed(long sessionId) {
        ChatSessionManager.getInstance().clearSession();
        if (handler != null) {
            Message msg = Message.obtain();
            msg.what = 33;
            msg.arg1 = 0;
            msg.obj = sessionId;
            handler.sendMessage(msg);
        }
    }

    /**
     * Used for stored messages. It files them under the packet's own session id, marks them
     * unread, and posts 16. When createMessage returns null, nothing is saved or posted.
     */
    private void storeMessage(long sessionId, MessageType type, long timestamp, byte[] data) {
        ChatMessage message = ChatSession.createMessage(type, timestamp, data);
        if (message != null) {
            message.setSessionId(sessionId);
            message.setIncoming(true);
            message.setRead(false);
            MessageStore.getInstance().saveMessage(message);
            if (handler != null) {
                Message msg = Message.obtain();
                msg.what = 16;
                msg.obj = message;
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * Used for live messages. It files them under the current session's id rather than the
     * sessionId argument, and under 0 when there is no session.
     */
    public void onMessage(long sessionId, MessageType type, long timestamp, byte[] data) {
        Log2.debug("", "receive msg" + type.ordinal());
        ChatMessage message = ChatSession.createMessage(type, timestamp, data);

        long currentSessionId = 0;
        ChatSession session = ChatSessionManager.getInstance().getSession();
        if (session == null) {
            Log2.debug("", "Error! Current session is null");
        } else {
            currentSessionId = session.sessionId;
        }

        if (message != null) {
            message.setSessionId(currentSessionId);
            message.setIncoming(true);
            message.setRead(false);
            MessageStore.getInstance().saveMessage(message);
        }
        if (message != null && handler != null) {
            Message msg = Message.obtain();
            msg.what = 16;
            msg.obj = message;
            handler.sendMessage(msg);
        }
    }

    /**
     * Requests are kept by ChatHandler. removeRequest removes them again.
     */
    public void addRequest(ChatRequest request) {
        handler.addRequest(request);
    }

    /**
     * 请求响应回调
     */
    @Override
    public void onResponse(BaseRequest baseRequest) {
        // Only info requests are acted on. The info is saved to MessageStore and to CsInfoManager
        // before being posted as 35.
        if (baseRequest != null && baseRequest instanceof GetCsInfoRequest) {
            GetCsInfoRequest request = (GetCsInfoRequest) baseRequest;
            CsInfo info = request.getCsInfo();
            MessageStore.getInstance().saveCsInfo(info);
            CsInfoManager.getInstance().setCsInfo(info);
            if (handler != null) {
                Message msg = Message.obtain();
                msg.what = 35;
                msg.obj = info;
                handler.sendMessage(msg);
            }
        }
    }

    @Override
    public void onPacket(Packet packet) {
        Response response = packet.getResponse();
        // A packet without a response is ignored.
        if (response == null) {
            return;
        }
        if (response instanceof SessionCreateResponse) {
            final SessionCreateResponse created = (SessionCreateResponse) response;
            createSession(created.getResult(), created.getSessionId(), created.getCustomerId());
        } else if (response instanceof CustomerChangedResponse) {
            final CustomerChangedResponse changed = (CustomerChangedResponse) response;
            changeCustomer(changed.getSessionId(), changed.getCustomerId());
        } else if (response instanceof SessionClosedResponse) {
            final SessionClosedResponse ended = (SessionClosedResponse) response;
            notifySessionClosed(ended.getSessionId());
        } else if (response instanceof SessionChangedResponse) {
            final SessionChangedResponse changed = (SessionChangedResponse) response;
            onSessionChanged(changed.getResult(), changed.getSessionId(), changed.getCustomerId());
        } else if (response instanceof SessionEndResponse) {
            final SessionEndResponse ended = (SessionEndResponse) response;
            notifySessionEnd(ended.getResult(), ended.getSessionId());
        } else if (response instanceof SendMessageResponse) {
            final SendMessageResponse msg = (SendMessageResponse) response;
            ackMessage(msg.getResult(), msg.getSessionId());
        } else if (response instanceof ChatMessageResponse) {
            final ChatMessageResponse msg = (ChatMessageResponse) response;
            MessageType type;
            // Type codes: 0, 1 and any unknown code become TEXT, 2 SMALL_IMAGE, 3 BIG_IMAGE and 4
            // VOICE_FILE.
            switch (msg.getType()) {
                case 0:
                    type = MessageType.TEXT;
                    break;
                case 1:
                default:
                    type = MessageType.TEXT;
                    break;
                case 2:
                    type = MessageType.SMALL_IMAGE;
                    break;
                case 3:
                    type = MessageType.BIG_IMAGE;
                    break;
                case 4:
                    type = MessageType.VOICE_FILE;
                    break;
            }
            onMessage(msg.getSessionId(), type, msg.getTimestamp(), msg.getContent());
        } else if (response instanceof DisconnectResponse) {
            onDisconnect((DisconnectResponse) response);
        } else if (!(response instanceof LoginResponse)) {
            if (response instanceof StoredMessageResponse) {
                final StoredMessageResponse msg = (StoredMessageResponse) response;
                MessageType type;
                // Uses the same type mapping as live messages, but the message goes through
                // storeMessage.
                switch (msg.getType()) {
                    case 0:
                        type = MessageType.TEXT;
                        break;
                    case 1:
                    default:
                        type = MessageType.TEXT;
                        break;
                    case 2:
                        type = MessageType.SMALL_IMAGE;
                        break;
                    case 3:
                        type = MessageType.BIG_IMAGE;
                        break;
                    case 4:
                        type = MessageType.VOICE_FILE;
                        break;
                }
                storeMessage(msg.getSessionId(), type, msg.getTimestamp(), msg.getContent());
            }
        }
    }

    public boolean removeRequest(ChatRequest request) {
        return handler.removeRequest(request);
    }

    /**
     * The other request callbacks do nothing.
     */
    @Override
    public void onError(String err) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFinish() {
    }
}
