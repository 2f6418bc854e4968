package com.brabeza.spv;

import com.brabeza.entry.FilterCategory;
import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JToolBar;

import com.brabeza.chart.SPVFrame;

public class FilterToolBar extends JToolBar implements FilterChangeListener, FilterRecordListener
{
    public static final String STATUS_ALL;
    public static final String TYPE_ALL;
    public static final String DATE_ALL;
    public static final String LEVEL_ALL;
    public static final String RESOURCE_ALL;
    
    public static final String THIS_WEEK;
    public static final String THIS_WEEK_ALT;
    public static final String THIS_MONTH;
    public static final String THIS_MONTH_ALT;
    public static final String TODAY;
    public static final String TODAY_ALT;
    public static final String THIS_QUARTER;
    public static final String THIS_QUARTER_ALT;
    public static final String THIS_YEAR;
    public static final String THIS_YEAR_ALT;
    
    public static final String TODAY_TIMES;
    public static final String WEEK_TIMES;
    public static final String MONTH_TIMES;
    public static final String QUARTER_TIMES;
    public static final String YEAR_TIMES;
    
    public static final String CUSTOM_RANGE;
    public static final String CUSTOM_DATES;
    public static final String SPECIFIC_DAY;
    public static final String SPECIFIC_MONTH;
    
    public static final String CURRENT_MONTH;
    public static final String CURRENT_YEAR;
    public static final String LAST_HOURS;
    public static final String LAST_DAYS;
    public static final String LAST_MINUTES;
    
    public static final String STATUS_OPTION_1;
    public static final String STATUS_OPTION_2;
    public static final String STATUS_OPTION_3;
    public static final String STATUS_OPTION_4;
    public static final String STATUS_OPTION_5;
    public static final String STATUS_OPTION_6;
    public static final String STATUS_OPTION_7;
    public static final String TYPE_OPTION_1;
    public static final String TYPE_OPTION_2;
    public static final String TYPE_OPTION_3;
    public static final String TYPE_OPTION_4;
    public static final String DATE_OPTION_UNUSED_1;
    public static final String DATE_OPTION_UNUSED_2;
    public static final String DATE_OPTION_UNUSED_3;
    public static final String LEVEL_NONE;

    private ArrayList<String> selections = null;
    private JComboBox statusBox;
    private JComboBox typeBox;
    private JComboBox dateBox;
    private JComboBox levelBox;
    private JComboBox resourceBox;
    private FilterHost host = null;
    FilterState state = null;
    private int lastDateIndex = 0;

    private boolean visible = false;
    FilterPopup popup;

    LinkedList<com.brabeza.FilterTerm> terms = null;
    FilterCriteria criteria = null;
    private boolean updating = false;
    private Action levelListener = null;
    private Action resourceListener = null;
    private FilterSource source = null;
    private boolean notifying = false;

    public static int debugFlag;
    private static final String [] encodedStrings = {
        fromMaskedChars(toMaskedChars("")),
        fromMaskedChars(toMaskedChars("")),
        fromMaskedChars(toMaskedChars("")),
        fromMaskedChars(toMaskedChars("")),
        fromMaskedChars(toMaskedChars(""))
    };

