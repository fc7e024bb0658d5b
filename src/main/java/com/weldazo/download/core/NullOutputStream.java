/*
 * Output stream whose single-byte write throws AssertionError, so any non-empty write fails.
 */
package com.weldazo.download.core;

import java.io.OutputStream;

class NullOutputStream extends OutputStream {
    @Override
    public void write(int oneByte) {
        throw new AssertionError();
    }
}
