/*
 * A single shared instance carries a running flag, while the connection state code sits in a
 * static volatile field that any thread can read without the instance.
 */
package com.weldazo.sdk.core.session.config;

/** connectionState: 1 logged out, 2 logging in, 3 logged in. */
public class ConfigManager {
    private static final ConfigManager instance = new ConfigManager();
    public static volatile int connectionState = 1;
    private boolean running;

    public static ConfigManager getInstance() {
        return instance;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }
}
