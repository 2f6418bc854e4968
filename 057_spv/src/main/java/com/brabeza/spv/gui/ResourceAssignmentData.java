/*
 * Computes how many hours resource assignments put into each timescale column of the usage views,
 * and keeps the results in static maps. retrieveData must run first: it clears and rebuilds the
 * task-to-assignments and resource-to-assignments indexes and gives every assignment a five-slot
 * cache, one slot per column type 0..4. The public calculateWork overloads and
 * calculateResourceWorkDays add up per-assignment results from getWorkForResourceAssignment. That
 * method answers assignments with work contour code 8 from a column map that calculateContoured
 * builds once from timephased planned data. It works out every other assignment on each request in
 * the private calculateWork, which spreads working minutes across ten contour-weighted segments.
 * All state is static, so only the data from the last retrieveData call is indexed.
 */
package com.brabeza.spv.gui;

import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.BrabezaDuration;
import com.brabeza.spv.gui.calendar.CalendarUtil;
import com.brabeza.spv.gui.resourcegraph.ResourceGraphChartHeader;
import com.brabeza.spv.gui.resourceusage.ResourceUsageChartHeader;
import com.brabeza.spv.gui.taskusage.TaskUsageChartHeader;
import com.brabeza.spv.io.OutMan;
import com.brabeza.steelj.SteelJCalendar;
import com.brabeza.steelj.SteelJFile;
import com.brabeza.steelj.SteelJResource;
import com.brabeza.steelj.SteelJResourceAssignment;
import com.brabeza.steelj.SteelJTask;
import com.brabeza.steelj.SteelJTimeUnit;
import com.brabeza.steelj.SteelJTimephasedResourceAssignment;

