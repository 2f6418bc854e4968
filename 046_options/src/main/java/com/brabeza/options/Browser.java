package com.brabeza.options;

import com.brabeza.spv.SPVUtils;

/**
 * Opens a web address in the system's browser (the main program's {@link SPVUtils#openUrl}).
 */
class Browser {

    private Browser() {
    }

    static boolean open(String address) {
        return SPVUtils.openUrl(address);
    }
}