    // Static initializer for FilterToolBar
    static
    {
        STATUS_ALL = StringDecoder.decode(fromMaskedChars(toMaskedChars("")));
        TYPE_ALL = StringDecoder.decode(fromMaskedChars(toMaskedChars("")));
        DATE_ALL = StringDecoder.decode(fromMaskedChars(toMaskedChars("")));
        LEVEL_ALL = StringDecoder.decode(fromMaskedChars(toMaskedChars("")));
        RESOURCE_ALL = StringDecoder.decode(fromMaskedChars(toMaskedChars("")));

        THIS_WEEK = StringDecoder.decode(fromMaskedChars(toMaskedChars("")));
        THIS_WEEK_ALT = StringDecoder.decode(fromMaskedChars(toMaskedChars("")));
        THIS_MONTH = StringDecoder.decode(fromMaskedChars(toMaskedChars("")));
        THIS_MONTH_ALT = StringDecoder.decode(fromMaskedChars(toMaskedChars("")));
        TODAY = StringDecoder.decode(fromMaskedChars(toMaskedChars("")));
        TODAY_ALT = StringDecoder.decode(fromMaskedChars(toMaskedChars("")));
        THIS_QUARTER = StringDecoder.decode(fromMaskedChars(toMaskedChars("")));
        THIS_QUARTER_ALT = StringDecoder.decode(fromMaskedChars(toMaskedChars("")));
        THIS_YEAR = StringDecoder.decode(fromMaskedChars(toMaskedChars("")));
        THIS_YEAR_ALT = StringDecoder.decode(fromMaskedChars(toMaskedChars("")));

        TODAY_TIMES = StringDecoder.decode(fromMaskedChars(toMaskedChars("")));
        WEEK_TIMES = StringDecoder.decode(fromMaskedChars(toMaskedChars("")));
        MONTH_TIMES = StringDecoder.decode(fromMaskedChars(toMaskedChars("")));
        QUARTER_TIMES = StringDecoder.decode(fromMaskedChars(toMaskedChars("")));
        YEAR_TIMES = StringDecoder.decode(fromMaskedChars(toMaskedChars("")));

        CUSTOM_RANGE = StringDecoder.decode(fromMaskedChars(toMaskedChars("")));
        CUSTOM_DATES = StringDecoder.decode(fromMaskedChars(toMaskedChars("")));
        SPECIFIC_DAY = StringDecoder.decode(fromMaskedChars(toMaskedChars("")));
        SPECIFIC_MONTH = StringDecoder.decode(fromMaskedChars(toMaskedChars("")));

        CURRENT_MONTH = StringDecoder.decode(fromMaskedChars(toMaskedChars("")));
        CURRENT_YEAR = StringDecoder.decode(fromMaskedChars(toMaskedChars("")));
        LAST_HOURS = StringDecoder.decode(fromMaskedChars(toMaskedChars("")));
        LAST_DAYS = StringDecoder.decode(fromMaskedChars(toMaskedChars("")));
        LAST_MINUTES = StringDecoder.decode(fromMaskedChars(toMaskedChars("")));

        STATUS_OPTION_4 = StringDecoder.decode(fromMaskedChars(toMaskedChars("")));
        STATUS_OPTION_3 = StringDecoder.decode(fromMaskedChars(toMaskedChars("")));
        STATUS_OPTION_1 = StringDecoder.decode(fromMaskedChars(toMaskedChars("")));
        STATUS_OPTION_2 = StringDecoder.decode(fromMaskedChars(toMaskedChars("")));
        STATUS_OPTION_7 = StringDecoder.decode(fromMaskedChars(toMaskedChars("")));
        STATUS_OPTION_6 = StringDecoder.decode(fromMaskedChars(toMaskedChars("")));
        STATUS_OPTION_5 = StringDecoder.decode(fromMaskedChars(toMaskedChars("")));
        TYPE_OPTION_3 = StringDecoder.decode(fromMaskedChars(toMaskedChars("")));
        TYPE_OPTION_1 = StringDecoder.decode(fromMaskedChars(toMaskedChars("")));
        TYPE_OPTION_2 = StringDecoder.decode(fromMaskedChars(toMaskedChars("")));
        TYPE_OPTION_4 = StringDecoder.decode(fromMaskedChars(toMaskedChars("")));
        DATE_OPTION_UNUSED_1 = StringDecoder.decode(fromMaskedChars(toMaskedChars("")));
        DATE_OPTION_UNUSED_2 = StringDecoder.decode(fromMaskedChars(toMaskedChars("")));
        DATE_OPTION_UNUSED_3 = StringDecoder.decode(fromMaskedChars(toMaskedChars("")));
        LEVEL_NONE = StringDecoder.decode(fromMaskedChars(toMaskedChars("")));
    }

    // Constructor for FilterToolBar
    public FilterToolBar(String paramString, FilterHost paramFilterHost, boolean paramBoolean)
    {
        super(paramString);         // Use toolbar constructor

        visible = paramBoolean;     // Set visible flag
        init(paramFilterHost);      // Call init()
    }

    // Constructor for FilterToolBar
    public FilterToolBar(String paramString, FilterHost paramFilterHost, FilterSource paramFilterSource)
    {
        super(paramString);         // Use toolbar constructor

        visible = true;             // Make visible
        source = paramFilterSource; // Save source
        init(paramFilterHost);      // Call init()
    }

    /**
     * The toolbar alone, for a filter bar of another version that builds its own combo boxes and
     * state (028's SelectionType), so that the combo box listeners of this package take it.
     */
    protected FilterToolBar(String paramString)
    {
        super(paramString);
    }

    // Method to update criteria
    private void updateCriteria(FilterCategory paramFilterCategory, LinkedList<com.brabeza.FilterTerm> paramLinkedList)
    {
        if(null == paramLinkedList) paramLinkedList = terms;
        String str = SPVFrame.getFilterDefaults().formatTerms(paramLinkedList);

        // Store the selection for this category
        selections.set(paramFilterCategory.ordinal(), str);

        // Check if updating and return if true
        if (updating) return;

        // Rebuild the criteria
        criteria = new FilterCriteria(criteria.getName(), selections);

        // Publish the change if filter sync is enabled and not suspended
        if (SPVFrame.isFilterSyncEnabled() && !SyncState.isSuspended())
        {
            SPVFrame.postChange(new FilterChangeEvent(DocumentManager.getActiveDocument(), new FilterCriteria(criteria.getName(), selections)));

            // Notify host
            host.filterChanged(false, this);
        }
    }

