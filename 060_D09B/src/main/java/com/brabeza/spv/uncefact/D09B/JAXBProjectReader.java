package com.brabeza.spv.uncefact.D09B;

import javax.xml.bind.JAXBElement;

import net.sf.mpxj.MPXJException;
import net.sf.mpxj.ProjectFile;

/**
 * A reader for one JAXB-bound schedule format: it names the package of its schema classes and
 * turns an unmarshalled root element into an MPXJ ProjectFile. MPXJ 4.7.1's MSPDIReader has no
 * such hook, so it is declared here.
 */
public interface JAXBProjectReader
{
   String getClassPackageName();

   ProjectFile read(ProjectFile projectFile, JAXBElement element) throws MPXJException;
}
