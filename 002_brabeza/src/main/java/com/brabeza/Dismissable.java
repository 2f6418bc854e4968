package com.brabeza;

/**
 * Marks a progress or wait dialog that the viewer shows while a file is read or written and
 * dismisses when it is done (as spv.FileProgressDialog).
 */
public interface Dismissable {
}
