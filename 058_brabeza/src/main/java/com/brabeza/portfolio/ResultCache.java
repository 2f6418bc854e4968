/*
 * Caches, for each allocation and each of five period granularities, the hours that allocation
 * spreads over time buckets, keyed by the bucket's start time in milliseconds. initialize runs
 * first and gives every allocation five empty maps; the getters then compute a period lazily for
 * all allocations at once and set its computed flag. computeValues walks an allocation from start
 * to end in one-day, three-day, seven-day or month buckets. It fills ten slots of expected minutes
 * in order and weights each slot by a distribution. The owner and unit getters sum these buckets
 * by date across the matching allocations.
 */
package com.brabeza.portfolio;

import com.brabeza.Allocation;
import com.brabeza.CalendarEntry;
import com.brabeza.EntrySource;
import com.brabeza.Kind;
import com.brabeza.Owner2;
import com.brabeza.Schedule;
import com.brabeza.TimeUnit2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class ResultCache {
    private static final String[] strings;
    /**
     * Each allocation maps to five per-period maps at indexes 0 to 4, so every period argument
     * must lie in that range.
     */
    private static HashMap<Allocation, ArrayList<HashMap<String, Duration>>> cache = new HashMap<>();
    // per period: whether the cached values are up to date
    private static boolean[] computed = new boolean[5];
    // per period: key of the first entry of the last computation
    private static String[] lastKeys = new String[5];
    /**
     * One shared instance is stored for every bucket with no working minutes.
     */
    private static final Duration zeroDuration = new Duration(0.0D, TimeUnit2.MINUTES);
    /**
     * Returned as this same instance whenever an allocation has no schedule or no entry.
     */
    private static final HashMap<String, Duration> emptyResult = new HashMap();

    static {
        // strings are stored XOR-masked with a five-value key
        final String[] encoded = {"", "", ""};
        final String[] decoded = new String[encoded.length];
        for (int s = 0; s < encoded.length; s++) {
            char[] part1 = encoded[s].toCharArray();
            for (int i = 0; i < part1.length; ++i) {
                switch (i % 5) {
                    case 0:
                        part1[i] ^= 0x36;
                        break;
                    case 1:
                        part1[i] ^= 0x43;
                        break;
                    case 2:
                        part1[i] ^= 0x71;
                        break;
                    case 3:
                        part1[i] ^= 0x12;
                        break;
                    default:
                        part1[i] ^= 0x3C;
                        break;
                }
            }
            decoded[s] = new String(part1).intern();
        }
        strings = decoded;
    }

    /**
     * Clears all cached results and every computed flag, then gives each allocation from the
     * source five empty maps; allocations not taken from this source are not found by the getters
     * afterwards.
     */
    public static void initialize(EntrySource source) {
        cache.clear();

        for (int i = 0; i < 5; ++i) {
            computed[i] = false;
        }

        Iterator iterator = source.getAllocations().iterator();

        while (iterator.hasNext()) {
            Allocation allocation = (Allocation) iterator.next();
            ArrayList<HashMap<String, Duration>> array = new ArrayList(5);
            array.add(new HashMap());
            array.add(new HashMap());
            array.add(new HashMap());
            array.add(new HashMap());
            array.add(new HashMap());
            cache.put(allocation, array);
        }

    }

    /**
     * If the period's flag is clear, the period is first computed for all cached allocations. An
     * allocation unknown to initialize is logged and yields null.
     */
    public static HashMap<String, Duration> getPeriodValues(Allocation allocation, int period) {
        if (!computed[period]) {
            refreshPeriod(period);
        }

        ArrayList portfolio = (ArrayList) cache.get(allocation);
        if (null == portfolio) {
            Logger.log(strings[1] + period + strings[2] + allocation.getEntry().getAttribute(1));
            return null;
        } else {
            return (HashMap) portfolio.get(period);
        }
    }

    /**
     * Replaces this period's map for every cached allocation before setting the flag, so later
     * reads see results for all of them.
     */
    private static void refreshPeriod(int period) {
        Iterator iterator = cache.keySet().iterator();

        while (iterator.hasNext()) {
            Allocation allocation = (Allocation) iterator.next();
            ((ArrayList) cache.get(allocation)).set(period, computeValues(allocation, period));
        }

        computed[period] = true;
    }

    private static HashMap<String, Duration> computeValues(Allocation allocation, int period) {
        // A percent of 50 gives 0.5, which scales every bucket's working minutes.
        double fraction = allocation.getPercent() / 100.0D;
        GregorianCalendar startDate = (GregorianCalendar) GregorianCalendar.getInstance();
        startDate.setTime(allocation.getStartDate());
        // The millisecond start is captured before truncate runs, and the first bucket's working
        // time is counted from it.
        long startDateMillis = startDate.getTimeInMillis();
        ControlFlags.truncate(startDate, false);
        Schedule schedule = allocation.getResource().getSchedule();
        int scheduleIndex = allocation.getScheduleIndex();
        // Ten weights, one per slot, applied to the minutes placed in that slot.
        double[] distribution = Distributions.forIndex(scheduleIndex);
        if (null == schedule) {
            return emptyResult;
        } else {
            double workingMinutes = (double) schedule.getWorkingMinutes(allocation.getStartDate().getTime(), allocation.getEndDate().getTime());
            double totalMinutes = allocation.getDuration().convertTo(TimeUnit2.MINUTES).getValue();
            CalendarEntry amcUnit = allocation.getEntry();
            if (null == amcUnit) {
                return emptyResult;
            } else {
                Kind state = (Kind) amcUnit.getAttribute(180);
                double expectedMinutesForTick;
                // The entry's kind decides the slot size. Case 1 splits the duration into ten;
                // case 2 scales the duration by the schedule's factor first; any other kind splits
                // the working time between start and end. For 4800 total minutes, case 1 gives 480
                // per slot.
                switch (KindOrdinals.ordinalMap[state.ordinal()]) {
                    case 1:
                        expectedMinutesForTick = totalMinutes / 10.0D;
                        break;
                    case 2:
                        expectedMinutesForTick = totalMinutes * Distributions.factors[scheduleIndex] / 10.0D;
                        break;
                    default:
                        expectedMinutesForTick = workingMinutes / 10.0D;
                }

                // Open capacity of each slot; quinary points at the first slot that is not yet
                // full.
                double[] minutesLeft = new double[10];

                for (int i = 0; i < minutesLeft.length; ++i) {
                    minutesLeft[i] = expectedMinutesForTick;
                }

                HashMap values = new HashMap();
                double totalMinutesScheduledSoFar = 0.0D;
                int quinary = 0;

                while (startDate.getTime().compareTo(allocation.getEndDate()) < 0) {
                    GregorianCalendar milestone = (GregorianCalendar) startDate.clone();
                    switch (period) {
                        case 1:
                            // Only the first bucket is aligned to the current view's n-day grid;
                            // later buckets start where the previous one ended.
                            if (values.size() == 0) {
                                milestone = nextBoundary(3, startDateMillis, startDate);
                            }

                            milestone.add(Calendar.DATE, 3);
                            break;
                        case 2:
                            if (values.size() == 0) {
                                milestone = nextBoundary(7, startDateMillis, startDate);
                            }

                            milestone.add(Calendar.DATE, 7);
                            break;
                        case 3:
                        case 4:
                            // Month buckets move the start to the truncated date and end one month
                            // later.
                            ControlFlags.truncate(startDate, true);
                            milestone.setTimeInMillis(startDate.getTimeInMillis());
                            milestone.add(Calendar.MONTH, 1);
                            break;
                        default:
                            milestone.add(Calendar.DATE, 1);
                    }

                    // Stepping back one millisecond makes the milestone the last instant inside
                    // the bucket, and maxDate then caps it at the allocation's end.
                    milestone.add(Calendar.MILLISECOND, -1);
                    long maxDate;
                    if (allocation.getEndDate().before(milestone.getTime())) {
                        maxDate = allocation.getEndDate().getTime();
                    } else {
                        maxDate = milestone.getTimeInMillis();
                    }

                    // The first bucket counts working time from the allocation's real start rather
                    // than from the aligned bucket start.
                    double periodMinutes = (double) (values.size() == 0 ? schedule.getWorkingMinutes(startDateMillis, maxDate) : schedule.getWorkingMinutes(startDate.getTimeInMillis(), maxDate)) * fraction;
                    double remainingMinutes = periodMinutes;
                    double weightedMinutes = 0.0D;
                    String dateKey;
                    if (periodMinutes > 0.0D) {
                        // fill whole slots first, then put the rest into the current slot
                        while (quinary < 10 && toIntRounded(remainingMinutes) >= toIntRounded(minutesLeft[quinary])) {
                            remainingMinutes -= minutesLeft[quinary];
                            weightedMinutes += minutesLeft[quinary] * distribution[quinary];
                            quinary++;
                        }

                        // With 480 minutes per slot and 1000 period minutes, slots 0 and 1 are
                        // consumed and quinary becomes 2. The remaining 40 minutes are weighted by
                        // distribution[2] and leave 440 minutes open in slot 2.
                        if (toIntRounded(remainingMinutes) > 0 && quinary < 10) {
                            weightedMinutes += remainingMinutes * Distributions.forIndex(allocation.getScheduleIndex())[quinary];
                            minutesLeft[quinary] -= remainingMinutes;
                        }

                        // The running total adds the rounded weighted minutes, and the loop ends
                        // early once it matches the rounded total duration.
                        totalMinutesScheduledSoFar += (double) toIntRounded(weightedMinutes);
                        dateKey = Long.toString(startDate.getTimeInMillis());
                        // Stored in hours, keyed by bucket start; 240 weighted minutes become 4.0
                        // hours.
                        values.put(dateKey, new Duration(weightedMinutes / 60.0D, TimeUnit2.HOURS));
                        if (toIntRounded(totalMinutesScheduledSoFar) == toIntRounded(totalMinutes)) {
                            break;
                        }
                    } else {
                        dateKey = Long.toString(startDate.getTimeInMillis());
                        values.put(dateKey, zeroDuration);
                    }

                    // The map holds exactly one entry only right after the first bucket, so
                    // lastKeys gets that bucket's key.
                    if (values.size() == 1) {
                        lastKeys[period] = dateKey;
                    }

                    // The next bucket begins one millisecond after this milestone, exactly where
                    // this bucket ended.
                    startDate.setTime(milestone.getTime());
                    startDate.add(Calendar.MILLISECOND, 1);
                }

                return values;
            }
        }
    }

    /**
     * Moves startDate to a grid of n-day steps anchored at the start date of the current view type
     * and returns a copy. Any other view type logs and returns null.
     */
    public static GregorianCalendar nextBoundary(int n, long start, GregorianCalendar startDate) {
        long baseTime;
        switch (SPVFrame.viewManager.getCurrentView().getViewType()) {
            case 2:
                baseTime = SummaryPanel.getStartDate().getTime();
                break;
            case 3:
                baseTime = TimelineView.getStartDate().getTime();
                break;
            case 9:
                baseTime = TimeFormat.getStartDate().getTime();
                break;
            default:
                Logger.log(strings[0]);
                return null;
        }

        // n days in milliseconds, at 86,400,000 per day.
        long interval = 86400000L * n;
        long baseline = baseTime + interval;

        while (baseline < start) {
            baseline += interval;
        }

        // With a base at day 0, n of 7 and a start at day 10, the baseline steps 7 then 14. Since
        // 14 is not 10, startDate becomes day 7, the grid point at or before the start.
        if (start == baseline) {
            startDate.setTimeInMillis(start);
        } else {
            startDate.setTimeInMillis(baseline - interval);
        }

        // A clone is returned so the caller can move its milestone without moving startDate, which
        // this method has already reset.
        return (GregorianCalendar) startDate.clone();
    }

    /**
     * Adds 0.001 before truncating toward zero, so floating drift such as 479.9995 still counts as
     * 480 when slots are compared.
     */
    private static int toIntRounded(double minutesLeft) {
        return (int) (minutesLeft + 0.001D);
    }

    /**
     * Sums one period's buckets by date key across every cached allocation whose resource id
     * equals the owner's id, computing the period first if needed.
     */
    public static HashMap getValuesByOwner(Owner2 owner, int period) {
        if (!computed[period]) {
            refreshPeriod(period);
        }

        HashMap summary = new HashMap();
        Iterator iterator = cache.keySet().iterator();
        while (iterator.hasNext()) {
            Allocation allocation = (Allocation) iterator.next();
            if (allocation.getResource().getId() == owner.getId()) {
                HashMap values = (HashMap) ((ArrayList) cache.get(allocation)).get(period);
                Iterator keyIterator = values.keySet().iterator();

                while (keyIterator.hasNext()) {
                    String date = (String) keyIterator.next();
                    Duration value = (Duration) values.get(date);
                    // When a date is already present, a zero value is skipped and other values are
                    // added into a new hour Duration. The first value for a date is stored as the
                    // allocation's own Duration object.
                    if (summary.containsKey(date)) {
                        double number = value.getValue();
                        if (number == 0.0D) {
                            continue;
                        }

                        number += ((Duration) summary.get(date)).getValue();
                        summary.put(date, new Duration(number, TimeUnit2.HOURS));
                    } else {
                        summary.put(date, values.get(date));
                    }
                }
            }
        }
        return summary;
    }

    /**
     * Same summing as getValuesByOwner, but it selects allocations whose entry equals the given
     * unit.
     */
    public static HashMap<String, Duration> getValuesByUnit(CalendarEntry unit, int period) {
        if (!computed[period]) {
            refreshPeriod(period);
        }
        HashMap summary = new HashMap();
        for (Allocation allocation : cache.keySet()) {
            if (allocation.getEntry().equals(unit)) {
                HashMap values = (HashMap) ((ArrayList) cache.get(allocation)).get(period);
                for (String date : (Set<String>) values.keySet()) {
                    Duration value = (Duration) values.get(date);
                    if (summary.containsKey(date)) {
                        double number = value.getValue();
                        if (number == 0.0D) {
                            continue;
                        }
                        number += ((Duration) summary.get(date)).getValue();
                        summary.put(date, new Duration(number, TimeUnit2.HOURS));
                    } else {
                        summary.put(date, values.get(date));
                    }
                }
            }
        }
        return summary;
    }

}
