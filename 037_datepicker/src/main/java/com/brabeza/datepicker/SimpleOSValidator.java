package com.brabeza.datepicker;

/**
 * The kinds of operating system the datepicker utilities open links and files on.
 */
public class SimpleOSValidator {

    public enum Type {
        WINDOWS, MAC, LINUX, SOLARIS, UNIX
    }

    private SimpleOSValidator() {
    }

    /** The kind of the system named by the os.name property value. */
    public static Type typeOf(String osName) {
        String name = (null == osName) ? "" : osName.toLowerCase();
        if (name.contains("win")) {
            return Type.WINDOWS;
        }
        if (name.contains("mac")) {
            return Type.MAC;
        }
        if (name.contains("linux")) {
            return Type.LINUX;
        }
        if (name.contains("sunos") || name.contains("solaris")) {
            return Type.SOLARIS;
        }
        return Type.UNIX;
    }
}
