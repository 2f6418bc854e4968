/*
 * Declares one callback that takes a SteelJFile, named for change notification.
 */
package com.brabeza.spv.io;

import com.brabeza.steelj.SteelJFile;

public interface FileChangeListener
{
    public void fileChanged(SteelJFile aFile);
}
