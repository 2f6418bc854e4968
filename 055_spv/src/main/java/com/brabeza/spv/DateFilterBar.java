/*
 * Builds a Swing toolbar of five combo boxes (status, type, date, level, resource) whose choices
 * are kept as text in filterValues, one slot per FilterColumn ordinal, and wrapped in a
 * DateFilter. A date choice goes through applyDateSelection, which works out day, week, month,
 * quarter and year boundaries from the current time or a target date, turns the choice into a list
 * of DateRange values and hands it to updateFilterValue. updateFilterValue formats the ranges,
 * stores them, rebuilds dateFilter and, when sync is on and criteria are not locked, posts a
 * FilterChangeEvent and tells the host. setDateFilter runs the other way, pushing an incoming
 * filter into the boxes while the updating flag keeps updateFilterValue from rebuilding or
 * broadcasting. Listener callbacks refill the level and resource boxes with suppressEvents raised,
 * which other code can read through isSuppressed.
 */
package com.brabeza.spv;

import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JToolBar;

import com.brabeza.AppSettings;
import com.brabeza.DateFilterModel;
import com.brabeza.DateRange;
import com.brabeza.DateRangeMode;
import com.brabeza.FilterItem;

/**
 * Registered with ListenerRegistry in buildToolBar, so it receives onFilterChanged and
 * onItemsLoaded from then on.
 */
public class DateFilterBar extends JToolBar implements FilterListener, FilterView
{
    /**
     * Created with a capacity equal to the FilterColumn count and filled by resetFilterValues
     * before any set call, because ArrayList.set throws on an index that holds no element yet.
     */
    private ArrayList<String> filterValues = null;
    private JComboBox statusBox, typeBox, dateBox, levelBox, resourceBox;
    private ToolBarHost host = null;
    FilterSelection selection = null;

    /**
     * Index of the last date entry that was applied; the custom range branch uses it to put the
     * date box back when its dialog returns any result other than 1.
     */
    private int lastDateIndex = 0;
    /**
     * When true the date box leaves out ten entries (today through the year list) and isVisible
     * returns true; the persistence constructor always sets it.
     */
    private boolean fixedMode = false;
    FilterPopupHelper popupHelper;
    /**
     * Default list holding one IS_ANY_VALUE range; updateFilterValue falls back to it when given
     * null, and saveFilterValues writes its text into every column.
     */
    LinkedList<DateRange> dateRanges = null;
    DateFilter dateFilter = null;
    /**
     * Raised by setDateFilter while it copies incoming values into the boxes, so any
     * updateFilterValue call made meanwhile only stores the column text and neither replaces
     * dateFilter nor notifies anyone.
     */
    private boolean updating = false;
    /**
     * Kept so bindLevelListener can detach the previous listener before adding a new one, leaving
     * at most one such listener on the level box.
     */
    private Action levelListener = null;
    private Action resourceListener = null;
    /**
     * Set only by the second constructor; onFilterChanged reads the level count from it and skips
     * the refill when it is null.
     */
    private FilterPersistence persistence = null;    
    /**
     * True only while onFilterChanged or onItemsLoaded refill a box.
     */
    private boolean suppressEvents = false;