    // Method to initialize FilterToolBar
    public void init(FilterHost paramFilterHost)
    {
        int i = debugFlag;      // Get debug flag

        // Add workflow listener
        ListenerRegistry.getInstance().addListener(this);

        // Save host
        host = paramFilterHost;

        // Set non-floatable
        setFloatable(false);

        // Add label
        JLabel localJLabel = new JLabel(StringDecoder.decode(encodedStrings[3]));
        add(localJLabel);

        // Add separator
        addSeparator();

        // Create new popup menu
        popup = new FilterPopup(this);

        // Create list of selections
        selections = new ArrayList(FilterCategory.values().length);

        // Reset selections
        resetSelections();

        // Create the criteria
        criteria = new FilterCriteria("", selections);

        // Create vector for statuses
        Vector localVector1 = new Vector();

        // Add all status
        localVector1.addElement(STATUS_ALL);

        // Add status options
        localVector1.addElement(STATUS_OPTION_1);
        localVector1.addElement(STATUS_OPTION_2);
        localVector1.addElement(STATUS_OPTION_3);
        localVector1.addElement(STATUS_OPTION_4);
        localVector1.addElement(STATUS_OPTION_5);
        localVector1.addElement(STATUS_OPTION_6);
        localVector1.addElement(STATUS_OPTION_7);

        // Create new status combo box
        statusBox = new JComboBox(localVector1);

        // Set maximum size to preferred size
        statusBox.setMaximumSize(statusBox.getPreferredSize());

        // Add status box
        add(statusBox);

        // Add separator
        addSeparator();

        // Create vector for types
        Vector localVector2 = new Vector();

        // Add all types
        localVector2.addElement(TYPE_ALL);

        // Add type option
        localVector2.addElement(TYPE_OPTION_1);
        localVector2.addElement(TYPE_OPTION_2);
        localVector2.addElement(TYPE_OPTION_3);
        localVector2.addElement(TYPE_OPTION_4);

        // Create new type combo box
        typeBox = new JComboBox(localVector2);

        // Set maximum size to preferred size
        typeBox.setMaximumSize(typeBox.getPreferredSize());

        // Add type box
        add(typeBox);

        // Add separator
        addSeparator();

        // Create vector for dates
        Vector localVector3 = new Vector();

        // Add all dates
        localVector3.addElement(DATE_ALL);

        // Add date options
        localVector3.addElement(TODAY_TIMES);
        localVector3.addElement(CUSTOM_DATES);
        localVector3.addElement(THIS_WEEK);
        localVector3.addElement(THIS_WEEK_ALT);
        localVector3.addElement(THIS_MONTH);
        localVector3.addElement(THIS_MONTH_ALT);
        localVector3.addElement(SPECIFIC_DAY);
        localVector3.addElement(CURRENT_MONTH);
        localVector3.addElement(CURRENT_YEAR);
        localVector3.addElement(LAST_HOURS);
        localVector3.addElement(LAST_DAYS);
        localVector3.addElement(LAST_MINUTES);

        // Add further options when not visible
        if (!visible)
        {
            localVector3.addElement(TODAY);
            localVector3.addElement(TODAY_ALT);
            localVector3.addElement(THIS_QUARTER);
            localVector3.addElement(THIS_QUARTER_ALT);
            localVector3.addElement(THIS_YEAR);
            localVector3.addElement(THIS_YEAR_ALT);
            localVector3.addElement(WEEK_TIMES);
            localVector3.addElement(MONTH_TIMES);
            localVector3.addElement(QUARTER_TIMES);
            localVector3.addElement(YEAR_TIMES);
        }

        // Create new date combo box
        dateBox = new JComboBox(localVector3);

        // Set maximum size to preferred size
        dateBox.setMaximumSize(dateBox.getPreferredSize());

        // Add date box
        add(dateBox);

        // Add another separator
        addSeparator();

        terms = new LinkedList();

        // Add default term
        terms.add(new com.brabeza.FilterTerm(0, com.brabeza.FilterOperator.IS_ANY_VALUE, null, null, true));

        // Create vector for levels
        Vector localVector4 = new Vector();

        // Add all levels
        localVector4.addElement(LEVEL_ALL);

        // Add none level
        localVector4.addElement(LEVEL_NONE);

        // Create new combo box for level
        levelBox = new JComboBox(localVector4);

        // Use preferred size as maximum size
        Dimension localDimension = new Dimension((int)levelBox.getPreferredSize().getWidth(),
                                            (int)levelBox.getPreferredSize().getHeight());

        // Set maximum pixel size
        levelBox.setMaximumSize(localDimension);

        // Add level box
        add(levelBox);

        // Add another separator
        addSeparator();

        // Create vector for resources
        Vector localVector5 = new Vector();

        // Add all resources
        localVector5.addElement(RESOURCE_ALL);

        // Create new combo box for resources
        resourceBox = new JComboBox(localVector5);

        // Set maximum pixel size
        resourceBox.setMaximumSize(new Dimension(200, (int)resourceBox.getPreferredSize().getHeight()));

        // Add resource box
        add(resourceBox);

        // Add another separator
        addSeparator();

        // Add action listener to status box
        statusBox.addActionListener(new StatusActionListener(this, STATUS_ALL));

        // Add action listener to type box
        typeBox.addActionListener(new TypeActionListener(this, TYPE_ALL));

        // Add action listener to date box
        dateBox.addActionListener(new DateActionListener(this, DATE_ALL));

        // Add action listener to level box
        bindLevelListener();

        // Add action listener to resource box
        bindResourceListener();

        // Flip the frame flag when the debug flag is set
        if (i != 0) SPVFrame.stateToggle = !SPVFrame.stateToggle;
    }

    // Method to bind level listener
    private void bindLevelListener()
    {
        // Remove the previous listener
        if (levelListener != null)
        {
            levelBox.removeActionListener(levelListener);
        }

        // Create new listener
        levelListener = new LevelActionListener(this);

        // Add action listener
        levelBox.addActionListener(levelListener);
    }

    // Method to bind resource listener
    private void bindResourceListener()
    {
        if (resourceListener != null)
        {
            resourceBox.removeActionListener(resourceListener);
        }

        // Add action listener to resource box
        resourceListener = new ResourceActionListener(this);
        resourceBox.addActionListener(resourceListener);
    }

