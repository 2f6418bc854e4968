package com.brabeza.desktop;

/**
 * A window that reports on the licence ({@link ReportAction}).
 */
public interface PrintJob {
}
