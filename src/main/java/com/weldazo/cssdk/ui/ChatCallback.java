/*
 * Callback interface with a single no-argument method, onDone, that implementers supply.
 */
package com.weldazo.cssdk.ui;

public interface ChatCallback {
	void onDone();
}