    // Method to check if permission is blocked
    private boolean isBlocked()
    {
        // Check if the option flag is set
        if (PermissionChecker.isOptionFlagSet())
        {
            // Show message
            MessageDialogs.show(10, encodedStrings[1]);
        }

        // Return permission checker value
        return PermissionChecker.isOptionFlagSet();
    }

    // Method to handle date combo action events from child
    public void applyDateSelection(String paramString, GregorianCalendar paramGregorianCalendar)
    {
        int i = debugFlag;
        String str;

        // Use the selected date item when no value is given
        if (paramString.equals(""))
        {
            str = (String)dateBox.getSelectedItem();

            // Check if debug mode
            if (i != 0) str = paramString;
        }
        else
        {
            str = paramString;
        }

        // Create calendar
        GregorianCalendar localGregorianCalendar1 = new GregorianCalendar();

        // Initialize flag
        boolean bool = false;

        // Set time in millis to current time
        if (paramGregorianCalendar == null)
        {
            localGregorianCalendar1.setTimeInMillis(System.currentTimeMillis());

            // Check if debug mode
            if (i != 0)
            {
                // Set time in millis to filter calendar
                localGregorianCalendar1.setTimeInMillis(paramGregorianCalendar.getTimeInMillis());

                // Set timestamp flag to true
                bool = true;
            }
        }

        // Set time based on filter
        else
        {
            localGregorianCalendar1.setTimeInMillis(paramGregorianCalendar.getTimeInMillis());

            // Set flag to true
            bool = true;
        }

        // Create calendar clone for start of today
        GregorianCalendar localGregorianCalendar2 = (GregorianCalendar)localGregorianCalendar1.clone();
        CalendarUtil.truncate(localGregorianCalendar2, false);

        // Create clone for end of today
        GregorianCalendar localGregorianCalendar3 = (GregorianCalendar)localGregorianCalendar2.clone();
        CalendarUtil.truncate(localGregorianCalendar3, false);

        // Add one day, subtract 1 second
        localGregorianCalendar3.add(Calendar.DAY_OF_YEAR, 1);
        localGregorianCalendar3.add(Calendar.SECOND, -1);

        // Use the configured first day of week
        localGregorianCalendar1.setFirstDayOfWeek(SPVFrame.getFilterDefaults().getFirstDayOfWeek());

        // Days since start of week
        int j = (localGregorianCalendar1.get(Calendar.DAY_OF_WEEK) - localGregorianCalendar1.getFirstDayOfWeek() + 7) % 7;

        // Create clone for start of week
        GregorianCalendar localGregorianCalendar4 = (GregorianCalendar)localGregorianCalendar1.clone();
        localGregorianCalendar4.add(Calendar.DATE, -j);
        CalendarUtil.truncate(localGregorianCalendar4, false);

        // Create clone and add 7 days, subtract 1 second
        GregorianCalendar localGregorianCalendar5 = (GregorianCalendar)localGregorianCalendar4.clone();
        localGregorianCalendar5.add(Calendar.DATE, 7);
        localGregorianCalendar5.add(Calendar.SECOND, -1);

        // Create calendar clone for start of month
        GregorianCalendar localGregorianCalendar6 = (GregorianCalendar)localGregorianCalendar1.clone();
        CalendarUtil.truncate(localGregorianCalendar6, true);

        // Create clone
        GregorianCalendar localGregorianCalendar7 = (GregorianCalendar)localGregorianCalendar6.clone();

        // Add one month, subtract 1 second
        localGregorianCalendar7.add(Calendar.MONTH, 1);
        localGregorianCalendar7.add(Calendar.SECOND, -1);

        // Determine which quarter it is in
        int k = CalendarUtil.getQuarter(localGregorianCalendar1.get(Calendar.MONTH));

        // Create calendar clone
        GregorianCalendar localGregorianCalendar8 = (GregorianCalendar)localGregorianCalendar1.clone();

        // Calculate the month at start of quarter
        localGregorianCalendar8.set(Calendar.MONTH, 3 * k - 3);
        CalendarUtil.truncate(localGregorianCalendar8, true);

        // Create clone
        GregorianCalendar localGregorianCalendar9 = (GregorianCalendar)localGregorianCalendar8.clone();

        // Add 3 months
        localGregorianCalendar9.add(Calendar.MONTH, 3);
        localGregorianCalendar9.add(Calendar.SECOND, -1);

        // Create calendar clone
        GregorianCalendar localGregorianCalendar10 = (GregorianCalendar)localGregorianCalendar1.clone();
        CalendarUtil.truncate(localGregorianCalendar10, true);

        // Set calendar field
        localGregorianCalendar10.set(Calendar.MONTH, Calendar.JANUARY);

        // Clone the calendar
        GregorianCalendar localGregorianCalendar11 = (GregorianCalendar)localGregorianCalendar10.clone();

        // Add one year, subtract 1 second
        localGregorianCalendar11.add(Calendar.YEAR, 1);
        localGregorianCalendar11.add(Calendar.SECOND, -1);

        // Initialize terms
        LinkedList localLinkedList = null;

        if (str.equals(DATE_ALL))
        {
            localLinkedList = null;

            if (i == 0)
            {
                // Get selected index
                lastDateIndex = dateBox.getSelectedIndex();

                // Update criteria
                updateCriteria(FilterCategory.DATE, localLinkedList);
                return;
            }
        }

        if (str.equals(CUSTOM_DATES))
        {
            DateSelector.showDialog(SPVFrame.instance);
            int m = DateSelector.getResult();

            if (1 != m)
            {
                dateBox.setSelectedIndex(lastDateIndex);
                return;
            }

            Date localDate11 = DateSelector.getStartDate();
            Date localDate12 = DateSelector.getEndDate();

            localLinkedList = com.brabeza.DateRangeOfDates.create(localDate11, localDate12);
        }
        else if (str.equals(TODAY))
        {
            localLinkedList = com.brabeza.DateRangeFactory.create(2, localGregorianCalendar2.getTime(), localGregorianCalendar3.getTime());
        }
        else if (str.equals(THIS_WEEK))
        {
            localLinkedList = com.brabeza.DateRangeFactory.create(2, localGregorianCalendar4.getTime(), localGregorianCalendar5.getTime());
        }
        else if (str.equals(THIS_MONTH))
        {
            localLinkedList = com.brabeza.DateRangeFactory.create(2, localGregorianCalendar6.getTime(), localGregorianCalendar7.getTime());
        }
        else if (str.equals(THIS_QUARTER))
        {
            localLinkedList = com.brabeza.DateRangeFactory.create(2, localGregorianCalendar8.getTime(), localGregorianCalendar9.getTime());
        }
        else if (str.equals(THIS_YEAR))
        {
            localLinkedList = com.brabeza.DateRangeFactory.create(2, localGregorianCalendar10.getTime(), localGregorianCalendar11.getTime());
        }
        else if (str.equals(TODAY_ALT))
        {
            localLinkedList = com.brabeza.DateRangeFactory.create(3, localGregorianCalendar2.getTime(), localGregorianCalendar3.getTime());
        }
        else if (str.equals(THIS_WEEK_ALT))
        {
            localLinkedList = com.brabeza.DateRangeFactory.create(3, localGregorianCalendar4.getTime(), localGregorianCalendar5.getTime());
        }
        else if (str.equals(THIS_MONTH_ALT))
        {
            localLinkedList = com.brabeza.DateRangeFactory.create(3, localGregorianCalendar6.getTime(), localGregorianCalendar7.getTime());
        }
        else if (str.equals(THIS_QUARTER_ALT))
        {
            localLinkedList = com.brabeza.DateRangeFactory.create(3, localGregorianCalendar8.getTime(), localGregorianCalendar9.getTime());
        }
        else if (str.equals(THIS_YEAR_ALT))
        {
            localLinkedList = com.brabeza.DateRangeFactory.create(3, localGregorianCalendar10.getTime(), localGregorianCalendar11.getTime());
        }
        else if (str.equals(TODAY_TIMES))
        {
            Date localDate1 = localGregorianCalendar2.getTime();
            Date localDate2 = localGregorianCalendar3.getTime();

            if (bool)
            {
                localLinkedList = com.brabeza.DateRangeOfDates.create(localDate1, localDate2);
            }
            else
            {
                localLinkedList = com.brabeza.DateRangeOfTimes.create(localDate1, localDate2);
            }
        }
        else if (str.equals(WEEK_TIMES))
        {
            Date localDate1 = localGregorianCalendar4.getTime();
            Date localDate2 = localGregorianCalendar5.getTime();

            if (bool)
            {
                localLinkedList = com.brabeza.DateRangeOfDates.create(localDate1, localDate2);
            }
            else
            {
                localLinkedList = com.brabeza.DateRangeOfTimes.create(localDate1, localDate2);
            }
        }
        else if (str.equals(MONTH_TIMES))
        {
            Date localDate1 = localGregorianCalendar6.getTime();
            Date localDate2 = localGregorianCalendar7.getTime();

            if (bool)
            {
                localLinkedList = com.brabeza.DateRangeOfDates.create(localDate1, localDate2);
            }
            else
            {
                localLinkedList = com.brabeza.DateRangeOfTimes.create(localDate1, localDate2);
            }
        }
        else if (str.equals(QUARTER_TIMES))
        {
            Date localDate1 = localGregorianCalendar8.getTime();
            Date localDate2 = localGregorianCalendar9.getTime();

            if (bool)
            {
                localLinkedList = com.brabeza.DateRangeOfDates.create(localDate1, localDate2);
            }
            else
            {
                localLinkedList = com.brabeza.DateRangeOfTimes.create(localDate1, localDate2);
            }
        }
        else if (str.equals(YEAR_TIMES))
        {
            Date localDate1 = localGregorianCalendar10.getTime();
            Date localDate2 = localGregorianCalendar11.getTime();

            if (bool)
            {
                localLinkedList = com.brabeza.DateRangeOfDates.create(localDate1, localDate2);
            }
            else
            {
                localLinkedList = com.brabeza.DateRangeOfTimes.create(localDate1, localDate2);
            }
        }
        else if (str.equals(SPECIFIC_DAY))
        {
            DateSelectorDialog.showDialog(SPVFrame.instance, DialogMode.DATE);
            int n = DateSelectorDialog.getResult();

            if (n != 1) return;

            Date localDate13 = DateSelectorDialog.getSelectedDate();

            if (localDate13 != null)
            {
                localLinkedList = com.brabeza.SpecificDayRange.create(localDate13);
            }
        }
        else if (str.equals(SPECIFIC_MONTH))
        {
            DateSelector.showDialog(SPVFrame.instance);

            if (1 == DateSelector.getResult())
            {
                localLinkedList = com.brabeza.SpecificMonthRange.create(DateSelector.getStartDate(), DateSelector.getEndDate());
            }
        }
        else if (str.equals(CURRENT_MONTH))
        {
            localLinkedList = com.brabeza.CurrentMonthRange.create();
        }
        else if (str.equals(CURRENT_YEAR))
        {
            localLinkedList = com.brabeza.CurrentYearRange.create();
        }
        else if (str.equals(LAST_HOURS))
        {
            localLinkedList = com.brabeza.LastHoursRange.create();
        }
        else if (str.equals(LAST_DAYS))
        {
            localLinkedList = com.brabeza.LastDaysRange.create();
        }
        else if (str.equals(LAST_MINUTES))
        {
            localLinkedList = com.brabeza.LastMinutesRange.create();
        }
        else if (str.equals(CUSTOM_RANGE))
        {
            localLinkedList = com.brabeza.CustomRange.create();
        }

        lastDateIndex = dateBox.getSelectedIndex();

        updateCriteria(FilterCategory.DATE, localLinkedList);
    }

