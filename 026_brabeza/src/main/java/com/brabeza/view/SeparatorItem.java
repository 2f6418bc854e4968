package com.brabeza.view;

import com.brabeza.spv.export.ExportCapable;

/** A view that can write its rows to a file (the format numbers of the export menu). */
public interface SeparatorItem extends ExportCapable {

    @Override
    void export(int format);
}
