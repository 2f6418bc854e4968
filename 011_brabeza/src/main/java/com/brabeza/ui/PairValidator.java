package com.brabeza.ui;

/**
 * Opens a page or file in the browser on Windows, also given the path of the open file: the
 * viewer version's {@link com.brabeza.viewer.PairValidator} under the ui name.
 */
public class PairValidator extends com.brabeza.viewer.PairValidator {

    public PairValidator() {
        super();
    }
}
