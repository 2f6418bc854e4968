package com.brabeza.viewer;

/**
 * The viewer's log and message boxes under the name the frame and most screens use: the same
 * log, message codes (10 information, 20 warning, 30 error) and boxes as {@link Console}.
 */
public class AppLog extends Console {
}
