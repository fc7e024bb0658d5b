/*
 * Built by Response.read for any command id it does not list.
 */
package com.weldazo.cs.sdk.protocol.response;

public class StatusResponse extends Response {
}
