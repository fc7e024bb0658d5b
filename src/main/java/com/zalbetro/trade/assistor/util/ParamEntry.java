/*
 * Holds one immutable key/value pair for an activity launch, together with the builder that
 * created it.
 */
package com.zalbetro.trade.assistor.util;

/**
 * 活动跳转时用来装载参数的的简单类
 */
public class ParamEntry {
    /** 拥有者 */
    final ParamBuilder owner;
    public final String key;
    public final Object value;

    public ParamEntry(ParamBuilder builder, String paramKey, Object paramValue) {
        owner = builder;
        key = paramKey;
        value = paramValue;
    }

    @Override
    public String toString() {
        // String.valueOf prints a null key as "null". Key "id" with value 5 gives "id:5".
        return new StringBuilder(String.valueOf(key)).append(":").append(value).toString();
    }
}
