/*
 * Lazily builds one shared CSApiImpl; synchronization stops concurrent first calls from creating
 * two.
 */
package com.weldazo.cssdk.main;

import com.weldazo.cs.session.CSApiImpl;

public final class CSAPIFactory {

	private static ICSAPI instance;

	public synchronized static ICSAPI getCSAPI() {
		if (instance != null) {
			return instance;
		}
		instance = new CSApiImpl();
		return instance;
	}
}
