/*
 * Server frame with command id 104, built by Response.read.
 */
package com.weldazo.cs.sdk.protocol.response;

public class SessionClosedResponse extends Response {
}
