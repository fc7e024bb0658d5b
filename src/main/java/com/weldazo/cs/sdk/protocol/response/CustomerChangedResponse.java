/*
 * Server frame with command id 103, built by Response.read.
 */
package com.weldazo.cs.sdk.protocol.response;

public class CustomerChangedResponse extends Response {
}