    /**
     * Display texts for the combo entries; applyDateSelection picks its branch by equals against
     * these, so two equal date texts would leave the later branch unreachable.
     */
    public static final String ANY_STATUS = StringDecoder.decode(toDecodedString(toXorChars("")));
    public static final String ANY_TYPE = StringDecoder.decode(toDecodedString(toXorChars("")));
    public static final String ANY_DATE = StringDecoder.decode(toDecodedString(toXorChars("")));
    public static final String ANY_LEVEL = StringDecoder.decode(toDecodedString(toXorChars("")));
    public static final String ANY_RESOURCE = StringDecoder.decode(toDecodedString(toXorChars("")));
    public static final String DATE_THIS_WEEK = StringDecoder.decode(toDecodedString(toXorChars("")));
    public static final String DATE_PREV_WEEK = StringDecoder.decode(toDecodedString(toXorChars("")));
    public static final String DATE_THIS_MONTH = StringDecoder.decode(toDecodedString(toXorChars("")));
    public static final String DATE_PREV_MONTH = StringDecoder.decode(toDecodedString(toXorChars("")));
    public static final String DATE_TODAY = StringDecoder.decode(toDecodedString(toXorChars("")));
    public static final String DATE_PREV_DAY = StringDecoder.decode(toDecodedString(toXorChars("")));
    public static final String DATE_THIS_QUARTER = StringDecoder.decode(toDecodedString(toXorChars("")));
    public static final String DATE_PREV_QUARTER = StringDecoder.decode(toDecodedString(toXorChars("")));
    public static final String DATE_THIS_YEAR = StringDecoder.decode(toDecodedString(toXorChars("")));
    public static final String DATE_PREV_YEAR = StringDecoder.decode(toDecodedString(toXorChars("")));
    public static final String DATE_WEEK_LIST = StringDecoder.decode(toDecodedString(toXorChars("")));
    public static final String DATE_PREV_WEEK_LIST = StringDecoder.decode(toDecodedString(toXorChars("")));
    public static final String DATE_MONTH_LIST = StringDecoder.decode(toDecodedString(toXorChars("")));
    public static final String DATE_QUARTER_LIST = StringDecoder.decode(toDecodedString(toXorChars("")));
    public static final String DATE_YEAR_LIST = StringDecoder.decode(toDecodedString(toXorChars("")));
    public final static String DATE_CUSTOM_RANGE = StringDecoder.decode(toDecodedString(toXorChars("")));
    public final static String DATE_SPECIFIC = StringDecoder.decode(toDecodedString(toXorChars("")));
    public final static String DATE_CUSTOM_ALT = StringDecoder.decode(toDecodedString(toXorChars("")));
    public final static String DATE_LAST_30_DAYS = StringDecoder.decode(toDecodedString(toXorChars("")));
    public final static String DATE_LAST_60_DAYS = StringDecoder.decode(toDecodedString(toXorChars("")));
    public final static String DATE_LAST_90_DAYS = StringDecoder.decode(toDecodedString(toXorChars("")));
    public final static String DATE_LAST_180_DAYS = StringDecoder.decode(toDecodedString(toXorChars("")));
    public final static String DATE_LAST_365_DAYS = StringDecoder.decode(toDecodedString(toXorChars("")));
    public final static String STATUS_OPEN = StringDecoder.decode(toDecodedString(toXorChars("")));
    public final static String STATUS_CLOSED = StringDecoder.decode(toDecodedString(toXorChars("")));
    public final static String STATUS_NEW = StringDecoder.decode(toDecodedString(toXorChars("")));
    public final static String DATE_CUSTOM_LIST = StringDecoder.decode(toDecodedString(toXorChars("")));
    public final static String STATUS_PENDING = StringDecoder.decode(toDecodedString(toXorChars("")));
    public final static String STATUS_RESOLVED = StringDecoder.decode(toDecodedString(toXorChars("")));
    public final static String STATUS_IGNORED = StringDecoder.decode(toDecodedString(toXorChars("")));
    public final static String STATUS_ARCHIVED = StringDecoder.decode(toDecodedString(toXorChars("")));
    public final static String TYPE_OTHER = StringDecoder.decode(toDecodedString(toXorChars("")));
    public final static String TYPE_ERROR = StringDecoder.decode(toDecodedString(toXorChars("")));
    public final static String TYPE_WARNING = StringDecoder.decode(toDecodedString(toXorChars("")));
    public final static String RESOURCE_FILTER_A = StringDecoder.decode(toDecodedString(toXorChars("")));
    public final static String RESOURCE_FILTER_B = StringDecoder.decode(toDecodedString(toXorChars("")));
    public final static String LEVEL_FILTER_A = StringDecoder.decode(toDecodedString(toXorChars("")));
    public final static String LEVEL_NONE = StringDecoder.decode(toDecodedString(toXorChars("")));

    /**
     * Public and mutable; when nonzero, several methods take other paths, such as enabling only
     * the first child in setEnabled, adding a single level in fillLevelBox and flipping
     * Config.flowFlag at the end of buildToolBar.
     */
    public static int disabledFlag = 0;

    /**
     * Indices 0, 3 and 4 go through StringDecoder.decode where used: 4 is the bar label, 0 the
     * prefix for resource group entries, 3 a marker searched for in incoming filter expressions; 1
     * and 2 are passed to the error logs without decoding.
     */
    private static final String[] labelKeys =
            {
                    toDecodedString(toXorChars("")),
                    toDecodedString(toXorChars("")),
                    toDecodedString(toXorChars("")),
                    toDecodedString(toXorChars("")),
                    toDecodedString(toXorChars(""))
            };

    public DateFilterBar(final String title, ToolBarHost host, boolean fixedMode)
    {
        super(title);
        // Assigned before buildToolBar because buildToolBar reads fixedMode to decide which date
        // entries to add.
        this.fixedMode = fixedMode;
        this.buildToolBar(host);
    }

    public DateFilterBar(final String title, ToolBarHost host, FilterPersistence persistence)
    {
        super(title);
        this.fixedMode = true;
        // Stored before buildToolBar registers the bar with ListenerRegistry, so a callback
        // reaching onFilterChanged afterwards finds it in place.
        this.persistence = persistence;
        this.buildToolBar(host);
    }

    /**
     * Formats the ranges with the app settings and writes the text into the column's slot.
     * Example: an ANY_DATE choice passes null, so the single IS_ANY_VALUE range from dateRanges is
     * formatted into slot FilterColumn.DATE. Outside a setDateFilter pass it also replaces
     * dateFilter with a new one keeping the old name.
     */
    private void updateFilterValue(FilterColumn column, LinkedList<DateRange> dates)
    {
        if (null == dates) // no range chosen
            dates = dateRanges; // fall back to the default range
        String value = SPVFrame.getSettings().formatDateRanges(dates);

        // The ordinal must be below five, the size resetFilterValues gives the list.
        filterValues.set(column.ordinal(), value);

        if (!updating) // if an update isn't in progress
        {
            // A fresh DateFilter replaces the old one rather than changing it, and a second,
            // separate instance is built for the event.
            final DateFilter newFilter = new DateFilter(dateFilter.getName(), this.filterValues);
            dateFilter = newFilter;
            if (SPVFrame.isFilterSyncEnabled() && !CriteriaLock.isLocked())
            {
                SPVFrame.postEvent(new FilterChangeEvent(DocumentManager.getActiveDocument(),
                        new DateFilter(dateFilter.getName(), this.filterValues))); //send a message to listeners
                // The host hears of the change only together with the posted event, so with sync
                // off or the lock held the new filter is stored without notice.
                host.filterChanged(false, this);
            }
        }
    }

