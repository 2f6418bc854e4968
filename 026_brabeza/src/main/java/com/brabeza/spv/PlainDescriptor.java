package com.brabeza.spv;

import com.brabeza.view.DescriptionBase;
import com.brabeza.view.Localizer;

/** Open filter of the classic (non-ribbon) window: project files, project XML and spreadsheets. */
public class PlainDescriptor extends DescriptionBase {

    public PlainDescriptor() {
        entries = new String[] { ".mpp", ".xml", ".xls", ".xlsx", ".xer", ".mpx" };
    }

    @Override
    public String getDescription() {
        return Localizer.getString("VUE_FILTER_DESCRIPTION");
    }
}
