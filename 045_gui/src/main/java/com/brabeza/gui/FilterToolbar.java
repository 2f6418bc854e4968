/*
 * Builds a Swing toolbar of five combo boxes (status, type, date, level and resource) and keeps
 * one query string per box in a list indexed by FilterColumn ordinal, wrapped in a Filter.
 * updateSelection turns a list of criteria into a query through the application config and stores
 * it. Unless the updating flag is raised, it then rebuilds the Filter and, while the application
 * is active, posts a FilterEvent for the current view and notifies the listener. setDateRange
 * turns the chosen date item into calendar bounds and criteria, opening dialogs for picked ranges.
 * setFilter pushes a stored Filter back into the combos with the updating flag raised;
 * initComponents must run first because it creates the combos, the list and the default criterion.
 */
package com.brabeza.gui;

import com.brabeza.ui.FilterColumn;
import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JToolBar;

import com.brabeza.ConfigState;
import com.brabeza.FilterCriterion;
import com.brabeza.Operator;

public class FilterToolbar extends JToolBar 
{
    private JComboBox statusCombo;
    
    private JComboBox typeCombo;
    
    private JComboBox dateCombo;

    private JComboBox levelCombo;

    private JComboBox resourceCombo;

    /**
     * Receives filterChanged after each published selection change. It is also handed out to
     * same-package classes through getListener.
     */
    private FilterToolbarListener listener = null;

    /**
     * Only cleared by reset in this class; nothing here assigns it a value.
     */
    FilterSelection selection = null;

    // remember the last date selection index in case the filter is cancelled upon user input
    private int lastDateIndex = 0;

    /**
     * Set by the constructors before initComponents runs, because initComponents reads it to
     * decide how many date entries to offer; isVisible also returns it.
     */
    private boolean visible = false;

    /**
     * Created in initComponents with a reference to this toolbar.
     */
    FilterToolbarHelper helper;

    /**
     * Holds a single IS_ANY_VALUE criterion. updateSelection substitutes it for a null selection,
     * and saveSelections writes its query into every column.
     */
    LinkedList defaultList = null;

    /**
     * Starts as an unnamed Filter over the selections list so that updateSelection can always read
     * getName(). Each published change replaces it with a new Filter that keeps the old name.
     */
    Filter filter = null;

    /**
     * Raised by setFilter while it drives the combos. While it is true, updateSelection still
     * stores the query but neither rebuilds the filter nor posts an event, so restoring a saved
     * filter does not republish it.
     */
    private boolean updating = false;

    /**
     * One query string per FilterColumn, addressed by ordinal. initComponents adds the entries in
     * the order status, type, date, level, resource, and every get and set here uses those same
     * ordinals.
     */
    private ArrayList selections = null;

	/**
	 * Each display constant is resolved once, at class initialization, by two decoding steps
	 * followed by a Labels lookup. setDateRange compares combo items with these constants by
	 * equals, so a date item is handled by the first branch whose constant equals it.
	 */
	public static final String DEFAULT_STATUS = Labels
			.getLabel(FilterToolbar
					.decodeChars(FilterToolbar
							.xorChars("")));

	public static final String DEFAULT_TYPE = Labels
			.getLabel(FilterToolbar
					.decodeChars(FilterToolbar
							.xorChars("")));

	public static final String DEFAULT_DATE = Labels
			.getLabel(FilterToolbar
					.decodeChars(FilterToolbar
							.xorChars("")));

	public static final String DEFAULT_LEVEL = Labels
			.getLabel(FilterToolbar
					.decodeChars(FilterToolbar
							.xorChars("")));

	public static final String DEFAULT_RESOURCE = Labels
			.getLabel(FilterToolbar
					.decodeChars(FilterToolbar
							.xorChars("")));

	public static final String DATE_WEEK = Labels
			.getLabel(FilterToolbar
					.decodeChars(FilterToolbar
							.xorChars("")));

	public static final String DATE_WEEK_ALT = Labels
			.getLabel(FilterToolbar
					.decodeChars(FilterToolbar
							.xorChars("")));

	public static final String DATE_MONTH = Labels
			.getLabel(FilterToolbar
					.decodeChars(FilterToolbar
							.xorChars("")));

	public static final String DATE_MONTH_ALT = Labels
			.getLabel(FilterToolbar
					.decodeChars(FilterToolbar
							.xorChars("")));

	public static final String DATE_TODAY = Labels
			.getLabel(FilterToolbar
					.decodeChars(FilterToolbar
							.xorChars("")));

	public static final String DATE_TODAY_ALT = Labels
			.getLabel(FilterToolbar
					.decodeChars(FilterToolbar
							.xorChars("")));

	public static final String DATE_QUARTER = Labels
			.getLabel(FilterToolbar
					.decodeChars(FilterToolbar
							.xorChars("")));

