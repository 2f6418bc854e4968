package com.brabeza.options;

/**
 * Flow switch of the date formats of the options version; 0 in normal runs.
 */
class RunState {

    static int mode = 0;

    private RunState() {
    }
}
