/*
 * Login frame, command id 1.
 */
package com.weldazo.cs.sdk.protocol.request;

import com.weldazo.cs.sdk.protocol.Command;
import com.weldazo.download.core.StringUtils;

public class LoginRequest extends Request {
    public LoginRequest() {
        super(Command.C2U_REQ_LOGIN);
    }

    public void setUser(int appId, String user) {
        // num holds the app id, data the UTF-8 user name.
        num = appId;
        data = StringUtils.encodeUtf8(user);
    }
}
