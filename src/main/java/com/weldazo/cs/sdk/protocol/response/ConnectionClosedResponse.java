/*
 * Made by NetConnector when the stream ends after close(true).
 */
package com.weldazo.cs.sdk.protocol.response;

public class ConnectionClosedResponse extends Response {
}
