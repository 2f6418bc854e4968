/*
 * Checks the D09B reader end to end. JAXB unmarshals the schedule, read() gets it with a fresh
 * ProjectFile, and the resulting tasks, links, assignments and calendars are compared with fixed
 * expectations. The first test renders each task as one text line, so a single string comparison
 * covers names, outline numbers, dates, durations, predecessor links and resources. The second
 * test edits the same schedule.xml resource in memory before reading it, so both tests depend on
 * that one file beside the class.
 */
package com.brabeza.spv.uncefact.D09B;

import static org.junit.Assert.*;

import java.text.SimpleDateFormat;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;

import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.Relation;
import net.sf.mpxj.ResourceAssignment;
import net.sf.mpxj.Task;

import org.junit.Test;

/**
 * Reads a D09B cost schedule the way the reader's interface implies: a JAXBContext made from
 * getClassPackageName() unmarshals the file, and read() turns the root element into a project.
 */
public class D09BReaderTest {

    @Test
    public void readsCostSchedule() throws Exception {
        MSPDIReader reader = new MSPDIReader();
        // The root is cast to JAXBElement, the type read() takes, and the context is built only
        // from the package the reader names.
        JAXBElement root = (JAXBElement) JAXBContext.newInstance(reader.getClassPackageName())
                .createUnmarshaller().unmarshal(getClass().getResource("schedule.xml"));
        ProjectFile project = reader.read(new ProjectFile(), root);

        assertEquals("Warehouse", project.getProjectHeader().getProjectTitle());
        // Only month, day, hour and minute are printed, so the schedule's year is never compared,
        // and formatting uses the default time zone.
        SimpleDateFormat day = new SimpleDateFormat("MM-dd HH:mm");
        StringBuilder b = new StringBuilder();
        for (Task task : project.getAllTasks()) {
            b.append(task.getName()).append(' ').append(task.getOutlineNumber()).append(' ')
             .append(day.format(task.getStart())).append("..").append(day.format(task.getFinish()))
             .append(' ').append(task.getDuration());
            // The predecessor list is checked for null before the loop, so a task that returns
            // null adds no "after" text.
            if (null != task.getPredecessors()) {
                for (Relation relation : task.getPredecessors()) {
                    b.append(" after ").append(relation.getTargetTask().getName()).append(' ')
                     .append(relation.getType()).append(" lag ").append(relation.getLag());
                }
            }
            for (ResourceAssignment assignment : task.getResourceAssignments()) {
                b.append(" by ").append(assignment.getResource().getName());
            }
            b.append('\n');
        }
        // One line per task in getAllTasks order. Shell (outline 1) spans its children 1.1 and
        // 1.2, and its 7.0d equals Foundations' 3.0d plus Walls' 4.0d. The single link prints as
        // type FS with a lag of 480.0m.
        assertEquals("Shell 1 03-04 08:00..03-12 17:00 7.0d\n"
                + "Foundations 1.1 03-04 08:00..03-06 17:00 3.0d by Carpenter\n"
                + "Walls 1.2 03-07 08:00..03-12 17:00 4.0d after Foundations FS lag 480.0m\n", b.toString());
    }

    /** A calendar without a name no longer hides the next one, and an afternoon holiday starts at midnight. */
    @Test
    public void readsCalendarAfterNamelessOne() throws Exception {
        // The file is read as UTF-8 and two calendars are spliced in after the project name: ID 1
        // with no Name, then ID 2 named Site with a holiday at 15:00.
        String xml = new String(java.nio.file.Files.readAllBytes(
                java.nio.file.Paths.get(getClass().getResource("schedule.xml").toURI())), "UTF-8")
                .replace("<Name>Warehouse</Name>", "<Name>Warehouse</Name>"
                        + "<BaselineProjectScheduleCalendar><ID>1</ID></BaselineProjectScheduleCalendar>"
                        + "<BaselineProjectScheduleCalendar><ID>2</ID><Name>Site</Name>"
                        + "<HolidayDate>2024-03-08T15:00:00</HolidayDate></BaselineProjectScheduleCalendar>");
        MSPDIReader reader = new MSPDIReader();
        JAXBElement root = (JAXBElement) JAXBContext.newInstance(reader.getClassPackageName())
                .createUnmarshaller().unmarshal(new java.io.StringReader(xml));
        ProjectFile project = reader.read(new ProjectFile(), root);

        // The lookup is by name, so it fails if the nameless calendar before Site keeps Site from
        // being read.
        net.sf.mpxj.ProjectCalendar site = project.getCalendarByName("Site");
        assertNotNull(site);
        // The holiday was given at 15:00 on 03-08, but the exception must begin at 00:00 that day.
        // get(0) takes Site's first exception.
        assertEquals("03-08 00:00", new SimpleDateFormat("MM-dd HH:mm")
                .format(site.getCalendarExceptions().get(0).getFromDate()));
    }
}
