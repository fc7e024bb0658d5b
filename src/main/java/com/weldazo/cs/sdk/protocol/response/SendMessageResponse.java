/*
 * Server frame with command id 107, built by Response.read.
 */
package com.weldazo.cs.sdk.protocol.response;

public class SendMessageResponse extends Response {
}