    /**
     * Registers the bar, adds the label, then builds the five boxes in display order, fills
     * filterValues before the first DateFilter is made and attaches every box listener last, so
     * filling and sizing the boxes reaches no listener.
     */
    public void buildToolBar(ToolBarHost host)
    {
        final int debug = disabledFlag;
        ListenerRegistry.getInstance().addListener(this);

        this.host = host;
        setFloatable(false);

        this.add(new JLabel(StringDecoder.decode(labelKeys[4])));
        this.addSeparator();
        popupHelper = new FilterPopupHelper(this);
        filterValues = new ArrayList<String>(FilterColumn.values().length);
        // Must run before the DateFilter below, which is given this filled list.
        resetFilterValues();
        dateFilter = new DateFilter("", this.filterValues);

        final Vector statusItems = new Vector();
        statusItems.addElement(ANY_STATUS);
        statusItems.addElement(STATUS_NEW);
        statusItems.addElement(STATUS_PENDING);
        statusItems.addElement(STATUS_CLOSED);
        statusItems.addElement(STATUS_OPEN);
        statusItems.addElement(STATUS_ARCHIVED);
        statusItems.addElement(STATUS_IGNORED);
        statusItems.addElement(STATUS_RESOLVED);
        statusBox = new JComboBox(statusItems);
        // Capping the maximum at the preferred size keeps JToolBar's layout from stretching the
        // box over the free width.
        statusBox.setMaximumSize(statusBox.getPreferredSize());
        this.add(statusBox);
        this.addSeparator();

        final Vector typeItems = new Vector();
        typeItems.addElement(ANY_TYPE);
        typeItems.addElement(TYPE_ERROR);
        typeItems.addElement(TYPE_WARNING);
        typeItems.addElement(TYPE_OTHER);
        typeBox = new JComboBox(typeItems);
        typeBox.setMaximumSize(typeBox.getPreferredSize());
        this.add(typeBox);
        this.addSeparator();

        final Vector dateItems = new Vector();
        dateItems.addElement(ANY_DATE);
        dateItems.addElement(DATE_WEEK_LIST);
        dateItems.addElement(DATE_CUSTOM_RANGE);
        dateItems.addElement(DATE_THIS_WEEK);
        dateItems.addElement(DATE_PREV_WEEK);
        dateItems.addElement(DATE_THIS_MONTH);
        dateItems.addElement(DATE_PREV_MONTH);
        dateItems.addElement(DATE_SPECIFIC);
        dateItems.addElement(DATE_LAST_30_DAYS);
        dateItems.addElement(DATE_LAST_60_DAYS);
        dateItems.addElement(DATE_LAST_90_DAYS);
        dateItems.addElement(DATE_LAST_180_DAYS);
        dateItems.addElement(DATE_LAST_365_DAYS);
        if (!fixedMode)
        {
            dateItems.addElement(DATE_TODAY);
            dateItems.addElement(DATE_PREV_DAY);
            dateItems.addElement(DATE_THIS_QUARTER);
            dateItems.addElement(DATE_PREV_QUARTER);
            dateItems.addElement(DATE_THIS_YEAR);
            dateItems.addElement(DATE_PREV_YEAR);
            dateItems.addElement(DATE_PREV_WEEK_LIST);
            dateItems.addElement(DATE_MONTH_LIST);
            dateItems.addElement(DATE_QUARTER_LIST);
            dateItems.addElement(DATE_YEAR_LIST);
        }
        dateBox = new JComboBox(dateItems);
        dateBox.setMaximumSize(dateBox.getPreferredSize());
        this.add(dateBox);
        this.addSeparator();

        // initialize the field for date filtering
        dateRanges = new LinkedList<DateRange>();
        // Index 0, IS_ANY_VALUE and null bounds: the fallback updateFilterValue uses when no range
        // list is passed.
        dateRanges.add(new DateRange(0, DateRangeMode.IS_ANY_VALUE, null, null, true));

        final Vector levelItems = new Vector();
        levelItems.addElement(ANY_LEVEL);
        levelItems.addElement(LEVEL_NONE);
        levelBox = new JComboBox(levelItems);
        levelBox.setMaximumSize(new Dimension(
                (int) levelBox.getPreferredSize().getWidth(),
                (int) levelBox.getPreferredSize().getHeight()));
        this.add(levelBox);
        this.addSeparator();

        final Vector resourceItems = new Vector();
        resourceItems.addElement(ANY_RESOURCE);
        resourceBox = new JComboBox(resourceItems);
        // The width is capped at 200 pixels rather than the preferred width, so long names added
        // later by fillResourceBox cannot widen the box past that.
        resourceBox.setMaximumSize(new Dimension(200, (int) resourceBox.getPreferredSize().getHeight()));
        this.add(resourceBox);
        this.addSeparator();

        statusBox.addActionListener(new StatusComboListener(this, ANY_STATUS));
        typeBox.addActionListener(new TypeComboListener(this, ANY_TYPE));
        dateBox.addActionListener(new DateComboListener(this, ANY_DATE));
        // Level and resource listeners go through bind methods so a later rebind replaces the old
        // listener instead of stacking another.
        bindLevelListener();
        bindResourceListener();

        // Only with disabledFlag nonzero: flips the shared Config.flowFlag once for each bar
        // built.
        if (debug != 0)
        {
            Config.flowFlag = !Config.flowFlag;
        }
    }