    // Method to get date box
    public JComboBox getDateBox()
    {
        return dateBox;
    }

    // Method to get level box
    public JComboBox getLevelBox()
    {
        return levelBox;
    }

    // Method to get resource box
    public JComboBox getResourceBox()
    {
        return resourceBox;
    }

    // Method to get status box
    public JComboBox getStatusBox()
    {
        return statusBox;
    }

    // Method to get type box
    public JComboBox getTypeBox()
    {
        return typeBox;
    }

    // Method to get the visible flag
    @Override
    public boolean isVisible()
    {
        return visible;
    }

    // Method to set enabled
    @Override
    public void setEnabled(boolean paramBoolean)
    {
        // Initialize debug flag
        int i = debugFlag;

        // Get all components
        Component[] arrayOfComponent = getComponents();

        // Loop through all components
        for (int j = 0; j < arrayOfComponent.length; j++)
        {
            // Set component enabled
            arrayOfComponent[j].setEnabled(paramBoolean);

            // Check if debug mode and return if true
            if (i != 0) return;

            // Check if debug mode and break if true
            if (i != 0) break;
        }

        super.setEnabled(paramBoolean);
    }

    // Method to reset to default values
    public void reset()
    {
        // Change status box
        statusBox.setSelectedIndex(0);
        typeBox.setSelectedIndex(0);
        dateBox.setSelectedIndex(0);
        levelBox.setSelectedIndex(0);
        resourceBox.setSelectedIndex(0);
        state = null;
    }

