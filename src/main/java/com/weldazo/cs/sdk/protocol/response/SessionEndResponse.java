/*
 * Server frame with command id 106, built by Response.read.
 */
package com.weldazo.cs.sdk.protocol.response;

public class SessionEndResponse extends Response {
}