	public static final String DATE_QUARTER_ALT = Labels
			.getLabel(FilterToolbar
					.decodeChars(FilterToolbar
							.xorChars("")));

	public static final String DATE_YEAR = Labels
			.getLabel(FilterToolbar
					.decodeChars(FilterToolbar
							.xorChars("")));

	public static final String DATE_YEAR_ALT = Labels
			.getLabel(FilterToolbar
					.decodeChars(FilterToolbar
							.xorChars("")));

	public static final String DATE_TODAY_RANGE = Labels
			.getLabel(FilterToolbar
					.decodeChars(FilterToolbar
							.xorChars("")));

	public static final String DATE_WEEK_RANGE = Labels
			.getLabel(FilterToolbar
					.decodeChars(FilterToolbar
							.xorChars("")));

	public static final String DATE_MONTH_RANGE = Labels
			.getLabel(FilterToolbar
					.decodeChars(FilterToolbar
							.xorChars("")));

	public static final String DATE_QUARTER_RANGE = Labels
			.getLabel(FilterToolbar
					.decodeChars(FilterToolbar
							.xorChars("")));

	public static final String DATE_YEAR_RANGE = Labels
			.getLabel(FilterToolbar
					.decodeChars(FilterToolbar
							.xorChars("")));

	public static final String DATE_PICKED_RANGE = Labels
			.getLabel(FilterToolbar
					.decodeChars(FilterToolbar
							.xorChars("")));

	public static final String DATE_SINGLE = Labels
			.getLabel(FilterToolbar
					.decodeChars(FilterToolbar
							.xorChars("")));

	public static final String DATE_PICKED_DATETIME_RANGE = Labels
			.getLabel(FilterToolbar
					.decodeChars(FilterToolbar
							.xorChars("")));

	public static final String DATE_PRESET_1 = Labels
			.getLabel(FilterToolbar
					.decodeChars(FilterToolbar
							.xorChars("")));

	public static final String DATE_PRESET_2 = Labels
			.getLabel(FilterToolbar
					.decodeChars(FilterToolbar
							.xorChars("")));

	public static final String DATE_PRESET_3 = Labels
			.getLabel(FilterToolbar
					.decodeChars(FilterToolbar
							.xorChars("")));

	public static final String DATE_PRESET_4 = Labels
			.getLabel(FilterToolbar
					.decodeChars(FilterToolbar
							.xorChars("")));

	public static final String DATE_PRESET_5 = Labels
			.getLabel(FilterToolbar
					.decodeChars(FilterToolbar
							.xorChars("")));

	public static final String STATUS_4 = Labels
			.getLabel(FilterToolbar
					.decodeChars(FilterToolbar
							.xorChars("")));

	public static final String STATUS_3 = Labels
			.getLabel(FilterToolbar
					.decodeChars(FilterToolbar
							.xorChars("")));

	public static final String STATUS_1 = Labels
			.getLabel(FilterToolbar
					.decodeChars(FilterToolbar
							.xorChars("")));

	public static final String DATE_PRESET_6 = Labels
			.getLabel(FilterToolbar
					.decodeChars(FilterToolbar
							.xorChars("")));

	public static final String STATUS_2 = Labels
			.getLabel(FilterToolbar
					.decodeChars(FilterToolbar
							.xorChars("")));

	public static final String STATUS_7 = Labels
			.getLabel(FilterToolbar
					.decodeChars(FilterToolbar
							.xorChars("")));

	public static final String STATUS_6 = Labels
			.getLabel(FilterToolbar
					.decodeChars(FilterToolbar
							.xorChars("")));

	public static final String STATUS_5 = Labels
			.getLabel(FilterToolbar
					.decodeChars(FilterToolbar
							.xorChars("")));

	public static final String TYPE_3 = Labels
			.getLabel(FilterToolbar
					.decodeChars(FilterToolbar
							.xorChars("")));

	public static final String TYPE_1 = Labels
			.getLabel(FilterToolbar
					.decodeChars(FilterToolbar
							.xorChars("")));

	public static final String TYPE_2 = Labels
			.getLabel(FilterToolbar
					.decodeChars(FilterToolbar
							.xorChars("")));

	public static final String EXTRA_1 = Labels
			.getLabel(FilterToolbar
					.decodeChars(FilterToolbar
							.xorChars("")));

	public static final String EXTRA_2 = Labels
			.getLabel(FilterToolbar
					.decodeChars(FilterToolbar
							.xorChars("")));

	public static final String EXTRA_3 = Labels
			.getLabel(FilterToolbar
					.decodeChars(FilterToolbar
							.xorChars("")));

	public static final String LEVEL_1 = Labels
			.getLabel(FilterToolbar
					.decodeChars(FilterToolbar
							.xorChars("")));
    
