package com.brabeza.valuation;

import com.brabeza.AppException;
import com.brabeza.steelj.SteelJException;

/**
 * The project file open in the valuation version's window: a {@link com.brabeza.Document} that
 * the version saves as an MS Project XML file.
 */
public class Document extends com.brabeza.Document {

    /** Writes the document as an MS Project XML file. */
    public void saveAs(String filePath) throws AppException {
        try {
            writeXML(filePath);
        } catch (SteelJException e) {
            throw new AppException(e);
        }
    }
}
