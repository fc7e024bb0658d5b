/*
 * Server frame with command id 109, built by Response.read.
 */
package com.weldazo.cs.sdk.protocol.response;

public class StoredMessageResponse extends Response {
}
