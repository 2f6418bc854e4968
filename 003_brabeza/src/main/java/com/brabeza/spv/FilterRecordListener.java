package com.brabeza.spv;

import java.util.List;

import com.brabeza.ChartSelection;
import com.brabeza.Record;

/**
 * Told when the tasks of the project change: the tasks selected, or the tasks (and so the
 * resources) loaded ({@link ListenerRegistry}).
 */
public interface FilterRecordListener {

    void onSelectionChanged(ChartSelection selected, List<ChartSelection> selection);

    void onRecordsChanged(List<Record> records);
}
