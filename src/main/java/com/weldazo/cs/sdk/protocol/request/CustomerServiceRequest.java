/*
 * Frame for command 3 whose data is the raw content given.
 */
package com.weldazo.cs.sdk.protocol.request;

import com.weldazo.cs.sdk.protocol.Command;

public class CustomerServiceRequest extends Request {
    public CustomerServiceRequest() {
        super(Command.C2U_REQ_CUSTOMER_SERVICE);
    }

    public void setContent(byte[] content) {
        data = content;
    }

    public void setNeedResponse(boolean needResponse) {
        // num carries the flag: 1 asks for a response, 0 does not.
        num = needResponse ? 1 : 0;
    }
}
