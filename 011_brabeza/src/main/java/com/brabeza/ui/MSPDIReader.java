package com.brabeza.ui;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of readers for further XML schedule schemas (JAXB bound) that the ui versions'
 * main windows register at start; MPXJ 4.7.1's MSPDI reader has no such hook, so the readers
 * are kept here for whoever reads such a file.
 */
public final class MSPDIReader {

    /** A reader for one JAXB-bound schedule schema (see the D09B reader). */
    public interface JAXBProjectReader extends com.brabeza.spv.uncefact.D09B.JAXBProjectReader {
    }

    private static final List<com.brabeza.spv.uncefact.D09B.JAXBProjectReader> readers = new ArrayList<>();

    private MSPDIReader() {
    }

    /** Registers a reader once. */
    public static synchronized void addJAXBProjectReader(com.brabeza.spv.uncefact.D09B.JAXBProjectReader reader) {
        for (com.brabeza.spv.uncefact.D09B.JAXBProjectReader known : readers) {
            if (known.getClass() == reader.getClass()) {
                return;
            }
        }
        readers.add(reader);
    }
}
