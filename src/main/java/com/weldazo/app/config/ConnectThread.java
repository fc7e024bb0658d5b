/*
 * Runs one connection attempt on its own thread by handing the owner a new ConnectionState, the
 * host and the configured port.
 */
package com.weldazo.app.config;

class ConnectThread extends Thread {
    final ConnectionManager owner;
    String host;

    public ConnectThread(ConnectionManager owner, String host) {
        super();
        this.owner = owner;
        this.host = host;
    }

    @Override
    public void run() {
        owner.connect(new ConnectionState(this), host, AppConfig.port);
    }
}
