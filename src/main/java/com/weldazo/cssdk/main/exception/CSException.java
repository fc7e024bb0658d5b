/*
 * Checked exception carrying a message, thrown for example by SessionController.login when the
 * user name is empty.
 */
package com.weldazo.cssdk.main.exception;

public class CSException extends Exception {
	public CSException(String message) {
		super(message);
	}
}
