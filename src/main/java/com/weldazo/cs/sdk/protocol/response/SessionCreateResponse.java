/*
 * Server frame with command id 102, built by Response.read.
 */
package com.weldazo.cs.sdk.protocol.response;

public class SessionCreateResponse extends Response {
}
