/*
 * Lists the client commands, gives each its wire id and builds the matching Request object.
 */
package com.weldazo.cs.sdk.protocol;

import com.weldazo.cs.sdk.protocol.request.CustomerServiceRequest;
import com.weldazo.cs.sdk.protocol.request.LoginRequest;
import com.weldazo.cs.sdk.protocol.request.Request;
import com.weldazo.cs.sdk.protocol.request.SendMessageRequest;
import com.weldazo.cs.sdk.protocol.request.SessionEndRequest;

/** Client commands; the ordinal + 1 is the frame's command id. */
public enum Command {
    /**
     * Ids follow declaration order: LOGIN 1, LOGOUT 2, CUSTOMER_SERVICE 3, SESSION_END 4,
     * CHAT_SENDMSG 5; reordering changes the wire.
     */
    C2U_REQ_LOGIN, C2U_REQ_LOGOUT, C2U_REQ_CUSTOMER_SERVICE, C2U_REQ_SESSION_END, C2U_REQ_CHAT_SENDMSG;

    public int id() {
        return ordinal() + 1;
    }

    public Request createRequest() {
        switch (this) {
            case C2U_REQ_LOGIN: return new LoginRequest();
            case C2U_REQ_CUSTOMER_SERVICE: return new CustomerServiceRequest();
            case C2U_REQ_SESSION_END: return new SessionEndRequest();
            case C2U_REQ_CHAT_SENDMSG: return new SendMessageRequest();
            // LOGOUT has no subclass and gets a plain Request with empty data.
            default: return new Request(this);
        }
    }
}
