/*
 * Progress callbacks: start and stop bracket the work, while notifyChanged and notifyResults pass
 * Contract and Descriptor data on.
 */
package com.brabeza.preview;

import java.util.List;

import com.brabeza.Contract;
import com.brabeza.Descriptor;

public interface ProgressListener {

   void start();

   void stop();

   void notifyChanged(Contract contract, List<Contract> contracts);

   void notifyResults(List<Descriptor> descriptors);
}
