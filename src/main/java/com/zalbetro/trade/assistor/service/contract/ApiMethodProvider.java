/*
 * Contract for objects that report which ApiMethod they stand for.
 */
package com.zalbetro.trade.assistor.service.contract;

import com.zalbetro.trade.assistor.api.ApiMethod;

public interface ApiMethodProvider {

    ApiMethod getMethod();
}