    // Method to get selections
    public ArrayList<String> getSelections()
    {
        return selections;
    }

    private LinkedList<com.brabeza.FilterTerm> parseTerms(String paramString)
    {
        // Prefix followed by a space
        String str = StringDecoder.decode(encodedStrings[2]) + " ";
        LinkedList localLinkedList;

        // Check if starts with the prefix
        if (paramString.startsWith(str))
        {
            // Parse the text after the prefix
            localLinkedList = com.brabeza.StatusTermParser.parse(paramString.substring(str.length()), SPVFrame.getFilterDefaults());

            // Check if debug mode
            if (debugFlag == 0) return localLinkedList;
        }

        // For all else
        localLinkedList = com.brabeza.ResourceTermParser.parse(paramString);
        return localLinkedList;
    }

    // Method to get criteria
    public FilterCriteria getCriteria()
    {
        return criteria;
    }

    // Method to reset selections
    private void resetSelections()
    {
        // Clear the list
        selections.clear();

        // Add default selections
        selections.add(STATUS_ALL);
        selections.add(TYPE_ALL);
        selections.add(DATE_ALL);
        selections.add(LEVEL_ALL);
        selections.add(RESOURCE_ALL);
    }

    // Method to set criteria
    public void setCriteria(FilterCriteria paramFilterCriteria)
    {
        // Check if locked and return if true
        if (CriteriaLock.isLocked()) return;

        // Save the criteria
        criteria = paramFilterCriteria;

        // Set updating flag to true
        updating = true;

        // Check if the description contains the marker
        if (criteria.getDescription().contains(StringDecoder.decode(encodedStrings[0])))
        {
            // Reset the criteria
            criteria.setName("");

            // Reset the selections
            resetSelections();

            // Use existing selections
            criteria.setSelections(selections);
        }

        apply:
        {
            // Check if criteria is empty
            if (paramFilterCriteria.isEmpty())
            {
                // Change status box selection
                getStatusBox().setSelectedIndex(0);

                // Change type box selection
                getTypeBox().setSelectedIndex(0);

                // Change date box selection
                getDateBox().setSelectedIndex(0);

                // Change level box selection
                getLevelBox().setSelectedIndex(0);

                // Change resource box selection
                getResourceBox().setSelectedIndex(0);

                // Check if debug mode
                if (debugFlag == 0) break apply;
            }

            // Get list of selections
            ArrayList localArrayList1 = paramFilterCriteria.getSelections();

            // Set status box selection
            getStatusBox().setSelectedItem(localArrayList1.get(FilterCategory.STATUS.ordinal()));

            // Set type box selection
            getTypeBox().setSelectedItem(localArrayList1.get(FilterCategory.TYPE.ordinal()));

            // Set date box selection
            getDateBox().setSelectedItem(localArrayList1.get(FilterCategory.DATE.ordinal()));

            // Set level box selection
            getLevelBox().setSelectedItem(localArrayList1.get(FilterCategory.LEVEL.ordinal()));

            // Set resource box selection
            getResourceBox().setSelectedItem(localArrayList1.get(FilterCategory.RESOURCE.ordinal()));

            // Clear the list
            selections.clear();

            // Add all selections to list
            selections.addAll(localArrayList1);
        }

        updating = false;
    }