    private void bindLevelListener()
    {
        if (levelListener != null) levelBox.removeActionListener(levelListener);
        levelListener = new LevelComboListener(this);
        levelBox.addActionListener(levelListener);
    }

    private void bindResourceListener()
    {
        if (resourceListener != null)
        {
            resourceBox.removeActionListener(resourceListener);
        }
        resourceListener = new ResourceComboListener(this);
        resourceBox.addActionListener(resourceListener);
    }

    /**
     * Logs at level 10 when the environment is restricted, then returns that same restricted
     * state, read a second time.
     */
    private boolean checkAccess()
    {
        if (AppEnvironment.isRestricted())
        {
            ErrorLog.log(10, labelKeys[2]);
        }
        return AppEnvironment.isRestricted();
    }

    /**
     * An empty dateSelection means the date box's current item is used. Boundaries come from
     * targetDate when given, otherwise from now; each entry then picks forPeriod with a flag when
     * a target date exists or forMode with a numeric mode when not, and the list entries pick
     * fixedDayList or relativeDayList the same way. Dialog entries may return before anything is
     * stored.
     */
    public void applyDateSelection(String dateSelection, GregorianCalendar targetDate)
    {
        final int debug = disabledFlag;
        if (!dateSelection.equals(""))
        {
            dateSelection = dateSelection;
        }
        else
        {
            dateSelection = (String) dateBox.getSelectedItem();
        }

        final GregorianCalendar date = new GregorianCalendar();
        boolean myUseTargetDate;
        if (targetDate == null)
        {
            date.setTimeInMillis(System.currentTimeMillis());
            myUseTargetDate = false;
            if (debug != 0)
            {
                date.setTimeInMillis(targetDate.getTimeInMillis());
                myUseTargetDate = true;
            }
        }
        else
        {
            date.setTimeInMillis(targetDate.getTimeInMillis());
            myUseTargetDate = true;
        }

        // determine various cut-off dates: beginning of today
        final GregorianCalendar todayBeg = (GregorianCalendar) date.clone();
        DateRangeUtil.truncate(todayBeg, false); // truncate hours, minutes, seconds

        // end of today
        final GregorianCalendar todayEnd = (GregorianCalendar) todayBeg.clone();
        // Example: for 14:30 on the 10th, todayBeg is 00:00:00 on the 10th, and todayEnd becomes
        // 00:00:00 on the 11th, then 23:59:59 on the 10th after the second is removed.
        DateRangeUtil.truncate(todayEnd, false); // truncate hours, minutes, seconds
        todayEnd.add(Calendar.DAY_OF_YEAR, 1); // add one day
        todayEnd.add(Calendar.SECOND, -1); //subtract one second to show the entire day

        date.setFirstDayOfWeek(SPVFrame.getSettings().getFirstDayOfWeek());
        final int index = date.get(Calendar.DAY_OF_WEEK);
        // The +7 and % 7 keep the offset in 0..6 whatever the first weekday. Example:
        // Calendar.WEDNESDAY is 4 and MONDAY is 2, so (4 - 2 + 7) % 7 = 2 days back; with SUNDAY
        // (1) as first day, a Saturday (7) gives 6.
        final int days = (index - date.getFirstDayOfWeek() + 7) % 7;
        final GregorianCalendar thisWeekBeg = (GregorianCalendar) date.clone();
        thisWeekBeg.add(Calendar.DAY_OF_MONTH, -days); // back up to begin of week
        DateRangeUtil.truncate(thisWeekBeg, false); // truncate hours, minutes, seconds

        final GregorianCalendar thisWeekEnd = (GregorianCalendar) thisWeekBeg.clone();
        // Example with a Monday start: the week runs from Monday 00:00:00 to Sunday 23:59:59.
        thisWeekEnd.add(Calendar.DAY_OF_MONTH, 7); // forward to next week
        thisWeekEnd.add(Calendar.SECOND, -1); //subtract one second to show the entire day

        // beginning of this month
        final GregorianCalendar thisMonthBeg = (GregorianCalendar) date.clone();
        DateRangeUtil.truncate(thisMonthBeg, true); // truncate hours, minutes, seconds, day       

        // end of this month
        final GregorianCalendar thisMonthEnd = (GregorianCalendar) thisMonthBeg.clone();
        // Example: the first of February plus one month is March 1, and removing a second gives
        // the last second of February, whatever its length.
        thisMonthEnd.add(Calendar.MONTH, 1); // increment month
        thisMonthEnd.add(Calendar.SECOND, -1); //subtract one second to show the entire day

        // beginning of this quarter
        final int thisQuarter = DateRangeUtil.quarterOf(date.get(Calendar.MONTH));
        final GregorianCalendar thisQuarterBeg = (GregorianCalendar) date.clone();
        // With a quarter number of 1 to 4, 3 * q - 3 gives the zero-based first month: quarter 3
        // gives 6, which is July.
        thisQuarterBeg.set(Calendar.MONTH, 3 * thisQuarter - 3);
        DateRangeUtil.truncate(thisQuarterBeg, true); // truncate hours, minutes, seconds, day

        // end of this quarter
        final GregorianCalendar thisQuarterEnd = (GregorianCalendar) thisQuarterBeg.clone();
        thisQuarterEnd.add(Calendar.MONTH, 3); // increment month
        thisQuarterEnd.add(Calendar.SECOND, -1); //subtract one second to show the entire day

        final GregorianCalendar thisYearBeg = (GregorianCalendar) date.clone();
        DateRangeUtil.truncate(thisYearBeg, true); // truncate hours, minutes, seconds, day

        // The truncation clears only the day and the time, so the month must also be reset to
        // reach January 1.
        thisYearBeg.set(Calendar.MONTH, Calendar.JANUARY);

        final GregorianCalendar thisYearEnd = (GregorianCalendar) thisYearBeg.clone();
        thisYearEnd.add(Calendar.YEAR, 1); // increment year
        thisYearEnd.add(Calendar.SECOND, -1); //subtract one second to show the entire day

        LinkedList<DateRange> dates = null;

        // Only when disabledFlag is zero; dates is still null here, so updateFilterValue stores
        // the default range.
        if (dateSelection.equals(ANY_DATE) && debug == 0)
        {
            lastDateIndex = dateBox.getSelectedIndex();
            updateFilterValue(FilterColumn.DATE, dates);
            return; // no date filter
        }
        else if (dateSelection.equals(DATE_CUSTOM_RANGE))
        {
            CustomRangeDialog.showDialog(SPVFrame.spvFrame);

            // A result of 1 takes the dialog's start and end dates; any other result puts the
            // previous date entry back and stores nothing.
            if (CustomRangeDialog.getResult() == 1)
            {
                dates = DateRange.between(CustomRangeDialog.getStartDate(),
                        CustomRangeDialog.getEndDate());
            }
            else
            {
                dateBox.setSelectedIndex(lastDateIndex); //restore previous selection
                return; //do nothing, return immediately
            }
        }
        else if (dateSelection.equals(DATE_TODAY))
        {
            // With a target date, forPeriod gets fixed bounds and true for a current period;
            // without one, forMode gets the same bounds with mode 2.
            if (myUseTargetDate)
            {
                dates = DateRange.forPeriod(todayBeg.getTime(), todayEnd.getTime(),
                        true);
            }
            else
            {
                dates = DateRange.forMode(2, todayBeg.getTime(), todayEnd.getTime());
            }
        }
        else if (dateSelection.equals(DATE_THIS_WEEK))
        {
            if (myUseTargetDate)
            {
                dates = DateRange.forPeriod(thisWeekBeg.getTime(), thisWeekEnd.getTime(),
                        true);
            }
            else
            {
                dates = DateRange.forMode(2, thisWeekBeg.getTime(), thisWeekEnd.getTime());
            }
        }
        else if (dateSelection.equals(DATE_THIS_MONTH))
        {
            if (myUseTargetDate)
            {
                dates = DateRange.forPeriod(thisMonthBeg.getTime(), thisMonthEnd.getTime(),
                        true);
            }
            else
            {
                dates = DateRange.forMode(2, thisMonthBeg.getTime(), thisMonthEnd.getTime());
            }
        }
        else if (dateSelection.equals(DATE_THIS_QUARTER))
        {
            if (myUseTargetDate)
            {
                dates = DateRange.forPeriod(thisQuarterBeg.getTime(), thisQuarterEnd.getTime(),
                        true);
            }
            else
            {
                dates = DateRange.forMode(2, thisQuarterBeg.getTime(), thisQuarterEnd.getTime());
            }
        }
        else if (dateSelection.equals(DATE_THIS_YEAR))
        {
            if (myUseTargetDate)
            {
                dates = DateRange.forPeriod(thisYearBeg.getTime(), thisYearEnd.getTime(),
                        true);
            }
            else
            {
                dates = DateRange.forMode(2, thisYearBeg.getTime(), thisYearEnd.getTime());
            }
        }
        else if (dateSelection.equals(DATE_PREV_DAY))
        {
            if (myUseTargetDate)
            {
                // Each previous-period entry passes the same current-period bounds as its matching
                // current entry; the only difference is false for forPeriod or mode 3 for forMode.
                dates = DateRange.forPeriod(todayBeg.getTime(), todayEnd.getTime(),
                        false);
            }
            else
            {
                dates = DateRange.forMode(3, todayBeg.getTime(), todayEnd.getTime());
            }
        }
        else if (dateSelection.equals(DATE_PREV_WEEK))
        {
            if (myUseTargetDate)
            {
                dates = DateRange.forPeriod(thisWeekBeg.getTime(), thisWeekEnd.getTime(),
                        false);
            }
            else
            {
                dates = DateRange.forMode(3, thisWeekBeg.getTime(), thisWeekEnd.getTime());
            }
        }
        else if (dateSelection.equals(DATE_PREV_MONTH))
        {
            if (myUseTargetDate)
            {
                dates = DateRange.forPeriod(thisMonthBeg.getTime(), thisMonthEnd.getTime(),
                        false);
            }
            else
            {
                dates = DateRange.forMode(3, thisMonthBeg.getTime(), thisMonthEnd.getTime());
            }
        }
        else if (dateSelection.equals(DATE_PREV_QUARTER))
        {
            if (myUseTargetDate)
            {
                dates = DateRange.forPeriod(thisQuarterBeg.getTime(), thisQuarterEnd.getTime(),
                        false);
            }
            else
            {
                dates = DateRange.forMode(3, thisQuarterBeg.getTime(), thisQuarterEnd.getTime());
            }
        }
        else if (dateSelection.equals(DATE_PREV_YEAR))
        {
            if (myUseTargetDate)
            {
                dates = DateRange.forPeriod(thisYearBeg.getTime(), thisYearEnd.getTime(),
                        false);
            }
            else
            {
                dates = DateRange.forMode(3, thisYearBeg.getTime(), thisYearEnd.getTime());
            }
        }
        else if (dateSelection.equals(DATE_WEEK_LIST))
        {
            // DATE_WEEK_LIST passes today's bounds, not the week's, to the day list builders.
            if (myUseTargetDate)
            {
                dates = DateRange.fixedDayList(todayBeg.getTime(), todayEnd.getTime());
            }
            else
            {
                dates = DateRange.relativeDayList(todayBeg.getTime(), todayEnd.getTime());
            }
        }
        else if (dateSelection.equals(DATE_PREV_WEEK_LIST))
        {
            if (myUseTargetDate)
            {
                dates = DateRange.fixedDayList(thisWeekBeg.getTime(), thisWeekEnd.getTime());
            }
            else
            {
                dates = DateRange.relativeDayList(thisWeekBeg.getTime(), thisWeekEnd.getTime());
            }
        }
        else if (dateSelection.equals(DATE_MONTH_LIST))
        {
            if (myUseTargetDate)
            {
                dates = DateRange.fixedDayList(thisMonthBeg.getTime(), thisMonthEnd.getTime());
            }
            else
            {
                dates = DateRange.relativeDayList(thisMonthBeg.getTime(), thisMonthEnd.getTime());
            }
        }
        else if (dateSelection.equals(DATE_QUARTER_LIST))
        {
            if (myUseTargetDate)
            {
                dates = DateRange.fixedDayList(thisQuarterBeg.getTime(), thisQuarterEnd.getTime());
            }
            else
            {
                dates = DateRange.relativeDayList(thisQuarterBeg.getTime(), thisQuarterEnd.getTime());
            }
        }
        else if (dateSelection.equals(DATE_YEAR_LIST))
        {
            if (myUseTargetDate)
            {
                dates = DateRange.fixedDayList(thisYearBeg.getTime(), thisYearEnd.getTime());
            }
            else
            {
                dates = DateRange.relativeDayList(thisYearBeg.getTime(), thisYearEnd.getTime());
            }
        }
        else if (dateSelection.equals(DATE_SPECIFIC))
        {
            SpecificDateDialog.showDialog(SPVFrame.spvFrame, DialogMode.DATE);

            // A null selected date leaves dates null, so the default range is stored; any result
            // other than 1 returns with nothing stored and the date box left on the new entry.
            if (SpecificDateDialog.getResult() == 1)
            {
                final Date startDate = SpecificDateDialog.getSelectedDate();
                if (startDate != null)
                {
                    dates = DateRange.onDay(startDate);
                }
            }
            else
            {
                return;
            }
        }
        else if (dateSelection.equals(DATE_CUSTOM_ALT))
        {
            CustomRangeDialog.showDialog(SPVFrame.spvFrame);

            // Any result other than 1 leaves dates null and falls through, so, unlike
            // DATE_CUSTOM_RANGE, the default range is stored and lastDateIndex moves to this
            // entry.
            if (CustomRangeDialog.getResult() == 1)
            {
                dates = DateRange.dayListBetween(CustomRangeDialog.getStartDate(), CustomRangeDialog.getEndDate());
            }
        }
        else if (dateSelection.equals(DATE_LAST_30_DAYS))
        {
            // The fixed-span entries use their own factories and read neither the computed
            // boundaries nor the target date.
            dates = DateRange.last30Days();
        }
        else if (dateSelection.equals(DATE_LAST_60_DAYS))
        {
            dates = DateRange.last60Days();
        }
        else if (dateSelection.equals(DATE_LAST_90_DAYS))
        {
            dates = DateRange.last90Days();
        }
        else if (dateSelection.equals(DATE_LAST_180_DAYS))
        {
            dates = DateRange.last180Days();
        }
        else if (dateSelection.equals(DATE_LAST_365_DAYS))
        {
            dates = DateRange.last365Days();
        }
        else if (dateSelection.equals(DATE_CUSTOM_LIST))
        {
            // DATE_CUSTOM_LIST is not added to the date box here, so this branch runs only when a
            // caller passes that text as dateSelection.
            dates = DateRange.customDays();
        }

        // Reached by every branch that did not return; a selection matching no branch also gets
        // here with dates null and stores the default range.
        lastDateIndex = dateBox.getSelectedIndex();

        // store the chosen range in the date column
        updateFilterValue(FilterColumn.DATE, dates);
    }

