package com.brabeza.spv;

import com.brabeza.ui.Logger2;

/**
 * The application log and message boxes under the name the 011 main frame and its ribbon panels
 * (com.brabeza.spv) use: the 011 version's {@link Logger2}.
 */
public class AppLog extends Logger2 {

    protected AppLog() {
        super();
    }
}
