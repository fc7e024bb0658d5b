/*
 * Server frame with command id 101, built by Response.read.
 */
package com.weldazo.cs.sdk.protocol.response;

public class LoginResponse extends Response {
}