    // Method to reset to defaults
    public void resetToDefaults()
    {
        com.brabeza.FilterDefaults localFilterDefaults = SPVFrame.getFilterDefaults();
        selections.set(FilterCategory.STATUS.ordinal(), localFilterDefaults.formatTerms(terms));
        selections.set(FilterCategory.TYPE.ordinal(), localFilterDefaults.formatTerms(terms));
        selections.set(FilterCategory.DATE.ordinal(), localFilterDefaults.formatTerms(terms));
        selections.set(FilterCategory.LEVEL.ordinal(), localFilterDefaults.formatTerms(terms));
        selections.set(FilterCategory.RESOURCE.ordinal(), localFilterDefaults.formatTerms(terms));
    }

    // Method to set level count
    public void setLevelCount(int paramInt)
    {
        // Fill the level box
        fillLevelBox(paramInt);

        // Fill the resource box
        fillResourceBox();
    }

    // Private method to fill level box
    private void fillLevelBox(int paramInt)
    {
        // Initialize debug flag
        int i = debugFlag;
        JComboBox localJComboBox = getLevelBox();

        // Remove all items
        localJComboBox.removeAllItems();

        // Add an all item
        localJComboBox.addItem(LEVEL_ALL);

        // Add a none item
        localJComboBox.addItem(LEVEL_NONE);

        // Loop through all levels
        for (int j = 1; j <= paramInt; j++)
        {
            // Add to level box
            localJComboBox.addItem(String.valueOf(j));

            // Check if debug mode and break
            if (i != 0) break;
        }
    }

    // Private method to fill resource box
    private void fillResourceBox()
    {
        // Initialize debug flag
        int i = debugFlag;
        LinkedList localLinkedList1;

        // Fall through if exception caught
        try
        {
            // Get the records
            localLinkedList1 = SPVFrame.getFilterDefaults().getResources();
        }
        catch (OutOfMemoryError localOutOfMemoryError)
        {
            // Re-throw exception
            throw localOutOfMemoryError;
        }
        catch (Exception localException)
        {
            // Show error message
            MessageDialogs.showError(encodedStrings[4]);
            return;
        }

        LinkedList localLinkedList2 = new LinkedList();
        Iterator localIterator1 = localLinkedList1.iterator();

        // Loop until no more records
        while (true)
        {
            // Get next record
            if (localIterator1.hasNext())
            {
                String str2 = ((com.brabeza.steelj.SteelJResource)localIterator1.next()).getName();
                if (i != 0) break;

                // Check for null or empty value
                if ((str2 != null) && (str2.length() > 0))
                {
                    localLinkedList2.add(str2);
                }

                // Check if debug mode
                if (i == 0) continue;
            }

            // Sort the resources
            Collections.sort(localLinkedList2);
            break;
        }

        JComboBox localJComboBox = getResourceBox();

        // Remove all items
        localJComboBox.removeAllItems();

        // Add all resources item
        localJComboBox.addItem(RESOURCE_ALL);

        // Create iterator on resources
        Iterator localIterator2 = localLinkedList2.iterator();
        String str1;

        // Loop until no more resources
        while (true)
        {
            if (localIterator2.hasNext())
            {
                str1 = (String)localIterator2.next();

                // Check if debug mode and break if true
                if (i != 0) break;

                // Add to resource box
                localJComboBox.addItem(str1);

                // Check if debug mode
                if (i == 0) continue;
            }

            // Prefix for the group entries
            str1 = StringDecoder.decode(encodedStrings[2]) + " ";
            break;
        }

        // Get iterator for resource groups
        Iterator localIterator3 = SPVFrame.getFilterDefaults().getResourceGroups().iterator();

        // Loop until no more items
        while (localIterator3.hasNext())
        {
            // Get string
            String localObject = (String)localIterator3.next();

            // Add to resource box
            localJComboBox.addItem(str1 + localObject);

            // Check if debug mode and return if true
            if (i != 0) return;
        }
    }

    // No action needed
    public void onFilterChanged()
    {
    }

    // No action needed
    public void onFilterReset()
    {
    }

    // Refill the level box when selections are present
    public void onSelectionChanged(com.brabeza.ChartSelection paramChartSelection, List<com.brabeza.ChartSelection> paramList)
    {
        // Check if selections have been made
        if ((paramList != null) && (paramList.size() > 0))
        {
            // Set notifying flag to true
            notifying = true;

            // Check if source has been set
            if (source != null)
            {
                // Fill the level box
                fillLevelBox(source.getLevelCount());
            }

            // Set notifying flag
            notifying = false;
        }
    }

    // Refill the resource box when records are present
    public void onRecordsChanged(List<com.brabeza.Record> paramList)
    {
        // Check if records are present
        if ((paramList != null) && (paramList.size() > 0))
        {
            // Set notifying flag to true
            notifying = true;

            // Fill the resource box
            fillResourceBox();

            // Set notifying flag to false
            notifying = false;
        }
    }

