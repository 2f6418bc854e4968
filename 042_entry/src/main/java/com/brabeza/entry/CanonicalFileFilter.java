/*
 * Filename filter that accepts every directory, and accepts a file only when its canonical path
 * matches the filter AppContext returns for the owning handler's context.
 */
package com.brabeza.entry;

import java.io.File;
import java.io.FilenameFilter;

class CanonicalFileFilter implements FilenameFilter {

  final FileOpenHandler owner;

  CanonicalFileFilter(FileOpenHandler handler) {
    owner = handler;
  }

  public boolean accept(File dir, String name) {
    File fileOrDir = new File(dir, name);
    String canonicalPath = "";
    if (fileOrDir.isDirectory())
      return true;
    try {
      canonicalPath = fileOrDir.getCanonicalPath();
    } catch (Exception exc) {
      return false;
    }
    return AppContext.getFileFilter(owner.context).matches(canonicalPath);
  }
}