    public JComboBox getDateBox()
    {
        return dateBox;
    }

    public JComboBox getLevelBox()
    {
        return levelBox;
    }

    public JComboBox getResourceBox()
    {
        return resourceBox;
    }

    public JComboBox getStatusBox()
    {
        return statusBox;
    }

    public JComboBox getTypeBox()
    {
        return typeBox;
    }

    @Override
    public boolean isVisible()
    {
        // Reports fixedMode instead of Swing's visibility state, so a bar built without fixed mode
        // answers false to every isVisible call.
        return fixedMode;
    }

    @Override
    public void setEnabled(boolean enabled)
    {
        // Enables or disables each child, label included, then the bar itself; with disabledFlag
        // nonzero it stops after the first child and never reaches the bar.
        final int debug = disabledFlag;
        for (final Component c : this.getComponents())
        {
            c.setEnabled(enabled);
            if (debug != 0) return;
        }
        super.setEnabled(enabled);
    }

    public void clearSelections()
    {
        // Index 0 is the ANY entry in every box, since each list is built with it first.
        statusBox.setSelectedIndex(0);
        typeBox.setSelectedIndex(0);
        dateBox.setSelectedIndex(0);
        levelBox.setSelectedIndex(0);
        resourceBox.setSelectedIndex(0);
        selection = null;
    }

