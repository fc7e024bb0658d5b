/*
 * Server frame with command id 110, built by Response.read.
 */
package com.weldazo.cs.sdk.protocol.response;

public class NoticeResponse extends Response {
}
