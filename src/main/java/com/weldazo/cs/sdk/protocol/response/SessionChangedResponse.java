/*
 * Server frame with command id 105, built by Response.read.
 */
package com.weldazo.cs.sdk.protocol.response;

public class SessionChangedResponse extends Response {
}