    /**
     * Public and static, so one setting affects every toolbar. initComponents, setDateRange and
     * setEnabled copy it into a local at entry, while setFilter reads it directly.
     */
    public static boolean debugFlag = false;

    /**
     * Four encoded keys used in this class. Entry 1 labels the toolbar, entry 0 is the checkAccess
     * message, entry 2 is the prefix checked by parseFilter and entry 3 is the marker looked for
     * in a filter description.
     */
    private static String[] labels = {
        decodeChars(xorChars("")),
        decodeChars(xorChars("")),
        decodeChars(xorChars("")),
        decodeChars(xorChars("")),
    };

    // first decoding step: a single-character string has its only character masked
    private static char[] xorChars(String input) {
    	
    	// toCharArray returns a fresh array, so decodeChars can change it in place without
    	// touching the input string. Longer inputs are returned with their characters unchanged.
    	char[] chars = input.toCharArray();
    	if (chars.length < 2) {
    		chars[0] ^= 0x1f;
    	}
    	return chars;
    }

    // second decoding step: each character is masked with a key cycling over five values
    private static String decodeChars(char[] chars) {
    	// Every character is XORed with a key picked by its position modulo five. For example,
    	// index 7 gives 7 % 5 = 2 and key 80. XOR is its own inverse, so running the same loop
    	// again would restore the input.
    	for (int i = 0 ; i < chars.length; i++) {
    		int key;
    		switch (i % 5) {
    			case 0:
    				key = 17;
    				break;
    			case 1:
    				key = 14;
    				break;
    			case 2:
    				key = 80;
    				break;
    			case 3:
    				key = 82;
    				break;
    			default:
    				key = 31;
    				break;
    		}
    		chars[i] = (char)(chars[i] ^ key);
    	}
    	// Interning makes every constant built this way share one instance with any equal literal.
    	// The comparisons in this class still use equals, though.
    	return new String(chars).intern();
    }

    /**
     * setVisible is stored before initComponents runs. Passing false makes the date combo offer
     * ten more entries.
     */
    public FilterToolbar(String name, FilterToolbarListener listener, boolean setVisible) 
    {
        super(name);
        visible = setVisible;
        initComponents(listener);
    }

    /**
     * Same as the three-argument form with visible fixed to true, so the shorter date list is
     * built.
     */
    public FilterToolbar(String name, FilterToolbarListener listener) 
    {
        super(name);
        visible = true;
        initComponents(listener);
    }

    /**
     * Called with one column and its new criteria. A null list means "any value" and is replaced
     * by defaultList. The query produced by the config overwrites that column's slot, so the list
     * always keeps exactly one entry per column.
     */
    private void updateSelection(FilterColumn column, LinkedList newSelection) 
    {
        if (newSelection == null)
        {
            newSelection = defaultList;
        }

        String query = AppState.getConfig().toQuery(newSelection);
        selections.set(column.ordinal(), query);
        
        if (!updating)
        {
            // The posted event carries a second Filter built from the same name and selections,
            // separate from the one kept in the filter field. The listener is called only while
            // AppState reports active, even though the field has been replaced either way.
            filter = new Filter(filter.getName(), selections);
            if (AppState.isActive())
            {
                AppState.postEvent(new FilterEvent(
                        Workspace.getInstance().getCurrentView().getId(),
                        new Filter(filter.getName(), selections)
                ));
                listener.filterChanged(false, this);
            }
        }
    }

