package com.brabeza.spv.gui;

import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.BrabezaDuration;
import com.brabeza.spv.gui.calendar.CalendarUtil;
import com.brabeza.spv.gui.resourcegraph.ResourceGraphChartHeader;
import com.brabeza.spv.gui.resourceusage.ResourceUsageChartHeader;
import com.brabeza.spv.gui.taskusage.TaskUsageChartHeader;
import com.brabeza.spv.io.OutMan;
import com.brabeza.steelj.SteelJCalendar;
import com.brabeza.steelj.SteelJDuration;
import com.brabeza.steelj.SteelJFile;
import com.brabeza.steelj.SteelJResource;
import com.brabeza.steelj.SteelJResourceAssignment;
import com.brabeza.steelj.SteelJTask;
import com.brabeza.steelj.SteelJTimeUnit;
import com.brabeza.steelj.SteelJTimephasedResourceAssignment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class ResourceAssignmentData {
    /**
     * A mutable counter lets a map value be incremented in place without being put back into the
     * map.
     */
    public static class MyInteger {
        private int value;

        public MyInteger(int initial) {
            this.value = initial;
        }

        public void add() {
            value++;
        }

        public int get() {
            return value;
        }
    }

    /**
     * Per assignment, a list indexed by scale of column start to hours. It is filled lazily for
     * contour 8 only.
     */
    private static HashMap<SteelJResourceAssignment, ArrayList<HashMap<Date, BrabezaDuration>>> resourceAssignmentsToWork = new HashMap<>();       //hours of work
    private static HashMap<SteelJTask, ArrayList<SteelJResourceAssignment>> taskResourceAssignmentsMap = new HashMap<>();
    private static HashMap<SteelJResource, ArrayList<SteelJResourceAssignment>> resourceResourceAssignmentsMap = new HashMap<>();
    /**
     * Indexed by scale, 0 to 4. An entry stays null until a contoured map has been built for that
     * scale.
     */
    private static String firstColumnWithData[] = new String[5]; //one for each scale
    /**
     * Zero minutes.
     */
    private static final BrabezaDuration durNone = new BrabezaDuration(0.0, SteelJTimeUnit.MINUTES);
    private static final HashMap<Date, BrabezaDuration> emptyHashMapStringToDuration = new HashMap<>();
    private static final int SEGMENTS = 10;  //number of ranges in a contour

    public static BrabezaDuration getDurNone() {
        return durNone;
    }

    /**
     * Clearing all three maps also drops every cached contoured map, so they are rebuilt on demand
     * against the new file.
     */
    public static void retrieveData(SteelJFile mppFile) {

        //clear collections before refreshing
        taskResourceAssignmentsMap.clear();
        resourceAssignmentsToWork.clear();
        resourceResourceAssignmentsMap.clear();

        //intermediate objects to hold count data
        HashMap<SteelJTask, MyInteger> raCountMap = new HashMap<>();
        HashMap<SteelJResource, MyInteger> raCountMap2 = new HashMap<>();

        //all resource assignments in the file
        LinkedList<SteelJResourceAssignment> listResourceAssignments = mppFile.getAllResourceAssignments();

        for (SteelJResourceAssignment resourceAssignment : listResourceAssignments) {
            // There is one slot per scale, 0 to 4. A null slot means the contoured map for that
            // scale has not been built yet.
            ArrayList<HashMap<Date, BrabezaDuration>> arrayList = new ArrayList<>(5);

            //initialize and size the array
            arrayList.add(null);
            arrayList.add(null);
            arrayList.add(null);
            arrayList.add(null);
            arrayList.add(null);

            resourceAssignmentsToWork.put(resourceAssignment, arrayList);

            // HashMap accepts a null key, so assignments without a task are counted and grouped
            // together under null.
            MyInteger taskCount = raCountMap.get(resourceAssignment.getTask());

            if (taskCount == null) {
                raCountMap.put(resourceAssignment.getTask(), new MyInteger(1));
            }
            else {
                taskCount.add();
            }

            MyInteger resourceCount = raCountMap2.get(resourceAssignment.getResource());

            if (resourceCount == null) {
                raCountMap2.put(resourceAssignment.getResource(), new MyInteger(1));
            }
            else {
                resourceCount.add();
            }
        }

        // The second pass uses the counts from the first pass to size each list exactly. The lists
        // keep the file's assignment order.
        for (SteelJResourceAssignment resourceAssignment : listResourceAssignments) {
            //the counts are used to size the lists allocated for each task and resource
            MyInteger taskCount = raCountMap.get(resourceAssignment.getTask());

            //one task may have more than one ResourceAssignment
            ArrayList<SteelJResourceAssignment> raList = taskResourceAssignmentsMap.get(resourceAssignment.getTask());

            if (raList == null) {
                raList = new ArrayList<>(taskCount.get());
                taskResourceAssignmentsMap.put(resourceAssignment.getTask(), raList);
            }

            raList.add(resourceAssignment);

            //the allocated lists that will contain the collections for each resource
            MyInteger resourceCount = raCountMap2.get(resourceAssignment.getResource());

            //one resource may have more than one ResourceAssignment
            ArrayList<SteelJResourceAssignment> raList2 = resourceResourceAssignmentsMap.get(resourceAssignment.getResource());

            if (raList2 == null) {
                raList2 = new ArrayList<>(resourceCount.get());
                resourceResourceAssignmentsMap.put(resourceAssignment.getResource(), raList2);
            }

            raList2.add(resourceAssignment);
        }
    }

    /**
     * Returns one assignment's work, in hours, for the column starting at date. Contour 8 uses a
     * per-scale map that is built once and cached in resourceAssignmentsToWork until the next
     * retrieveData. Other contours are recomputed on every call. The assignment must have been
     * loaded by retrieveData and scale must be 0 to 4, or the lookup below fails.
     */
    public static BrabezaDuration getWorkForResourceAssignment(SteelJResourceAssignment resourceAssignment, Date date, int scale) {
        BrabezaDuration result;

        //will have to allocate the resource/date combination to the scale
        if (resourceAssignment.getWorkContour() == 8) { //contoured work
            ArrayList<HashMap<Date, BrabezaDuration>> arrayList = resourceAssignmentsToWork.get(resourceAssignment);

            HashMap<Date, BrabezaDuration> mapDurations = arrayList.get(scale);

            if (mapDurations == null) { //then we have to calculate the contoured map to get its value
                //contoured work is always assigned to each day - even if there are no hours worked
                mapDurations = calculateContoured(resourceAssignment, scale);

                arrayList.set(scale, mapDurations);
            }

            // This is an exact Date lookup. A date that is not one of the stored column starts
            // returns null, the same as no work.
            result = mapDurations.get(date);
        }
        else {
            result = calculateWork(resourceAssignment, date, scale);
        }

        return result;
    }

    /**
     * Returns null when the task, resource calendar, start or finish is missing, or when the
     * assignment does not overlap the column.
     */
    private static BrabezaDuration calculateWork(SteelJResourceAssignment resAssignment, Date columnStart, int scale) {
        //check for a valid task
        SteelJTask task = resAssignment.getTask();

        if (null == task) {
            return null;
        }

        //check for valid resource
        SteelJCalendar calResource = resAssignment.getResource().getResourceCalendar();

        if (null == calResource) {
            return null;
        }

        Date startDate = resAssignment.getStart();

        if (startDate == null) {
            return null;
        }

        if (resAssignment.getFinish() == null) {
            return null;
        }

        // Units are a percentage, e.g. 50 gives 0.5 of the calendar time.
        double assignmentPercentage = resAssignment.getUnitsValue() / 100.0;

        GregorianCalendar calStartDate = (GregorianCalendar) GregorianCalendar.getInstance();
        calStartDate.setTime(startDate);
        long startOfAssignmentInMs = calStartDate.getTimeInMillis();

        GregorianCalendar calStartOfColumn = (GregorianCalendar) GregorianCalendar.getInstance();
        calStartOfColumn.setTime(columnStart);
        CalendarUtil.resetCalendar(calStartOfColumn, false);

        //here we need to find out if the selected date matches the start of a Resource Assignment
        GregorianCalendar calMidnightStartDate = (GregorianCalendar) calStartDate.clone();
        CalendarUtil.resetCalendar(calMidnightStartDate, false);

        // When the assignment starts on this column's day, available time is measured from its
        // actual start time, not from midnight. An assignment starting at 13:00 then counts only
        // the hours after 13:00 on that day.
        boolean bStartIsFirstColumn = false;

        if (calMidnightStartDate.equals(calStartOfColumn)) {
            bStartIsFirstColumn = true;
        }

        int contour = resAssignment.getWorkContour();
        double[] contourPercentages = ResourceAssignmentContourTypes.getType(contour);
        double workInMinutes, remainingColumnMinutes;

        SteelJDuration durWork = resAssignment.getWork();

        durWork = durWork.convertUnits(SteelJTimeUnit.MINUTES);

        //resource assignments has the total desired work and the remaining work to be done.
        workInMinutes = durWork.getDuration();

        // Calculate the remaining work for the resource assignment.
        double[] arrRemainingSegmentMinutes = new double[SEGMENTS];

        //initialize the array
        for (int n = 0; n < arrRemainingSegmentMinutes.length; n++) {
            arrRemainingSegmentMinutes[n] = resAssignment.getActualSegmentMinutes();
        }

        //get the start of the next scaling element
        GregorianCalendar calEndOfColumn = (GregorianCalendar) calStartOfColumn.clone();

        int daysPerColumn = 1;

        // Scale 0 is daily, 1 is 3-day, 2 is weekly, 3 is monthly and 4 is yearly. Yearly uses the
        // same one-month column span as monthly.
        switch (scale) {
            case 1: //3-day
                daysPerColumn = 3;
                calEndOfColumn.add(Calendar.DATE, daysPerColumn);
                break;
            case 2: //weekly
                daysPerColumn = 7;
                calEndOfColumn.add(Calendar.DATE, daysPerColumn);
                break;
            case 3: //monthly
            case 4: //yearly
                CalendarUtil.resetCalendar(calStartOfColumn, true);
                calEndOfColumn.setTimeInMillis(calStartOfColumn.getTimeInMillis());
                calEndOfColumn.add(Calendar.MONTH, 1);
                break;
            default:
                daysPerColumn = 1; //one day
                calEndOfColumn.add(Calendar.DATE, daysPerColumn);
                break;
        }

        // The end is inclusive. A day column runs from 00:00:00.000 to 23:59:59.999, so a finish
        // exactly at the next midnight is outside this column.
        calEndOfColumn.add(Calendar.MILLISECOND, -1);

        if (calStartDate.after(calEndOfColumn)) {
            //ignore assignments that start after this column ends
            return null; //no work whatsoever is done by this assignment after the current date
        }

        //ignore assignments that finish before this column starts
        if (resAssignment.getFinish().getTime() < calStartOfColumn.getTimeInMillis()) {
            return null; //no work whatsoever is done by this assignment prior to the current date
        }

        //get the columnEnd value for calendar use which is the end of the column or assignment - whichever comes first
        //get the available work for the current date for the assignment
        long columnEndInMs;

        // The column end used for the calendar is whichever comes first, the assignment finish or
        // the column end.
        if (resAssignment.getFinish().before(calEndOfColumn.getTime())) {
            columnEndInMs = resAssignment.getFinish().getTime();
        }
        else {
            columnEndInMs = calEndOfColumn.getTimeInMillis();
        }

        double availableColumnMinutes = bStartIsFirstColumn ? (double) calResource.getActualDuration(startOfAssignmentInMs, columnEndInMs) :
                (double) calResource.getActualDuration(calStartOfColumn.getTimeInMillis(), columnEndInMs);

        double actualAvailableColumnMinutes = availableColumnMinutes * assignmentPercentage;
        remainingColumnMinutes = actualAvailableColumnMinutes;

        boolean bWorkDay = false;

        // daysPerColumn stays 1 for scales 3 and 4, so this work-day check also runs for them.
        if (actualAvailableColumnMinutes <= 0 && daysPerColumn == 1) {//then find out if this is a work day on the resource's calendar
            bWorkDay = calResource.isWorkDay(calStartOfColumn, true);
        }

        //prepare for the contoured work
        GregorianCalendar calPreviousEndOfColumn = null;

        // Only a column that begins after the assignment start can have earlier work to replay.
        if (calStartOfColumn.getTimeInMillis() > startOfAssignmentInMs) { //then check for work done prior to this column
            //get the column end for the previous column
            calPreviousEndOfColumn = (GregorianCalendar) calStartOfColumn.clone();
            calPreviousEndOfColumn.add(Calendar.MILLISECOND, -1);
        }

        //initialize the array
        for (int n = 0; n < arrRemainingSegmentMinutes.length; n++) {
            arrRemainingSegmentMinutes[n] = resAssignment.getActualSegmentMinutes();
        }

        double totalMinutesWorked = 0;
        // This walk replays every minute of calendar time the resource had from the assignment
        // start up to this column through the ten contour segments. It finds where this column
        // begins in the contour and sums the work already done into totalMinutesWorked. Example:
        // with 480-minute segments and 1000 minutes before this column, segments 0 and 1 are used
        // up and 40 minutes of segment 2 are used. That leaves 440 minutes in segment 2 and gives
        // totalMinutesWorked = 480*p0 + 480*p1 + 40*p2.
        int segment = 0;

        //================= BEGIN ADJUST PREVIOUS WORK =================
        //get previous work so it can be adjusted
        if ((calPreviousEndOfColumn != null) && (calPreviousEndOfColumn.getTimeInMillis() > startOfAssignmentInMs)) {
            //get the available work for the current date for the assignment
            double beforeActualAvailableColumnMinutes = (double) calResource.getActualDuration(startOfAssignmentInMs,
                    calPreviousEndOfColumn.getTimeInMillis()) * assignmentPercentage;

            //walk the contoured segments accumulating work until we get to the remaining amount of work to apply
            for (segment = 0; segment < SEGMENTS; segment++) {
                if (beforeActualAvailableColumnMinutes >= arrRemainingSegmentMinutes[segment]) {
                    //then we have used all the work in this segments - prepare for the next
                    beforeActualAvailableColumnMinutes -= arrRemainingSegmentMinutes[segment];
                    //subtract the work done from the remaining work if positive...
                    totalMinutesWorked += (arrRemainingSegmentMinutes[segment] * contourPercentages[segment]);
                    arrRemainingSegmentMinutes[segment] = 0;
                }
                else {//done
                    //adjust the current (this) arrAvailableSegments with the previous work amount
                    arrRemainingSegmentMinutes[segment] -= beforeActualAvailableColumnMinutes;
                    totalMinutesWorked += (beforeActualAvailableColumnMinutes * contourPercentages[segment]);
                    break;
                }
            }
        }
        //================= END ADJUST PREVIOUS WORK ==================


        double minutesWorked = 0;
        BrabezaDuration result;

        if (actualAvailableColumnMinutes > 0) { //then there is work this column to distribute
            // This continues from the segment where the previous-work walk stopped, so this
            // column's time is weighted by the later contour percentages. If that walk used all
            // ten segments, segment is already SEGMENTS and nothing is added here.
            for (; segment < SEGMENTS; segment++) {
                if (roundDouble(remainingColumnMinutes) >= roundDouble(arrRemainingSegmentMinutes[segment])) {
                    //then we have used all the work in this segments - prepare for the next
                    remainingColumnMinutes -= arrRemainingSegmentMinutes[segment];
                    //subtract the work done from the remaining work if positive...
                    minutesWorked += (arrRemainingSegmentMinutes[segment] * contourPercentages[segment]);
                }
                else {//done
                    break;
                }
            }

            if (roundDouble(remainingColumnMinutes) > 0 && segment < SEGMENTS) {
                //then we have work to apply to this column within the current segment
                minutesWorked += (remainingColumnMinutes * contourPercentages[segment]);
            }

            //check that the prior work plus this column's work does not exceed the total work
            if ((totalMinutesWorked + roundDouble(minutesWorked)) > roundDouble(workInMinutes)) {
                //truncate excessive work
                minutesWorked = (workInMinutes - totalMinutesWorked);
            }

            // The cap above keeps the prior work plus this column's work from exceeding the
            // assignment's total work. Minutes become hours here, e.g. 450 minutes gives 7.5, less
            // 2E-16.
            result =  new BrabezaDuration((minutesWorked / 60d) - 2E-16, SteelJTimeUnit.HOURS);
        }
        else {
            // A work day with no minutes gets an explicit 0.0 hours. Otherwise the unit-only
            // duration is returned, which is kept distinct from that 0.0.
            if (bWorkDay) {
                result = new BrabezaDuration(0.0, SteelJTimeUnit.HOURS);
            }
            else {
                result = new BrabezaDuration(SteelJTimeUnit.HOURS);
            }
        }

        return result;
    }

    /**
     * Builds one entry per column, keyed by column start, from the day of the first timephased
     * entry up to the assignment finish. It walks the timephased entries in order, and each one
     * gives out its total work limited by its work per day and by the column's available calendar
     * time. A null or empty list gives an empty map, so every later lookup for this scale returns
     * null.
     */
    private static HashMap<Date, BrabezaDuration> calculateContoured(SteelJResourceAssignment resAssignment, int scale) {
        HashMap<Date, BrabezaDuration> mapDurations = null;

        double assignmentPercentage;

        assignmentPercentage = resAssignment.getUnitsValue() / 100.0;

        List<SteelJTimephasedResourceAssignment> timephasedPlanned = resAssignment.getTimephasedPlanned();

        if (timephasedPlanned != null && !timephasedPlanned.isEmpty()) {
            int index = 1;

            //set up for processing this timephased planned object
            SteelJTimephasedResourceAssignment steelJTimephasedResourceAssignment = timephasedPlanned.get(0);

            //get the ranges/hours for the current resource's day
            GregorianCalendar workingCal = (GregorianCalendar) GregorianCalendar.getInstance();
            workingCal.setTime(steelJTimephasedResourceAssignment.getStart());
            CalendarUtil.resetCalendar(workingCal, false);

            GregorianCalendar workingCalEnd = (GregorianCalendar) workingCal.clone();
            workingCalEnd.add(Calendar.DATE, 1);
            workingCalEnd.add(Calendar.MILLISECOND, -1);

            double workPerDay = steelJTimephasedResourceAssignment.getWorkPerDay().convertUnits(SteelJTimeUnit.MINUTES).getDuration();
            // The cast to long truncates to two decimals, e.g. 479.996 becomes 479.99. The same
            // truncation is applied to every minute value compared against it, so equal amounts
            // compare as equal.
            workPerDay = (long) (workPerDay * 100) / 100d; //truncating to 2 Decimals to resolve problems with rounding

            double totalWork = steelJTimephasedResourceAssignment.getTotalWork().convertUnits(SteelJTimeUnit.MINUTES).getDuration();
            totalWork = (long) (totalWork * 100) / 100d; //truncating to 2 Decimals to resolve problems with rounding

            boolean bFirstPass = true;
            boolean bGetNextResource = false;

            //get the ranges/hours for the current resource's day
            GregorianCalendar calStartOfColumn = (GregorianCalendar) GregorianCalendar.getInstance();
            calStartOfColumn.setTime(steelJTimephasedResourceAssignment.getStart());
            long startOfAssignmentInMs = calStartOfColumn.getTimeInMillis();
            CalendarUtil.resetCalendar(calStartOfColumn, false);

            //check for valid resource calendar
            SteelJCalendar calResource = resAssignment.getResource().getResourceCalendar();

            // The returned empty map is cached by the caller, so this assignment yields null for
            // every date on this scale.
            if (null == calResource) {
                return emptyHashMapStringToDuration;
            }

            // The window runs from midnight to 23:59:59.999 of the entry's start day.
            double dayAvailableMinutes = calResource.getActualDuration(workingCal.getTimeInMillis(), workingCalEnd.getTimeInMillis());

            dayAvailableMinutes = (long) (dayAvailableMinutes * 100) / 100d;

            // The day's available time is capped at the entry's work per day, so a day never takes
            // more than that.
            if (dayAvailableMinutes > workPerDay) {
                dayAvailableMinutes = workPerDay; //limit available to the work per day from the resource assignment's timephased object
            }


            if (mapDurations == null) {
                mapDurations = new HashMap<>();
            }

            // The loop also stops once the entry is set to null, which happens when the entries
            // run out.
            while (calStartOfColumn.getTime().compareTo(resAssignment.getFinish()) < 0 && steelJTimephasedResourceAssignment != null) {
                //get the start of the next scaling element
                GregorianCalendar calEndOfColumn = (GregorianCalendar) calStartOfColumn.clone();
                int daysPerColumn;

                switch (scale) {
                    case 1: //3-day
                        daysPerColumn = 3;

                        // Only the first column of a 3-day or weekly scale is aligned to the
                        // view's scale start. Later columns follow on from the previous end.
                        // calculateStartAndEndOfColumn also moves calStartOfColumn to the aligned
                        // start.
                        if (!mapDurations.isEmpty()) {
                            //don't need to recalculate the date. Just adding days is ok
                        }
                        else {
                            //must calculate the start and end of the current column
                            calEndOfColumn = calculateStartAndEndOfColumn(daysPerColumn, startOfAssignmentInMs, calStartOfColumn);
                        }

                        calEndOfColumn.add(Calendar.DATE, daysPerColumn);
                        break;
                    case 2: //weekly
                        daysPerColumn = 7;
                        if (!mapDurations.isEmpty()) {
                            //don't need to recalculate the date. Just adding days is ok
                        }
                        else {
                            //must calculate the start and end of the current column
                            calEndOfColumn = calculateStartAndEndOfColumn(daysPerColumn, startOfAssignmentInMs, calStartOfColumn);
                        }

                        calEndOfColumn.add(Calendar.DATE, daysPerColumn);
                        break;
                    case 3: //monthly
                    case 4: //yearly
                        CalendarUtil.resetCalendar(calStartOfColumn, true);
                        calEndOfColumn.setTimeInMillis(calStartOfColumn.getTimeInMillis());
                        calEndOfColumn.add(Calendar.MONTH, 1);
                        break;
                    default:
                        daysPerColumn = 1; //one day
                        calEndOfColumn.add(Calendar.DATE, daysPerColumn);
                        break;
                }

                calEndOfColumn.add(Calendar.MILLISECOND, -1);

                //get the columnEnd value for calendar use which is the end of the column or assignment - whichever comes first
                //get the available work for the current date for the assignment
                long columnEndInMs;

                if (resAssignment.getFinish().before(calEndOfColumn.getTime())) {
                    columnEndInMs = resAssignment.getFinish().getTime();
                }
                else {
                    columnEndInMs = calEndOfColumn.getTimeInMillis();
                }

                double availableColumnMinutes;

                availableColumnMinutes = calResource.getActualDuration(calStartOfColumn.getTimeInMillis(), columnEndInMs);
                availableColumnMinutes = (long) (availableColumnMinutes * 100) / 100d;

                //available work has to be compared with the total work desired (in some cases, the resource is busy for a short time only while the assignment is active)

                if (bFirstPass) {
                    // Only the first column can see the first entry here. An entry with negative
                    // total work is skipped. An entry that finishes inside this column has its
                    // per-day and column limits raised to its total work, so all of it lands in
                    // this column.
                    bFirstPass = false;

                    if (totalWork < 0d) { //then don't allocate work at all because the available work is not sufficient

                        //get the next resource
                        bGetNextResource = true;
                    }
                    else if (!steelJTimephasedResourceAssignment.getFinish().after(calEndOfColumn.getTime())) {
                        //the timephased object ends within this column so variables corresponding to it should be overridden
                        dayAvailableMinutes = totalWork;
                        workPerDay = totalWork;

                        if (availableColumnMinutes < totalWork) {
                            availableColumnMinutes = totalWork;
                        }
                    }
                }

                double minutesWorked = 0;
                int count = 0;

                try {
                    //allocate as necessary to fill up the columnMinutes
                    while (availableColumnMinutes > 0) { //then work not allocated to the resource's column (week,month,year)

                        //have to allocate work by checking boundaries and getting new resources or dates or both
                        if (bGetNextResource) {
                            //get the next resource
                            bGetNextResource = false;
                            // Once the last timephased entry has been used, get(index++) throws
                            // IndexOutOfBoundsException. The catch below then sets the entry to
                            // null, so the column loop ends after this column's result is stored.
                            steelJTimephasedResourceAssignment = timephasedPlanned.get(index++);

                            //get the ranges/hours for the current resource's day
                            workingCal = (GregorianCalendar) GregorianCalendar.getInstance();
                            workingCal.setTime(steelJTimephasedResourceAssignment.getStart());
                            CalendarUtil.resetCalendar(workingCal, false);

                            workingCalEnd = (GregorianCalendar) workingCal.clone();
                            workingCalEnd.add(Calendar.DATE, 1);
                            workingCalEnd.add(Calendar.MILLISECOND, -1);

                            workPerDay = steelJTimephasedResourceAssignment.getWorkPerDay().convertUnits(SteelJTimeUnit.MINUTES).getDuration();
                            workPerDay = (long) (workPerDay * 100) / 100d; //truncating to 2 Decimals to resolve problems with rounding

                            totalWork = steelJTimephasedResourceAssignment.getTotalWork().convertUnits(SteelJTimeUnit.MINUTES).getDuration();

                            if (totalWork < 0d) { //then don't use this resource - instead go to the next one in the next loop through
                                bGetNextResource = true;
                                continue;
                            }

                            totalWork = (long) (totalWork * 100) / 100d; //truncating to 2 Decimals to resolve problems with rounding

                            //get the available work for the current date for the assignment
                            dayAvailableMinutes = calResource.getActualDuration(workingCal.getTimeInMillis(), workingCalEnd.getTimeInMillis());
                            dayAvailableMinutes = (long) (dayAvailableMinutes * 100) / 100d;

                            if (dayAvailableMinutes > workPerDay) {
                                dayAvailableMinutes = workPerDay; //limit available to the work per day from the resource assignment's timephased object
                            }

                            //allow timephased values less than 24 hours to affect the allocation
                            if (!steelJTimephasedResourceAssignment.getFinish().after(calEndOfColumn.getTime())) {
                                //then the timephased object ends within this column so variables corresponding to it should be overridden
                                dayAvailableMinutes = totalWork;
                                workPerDay = totalWork;

                                if (availableColumnMinutes < totalWork) {
                                    availableColumnMinutes = totalWork;
                                }
                            }
                        }

                        //have to allocate work by checking boundaries
                        if (workingCal.getTime().after(calEndOfColumn.getTime())) { //then the resource's next timephased day is past the end of this column time
                            //available work has been used up within this boundary for this resource assignment
                            break; //then we will finish out this column because no more ResourceAssignment work can be associated with it
                        }
                        else if (workingCal.getTime().after(steelJTimephasedResourceAssignment.getFinish())) { //then the day of the working date is beyond the timephased resources finish time
                            //get the next resource
                            bGetNextResource = true;
                            continue;
                        }
                        else if (workingCalEnd.getTime().before(calStartOfColumn.getTime())) {
                            //the working day ends before the current column starts
                            //go to the next day
                            workingCal.add(Calendar.DATE, 1);
                            workingCalEnd.add(Calendar.DATE, 1);
                            dayAvailableMinutes = calResource.getActualDuration(workingCal.getTimeInMillis(), workingCalEnd.getTimeInMillis());
                            dayAvailableMinutes = (long) (dayAvailableMinutes * 100) / 100d;

                            if (dayAvailableMinutes > workPerDay) {
                                dayAvailableMinutes = workPerDay; //limit available to the work per day from the resource assignment's timephased object
                            }

                            continue;
                        }
                        else if (roundDouble(dayAvailableMinutes) == 0) {
                            //go to the next day to ensure the available work is not 0.00
                            workingCal.add(Calendar.DATE, 1);
                            workingCalEnd.add(Calendar.DATE, 1);
                            dayAvailableMinutes = calResource.getActualDuration(workingCal.getTimeInMillis(), workingCalEnd.getTimeInMillis());
                            dayAvailableMinutes = (long) (dayAvailableMinutes * 100) / 100d;

                            if (dayAvailableMinutes > workPerDay) {
                                dayAvailableMinutes = workPerDay; //limit available to the work per day from the resource assignment's timephased object
                            }

                            continue;
                        }
                        else {
                            // The amount taken is the smallest of the entry's remaining work, the
                            // day's remaining time and the column's remaining time. Example: 600
                            // left, 480 in the day and 2400 in the column gives 480. The day is
                            // then used up and the next day is loaded.
                            double localMinutesWorked;

                            //if we get here, then we can start adding up the minutes
                            localMinutesWorked = totalWork;

                            if (dayAvailableMinutes < localMinutesWorked) {
                                localMinutesWorked = dayAvailableMinutes;
                            }

                            if (availableColumnMinutes < localMinutesWorked) {
                                localMinutesWorked = availableColumnMinutes;
                            }

                            availableColumnMinutes -= localMinutesWorked;
                            dayAvailableMinutes -= localMinutesWorked;
                            totalWork -= localMinutesWorked;
                            minutesWorked += localMinutesWorked;

                            // Whole-minute comparison: a remainder under 0.999 minutes counts as
                            // finished and moves on to the next entry.
                            if (roundDouble(totalWork) == 0) { //then cannot accumulate any more hours for this resource assignment - must use next in the list
                                bGetNextResource = true;
                            }
                            else if (roundDouble(dayAvailableMinutes) == 0) {
                                //go to the next day so we don't bypass available work
                                workingCal.add(Calendar.DATE, 1);
                                workingCalEnd.add(Calendar.DATE, 1);
                                dayAvailableMinutes = calResource.getActualDuration(workingCal.getTimeInMillis(), workingCalEnd.getTimeInMillis());
                                dayAvailableMinutes = (long) (dayAvailableMinutes * 100) / 100d;

                                if (dayAvailableMinutes > workPerDay) {
                                    dayAvailableMinutes = workPerDay; //limit available to the work per day from the resource assignment's timephased object
                                }
                            }
                        }

                        count++;
                    }
                }
                catch (Exception e) {
                    steelJTimephasedResourceAssignment = null; //ensures exit from loop
                }

                String startOfColumn = null;

                // count only grows in the allocation branch, so count > 0 means at least one
                // amount was taken for this column.
                if (count > 0) { //then we have results for the timephased planned object below
                    //we can persist the results for the sum of the timephased objects below for the assignment
                    startOfColumn = Long.toString(calStartOfColumn.getTimeInMillis());

                    //put it in the map for quick retrieval later on
                    mapDurations.put(calStartOfColumn.getTime(), new BrabezaDuration(minutesWorked / 60d, SteelJTimeUnit.HOURS));
                }
                else if (count == 0) {
                    // The zero entry keeps this column start in the map, so a lookup for it
                    // returns 0.0 hours rather than null.
                    startOfColumn = Long.toString(calStartOfColumn.getTimeInMillis());

                    //put it in the map for quick retrieval later on - must put result zero in so the column can be found later
                    BrabezaDuration sd = new BrabezaDuration(0.0, SteelJTimeUnit.HOURS);
                    mapDurations.put(calStartOfColumn.getTime(), sd);
                }

                // The map holds one entry only just after the first column is stored. Each
                // assignment computed for this scale overwrites the value with its own first
                // column start, in milliseconds as text.
                if (mapDurations.size() == 1) {
                    firstColumnWithData[scale] = startOfColumn; //remember the first column that this resourceAssignment's work shows up
                }

                // The next column starts 1 ms after this column's inclusive end, which is back on
                // the boundary.
                calStartOfColumn.setTime(calEndOfColumn.getTime());
                calStartOfColumn.add(Calendar.MILLISECOND, 1);
            }
            return mapDurations;
        }
        return new HashMap<Date, BrabezaDuration>();
    }

    /**
     * The top view must be 2, 3 or 9, or null is returned after logging. This sets
     * calStartOfColumn to the aligned column start and returns a copy, so the caller can advance
     * the copy into an end without moving the start.
     */
    public static GregorianCalendar calculateStartAndEndOfColumn(int daysPerColumn, long startOfAssignmentInMs, GregorianCalendar calStartOfColumn) {
        long projectStartTimeInMs;

        switch (SPVFrame.currentNavInfo.getTopView().getViewNum()) {
            case 2: //resource usage
                projectStartTimeInMs = ResourceUsageChartHeader.getStartOfScale().getTime();
                break;
            case 3: //task usage
                projectStartTimeInMs = TaskUsageChartHeader.getStartOfScale().getTime();
                break;
            case 9: //resource graph
                projectStartTimeInMs = ResourceGraphChartHeader.getStartOfScale().getTime();
                break;
            default:
                OutMan.severe("Can't call calculateStartAndEndOfColumn() when view is not ResourceUsage or TaskUsage");
                return null;
        }

        // Columns are stepped in fixed 86,400,000 ms days rather than calendar days. Example: with
        // a 7-day column and a scale start at day 0, an assignment starting on day 10 gives
        // candidates 7 then 14. 14 is not equal to 10, so the column starts on day 7. A start on
        // day 14 gives day 14 itself, and a start on day 3 gives day 0.
        long columnDurationInMs = 86400000L * daysPerColumn;
        long startOfColumnInMs = projectStartTimeInMs + columnDurationInMs;

        while (startOfColumnInMs < startOfAssignmentInMs) {
            startOfColumnInMs += columnDurationInMs;
        }

        if (startOfAssignmentInMs == startOfColumnInMs) { //started on the first day - no days off
            calStartOfColumn.setTimeInMillis(startOfAssignmentInMs);
        }
        else {
            calStartOfColumn.setTimeInMillis(startOfColumnInMs - columnDurationInMs);
        }

        return (GregorianCalendar) calStartOfColumn.clone();
    }

    //truncates after adding a small tolerance so values just below a whole number are not rounded down
    private static int roundDouble(double d) {
        // Examples: 479.9995 gives 480 and 0.0005 gives 0. The cast truncates toward zero, so
        // small negatives also give 0.
        int i = (int) (d + .001);
        return i;
    }

    /**
     * Gives one total per day for a resource, always on the daily scale (0), with days starting at
     * the midnight of each assignment's start. Assignments without a start or finish are skipped.
     */
    public static HashMap<Date, BrabezaDuration> calculateResourceWorkDays(SteelJResource resource) {
        HashMap<Date, BrabezaDuration> result = new HashMap<>();

        ArrayList<SteelJResourceAssignment> raList = resourceResourceAssignmentsMap.get(resource);

        if (raList != null) {
            for (SteelJResourceAssignment resourceAssignment : raList) {
                GregorianCalendar calDay = (GregorianCalendar) GregorianCalendar.getInstance();

                //don't try to get the work if the start and finish are null - just skip the assignment
                if (resourceAssignment.getStart() != null && resourceAssignment.getFinish() != null) {
                    calDay.setTime(resourceAssignment.getStart());
                    CalendarUtil.resetCalendar(calDay, false);

                    Date date = calDay.getTime();

                    //use daily calculations because we will produce one dot in the chart for each day for the resource's total
                    while (resourceAssignment.getFinish().after(date)) {
                        BrabezaDuration duration = getWorkForResourceAssignment(resourceAssignment, date, 0);

                        //if there is work
                        if (duration != null) {
                            //check for a prior ResourceAssignment total on the current day - have to add in the prior assignment's work
                            BrabezaDuration oldDuration = result.get(date);

                            double dValue1 = duration.getValue();

                            // Nonzero values from different assignments on the same day are added
                            // together.
                            if (oldDuration != null) {
                                double dValue2 = oldDuration.getValue();

                                if (dValue2 != 0) {
                                    result.put(date, new BrabezaDuration(dValue1 + dValue2, SteelJTimeUnit.HOURS));
                                }
                                else {
                                    result.put(date, duration);
                                }
                            }
                            else {
                                result.put(date, duration);
                            }
                        }

                        //increment by 1 day
                        calDay.add(Calendar.DATE, 1);
                        date = calDay.getTime();
                    }
                }
            }
        }

        return result;
    }

    public static BrabezaDuration calculateWork(SteelJTask task, Date date, int scale) {
        BrabezaDuration result;
        double totalDuration = 0;
        boolean bShowZeroValue = false;

        ArrayList<SteelJResourceAssignment> raList = taskResourceAssignmentsMap.get(task);

        if (raList != null) {
            for (SteelJResourceAssignment resourceAssignment : raList) {
                BrabezaDuration duration = getWorkForResourceAssignment(resourceAssignment, date, scale);

                if (duration != null) {
                    bShowZeroValue = true;
                    totalDuration += duration.getValue();
                }
            }
        }

        // If at least one assignment returned a value, the zero is shown as 0.0. If none did, the
        // unit-only duration is returned.
        if (totalDuration == 0) {
            if (bShowZeroValue) {
                result = new BrabezaDuration(totalDuration, SteelJTimeUnit.HOURS);
            }
            else {
                result = new BrabezaDuration(SteelJTimeUnit.HOURS);
            }
        }
        else {
            result = new BrabezaDuration(totalDuration, SteelJTimeUnit.HOURS);
        }

        return result;
    }

    public static BrabezaDuration calculateWork(SteelJResource resource, Date date, int scale) {
        BrabezaDuration result;
        double totalDuration = 0;

        ArrayList<SteelJResourceAssignment> raList = resourceResourceAssignmentsMap.get(resource);

        if (raList != null) {
            for (SteelJResourceAssignment resourceAssignment : raList) {
                BrabezaDuration duration = getWorkForResourceAssignment(resourceAssignment, date, scale);

                if (duration != null) {
                    totalDuration += duration.getValue();
                }
            }
        }

        // Unlike the task version, a zero total always gives the unit-only duration.
        if (totalDuration == 0) {
            result = new BrabezaDuration(SteelJTimeUnit.HOURS);
        }
        else {
            result = new BrabezaDuration(totalDuration, SteelJTimeUnit.HOURS);
        }

        return result;
    }

    /**
     * scale must be 0 to 4. The result is null until a contoured map has been built for that
     * scale.
     */
    public static String getFirstColumnWithData(int scale) {
        return firstColumnWithData[scale];
    }
}
