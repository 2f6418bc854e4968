/*
 * Declares one callback taking a SteelJFile; implementers may throw OutOfMemoryError or any
 * Exception.
 */
package com.brabeza.spv.io;

import com.brabeza.steelj.SteelJFile;

public interface FileLoadListener
{
    public void fileLoaded(SteelJFile aFile) throws OutOfMemoryError,Exception;
}//end interface FileLoadListener
