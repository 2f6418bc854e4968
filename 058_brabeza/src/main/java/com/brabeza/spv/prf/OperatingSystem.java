/*
 * Platform kinds used to pick where preference folders go.
 */
package com.brabeza.spv.prf;

public enum OperatingSystem {
  Windows7,
  WindowsVista,
  Windows,
  Mac,
  Linux,
  Unix
}
