/*
 * Server frame with command id 108, built by Response.read.
 */
package com.weldazo.cs.sdk.protocol.response;

public class ChatMessageResponse extends Response {
}