    /**
     * Public, but both constructors already call it. It sets up the listener, caption, helper,
     * selections list, initial filter, the five combos in display order, the default criterion and
     * finally the action listeners.
     */
    public void initComponents(FilterToolbarListener listener) 
    {
        boolean devFlag = debugFlag;

    	this.listener = listener;

        setFloatable(false);
        add(new JLabel(Labels.getLabel(labels[1])));
        addSeparator();

        helper = new FilterToolbarHelper(this);

        // The capacity hint comes from the enum size, but the five add calls below fix the
        // contents. Their order must match FilterColumn ordinals, because all later access is by
        // set or get at an ordinal.
        selections = new ArrayList(FilterColumn.values().length);
        selections.add(DEFAULT_STATUS);
        selections.add(DEFAULT_TYPE);
        selections.add(DEFAULT_DATE);
        selections.add(DEFAULT_LEVEL);
        selections.add(DEFAULT_RESOURCE);

        filter = new Filter("", selections);

        // status
        Vector statusItems = new Vector();
        statusItems.addElement(DEFAULT_STATUS);
        statusItems.addElement(STATUS_1);
        statusItems.addElement(STATUS_2);
        statusItems.addElement(STATUS_3);
        statusItems.addElement(STATUS_4);
        statusItems.addElement(STATUS_5);
        statusItems.addElement(STATUS_6);
        statusItems.addElement(STATUS_7);
        statusCombo = new JComboBox(statusItems);
        // Capping the maximum size at the preferred size stops the toolbar layout from stretching
        // the combo to fill spare width.
        statusCombo.setMaximumSize(statusCombo.getPreferredSize());
        add(statusCombo);
        addSeparator();

        // type
        Vector typeItems = new Vector();
        typeItems.addElement(DEFAULT_TYPE);
        typeItems.addElement(TYPE_1);
        typeItems.addElement(TYPE_2);
        typeItems.addElement(TYPE_3);
        typeCombo = new JComboBox(typeItems);
        typeCombo.setMaximumSize(typeCombo.getPreferredSize());
        add(typeCombo);
        addSeparator();

        // date
        Vector dateItems = new Vector();
        // The position of each entry matters. lastDateIndex stores indexes into this list, and
        // index 0 must stay the default entry because reset and setFilter select index 0 to clear
        // the date filter.
        dateItems.addElement(DEFAULT_DATE);
        dateItems.addElement(DATE_TODAY_RANGE);
        dateItems.addElement(DATE_PICKED_RANGE);
        dateItems.addElement(DATE_WEEK);
        dateItems.addElement(DATE_WEEK_ALT);
        dateItems.addElement(DATE_MONTH);
        dateItems.addElement(DATE_MONTH_ALT);
        dateItems.addElement(DATE_SINGLE);
        dateItems.addElement(DATE_PRESET_1);
        dateItems.addElement(DATE_PRESET_2);
        dateItems.addElement(DATE_PRESET_3);
        dateItems.addElement(DATE_PRESET_4);
        dateItems.addElement(DATE_PRESET_5);
        // a hidden toolbar offers additional date selection options
        if(!visible)
        {
            dateItems.addElement(DATE_TODAY);
            dateItems.addElement(DATE_TODAY_ALT);
            dateItems.addElement(DATE_QUARTER);
            dateItems.addElement(DATE_QUARTER_ALT);
            dateItems.addElement(DATE_YEAR);
            dateItems.addElement(DATE_YEAR_ALT);
            dateItems.addElement(DATE_WEEK_RANGE);
            dateItems.addElement(DATE_MONTH_RANGE);
            dateItems.addElement(DATE_QUARTER_RANGE);
            dateItems.addElement(DATE_YEAR_RANGE);
        }
        dateCombo = new JComboBox(dateItems);
        dateCombo.setMaximumSize(dateCombo.getPreferredSize());
        add(dateCombo);
        addSeparator();

        // Built before any action listener is attached below, so no combo event can reach
        // updateSelection while this list is still null.
        defaultList = new LinkedList();
        defaultList.add(new FilterCriterion(
            0,
            Operator.IS_ANY_VALUE,
            null,
            null,
            true
        ));

        // level
        Vector levelItems = new Vector();
        levelItems.addElement(DEFAULT_LEVEL);
        levelItems.addElement(LEVEL_1);
        levelCombo = new JComboBox(levelItems);
        // Same cap as the other combos, written through an explicit Dimension built from the
        // preferred width and height.
        levelCombo.setMaximumSize(new Dimension((int) levelCombo.getPreferredSize().getWidth(), (int) levelCombo.getPreferredSize().getHeight()));
        add(levelCombo);
        addSeparator();

        // resource
        Vector resourceItems = new Vector();
        resourceItems.addElement(DEFAULT_RESOURCE);
        resourceCombo = new JComboBox(resourceItems);
        // Width is fixed at 200 pixels with the preferred height, so the resource combo keeps that
        // width whatever it holds.
        resourceCombo.setMaximumSize(new Dimension(200, (int) resourceCombo.getPreferredSize().getHeight()));
        add(resourceCombo);
        addSeparator();

        // Listeners are attached only after every combo is filled and defaultList exists, so
        // filling the combos does not trigger filter updates. Each listener gets this toolbar and
        // its column's default label.
        statusCombo.addActionListener(
            new StatusComboListener(this, DEFAULT_STATUS)
        );

        typeCombo.addActionListener(
            new TypeComboListener(this, DEFAULT_TYPE)
        );

        dateCombo.addActionListener(
            new DateComboListener(this, DEFAULT_DATE)
        );

        levelCombo.addActionListener(
            new LevelComboListener(this, DEFAULT_LEVEL)
        );

        resourceCombo.addActionListener(
            new ResourceComboListener(this, DEFAULT_RESOURCE)
        );

        if (devFlag) {
        	AppState.toggled = !AppState.toggled;
        }

    }

