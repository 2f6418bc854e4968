/*
 * Classifies the running platform once, from the os.name system property, by substring matching.
 */
package com.brabeza.spv.prf;

public class OperatingSystemDetector {
  private OperatingSystem operatingSystem_;

  public OperatingSystemDetector() {
    operatingSystem_ = detect();
  }

  private OperatingSystem detect() {
    OperatingSystem result;

    String os = System.getProperty("os.name");

    boolean isWindows7 = os.contains("Windows 7");
    boolean isWindowsVista = os.contains("Windows Vista");
    boolean isWindows = os.contains("Windows");
    boolean isMac = os.contains("Mac");
    boolean isLinux = os.contains("Linux");

    // Order matters because "Windows 7" also contains "Windows"; both Windows 7 and Vista report
    // WindowsVista, and anything unmatched falls back to Unix.
    if (isWindows7) {
      result = OperatingSystem.WindowsVista;
    } else if (isWindowsVista) {
      result = OperatingSystem.WindowsVista;
    } else if (isWindows) {
      result = OperatingSystem.Windows;
    } else if (isMac) {
      result = OperatingSystem.Mac;
    } else if (isLinux) {
      result = OperatingSystem.Linux;
    } else {
      result = OperatingSystem.Unix;
    }

    return result;
  }

  public OperatingSystem getOperatingSystem() {
    return operatingSystem_;
  }
}
