/*
 * Callbacks that a view implements to be told of loading, reset, record selection and category
 * changes.
 */
package com.brabeza.config;

import com.brabeza.Category;
import com.brabeza.Record;
import java.util.List;

public interface ViewListener {
    void onLoaded();

    void onReset();

    void onSelectionChanged(Record record, List<Record> records);

    void onEntriesChanged(List<Category> categories);
}