    // Accessors used by the combo box listeners
    static FilterHost accessHost(FilterToolBar paramFilterToolBar)
    {
        return paramFilterToolBar.host;
    }

    static boolean accessIsBlocked(FilterToolBar paramFilterToolBar)
    {
        return paramFilterToolBar.isBlocked();
    }

    static void accessUpdateCriteria(FilterToolBar paramFilterToolBar, FilterCategory paramFilterCategory, LinkedList paramLinkedList)
    {
        paramFilterToolBar.updateCriteria(paramFilterCategory, paramLinkedList);
    }

    // The names the 056 version's type combo action (FilterComboAction) calls: the entries of
    // the type box (typeSet189 critical, typeSet11 milestones, typeSet7 summary tasks, the fourth
    // entry fullTypeRange) and the bar's filter.
    public static final String noTypeFilter = TYPE_ALL;
    public static final String typeSet189 = TYPE_OPTION_1;
    public static final String typeSet11 = TYPE_OPTION_2;
    public static final String typeSet7 = TYPE_OPTION_3;
    public static final String fullTypeRange = TYPE_OPTION_4;

    /** Flow flag of the 056 version's type combo action (0 in normal runs). */
    public static int toolBarState = 0;

    /** The entries chosen in the bar's combo boxes, or null before a filter was set. */
    static FilterState filterOf(FilterToolBar paramFilterToolBar)
    {
        return paramFilterToolBar.state;
    }

    /** Sets the criteria of one combo box (a FilterField names the same boxes as a FilterCategory). */
    static void applyFilter(FilterToolBar paramFilterToolBar, FilterField paramFilterField, LinkedList paramLinkedList)
    {
        paramFilterToolBar.updateCriteria(FilterCategory.valueOf(paramFilterField.name()), paramLinkedList);
    }


    static JComboBox accessStatusBox(FilterToolBar paramFilterToolBar)
    {
        return paramFilterToolBar.statusBox;
    }

    static JComboBox accessDateBox(FilterToolBar paramFilterToolBar)
    {
        return paramFilterToolBar.dateBox;
    }

    static JComboBox accessLevelBox(FilterToolBar paramFilterToolBar)
    {
        return paramFilterToolBar.levelBox;
    }

    static JComboBox accessResourceBox(FilterToolBar paramFilterToolBar)
    {
        return paramFilterToolBar.resourceBox;
    }

    static boolean accessNotifying(FilterToolBar paramFilterToolBar)
    {
        return paramFilterToolBar.notifying;
    }

    static LinkedList accessParseTerms(FilterToolBar paramFilterToolBar, String paramString)
    {
        return paramFilterToolBar.parseTerms(paramString);
    }

    // Private method to convert string to masked char array
    private static char [] toMaskedChars(String paramString)
    {
        char [] arrayOfChar1 = paramString.toCharArray();
        int length;
        if (arrayOfChar1.length == 0) return arrayOfChar1;

        // Strings of two or more chars are returned unchanged
        do
        {
            length = arrayOfChar1.length;
            if (length >= 2) return arrayOfChar1;
        }
        while (length == 0);

        arrayOfChar1[0] ^= 0x37;

        return arrayOfChar1;
    }

    // Method to get masked string
    private static String fromMaskedChars(char [] paramArrayOfChar)
    {
        char [] arrayOfChar1 = paramArrayOfChar;
        int i = 0;
        if (arrayOfChar1.length == 0) return new String(arrayOfChar1).intern();

        do
        {
            int j = 0;

            switch (i % 5)
            {
                case 0:
                    j = 95;
                    break;
                case 1:
                    j = 113;
                    break;
                case 2:
                    j = 24;
                    break;
                case 3:
                    j = 108;
                    break;
                default:
                    j = 55;
                    break;
            }

            arrayOfChar1[i] = ((char)(arrayOfChar1[i] ^ j));
            i++;
        }
        while (i < arrayOfChar1.length);

        String str = new String(arrayOfChar1);

        return str.intern();
    }

    /*
     * The date filters of the 017 date detail view's three tables (tasks starting, ending and in
     * progress) for each period; the default is the quarter. Declared after the static block that
     * sets the values they take.
     */
    public static final String DAY_STARTING = TODAY;
    public static final String DAY_ENDING = TODAY_ALT;
    public static final String DAY_IN_PROGRESS = TODAY_TIMES;
    public static final String WEEK_STARTING = THIS_WEEK;
    public static final String WEEK_ENDING = THIS_WEEK_ALT;
    public static final String WEEK_IN_PROGRESS = WEEK_TIMES;
    public static final String MONTH_STARTING = THIS_MONTH;
    public static final String MONTH_ENDING = THIS_MONTH_ALT;
    public static final String MONTH_IN_PROGRESS = MONTH_TIMES;
    public static final String YEAR_STARTING = THIS_YEAR;
    public static final String YEAR_ENDING = THIS_YEAR_ALT;
    public static final String YEAR_IN_PROGRESS = YEAR_TIMES;
    public static final String DEFAULT_STARTING = THIS_QUARTER;
    public static final String DEFAULT_ENDING = THIS_QUARTER_ALT;
    public static final String DEFAULT_IN_PROGRESS = QUARTER_TIMES;

    /** Applies the date filter around the date (the 017 date detail view's name of {@link #applyDateSelection}). */
    public void applyDatePeriod(String dateFilter, GregorianCalendar date) {
        applyDateSelection(dateFilter, date);
    }
}