    /**
     * Shows the entry-0 message with code 10 when AppConfig's enabled flag is set, then returns
     * that flag. The flag is read twice, so callers get the value it has at the return.
     */
    private boolean checkAccess() {
        if (AppConfig.getEnabledFlag()) {
            MessageBox.show(10, labels[0]);
        }
        return AppConfig.getEnabledFlag();
    }

    /**
     * Resolves a date item into criteria for the DATE column. dateValue must not be null. An empty
     * dateValue means "use the combo's current item". A non-null currentDate is copied, not
     * referenced, and switches every period branch from relative criteria to fixed ones.
     */
    public void setDateRange(String dateValue, GregorianCalendar currentDate) {
    	boolean devFlag = debugFlag;

        String date;
        if (!dateValue.equals("")) {
            date = dateValue;
        }
        else {
            date = (String)dateCombo.getSelectedItem();
        }
    	
        boolean devOverrideEnabled = false;
        GregorianCalendar dateInfo = new GregorianCalendar();
        if (currentDate != null) {	
            dateInfo.setTimeInMillis(currentDate.getTimeInMillis());
            devOverrideEnabled = true;
        }
        else {	// by default, the current day will be used
            dateInfo.setTimeInMillis(System.currentTimeMillis());
            if (devFlag) {
                dateInfo.setTimeInMillis(currentDate.getTimeInMillis());
                devOverrideEnabled = true;
            }
        }

        // start of today
        GregorianCalendar startDate = (GregorianCalendar) dateInfo.clone();
        DateUtils.truncate(startDate, false);

        // end of today
        GregorianCalendar endDate = (GregorianCalendar) startDate.clone();
        // endDate is the start of the day plus one day minus one second. For example, a start of
        // 00:00:00 gives an end of 23:59:59 that same day.
        DateUtils.truncate(endDate, false);
        endDate.add(Calendar.DAY_OF_YEAR, 1);
        endDate.add(GregorianCalendar.SECOND, -1);

        // start of this week
        dateInfo.setFirstDayOfWeek(AppState.getConfig().getFirstDayOfWeek());
        // getFirstDayOfWeek: Calendar.MONDAY = 2
        // get(DAY_OF_WEEK): Sunday = 1, Monday = 2, Tuesday = 3, ...
        int offset = (dateInfo.get(Calendar.DAY_OF_WEEK) - dateInfo.getFirstDayOfWeek() + 7) % 7;

        GregorianCalendar startWeekDate = (GregorianCalendar) dateInfo.clone();
        startWeekDate.add(Calendar.DATE, -offset);
        DateUtils.truncate(startWeekDate, false);

        // end of this week
        GregorianCalendar endWeekDate = (GregorianCalendar) startWeekDate.clone();
        // Adding seven days to the week start and then subtracting one second gives the last
        // second of the sixth day after it.
        endWeekDate.add(GregorianCalendar.DATE, 7);
        endWeekDate.add(GregorianCalendar.SECOND, -1);

        // start of this month
        GregorianCalendar startMonthDate = (GregorianCalendar) dateInfo.clone();
        DateUtils.truncate(startMonthDate, true);

        // end of this month
        GregorianCalendar endMonthDate = (GregorianCalendar) startMonthDate.clone();
        // Adding one calendar month rather than a fixed number of days handles months of 28 to 31
        // days.
        endMonthDate.add(GregorianCalendar.MONTH, 1);
        endMonthDate.add(GregorianCalendar.SECOND, -1);

        // start of this quarter
        int quarterInfo = DateUtils.getQuarter(dateInfo.get(GregorianCalendar.MONTH));

        GregorianCalendar startQuarterDate = (GregorianCalendar) dateInfo.clone();
        // Months in Calendar are zero-based, so 3 * q - 3 puts a quarter number q on its first
        // month. For example, q = 2 gives month index 3, which is April.
        startQuarterDate.set(GregorianCalendar.MONTH, (3 * quarterInfo - 3));
        DateUtils.truncate(startQuarterDate, true);

        // end of this quarter
        GregorianCalendar endQuarterDate = (GregorianCalendar) startQuarterDate.clone();
        endQuarterDate.add(GregorianCalendar.MONTH, 3);
        endQuarterDate.add(GregorianCalendar.SECOND, -1);

        // start of this year
        GregorianCalendar startYearDate = (GregorianCalendar) dateInfo.clone();
        DateUtils.truncate(startYearDate, true);
        // The start of the current month is truncated first and the month is then set to January,
        // giving the first instant of the year.
        startYearDate.set(GregorianCalendar.MONTH, GregorianCalendar.JANUARY);

        // end of this year
        GregorianCalendar endYearDate = (GregorianCalendar) startYearDate.clone();
        endYearDate.add(GregorianCalendar.YEAR, 1);
        endYearDate.add(GregorianCalendar.SECOND, -1);

        LinkedList newSelection = null;

        // The default item needs no bounds. It records the index and passes null, which
        // updateSelection turns into the any-value criterion.
        if (date.equals(DEFAULT_DATE)) {
            if (!devFlag) {
            lastDateIndex = dateCombo.getSelectedIndex();
            updateSelection(FilterColumn.DATE, newSelection);
            return;
            }
        }
        
        // Shows a modal range dialog. Any result other than 1 counts as cancelled, so the combo
        // goes back to the last applied index and the filter stays as it was.
        if (date.equals(DATE_PICKED_RANGE)) {
            DateRangeDialog.show(SPVFrame.instance);
            if (1 != DateRangeDialog.getResult()) {
                dateCombo.setSelectedIndex(lastDateIndex);
                return;
            }
            newSelection = FilterCriterion.forRange(DateRangeDialog.getStartDate(), DateRangeDialog.getEndDate());//date range picked in the dialog

        }
        else if (date.equals(DATE_TODAY)) {
            if (devOverrideEnabled) {
                newSelection = FilterCriterion.forPeriod(startDate.getTime(), endDate.getTime(), true);
                }
            else {
                // Without a supplied date, relative criteria are built with code 2 for the plain
                // items and code 3 for the ALT items. With a supplied date, forPeriod gets true
                // for plain items and false for ALT ones.
                newSelection = FilterCriterion.forRelativePeriod(2, startDate.getTime(), endDate.getTime());
            }
        }
        else if (date.equals(DATE_WEEK)) {
            if (devOverrideEnabled) {
                newSelection = FilterCriterion.forPeriod(startWeekDate.getTime(), endWeekDate.getTime(), true);
            }
            else {
                newSelection = FilterCriterion.forRelativePeriod(2, startWeekDate.getTime(), endWeekDate.getTime());
            }

        }
        else if (date.equals(DATE_MONTH)) {
            if (devOverrideEnabled) {
                newSelection = FilterCriterion.forPeriod(startMonthDate.getTime(), endMonthDate.getTime(), true);
            }
            else {
                newSelection = FilterCriterion.forRelativePeriod(2, startMonthDate.getTime(), endMonthDate.getTime());
            }
        }
        else if (date.equals(DATE_QUARTER)) {
            if (devOverrideEnabled) {
                newSelection = FilterCriterion.forPeriod(startQuarterDate.getTime(), endQuarterDate.getTime(), true);
            }
            else {
                newSelection = FilterCriterion.forRelativePeriod(2, startQuarterDate.getTime(), endQuarterDate.getTime());
            }
        }
        else if (date.equals(DATE_YEAR)) {
            if (devOverrideEnabled) {
                newSelection = FilterCriterion.forPeriod(startYearDate.getTime(), endYearDate.getTime(), true);
            }
            else {
                newSelection = FilterCriterion.forRelativePeriod(2, startYearDate.getTime(), endYearDate.getTime());
            }
        }
        else if(date.equals(DATE_TODAY_ALT))
        {
            if (devOverrideEnabled) {
                newSelection = FilterCriterion.forPeriod(startDate.getTime(), endDate.getTime(), false);;
            }
            else {
                newSelection = FilterCriterion.forRelativePeriod(3, startDate.getTime(), endDate.getTime());
            }
        }
        else if(date.equals(DATE_WEEK_ALT))
        {
            if (devOverrideEnabled) {
                newSelection = FilterCriterion.forPeriod(startWeekDate.getTime(), endWeekDate.getTime(), false);
            }
            else {
                newSelection = FilterCriterion.forRelativePeriod(3, startWeekDate.getTime(), endWeekDate.getTime());
            }
        }
        else if(date.equals(DATE_MONTH_ALT))
        {
            if (devOverrideEnabled) {
                newSelection = FilterCriterion.forPeriod(startMonthDate.getTime(), endMonthDate.getTime(), false);
            }
            else {
                newSelection = FilterCriterion.forRelativePeriod(3, startMonthDate.getTime(), endMonthDate.getTime());
            }
        }
        else if(date.equals(DATE_QUARTER_ALT))
        {
            if (devOverrideEnabled) {
                newSelection = FilterCriterion.forPeriod(startQuarterDate.getTime(), endQuarterDate.getTime(), false);
            }
            else {
                newSelection = FilterCriterion.forRelativePeriod(3, startQuarterDate.getTime(), endQuarterDate.getTime());
            }
        }
        else if(date.equals(DATE_YEAR_ALT))
        {
            if (devOverrideEnabled) {
                newSelection = FilterCriterion.forPeriod(startYearDate.getTime(), endYearDate.getTime(), false);
            }
            else {
                newSelection = FilterCriterion.forRelativePeriod(3, startYearDate.getTime(), endYearDate.getTime());
            }
        }

        else if(date.equals(DATE_TODAY_RANGE))
        {
            // The RANGE items use a separate pair of factories: forFixedRange when a date was
            // supplied and forRelativeRange otherwise, with the same bounds either way.
            if (devOverrideEnabled) {
                newSelection = FilterCriterion.forFixedRange(startDate.getTime(), endDate.getTime());
            }
            else {
                newSelection = FilterCriterion.forRelativeRange(startDate.getTime(), endDate.getTime());
            }
        }
        else if(date.equals(DATE_WEEK_RANGE))
        {
            if (devOverrideEnabled) {
                newSelection = FilterCriterion.forFixedRange(startWeekDate.getTime(), endWeekDate.getTime());
            }
            else {
                newSelection = FilterCriterion.forRelativeRange(startWeekDate.getTime(), endWeekDate.getTime());
            }
        }
        else if(date.equals(DATE_MONTH_RANGE))
        {
            if (devOverrideEnabled) {
                newSelection = FilterCriterion.forFixedRange(startMonthDate.getTime(), endMonthDate.getTime());
            }
            else {
                newSelection = FilterCriterion.forRelativeRange(startMonthDate.getTime(), endMonthDate.getTime());
            }
        }
        else if(date.equals(DATE_QUARTER_RANGE))
        {
            if (devOverrideEnabled) {
                newSelection = FilterCriterion.forFixedRange(startQuarterDate.getTime(), endQuarterDate.getTime());
            }
            else {
                newSelection = FilterCriterion.forRelativeRange(startQuarterDate.getTime(), endQuarterDate.getTime());
            }
        }
        else if(date.equals(DATE_YEAR_RANGE))
        {
            if (devOverrideEnabled) {
                newSelection = FilterCriterion.forFixedRange(startYearDate.getTime(), endYearDate.getTime());
            }
            else {
                newSelection = FilterCriterion.forRelativeRange(startYearDate.getTime(), endYearDate.getTime());
            }
        }
        else if(date.equals(DATE_SINGLE))
        {
            DateDialog.show(SPVFrame.instance, DateDialogMode.DATE);
            // Unlike the picked-range case, a cancel here does not restore lastDateIndex. If the
            // dialog is confirmed but returns no date, newSelection stays null and the any-value
            // default is applied.
            if(DateDialog.getResult() != 1) // user cancelled the date dialog, the original date view is kept
                return;
            Date selectedDate = DateDialog.getDate();
            if(selectedDate != null)
                newSelection = FilterCriterion.forDate(selectedDate);
        }
        else if(date.equals(DATE_PICKED_DATETIME_RANGE))
        {
            // This item and DATE_PRESET_6 are never added to dateCombo, so they arrive only
            // through dateValue. If the dialog is not confirmed, newSelection stays null and the
            // default criterion is applied.
            DateRangeDialog.show(SPVFrame.instance);
            if (1 == DateRangeDialog.getResult()) {
                newSelection = FilterCriterion.forDateTimeRange(DateRangeDialog.getStartDate(), DateRangeDialog.getEndDate());//date-time range picked in the dialog
            }
        }
        else if(date.equals(DATE_PRESET_1))
        {
            newSelection = FilterCriterion.forDatePreset1();
        }
        else if(date.equals(DATE_PRESET_2))
        {
            newSelection = FilterCriterion.forDatePreset2();
        }
        else if(date.equals(DATE_PRESET_3))
        {
            newSelection = FilterCriterion.forDatePreset3();
        }
        else if(date.equals(DATE_PRESET_4))
        {
            newSelection = FilterCriterion.forDatePreset4();
        }
        else if(date.equals(DATE_PRESET_5))
        {
            newSelection = FilterCriterion.forDatePreset5();
        }
        else if(date.equals(DATE_PRESET_6))
        {
            newSelection = FilterCriterion.forDatePreset6();
        }

        // Reached by every branch that did not return early, including an item matched by no
        // branch, which leaves newSelection null and so applies the default.
        lastDateIndex = dateCombo.getSelectedIndex();
        updateSelection(FilterColumn.DATE, newSelection);
    }

