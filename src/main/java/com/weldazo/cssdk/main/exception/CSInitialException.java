/*
 * Subtype of CSException with only a message, so any catch of CSException also catches it.
 */
package com.weldazo.cssdk.main.exception;

public class CSInitialException extends CSException {
	public CSInitialException(String message) {
		super(message);
	}
}
