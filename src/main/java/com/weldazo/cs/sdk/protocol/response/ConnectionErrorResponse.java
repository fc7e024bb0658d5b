/*
 * A Response kind with no fields or behaviour beyond the base.
 */
package com.weldazo.cs.sdk.protocol.response;

public class ConnectionErrorResponse extends Response {
}
