/*
 * Frame for command 4 that ends the session whose id is set.
 */
package com.weldazo.cs.sdk.protocol.request;

import com.weldazo.cs.sdk.protocol.Command;

public class SessionEndRequest extends Request {
    public SessionEndRequest() {
        super(Command.C2U_REQ_SESSION_END);
    }

    public void setSessionId(long sessionId) {
        id = sessionId;
    }
}