    public ArrayList<String> getFilterValues()
    {
        return filterValues;
    }

    private LinkedList<DateRange> parseDateRanges(final String parsableRange)
    {
        // Text starting with the decoded group prefix plus a space is parsed without that prefix
        // and with the flag true; all other text is parsed whole with false. fillResourceBox puts
        // the same prefix before each resource group entry.
        final String SPECIAL = StringDecoder.decode(labelKeys[0]) + " ";
        if (parsableRange.startsWith(SPECIAL))
        {
            return DateRange.parse(parsableRange.substring(SPECIAL.length()), true, SPVFrame.getSettings());
        }
        return DateRange.parse(parsableRange, false, SPVFrame.getSettings());
    }

    public DateFilter getDateFilter()
    {
        return dateFilter;
    }

    private void resetFilterValues()
    {
        // Clears and adds the five ANY texts, so the list always ends with exactly five entries,
        // in status, type, date, level, resource order.
        filterValues.clear();
        filterValues.add(ANY_STATUS);
        filterValues.add(ANY_TYPE);
        filterValues.add(ANY_DATE);
        filterValues.add(ANY_LEVEL);
        filterValues.add(ANY_RESOURCE);
    }

    public void setDateFilter(final DateFilter newFilter)
    {
        // Does nothing while CriteriaLock is held. An expression holding the decoded marker from
        // labelKeys[3] turns the filter into an unnamed all-ANY one; a default filter sets every
        // box to index 0, otherwise each box takes the incoming value at its column ordinal.
        if (!CriteriaLock.isLocked())

        {
            dateFilter = newFilter;
            // Raised before any box changes, so an updateFilterValue call reached during the pass
            // only stores text.
            updating = true;
            if (this.dateFilter.getExpression().contains(StringDecoder.decode(labelKeys[3])))
            {
                this.dateFilter.setName("");
                resetFilterValues();
                this.dateFilter.setValues(filterValues);
            }

            final boolean isDefault = dateFilter.isDefault();
            if (isDefault)
            {
                getStatusBox().setSelectedIndex(0);
                getTypeBox().setSelectedIndex(0);
                getDateBox().setSelectedIndex(0);
                getLevelBox().setSelectedIndex(0);
                getResourceBox().setSelectedIndex(0);
            }
            // With disabledFlag nonzero this also runs after the default reset.
            if (!isDefault || disabledFlag != 0)
            {
                List<String> incomingValues = dateFilter.getValues();
                getStatusBox().setSelectedItem(incomingValues.get(FilterColumn.STATUS.ordinal()));
                getTypeBox().setSelectedItem(incomingValues.get(FilterColumn.TYPE.ordinal()));
                getDateBox().setSelectedItem(incomingValues.get(FilterColumn.DATE.ordinal()));
                getLevelBox().setSelectedItem(incomingValues.get(FilterColumn.LEVEL.ordinal()));
                getResourceBox().setSelectedItem(incomingValues.get(FilterColumn.RESOURCE.ordinal()));
                // The existing list object is cleared and refilled rather than replaced, so a
                // reference returned earlier by getFilterValues sees the new values.
                filterValues.clear();
                filterValues.addAll(incomingValues);
            }
            updating = false;
        }
    }

