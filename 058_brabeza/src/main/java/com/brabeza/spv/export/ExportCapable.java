/*
 * Marks a type that can export its content for an integer format code.
 */
package com.brabeza.spv.export;

public interface ExportCapable {

    public void export(int format);

}
