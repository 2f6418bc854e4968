package com.brabeza.dateformat;

import com.brabeza.DateOrder;

/**
 * Works out from the stored date order and pattern which kind of date text is typed.
 */
public class FormatSelector {

    public FormatType getType() {
        DateOrder order = DateFormats.parseOrder(Settings.dateOrder().get());
        boolean longYear = Settings.dateFormat().get().contains("yyyy");
        switch (order) {
            case DMY:
                return FormatType.DE;
            case MDY:
                return longYear ? FormatType.EN80 : FormatType.EN;
            default:
                return longYear ? FormatType.HUN4 : FormatType.HUN;
        }
    }
}
