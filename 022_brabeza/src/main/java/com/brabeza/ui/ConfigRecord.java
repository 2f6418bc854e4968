package com.brabeza.ui;

/**
 * One footer entry of the print header/footer settings {@link ScheduleConfigReader} reads: the key
 * of a document summary text, the label shown for it and the text itself (as the main program's
 * HeaderFooter.FooterObject). All three stay empty when the document has no such text.
 */
public class ConfigRecord {

    final ScheduleConfigReader reader;
    private String weekday = "";
    private String hours = "";
    private String bgColor = "";

    ConfigRecord(ScheduleConfigReader reader) {
        this.reader = reader;
    }

    /** The key of the document summary text. */
    void setWeekday(String weekday) {
        this.weekday = weekday;
    }

    /** The label shown for the text. */
    void setHours(String hours) {
        this.hours = hours;
    }

    /** The text itself. */
    void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }
}