    public JComboBox getDateCombo() {
        return dateCombo;
    }

    public JComboBox getLevelCombo() {
        return levelCombo;
    }

    public JComboBox getResourceCombo() {
        return resourceCombo;
    }

    public JComboBox getStatusCombo() {
        return statusCombo;
    }

    public JComboBox getTypeCombo() {
        return typeCombo;
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    @Override
    public void setEnabled(boolean enabled) {
    	boolean devFlag = debugFlag;

        // Every child, including the caption label and the separators, gets the same enabled state
        // before the toolbar itself.
        Component[] components = getComponents();
        for (Component component : components)
        {
            component.setEnabled(enabled);
            if (devFlag){
            	return;	
            }
        }
        super.setEnabled(enabled);
    }

    /**
     * Selects the first entry, the default label, in each combo and clears the selection field. It
     * does not touch the selections list or the filter.
     */
    public void reset() {
        statusCombo.setSelectedIndex(0);
        typeCombo.setSelectedIndex(0);
        dateCombo.setSelectedIndex(0);
        levelCombo.setSelectedIndex(0);
        resourceCombo.setSelectedIndex(0);
        selection = null;
    }

    public ArrayList getSelections()
    {
        return selections;
    }

    /**
     * A query that starts with the entry-2 label plus one space is parsed without that prefix and
     * with the flag true. Any other query is parsed whole with the flag false. The cut length is
     * the label length plus one, for the space.
     */
    private LinkedList parseFilter(String criterias)
    {
        if (!criterias.startsWith(Labels.getLabel(labels[2]) + " "))
        {
            return FilterCriterion.parse(criterias, false, AppState.getConfig());
        }
        else
        {
            return FilterCriterion.parse(criterias.substring((Labels.getLabel(labels[2]) + " ").length()),
                true,
                AppState.getConfig()
            );
        }
    }

    public Filter getFilter()
    {
        return filter;
    }

    /**
     * Ignored entirely while FilterLock is locked. Otherwise the given filter becomes the current
     * one and is shown in the combos. The updating flag is cleared at the end, so only the combo
     * changes made in between skip publishing.
     */
    public void setFilter(Filter filter)
    {
        if (FilterLock.isLocked()) {
            return;
        }
        
        this.filter = filter;
        updating = true;

        // A filter whose description contains the entry-3 label loses its name and is pointed at
        // this toolbar's own selections list. Because filter is the same object as this.filter,
        // this also affects what is read below.
        if(this.filter.getDescription().contains(Labels.getLabel(labels[3]))) {
            this.filter.setName("");
            this.filter.setSelections(this.selections);
        }

        applySelections: {
            // An empty filter is shown by selecting the first, default entry in each combo.
            if (filter.isEmpty()) {
                this.getStatusCombo().setSelectedIndex(0);
                this.getTypeCombo().setSelectedIndex(0);
                this.getDateCombo().setSelectedIndex(0);
                this.getLevelCombo().setSelectedIndex(0);
                this.getResourceCombo().setSelectedIndex(0);
                if (!debugFlag) {
                    break applySelections;
                }
            }
            // This local shadows the field. Each combo is given the string stored for its column.
            // For a non-editable JComboBox, setSelectedItem with a value missing from the list
            // leaves the selection unchanged.
            ArrayList selections = filter.getSelections();
            this.getStatusCombo().setSelectedItem(selections.get(FilterColumn.STATUS.ordinal()));
            this.getTypeCombo().setSelectedItem(selections.get(FilterColumn.TYPE.ordinal()));
            this.getDateCombo().setSelectedItem(selections.get(FilterColumn.DATE.ordinal()));
            this.getLevelCombo().setSelectedItem(selections.get(FilterColumn.LEVEL.ordinal()));
            this.getResourceCombo().setSelectedItem(selections.get(FilterColumn.RESOURCE.ordinal()));
        }
        updating = false;
    }

    /**
     * Writes the query for defaultList into all five columns, which marks every column as "any
     * value". It reads nothing from the combos and neither rebuilds the filter nor posts an event.
     */
    public void saveSelections()
    {
        String query;
        ConfigState config = AppState.getConfig();

        query = config.toQuery(defaultList);
        selections.set(FilterColumn.STATUS.ordinal(),
            query
        );

        query = config.toQuery(defaultList);
        selections.set(FilterColumn.TYPE.ordinal(),
            query
        );

        query = config.toQuery(defaultList);
        selections.set(FilterColumn.DATE.ordinal(),
            query
        );

        query = config.toQuery(defaultList);
        selections.set(FilterColumn.LEVEL.ordinal(),
            query
        );

        query = config.toQuery(defaultList);
        selections.set(FilterColumn.RESOURCE.ordinal(),
            query
        );
    }

    /**
     * Package-level static accessors let other classes in this package reach this toolbar's
     * private methods and listener by passing the toolbar in.
     */
    static void updateSelection(FilterToolbar toolbar, FilterColumn column, LinkedList newSelection) {
        toolbar.updateSelection(column, newSelection);
    }

    static boolean checkAccess(FilterToolbar toolbar) {
        return toolbar.checkAccess();
    }

    static LinkedList parseFilter(FilterToolbar toolbar, String criterias) {
        return toolbar.parseFilter(criterias);
    }

    static FilterToolbarListener getListener(FilterToolbar toolbar) {
        return toolbar.listener;
    }
}