import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class ResourceAssignmentData
{
    /**
     * Mutable counter, so a count held in a map can be raised in place with add() without putting
     * a new boxed value back.
     */
    public static class MyInteger
    {
        private int count;

        public MyInteger( int count )
        {
            this.count = count;
        }

        public void add()
        {
            count++;
        }

        public int get()
        {
            return count;
        }
    }

    /**
     * Cache of contoured column maps per assignment. Each list has exactly five slots, indexed by
     * column type 0..4; they start null and getWorkForResourceAssignment fills them lazily. Only
     * assignments seen by the last retrieveData call have a list.
     */
    private static HashMap<SteelJResourceAssignment, ArrayList<HashMap<Date, BrabezaDuration>>> resourceAssignmentsToWork = new HashMap<SteelJResourceAssignment, ArrayList<HashMap<Date, BrabezaDuration>>>();
    /**
     * Assignments grouped by task, in the order getAllResourceAssignments returned them; rebuilt
     * by retrieveData and read by calculateWork(SteelJTask, ...).
     */
    private static HashMap<SteelJTask, ArrayList<SteelJResourceAssignment>> taskResourceAssignmentsMap = new HashMap<SteelJTask, ArrayList<SteelJResourceAssignment>>();
    /**
     * Assignments grouped by resource, in file order; read by calculateWork(SteelJResource, ...)
     * and calculateResourceWorkDays.
     */
    private static HashMap<SteelJResource, ArrayList<SteelJResourceAssignment>> resourceResourceAssignmentsMap = new HashMap<SteelJResource, ArrayList<SteelJResourceAssignment>>();
    /**
     * For each column type 0..4, the millisecond time, as a string, of the first column that
     * calculateContoured entered. A slot stays null until a contoured map has been built for that
     * type.
     */
    private static String[] firstColumnWithData = new String[5];

    private static final BrabezaDuration durNone = new BrabezaDuration( 0, SteelJTimeUnit.MINUTES );

    /**
     * Returned by calculateContoured when the resource has no calendar. It is one shared instance
     * and ends up cached for every such assignment, so anything added to it would show for all of
     * them.
     */
    private static final HashMap<Date, BrabezaDuration> emptyHashMapStringToDuration = new HashMap<Date, BrabezaDuration>();
    /**
     * Number of segments the private calculateWork divides an assignment's work into; the contour
     * factor arrays are read at indexes 0..SEGMENTS-1.
     */
    private static final int SEGMENTS = 10;

    public static BrabezaDuration getDurNone()
    {
        return durNone;
    }

    /**
     * Rebuilds every index from the given file in two passes. The first pass counts assignments
     * per task and per resource and creates each assignment's empty five-slot cache. The second
     * creates each group list with that count as its initial capacity and appends the assignments.
     * Clearing first drops contoured maps cached from a previous call. This must run before any
     * work query, because a contoured assignment not seen here has no cache list to read.
     */
    public static void retrieveData( SteelJFile mpxjFile )
    {
        taskResourceAssignmentsMap.clear();
        resourceAssignmentsToWork.clear();
        resourceResourceAssignmentsMap.clear();
        HashMap<SteelJTask, MyInteger> taskNumAssignmentsMap = new HashMap<SteelJTask, MyInteger>();
        HashMap<SteelJResource, MyInteger> resourceNumAssignmentsMap = new HashMap<SteelJResource, MyInteger>();

        LinkedList<SteelJResourceAssignment> mpxjRaList = mpxjFile.getAllResourceAssignments();

        for (SteelJResourceAssignment steelJResourceAssignment : mpxjRaList)
        {
            // Five nulls, one per column type, so that set(columnType, ...) later works without
            // growing the list.
            ArrayList<HashMap<Date, BrabezaDuration>> al = new ArrayList<HashMap<Date, BrabezaDuration>>( 5 );
            al.add( null );
            al.add( null );
            al.add( null );
            al.add( null );
            al.add( null );

            resourceAssignmentsToWork.put( steelJResourceAssignment, al );

            // see how many resource assignments there are for each task to setup array size
            MyInteger numAssignmentsForTask = taskNumAssignmentsMap.get( steelJResourceAssignment.getTask() );

            if (numAssignmentsForTask == null)
            {
                // if there is no existing MyInteger in the map - this is 1st resourceAssignmnet
                taskNumAssignmentsMap.put( steelJResourceAssignment.getTask(), new MyInteger( 1 ) );
            }
            else
            {
                numAssignmentsForTask.add();
            }

            // see how many resource assignments there are for each resource to setup array size
            MyInteger numAssignmentsForResource = resourceNumAssignmentsMap.get( steelJResourceAssignment.getResource() );

            if (numAssignmentsForResource == null)
            {
                // if there is no existing MyInteger in the map - this is 1st resourceAssignmnet
                resourceNumAssignmentsMap.put( steelJResourceAssignment.getResource(), new MyInteger( 1 ) );
            }
            else
            {
                numAssignmentsForResource.add();
            }
        }

        // now create the maps of task -> (RA's) and resource -> (RA's)
        for (SteelJResourceAssignment steelJResourceAssignment : mpxjRaList)
        {
            // The count is always present here, because both passes walk the same list and the
            // first one entered every task.
            MyInteger numAssignmentsForTask = taskNumAssignmentsMap.get( steelJResourceAssignment.getTask() );
            ArrayList<SteelJResourceAssignment> mpxjRaListForTask = taskResourceAssignmentsMap.get( steelJResourceAssignment.getTask() );

            if (mpxjRaListForTask == null)
            {
                // Once we have the size, create the empty list
                mpxjRaListForTask = new ArrayList<SteelJResourceAssignment>( numAssignmentsForTask.get() );
                taskResourceAssignmentsMap.put( steelJResourceAssignment.getTask(), mpxjRaListForTask );
            }

            // Appending in list order keeps each group in file order.
            mpxjRaListForTask.add( steelJResourceAssignment );

            MyInteger numAssignmentsForResource = resourceNumAssignmentsMap.get( steelJResourceAssignment.getResource() );
            ArrayList<SteelJResourceAssignment> mpxjRaListForResource = resourceResourceAssignmentsMap.get( steelJResourceAssignment.getResource() );

            if (mpxjRaListForResource == null)
            {
                // Once we have the size, create the empty list
                mpxjRaListForResource = new ArrayList<SteelJResourceAssignment>( numAssignmentsForResource.get() );
                resourceResourceAssignmentsMap.put( steelJResourceAssignment.getResource(), mpxjRaListForResource );
            }

            mpxjRaListForResource.add( steelJResourceAssignment );
        }
    }

    /**
     * @param steelJResourceAssignment - the specific ResourceAssignment to get work information on...
     * @param userRequestedDate     - what work are we looking for?
     * @param columnType            - what type of column (0..4)
     * @return work
     */
    public static BrabezaDuration getWorkForResourceAssignment( SteelJResourceAssignment steelJResourceAssignment, Date userRequestedDate, int columnType )
    {
        // Contoured assignments (contour code 8) are answered from a per-type cache; all others
        // are recomputed on every call. Either path may return null when there is nothing to show.
        BrabezaDuration work;

        // if this RA has contoured work - we should use the contouredData hashMap preferentially
        if (steelJResourceAssignment.getWorkContour() == 8)
        {
            // check if we have calculated contouredRawData
            ArrayList<HashMap<Date, BrabezaDuration>> mpxjRATimephasedWork = resourceAssignmentsToWork.get( steelJResourceAssignment );
            // columnType indexes the five-slot list directly, so it must be 0..4, and the
            // assignment must have been indexed by retrieveData.
            HashMap<Date, BrabezaDuration> mpxjRATimephasedWorkContoured = mpxjRATimephasedWork.get( columnType );

            if (mpxjRATimephasedWorkContoured == null)
            {
                // The whole column map for this type is computed once and stored. Later dates of
                // the same type are plain lookups until retrieveData clears the cache.
                mpxjRATimephasedWorkContoured = calculateContoured( steelJResourceAssignment, columnType );
                mpxjRATimephasedWork.set( columnType, mpxjRATimephasedWorkContoured );
            }

            // The lookup uses the exact Date, so only a column start that calculateContoured
            // produced as a key yields a value; any other date gives null.
            work = mpxjRATimephasedWorkContoured.get( userRequestedDate );
        }
        else
        {
            // should we just use the current RawData hashMap?
            work = calculateWork( steelJResourceAssignment, userRequestedDate, columnType );
        }

        return work;
    }

    /**
     * Returns the hours one non-contoured assignment puts into the column that starts at
     * userRequestedDate. It returns null when the assignment has no task, resource calendar, start
     * or finish, or lies wholly outside the column. Work is calendar working minutes times the
     * units fraction, passed through ten segments of getActualSegmentMinutes each and weighted by
     * the contour factor of the segment it falls in. Minutes done before the column use up the
     * early segments first, so this column is weighted by the later ones.
     */
    private static BrabezaDuration calculateWork( SteelJResourceAssignment mpxjRA, Date userRequestedDate, final int columnType )
    {
        BrabezaDuration work;

        if (null == mpxjRA.getTask())
        {
            return null;
        }

        SteelJCalendar resourceCalendar = mpxjRA.getResource().getResourceCalendar();

        if (null == resourceCalendar)
        {
            // no default resource calendar?  No work.
            return null;
        }

        Date taskStart = mpxjRA.getStart();

        if (taskStart == null) return null;

        Date taskFinish = mpxjRA.getFinish();

        if (taskFinish == null) return null;

        // Units are a percentage: 50 becomes 0.5, scaling each calendar working minute to assigned
        // minutes.
        double unitsPercent = mpxjRA.getUnitsValue() / 100.0;

        GregorianCalendar taskCal = (GregorianCalendar) GregorianCalendar.getInstance();
        taskCal.setTime( taskStart );
        long taskStartTime = taskCal.getTimeInMillis();
        GregorianCalendar userRequestedDateCal = (GregorianCalendar) GregorianCalendar.getInstance();
        userRequestedDateCal.setTime( userRequestedDate );
        // The requested date and the start are both normalized with the same resetCalendar call,
        // so the equals test below compares them at the same granularity.
        CalendarUtil.resetCalendar( userRequestedDateCal, false );

        boolean isStartDate = false;
        GregorianCalendar calForTaskStartDate = (GregorianCalendar) taskCal.clone();
        CalendarUtil.resetCalendar( calForTaskStartDate, false );
        // On the start's own normalized date, counting begins at the actual start time instead of
        // the column start, so time before the start is not counted.
        if (calForTaskStartDate.equals( userRequestedDateCal ))
        {
            isStartDate = true;
        }

        // One weighting factor per segment, chosen by the assignment's contour code.
        double[] contoruType = ResourceAssignmentContourTypes.getType( mpxjRA.getWorkContour() );

        // Total assignment work in minutes; it is used only to cap the result below.
        double totalWork = mpxjRA.getWork().convertUnits( SteelJTimeUnit.MINUTES ).getDuration();
        double[] segmentWork = new double[SEGMENTS];

        for (int i = 0; i < segmentWork.length; i++)
        {
            segmentWork[i] = mpxjRA.getActualSegmentMinutes();
        }

        double plannedThisDay;

        GregorianCalendar nextDayCal = (GregorianCalendar) userRequestedDateCal.clone();

        // duplicate our behavior calculating contoured data
        int offset = 1;
        // Column length by type: 0 and any unknown type one day, 1 three days, 2 seven days, 3 and
        // 4 one calendar month. These match the column lengths in calculateContoured, so both
        // paths agree on column bounds.
        switch (columnType)
        {
            case 0: // day view
            {
                offset = 1;
                nextDayCal.add( GregorianCalendar.DAY_OF_MONTH, offset );
                break;
            }
            case 1:
            {
                offset = 3;
                nextDayCal.add( GregorianCalendar.DAY_OF_MONTH, offset );
                break;
            }
            case 2:
            {
                offset = 7;
                nextDayCal.add( GregorianCalendar.DAY_OF_MONTH, offset );
                break;
            }
            case 3: // month columns
            case 4:
            {
                // Month columns are re-anchored with resetCalendar(..., true) before one month is
                // added, so the column runs one calendar month from that anchor.
                CalendarUtil.resetCalendar( userRequestedDateCal, true );
                nextDayCal.setTimeInMillis( userRequestedDateCal.getTimeInMillis() );
                // add one month to the next day
                nextDayCal.add( GregorianCalendar.MONTH, 1 );
                break;
            }
            default:
            {
                offset = 1;
                nextDayCal.add( GregorianCalendar.DAY_OF_MONTH, offset );
                break;
            }
        }
        // subtract a millisecond from nextDayCal...we don't want the next day...
        nextDayCal.add( GregorianCalendar.MILLISECOND, -1 );

        // this assignment starts after next day?  We can't have work...
        if (taskCal.after( nextDayCal ))
        {
            return null;
        }

        // this task finshes before this day?  We can't have work...
        if (mpxjRA.getFinish().getTime() < userRequestedDateCal.getTimeInMillis())
        {
            return null;
        }

        long finishWorkForTheDay;

        // The column's working window ends at the assignment finish if that comes first, otherwise
        // at the inclusive column end.
        if (mpxjRA.getFinish().before( nextDayCal.getTime() ))
        {
            finishWorkForTheDay = mpxjRA.getFinish().getTime();
        }
        else
        {
            finishWorkForTheDay = nextDayCal.getTimeInMillis();
        }

        double plannedWorkThisDay;

        if (isStartDate)
        {
            // getActualDuration gives the calendar's working time between the two instants. It is
            // handled as minutes here (it is capped against totalWork in minutes and divided by 60
            // for hours) and then scaled by units.
            plannedWorkThisDay = resourceCalendar.getActualDuration( taskStartTime, finishWorkForTheDay ) * unitsPercent;
        }
        else
        {
            plannedWorkThisDay = resourceCalendar.getActualDuration( userRequestedDateCal.getTimeInMillis(), finishWorkForTheDay ) * unitsPercent;
        }

        plannedThisDay = plannedWorkThisDay;
        boolean isWorkDay = false;

        // With zero planned minutes, one-day and month columns (offset stays 1 for both) ask the
        // calendar whether this is a working day. That decides between an explicit zero and the
        // unit-only duration at the end.
        if (plannedWorkThisDay <= 0)
        {
            if (offset == 1)
            {
                // some tasks have no work
                isWorkDay = resourceCalendar.isWorkDay( userRequestedDateCal, true );
            }
        }

        // get calendar for day before so we can determine
        // work done on previous days...
        GregorianCalendar prevDayCal = null;

        // get previous day at end of the day: just subtract one millisecond
        if (userRequestedDateCal.getTimeInMillis() > taskStartTime)
        {
            // Earlier work exists only when the column starts after the assignment start;
            // prevDayCal then sits 1 ms before the column start.
            prevDayCal = (GregorianCalendar) userRequestedDateCal.clone();
            prevDayCal.add( GregorianCalendar.MILLISECOND, -1 );
        }

        // starting here just for the current request

        for (int i = 0; i < segmentWork.length; i++)
        {
            // Every segment is refilled to full size before anything is consumed, so each request
            // starts from an untouched contour.
            segmentWork[i] = mpxjRA.getActualSegmentMinutes();
        }

        double workCompletedAlready = 0;

        int mySegment = 0;

        if (prevDayCal != null)
        {
            if (prevDayCal.getTimeInMillis() > taskStartTime)
            {
                // Weighted minutes already worked, from the start up to the end of the previous
                // period.
                double workThisPeriod = resourceCalendar.getActualDuration( taskStartTime, prevDayCal.getTimeInMillis() ) * unitsPercent;

                double workToApply;

                // Example with 60-minute segments and 90 minutes already worked: segment 0 is used
                // up and adds 60 × factor[0]; segment 1 drops to 30 and adds 30 × factor[1];
                // mySegment stays 1, so this column continues in segment 1. If earlier work fills
                // all ten segments, mySegment ends at SEGMENTS and this column gets no weighted
                // work.
                for (mySegment = 0; mySegment < SEGMENTS; mySegment++)
                {
                    if (workThisPeriod >= segmentWork[mySegment])
                    {
                        workThisPeriod -= segmentWork[mySegment];
                        workToApply = segmentWork[mySegment] * contoruType[mySegment];
                        workCompletedAlready += workToApply;
                        segmentWork[mySegment] = 0;
                        continue; // go to next segment
                    }

                    // work this period doesn't fit neatly into segmentWork[mySegment]
                    segmentWork[mySegment] -= workThisPeriod;
                    workToApply = workThisPeriod * contoruType[mySegment];
                    workCompletedAlready += workToApply;
                    break;
                }

            }
        }

        double workForThisRequestedDay = 0;

        // Consumes this column's minutes from the segment where earlier work stopped: whole
        // segments first, then any remainder weighted by the next segment's factor. Continuing the
        // example with 120 minutes in this column: 30 come from segment 1 and 60 from segment 2,
        // then 30 < 60 breaks at segment 3 and the last 30 use factor[3].
        if (plannedThisDay > 0)
        {
            double workRemainingThisPeriod = plannedThisDay;
            double workToApply;

            for (; mySegment < SEGMENTS; mySegment++)
            {
                // do we have a fractional value?
                if (roundDouble( workRemainingThisPeriod ) < roundDouble( segmentWork[mySegment] ))
                {
                    break;
                }

                // remove this full amount of work (no fractional being used)
                workRemainingThisPeriod -= segmentWork[mySegment];
                workToApply = segmentWork[mySegment] * contoruType[mySegment];
                workForThisRequestedDay += workToApply;
            }

            // if we still have a fractional remaining...apply the contour type of the next segment to it
            if (roundDouble( workRemainingThisPeriod ) > 0)
            {
                // if mySegment is beyond the last element, there is no segment left to apply it to.
                if (mySegment < SEGMENTS)
                {
                    workToApply = workRemainingThisPeriod * contoruType[mySegment];
                    workForThisRequestedDay += workToApply;
                }
            }

            // if we've done more work than we're supposed to - throw away the extra...
            if (workCompletedAlready + roundDouble( workForThisRequestedDay ) > roundDouble( totalWork ))
            {
                workForThisRequestedDay = totalWork - workCompletedAlready;
            }

            // Minutes are divided by 60 into hours, so 90 minutes gives 1.5.
            work = new BrabezaDuration( (workForThisRequestedDay / 60) - 2e-16, SteelJTimeUnit.HOURS );
        }
        else
        {
            // An explicit zero only for a working day found by the calendar check; every other
            // empty column gets the unit-only BrabezaDuration.
            if (isWorkDay)
                work = new BrabezaDuration( 0, SteelJTimeUnit.HOURS );
            else
                work = new BrabezaDuration( SteelJTimeUnit.HOURS );
        }

        return work;  // then convert to whatever time units the user has chosen in the UI
    }

    /**
     * Builds the whole column map for one contoured assignment and one column type by walking its
     * timephased planned pieces in order. The first column is derived from the first piece's
     * start, and columns advance until the assignment finish. For each column, the calendar's
     * working minutes in it set a demand. That demand is filled day by day from the current piece,
     * taking no more than the piece's per-day rate, the day's available time and the piece's
     * remaining total. Every visited column gets an entry in hours. With no timephased data the
     * map is empty.
     */
    private static HashMap<Date, BrabezaDuration> calculateContoured( SteelJResourceAssignment mpxjRA, final int columnType )
    {
        HashMap<Date, BrabezaDuration> work = null;
        SteelJTimephasedResourceAssignment contouredPieces;

        double units = mpxjRA.getUnitsValue() / 100.0;

        List<SteelJTimephasedResourceAssignment> timePhasedData = mpxjRA.getTimephasedPlanned();

        if ((timePhasedData != null) && !timePhasedData.isEmpty())
        {
            int currentEntry = 0;
            // Index of the next piece to load once the current one runs out.
            int i = 1;

            contouredPieces = timePhasedData.get( currentEntry );

            double plannedWorkThisDay;
            double availableWorkThisDay;
            boolean switchingToTimephased = false;

            // scdStartEndCal and taskCal2 bound the single day of the current piece being drawn
            // from: its normalized start, and 1 ms before the following day.
            GregorianCalendar scdStartEndCal = (GregorianCalendar) GregorianCalendar.getInstance();
            scdStartEndCal.setTime( contouredPieces.getStart() );

            CalendarUtil.resetCalendar( scdStartEndCal, false );

            GregorianCalendar taskCal2 = (GregorianCalendar) scdStartEndCal.clone();
            taskCal2.add( GregorianCalendar.DAY_OF_MONTH, 1 );
            taskCal2.add( GregorianCalendar.MILLISECOND, -1 );

            // fractional work in timephased data is ignored
            double scdWorkPerDay = ((long) (contouredPieces.getWorkPerDay().convertUnits( SteelJTimeUnit.MINUTES ).getDuration() * 100.0)) / 100.0;
            // Remaining total of the current piece, in minutes. It is reduced as work is taken,
            // and a negative value marks a piece to skip.
            double totScdWorkPerDay = ((long) (contouredPieces.getTotalWork().convertUnits( SteelJTimeUnit.MINUTES ).getDuration() * 100.0)) / 100.0;

            // True until the first column has been processed, so the first piece's special cases
            // are checked once there; later pieces are checked as they are loaded.
            boolean isContouredPieceStart = true;

            GregorianCalendar taskCal = (GregorianCalendar) GregorianCalendar.getInstance();
            taskCal.setTime( contouredPieces.getStart() );
            // Exact piece start before normalization; calculateStartAndEndOfColumn uses it to find
            // the chart column that contains it.
            long scdStartTime = taskCal.getTimeInMillis();
            CalendarUtil.resetCalendar( taskCal, false );

            SteelJCalendar resourceCalendar = mpxjRA.getResource().getResourceCalendar();
            if (null == resourceCalendar)
            {
                return emptyHashMapStringToDuration;
            }

            // The day's available time never exceeds the piece's per-day rate.
            availableWorkThisDay = ((long) (resourceCalendar.getActualDuration( scdStartEndCal.getTimeInMillis(), taskCal2.getTimeInMillis() ) * 100.0)) / 100.0;
            if (availableWorkThisDay > scdWorkPerDay)
                availableWorkThisDay = scdWorkPerDay;

            if (work == null)
            {
                work = new HashMap<Date, BrabezaDuration>();
            }

            // Stops at the assignment finish, or once contouredPieces is set to null after the
            // piece list runs out.
            while (taskCal.getTime().compareTo( mpxjRA.getFinish() ) < 0 && contouredPieces != null)
            {
                GregorianCalendar nextDayCal = (GregorianCalendar) taskCal.clone();
                int offset = 1;
                // Column lengths are the same as in the private calculateWork. For 3- and 7-day
                // columns the first column is snapped to the chart scale so the keys line up with
                // the header. Later columns follow by adding the offset to the previous column
                // start.
                switch (columnType)
                {
                    case 1:
                    {
                        offset = 3;
                        if (work.isEmpty())
                        {
                            nextDayCal = calculateStartAndEndOfColumn( offset, scdStartTime, taskCal );
                        }
                        nextDayCal.add( GregorianCalendar.DAY_OF_MONTH, offset );
                        break;
                    }
                    case 2:
                    {
                        offset = 7;
                        if (work.isEmpty())
                        {
                            nextDayCal = calculateStartAndEndOfColumn( offset, scdStartTime, taskCal );
                        }
                        nextDayCal.add( GregorianCalendar.DAY_OF_MONTH, offset );
                        break;
                    }
                    case 3: // month columns
                    case 4:
                    {
                        // Each month column is re-anchored with resetCalendar(..., true) before
                        // one month is added.
                        CalendarUtil.resetCalendar( taskCal, true );
                        nextDayCal.setTimeInMillis( taskCal.getTimeInMillis() );
                        // add one month to the next day
                        nextDayCal.add( GregorianCalendar.MONTH, 1 );
                        break;
                    }
                    case 0:  // day view...
                    default:
                    {
                        offset = 1;
                        nextDayCal.add( GregorianCalendar.DAY_OF_MONTH, offset );
                        break;
                    }
                }
                // substract a millisecond from nextDayCal...we don't want the next day...
                nextDayCal.add( GregorianCalendar.MILLISECOND, -1 );

                long actualEndTaskDate;

                if (mpxjRA.getFinish().before( nextDayCal.getTime() ))
                {
                    actualEndTaskDate = mpxjRA.getFinish().getTime();
                }
                else
                {
                    actualEndTaskDate = nextDayCal.getTimeInMillis();
                }

                // Demand for the column: working minutes from the column start to its inclusive
                // end or to the assignment finish, truncated to two decimals.
                plannedWorkThisDay = ((long) (resourceCalendar.getActualDuration( taskCal.getTimeInMillis(), actualEndTaskDate ) * 100.0)) / 100.0;

                if (isContouredPieceStart)
                {
                    isContouredPieceStart = false;

                    // A negative total on the first piece means it is skipped: the inner loop
                    // loads the next piece before taking anything.
                    if (totScdWorkPerDay < 0)
                    {
                        switchingToTimephased = true;
                    }
                    else if (!contouredPieces.getFinish().after( nextDayCal.getTime() ))
                    {
                        // special case to work around incorrect timephased data in mpp file
                        // set total work per day to plannedWorkThisDay
                        scdWorkPerDay = totScdWorkPerDay;
                        availableWorkThisDay = totScdWorkPerDay;
                        // Raising demand to the piece total lets the whole piece be taken in this
                        // column even when the calendar shows fewer working minutes there.
                        if (plannedWorkThisDay < totScdWorkPerDay)
                        {
                            plannedWorkThisDay = totScdWorkPerDay;
                        }
                    }
                }

                // tempAvailWork adds up the minutes taken for this column; piecesApplied counts
                // the take steps.
                double tempAvailWork = 0;
                int piecesApplied = 0;

                try
                {
                    // Each pass does one of four things: loads the next piece, moves the piece day
                    // forward, stops because the piece day lies past the column, or takes the
                    // smallest of the piece remainder, the day's available time and the column
                    // demand.
                    while (plannedWorkThisDay > 0)
                    {
                        if (switchingToTimephased)
                        {
                            switchingToTimephased = false;
                            // Reading past the last piece throws, and the catch below turns that
                            // into the end of the walk.
                            contouredPieces = timePhasedData.get( i++ );

                            scdWorkPerDay = ((long) (contouredPieces.getWorkPerDay().convertUnits( SteelJTimeUnit.MINUTES ).getDuration() * 100.0)) / 100.0;

                            totScdWorkPerDay = contouredPieces.getTotalWork().convertUnits( SteelJTimeUnit.MINUTES ).getDuration();

                            if (totScdWorkPerDay < 0)
                            {
                                switchingToTimephased = true;
                                continue;
                            }
                            totScdWorkPerDay = ((long) (totScdWorkPerDay * 100.0)) / 100.0;

                            scdStartEndCal = (GregorianCalendar) GregorianCalendar.getInstance();
                            scdStartEndCal.setTime( contouredPieces.getStart() );
                            CalendarUtil.resetCalendar( scdStartEndCal, false );
                            taskCal2 = (GregorianCalendar) scdStartEndCal.clone();
                            taskCal2.add( GregorianCalendar.DAY_OF_MONTH, 1 );
                            taskCal2.add( GregorianCalendar.MILLISECOND, -1 );

                            availableWorkThisDay = ((long) (resourceCalendar.getActualDuration( scdStartEndCal.getTimeInMillis(), taskCal2.getTimeInMillis() ) * 100.0)) / 100.0;
                            if (availableWorkThisDay > scdWorkPerDay)
                                availableWorkThisDay = scdWorkPerDay;

                            if (!contouredPieces.getFinish().after( nextDayCal.getTime() ))
                            {
                                //special case to work around incorrect timephased data in mpp file
                                // timephased piece is all in the same column
                                scdWorkPerDay = totScdWorkPerDay;
                                availableWorkThisDay = totScdWorkPerDay;
                                if (plannedWorkThisDay < totScdWorkPerDay)
                                {
                                    plannedWorkThisDay = totScdWorkPerDay;
                                }
                            }
                        }

                        // A piece day beyond the column end belongs to later columns; the piece
                        // stays current for them.
                        if (scdStartEndCal.getTime().after( nextDayCal.getTime() ))
                        {
                            break;
                        }

                        if (scdStartEndCal.getTime().after( contouredPieces.getFinish() ))
                        {
                            switchingToTimephased = true;
                            continue;
                        }

                        // Piece days that end before the column start are skipped one day at a
                        // time without taking work. A piece starting two days before a day column
                        // is advanced twice.
                        if (taskCal2.getTime().before( taskCal.getTime() ))
                        {
                            scdStartEndCal.add( GregorianCalendar.DAY_OF_MONTH, 1 );
                            taskCal2.add( GregorianCalendar.DAY_OF_MONTH, 1 );
                            availableWorkThisDay = ((long) (resourceCalendar.getActualDuration( scdStartEndCal.getTimeInMillis(), taskCal2.getTimeInMillis() ) * 100.0)) / 100.0;
                            if (availableWorkThisDay > scdWorkPerDay)
                                availableWorkThisDay = scdWorkPerDay;
                            continue;
                        }

                        // A day with no working time is skipped.
                        if (roundDouble( availableWorkThisDay ) == 0)
                        {
                            // handle case with no actual available working time
                            scdStartEndCal.add( GregorianCalendar.DAY_OF_MONTH, 1 );
                            taskCal2.add( GregorianCalendar.DAY_OF_MONTH, 1 );
                            availableWorkThisDay = ((long) (resourceCalendar.getActualDuration( scdStartEndCal.getTimeInMillis(), taskCal2.getTimeInMillis() ) * 100.0)) / 100.0;
                            if (availableWorkThisDay > scdWorkPerDay)
                                availableWorkThisDay = scdWorkPerDay;
                            continue;
                        }

                        // use smallest value
                        double smallestValue = totScdWorkPerDay;
                        if (availableWorkThisDay < smallestValue)
                        {
                            smallestValue = availableWorkThisDay;
                        }
                        if (plannedWorkThisDay < smallestValue)
                        {
                            smallestValue = plannedWorkThisDay;
                        }

                        tempAvailWork += smallestValue;
                        plannedWorkThisDay -= smallestValue;
                        availableWorkThisDay -= smallestValue;
                        totScdWorkPerDay -= smallestValue;

                        // An exhausted piece switches to the next one; otherwise a used-up day
                        // moves the piece to its next day.
                        if (roundDouble( totScdWorkPerDay ) == 0)
                        {
                            // use next timephased working piece
                            switchingToTimephased = true;
                        }
                        else if (roundDouble( availableWorkThisDay ) == 0)
                        {
                            // handle case with no actual available working time
                            scdStartEndCal.add( GregorianCalendar.DAY_OF_MONTH, 1 );
                            taskCal2.add( GregorianCalendar.DAY_OF_MONTH, 1 );
                            availableWorkThisDay = ((long) (resourceCalendar.getActualDuration( scdStartEndCal.getTimeInMillis(), taskCal2.getTimeInMillis() ) * 100.0)) / 100.0;
                            if (availableWorkThisDay > scdWorkPerDay)
                                availableWorkThisDay = scdWorkPerDay;
                        }

                        piecesApplied++;
                    }
                }
                catch (Exception ignore)
                {
                    // no further usable timephased data: stop after this column
                    contouredPieces = null;
                }

                // The column start in milliseconds as a string, kept for getFirstColumnWithData.
                String key = null;

                // Every visited column gets an entry; piecesApplied only decides between the
                // summed minutes converted to hours and an explicit zero.
                if (piecesApplied > 0)
                {
                    //work data
                    key = Long.toString( taskCal.getTimeInMillis() );
                    // Minutes to hours, so 450 minutes becomes 7.5.
                    work.put( taskCal.getTime(), new BrabezaDuration( tempAvailWork / 60, SteelJTimeUnit.HOURS ) );
                }
                else if (piecesApplied == 0)
                {
                    // the selected column is outside the task's overall date range - Add a 0 for that column
                    key = Long.toString( taskCal.getTimeInMillis() );
                    BrabezaDuration noWork = new BrabezaDuration( 0, SteelJTimeUnit.HOURS );
                    work.put( taskCal.getTime(), noWork );
                }

                // remember the first column that received an entry
                if (work.size() == 1)
                {
                    firstColumnWithData[columnType] = key;
                }

                // The next column starts 1 ms after this column's inclusive end.
                taskCal.setTime( nextDayCal.getTime() );
                taskCal.add( GregorianCalendar.MILLISECOND, 1 );
            }
        }
        else
        {
            // With no pieces the map is empty; it is still cached, so the lookup yields null for
            // every date.
            work = new HashMap<Date, BrabezaDuration>();
        }

        return work;
    }

    /**
     * Aligns a multi-day column to the timescale of the current top view and changes taskCal in
     * place. Starting one column past the header's startOfScale, it steps whole columns of
     * columnDays × 86,400,000 ms (one day each) until it reaches projectStart, then sets taskCal
     * to the start of the column that contains projectStart and returns a copy. Example with 7-day
     * columns and projectStart 10 days after the scale start: 7 < 10 steps to 14, which is not
     * equal, so the column starts at day 7. A start before the end of the first column gives
     * startOfScale itself. Other views log and return null.
     */
    public static GregorianCalendar calculateStartAndEndOfColumn( int columnDays, long projectStart, GregorianCalendar taskCal )
    {
        long startOfScale;

        switch (SPVFrame.currentNavInfo.getTopView().getViewNum())
        {
            case SPVFrame.VIEW_RESOURCE_USAGE:
                startOfScale = ResourceUsageChartHeader.getStartOfScale().getTime();
                break;
            case SPVFrame.VIEW_TASK_USAGE:
                startOfScale = TaskUsageChartHeader.getStartOfScale().getTime();
                break;
            case SPVFrame.VIEW_RESOURCE_GRAPH:
                startOfScale = ResourceGraphChartHeader.getStartOfScale().getTime();
                break;
            default:
                OutMan.severe( "Can't call calculateStartAndEndOfColumn() when view is not ResourceUsage or TaskUsage" );
                return null;
        }

        long timeOfTaskStartDate = startOfScale + (86400000L * columnDays);

        while (timeOfTaskStartDate < projectStart)
        {
            timeOfTaskStartDate = timeOfTaskStartDate + (86400000L * columnDays);
        }

        // timeOfTaskStartDate is now the end of the column containing projectStart,
        // so we back up one column.

        // edge case: the task starts exactly on the END of a column;
        // in that case, we should always start on that column.

        if (projectStart == timeOfTaskStartDate)
        {
            taskCal.setTimeInMillis( projectStart );
        }
        else
        {
            taskCal.setTimeInMillis( timeOfTaskStartDate - (86400000L * columnDays) );
        }

        return (GregorianCalendar) taskCal.clone();
    }

    /**
     * Adds 0.001 and truncates toward zero, giving whole units. So 59.9995 gives 60, 2.7 gives 2,
     * and 0.0005 and -0.5 both give 0.
     */
    private static int roundDouble( double value )
    {
        double threeQuartersRoundedUp = value + .001;
        return (int) threeQuartersRoundedUp;
    }

    /**
     * if no work is found, then the map will be empty...
     */
    public static HashMap<Date, BrabezaDuration> calculateResourceWorkDays( SteelJResource mpxjResource )
    {
        BrabezaDuration currentRadWorkToAdd;
        BrabezaDuration currentWorkDay;
        HashMap<Date, BrabezaDuration> workAssignments = new HashMap<Date, BrabezaDuration>();

        ArrayList<SteelJResourceAssignment> raList = resourceResourceAssignmentsMap.get( mpxjResource );

        if (raList != null)
        {

            // Each assignment is walked day by day from its normalized start while its finish is
            // after the date, asking for day-view (type 0) work; days where that work is null get
            // no entry.
            for (SteelJResourceAssignment currentResourceAssignment : raList)
            {
                Date currentDate;
                BrabezaDuration currentWork;
                GregorianCalendar taskCal = (GregorianCalendar) GregorianCalendar.getInstance();

                if (currentResourceAssignment.getStart() == null ||
                        currentResourceAssignment.getFinish() == null) continue;

                taskCal.setTime( currentResourceAssignment.getStart() );
                CalendarUtil.resetCalendar( taskCal, false );

                // our initial currentDate == startDate
                currentDate = taskCal.getTime();

                while (currentResourceAssignment.getFinish().after( currentDate ))
                {
                    currentWork = getWorkForResourceAssignment( currentResourceAssignment, currentDate, 0 );

                    if (currentWork != null)
                    {
                        currentWorkDay = workAssignments.get( currentDate );

                        double oldValue = currentWorkDay == null ? 0 : currentWorkDay.getValue();

                        // Totals per date: a missing or zero entry takes the new value, a zero new
                        // value keeps the old one, and otherwise both are added as hours. For
                        // example, 3 h and 2 h on one date give 5 h.
                        if (currentWorkDay == null || oldValue == 0)
                        {
                            workAssignments.put( currentDate, currentWork );
                        }
                        else
                        {
                            double newValue = currentWork.getValue();

                            if (newValue != 0)
                            {
                                currentRadWorkToAdd = new BrabezaDuration( oldValue + newValue, SteelJTimeUnit.HOURS );

                                workAssignments.put( currentDate, currentRadWorkToAdd );
                            }
                            else
                            {
                                workAssignments.put( currentDate, currentWorkDay );
                            }
                        }
                    }

                    taskCal.add( GregorianCalendar.DAY_OF_MONTH, 1 );
                    currentDate = taskCal.getTime();
                }
            }
        }

        return workAssignments;
    }

    /**
     * @param mpxjTask
     * @param userSelectedDate
     * @param columnType       - the type of column
     * @return accumulated work of the task's assignments
     */
    public static BrabezaDuration calculateWork( SteelJTask mpxjTask, Date userSelectedDate, int columnType )
    {
        // Adds up getValue of each assignment's work for the column.
        BrabezaDuration work;
        double totalWork = 0.0;
        // Separates a task with no assignments, or with only null results, which gets the
        // unit-only duration, from one whose results add up to zero, which gets an explicit 0
        // hours.
        boolean hasWork = false;

        ArrayList<SteelJResourceAssignment> mpxjRAList = taskResourceAssignmentsMap.get( mpxjTask );

        if (mpxjRAList != null)
        {
            for (SteelJResourceAssignment mpxjRA : mpxjRAList)
            {
                BrabezaDuration workForRA = getWorkForResourceAssignment( mpxjRA, userSelectedDate, columnType );

                if (workForRA != null)
                {
                    hasWork = true;
                    totalWork += workForRA.getValue();
                }
            }
        }

        if (totalWork == 0.0)
        {
            if (hasWork)
            {
                work = new BrabezaDuration( totalWork, SteelJTimeUnit.HOURS );
            }
            else
            {
                work = new BrabezaDuration( SteelJTimeUnit.HOURS );
            }
        }
        else
        {
            work = new BrabezaDuration( totalWork, SteelJTimeUnit.HOURS );
        }

        return work;
    }

    /**
     * @param mpxjRes - the resource to find assignments for (and accumulate the total work for that days
     * @param date    - the date we're looking for
     * @return accumulated work for that day
     */
    public static BrabezaDuration calculateWork( SteelJResource mpxjRes, Date date, int columnType )
    {
        // Unlike the task overload, a zero sum always gives the unit-only duration, whether or not
        // any assignment returned a value.
        BrabezaDuration work;
        double totalWork = 0.0;

        ArrayList<SteelJResourceAssignment> mpxjRAList = resourceResourceAssignmentsMap.get( mpxjRes );

        if (mpxjRAList != null)
        {
            for (SteelJResourceAssignment mpxjRA : mpxjRAList)
            {
                BrabezaDuration workForRA = getWorkForResourceAssignment( mpxjRA, date, columnType );

                if (workForRA != null)
                {
                    totalWork += workForRA.getValue();
                }
            }
        }

        if (totalWork == 0.0)
        {
            work = new BrabezaDuration( SteelJTimeUnit.HOURS );
        }
        else
        {
            work = new BrabezaDuration( totalWork, SteelJTimeUnit.HOURS );
        }

        return work;
    }

    /**
     * returns the String of the first Column w/ data
     *
     * @param columnType - what type of column?
     */
    public static String getFirstColumnWithData( int columnType )
    {
        // Null until calculateContoured has built a map for this column type; columnType must be
        // 0..4.
        return firstColumnWithData[columnType];
    }

}
