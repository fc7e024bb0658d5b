/*
 * Returns the shared SessionController instance, nothing more.
 */
package com.weldazo.core.cs.session;

import com.weldazo.cs.session.SessionController;

public class SessionFactory {
    public static SessionController get() {
        return SessionController.getInstance();
    }
}