    public void saveFilterValues()
    {
        // Writes the formatted text of the default dateRanges into all five columns, not the
        // boxes' current choices.
        final AppSettings settings = SPVFrame.getSettings();
        filterValues.set(FilterColumn.STATUS.ordinal(), settings.formatDateRanges(dateRanges));
        filterValues.set(FilterColumn.TYPE.ordinal(), settings.formatDateRanges(dateRanges));
        filterValues.set(FilterColumn.DATE.ordinal(), settings.formatDateRanges(dateRanges));
        filterValues.set(FilterColumn.LEVEL.ordinal(), settings.formatDateRanges(dateRanges));
        filterValues.set(FilterColumn.RESOURCE.ordinal(), settings.formatDateRanges(dateRanges));
    }

    public void setLevelCount(final int levelCount)
    {
        // Rebuilds the level entries for the given count, then the resource entries from settings.
        fillLevelBox(levelCount);
        fillResourceBox();
    }

    private void fillLevelBox(final int levelCount)
    {
        // Example: levelCount 3 gives ANY_LEVEL, LEVEL_NONE, "1", "2", "3"; zero or a negative
        // count leaves only the two fixed entries; with disabledFlag nonzero only "1" is added.
        final int debug = disabledFlag;
        final JComboBox levelBox = getLevelBox();
        levelBox.removeAllItems();
        levelBox.addItem(ANY_LEVEL);
        levelBox.addItem(LEVEL_NONE);

        for (int level = 1; level <= levelCount; level++)
        {
            levelBox.addItem(String.valueOf(level));
            if (debug != 0)
            {
                break;

            }
        }
    }

