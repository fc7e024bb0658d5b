/*
 * Collects launch parameters in insertion order through chained calls, for
 * ActivityLauncher.startWithParams, for example ParamBuilder.create().putInt("id",
 * 5).putString("name", "x").getParams().
 */
package com.zalbetro.trade.assistor.util;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动跳转时用来装载参数的简单类(使用链式方法调用)
 */
public class ParamBuilder {
    public final List<ParamEntry> params = new ArrayList<ParamEntry>();

    public static ParamBuilder create() {
        return new ParamBuilder();
    }

    public ParamBuilder addParam(String key, Object param) {
        // Duplicate keys and null values are kept here. At launch, the later duplicate wins and
        // nulls are skipped.
        params.add(new ParamEntry(this, key, param));
        return this;
    }

    public ParamBuilder putInt(String key, int param) {
        // The int is boxed to Integer, a type putExtra accepts.
        return addParam(key, param);
    }

    public ParamBuilder putString(String key, String param) {
        return addParam(key, param);
    }

    public List<ParamEntry> getParams() {
        return this.params;
    }

}
