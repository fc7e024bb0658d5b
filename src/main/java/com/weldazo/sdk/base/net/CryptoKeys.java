package com.weldazo.sdk.base.net;

import com.weldazo.download.core.StringUtils;

/** The 3DES key the SDK's HTTP bodies are encrypted with (24 bytes, shared with the chat server). */
public class CryptoKeys {
    private static final String KEY = "cs-example-desede-key-24";

    public static byte[] getKey() {
        return StringUtils.encodeUtf8(KEY);
    }
}
