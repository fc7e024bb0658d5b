/*
 * Pairs an ApiMethod with its argument values, given in the positional order RequestParams lists
 * for that method.
 */
package com.zalbetro.trade.assistor.service.request;

import com.zalbetro.trade.assistor.api.ApiMethod;

public class RequestSpec {
    private ApiMethod action;
    private String[] params;

    public RequestSpec(ApiMethod action,String ...params) {
        this.action = action;
        // The varargs array is kept by reference, without copying.
        this.params = params;
    }

    public ApiMethod getAction() {
        return action;
    }
    public String[] getParams() {
        return params;
    }
}