    private void fillResourceBox()
    {
        // Collects the non-empty resource names from the settings' filter items, sorts them and
        // lists them after ANY_RESOURCE, followed by one entry per resource group made of the
        // prefix and the group name. Duplicate names are kept, so a name can appear more than
        // once.
        final int debug = disabledFlag;
        LinkedList<FilterItem> filterItems = null;
        try
        {
            filterItems = SPVFrame.getSettings().getFilterItems();
        }
        catch (OutOfMemoryError oom)
        {
            // OutOfMemoryError is rethrown; any other exception while loading items is reported
            // and the box is left as it was.
            throw oom;
        }
        catch (Exception e)
        {
            ErrorLog.report(labelKeys[1]);
            return;
        }

        final List<String> items = new LinkedList();
        for (FilterItem item : filterItems)
        {
            String value = item.getResource();
            // With disabledFlag nonzero the loop stops before adding anything, so no resource
            // names are listed and the prefix below falls back to the decoded one.
            if (debug != 0)
                break;
            if (value != null && value.length() > 0)
                items.add(value);
        }
        Collections.sort(items);

        final JComboBox resourceBox = getResourceBox();
        resourceBox.removeAllItems();
        resourceBox.addItem(ANY_RESOURCE);

        String special = null;
        for (final String resourceValue : items)
        {
            if (debug != 0)
            {
                special = resourceValue;
                break;
            }
            resourceBox.addItem(resourceValue);
        }

        // add the special filter options
        if (special == null)
            special = StringDecoder.decode(labelKeys[0]) + " ";
        // The raw cast treats the group set as strings; each entry carries the prefix that
        // parseDateRanges strips, and with disabledFlag nonzero only the first group is added.
        for (final String resourceValue : (Set<String>) (Set) SPVFrame.getSettings().getResourceGroups())
        {
            resourceBox.addItem(special + resourceValue);
            if (debug != 0)
                break;
        }
    }

    public void onOpen()
    {
    }

    public void onClose()
    {
    }

    public void onFilterChanged(final DateFilterModel newFilter, final List<DateFilterModel> oldFilters)
    {
        // Refills only the level box, and only when earlier filters exist and persistence is set;
        // newFilter itself is not read.
        if (null != oldFilters && oldFilters.size() > 0)
        {
            suppressEvents = true;
            if (persistence != null)
                fillLevelBox(persistence.getLevelCount());
            suppressEvents = false;
        }
    }

    public void onItemsLoaded(final List<FilterItem> items)
    {
        // Refills the resource box from settings, not from the passed items, which only gate the
        // refill by being non-empty.
        if (null != items && items.size() > 0)
        {
            suppressEvents = true;
            fillResourceBox();
            suppressEvents = false;
        }
    }

    // -- static accessors for nested inner-classes
    static ToolBarHost getHost(DateFilterBar self)
    {
        // These static accessors let code holding a bar reference read host and suppressEvents and
        // call the private methods.
        return self.host;
    }

    static boolean checkAccessOf(DateFilterBar self)
    {
        return self.checkAccess();
    }

    static void updateFilterOf(DateFilterBar self, FilterColumn column, LinkedList<DateRange> ranges)
    {
        // Passes through the same updating check and notification as the bar's own calls.
        self.updateFilterValue(column, ranges);
    }

    static boolean isSuppressed(DateFilterBar self)
    {
        return self.suppressEvents;
    }

    static LinkedList<DateRange> parseDateRangesOf(DateFilterBar self, String rangeText)
    {
        return self.parseDateRanges(rangeText);
    }

    // -- strings are stored obfuscated and decoded on the fly
    private static char[] toXorChars(String key)
    {
        // Returns the key as a new char array; a one-character key has that character XORed with
        // 0x22.
        char[] result = key.toCharArray();
        if (result.length < 2)
            result[0] ^= 0x22;
        return result;
    }

    private static String toDecodedString(char[] data)
    {
        // Changes the passed array in place, XORing each character with a mask picked by its index
        // modulo 5, then returns the interned string, so equal results share one String instance.
        // Example: index 7 gives 7 % 5 = 2 and uses the case 2 mask.
        char[] buffer = data;
        int index = 0;
        do
        {
            char mask;
            switch (index % 5)
            {
                case 0:
                    mask = 52;
                    break;
                case 1:
                    mask = 71;
                    break;
                case 2:
                    mask = 47;
                    break;
                case 3:
                    mask = 56;
                    break;
                default:
                    mask = 34;
                    break;
            }
            buffer[index] ^= mask;
            index++;
        }
        while (index < buffer.length);
        return new String(buffer).intern();
    }
}
