/*
 * Receiver for report progress: it is notified with a single entry plus related entries, with
 * whole result lists, and at start and stop.
 */
package com.brabeza.dateformat;

import java.util.List;

import com.brabeza.ReportEntry;
import com.brabeza.ReportResult;

public interface StatusListener
{
    void update(ReportEntry reportEntry, List<ReportEntry> events);

    void start();

    void stop();

    void refresh(List<ReportResult> resultList);
}
