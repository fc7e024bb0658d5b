/*
 * Holds the process-wide Android context and the one current chat session that ChatManager and the
 * sessions read. Adding and removing requests is passed on to ChatManager, and endSession tells
 * the server before forgetting the session.
 */
package com.weldazo.chat;

import android.content.Context;

import com.weldazo.cs.sdk.net.RequestSender;
import com.weldazo.cs.sdk.protocol.Command;
import com.weldazo.cs.sdk.protocol.request.CustomerServiceRequest;
import com.weldazo.cs.sdk.protocol.request.SessionEndRequest;

public class ChatSessionManager {
    private static ChatSessionManager instance;
    private Context context;
    private ChatSession currentSession;

    private ChatSessionManager() {
    }

    public static synchronized ChatSessionManager getInstance() {
        if (instance == null) {
            instance = new ChatSessionManager();
        }
        return instance;
    }

    /**
     * saveLastUser and ServerChatSession's recorder both read this context.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    public void setSession(ChatSession session) {
        currentSession = session;
    }

    public void addRequest(ChatRequest request) {
        ChatManager.getInstance().addRequest(request);
    }

    /**
     * Not tied to the current session; it asks the server for a reply.
     */
    public void sendCustomerService(byte[] bytes) {
        CustomerServiceRequest req = (CustomerServiceRequest) Command.C2U_REQ_CUSTOMER_SERVICE.createRequest();
        req.setContent(bytes);
        req.setNeedResponse(true);
        RequestSender.getInstance().send(req);
    }

    public void clearSession() {
        currentSession = null;
    }

    public boolean removeRequest(ChatRequest request) {
        return ChatManager.getInstance().removeRequest(request);
    }

    /**
     * Does nothing when there is no session. The request carries the session's customerId value.
     * The session is then dropped without waiting for a reply and without calling its close.
     */
    public void endSession() {
        ChatSession chatSession = currentSession;
        if (chatSession == null) {
            return;
        }
        SessionEndRequest req = (SessionEndRequest) Command.C2U_REQ_SESSION_END.createRequest();
        req.setSessionId(chatSession.getCustomerId());
        RequestSender.getInstance().send(req);
        currentSession = null;
    }

    public Context getContext() {
        return context;
    }

    public ChatSession getSession() {
        return currentSession;
    }
}
