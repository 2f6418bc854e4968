/*
 * Builds a Swing toolbar with five combo boxes for status, type, date, level and resource. Their
 * selections are kept as text in a criteria list indexed by FilterField ordinal. A date choice
 * goes through applyDateRange, which works out day, week, month, quarter and year bounds around a
 * reference time, builds a DateRange list and passes it to updateCriteria. updateCriteria formats
 * that list into the criteria and, unless setFilter has set the updating flag, rebuilds the
 * FilterState, posts a FrameEvent and tells the owner. The level and resource combos are refilled
 * from the provider through setDayCount or the change callbacks, and static helpers at the end
 * give other code in the package access to private steps.
 */
package com.brabeza.datefmt;

import com.brabeza.spv.FilterField;
import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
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

import com.brabeza.DateRange;
import com.brabeza.FilterItem;
import com.brabeza.FilterProvider;
import com.brabeza.Operator;
import com.brabeza.ResourceEntry;
import com.brabeza.spv.FilterSelection;

public class FilterToolBar extends JToolBar implements FilterListener, DataChangeListener {

	/**
	 * One entry per FilterField, read and written by ordinal; resetCriteria must have filled all
	 * five positions before updateCriteria calls set on it, since an ArrayList built with only a
	 * capacity is still empty.
	 */
	private ArrayList<String> criteria = null;
	private JComboBox statusCombo;
	private JComboBox typeCombo;
	private JComboBox dateCombo;
	private JComboBox levelCombo;
	private JComboBox resourceCombo;
	private FilterOwner owner = null;
	FilterSelection selection = null;
	/**
	 * Index of the last date choice that was applied; the date-span branch restores it when its
	 * dialog does not return 1.
	 */
	private int lastDateIndex = 0;
	private boolean readOnly = false;
	ToolBarLayout layout;
	/**
	 * Starts as a single IS_ANY_VALUE range; updateCriteria formats this list whenever it is given
	 * null ranges.
	 */
	LinkedList<DateRange> selectedRanges = null;
	FilterState filter = null;
	/**
	 * While true, updateCriteria still writes the criteria text but does not rebuild filter, post
	 * an event or notify the owner; setFilter holds it true while it moves the combos.
	 */
	private boolean updating = false;
	/**
	 * Kept so that bindLevelListener can remove the previous action before adding a new one,
	 * leaving one listener on the combo after repeated calls.
	 */
	private Action levelListener = null;
	private Action resourceListener = null;
	private FilterSource source = null;
	/**
	 * Raised while the level or resource combo is being refilled from a callback; other code reads
	 * it through isSuppressed.
	 */
	private boolean suppressEvents = false;
	
	/**
	 * Each label is built when the class loads: a char array is unmasked by decodeString and the
	 * result is passed through Translator.translate. applyDateRange matches combo text against
	 * these constants with equals, so the combos must hold these same strings.
	 */
	public static final String STATUS_ALL = Translator.translate(decodeString(decodeChars("")));
	public static final String TYPE_ALL = Translator.translate(decodeString(decodeChars(""))); //$NON-NLS-1$	
	public static final String DATE_ALL = Translator.translate(decodeString(decodeChars(""))); //$NON-NLS-1$	
	public static final String LEVEL_ALL = Translator.translate(decodeString(decodeChars(""))); //$NON-NLS-1$	
	public static final String RESOURCE_ALL = Translator.translate(decodeString(decodeChars("")));

	public static final String WEEK_INCLUSIVE = Translator.translate(decodeString(decodeChars("")));
	public static final String WEEK_EXCLUSIVE = Translator.translate(decodeString(decodeChars("")));
	public static final String MONTH_INCLUSIVE = Translator.translate(decodeString(decodeChars("")));
	public static final String MONTH_EXCLUSIVE = Translator.translate(decodeString(decodeChars("")));
	public static final String DAY_INCLUSIVE = Translator.translate(decodeString(decodeChars("")));
	public static final String DAY_EXCLUSIVE = Translator.translate(decodeString(decodeChars("")));
	public static final String QUARTER_INCLUSIVE = Translator.translate(decodeString(decodeChars("")));
	public static final String QUARTER_EXCLUSIVE = Translator.translate(decodeString(decodeChars("")));
	public static final String YEAR_INCLUSIVE = Translator.translate(decodeString(decodeChars("")));
	public static final String YEAR_EXCLUSIVE = Translator.translate(decodeString(decodeChars("")));

	public static final String DAY_PERIOD = Translator.translate(decodeString(decodeChars("")));
	public static final String WEEK_PERIOD = Translator.translate(decodeString(decodeChars("")));
	public static final String MONTH_PERIOD = Translator.translate(decodeString(decodeChars("")));
	public static final String QUARTER_PERIOD = Translator.translate(decodeString(decodeChars("")));
	public static final String YEAR_PERIOD = Translator.translate(decodeString(decodeChars("")));
	
	public static final String DATE_SPAN = Translator.translate(decodeString(decodeChars("")));

	public static final String DATE_PICK = Translator.translate(decodeString(decodeChars("")));
	public static final String DATE_SPAN_OTHER = Translator.translate(decodeString(decodeChars("")));
	
	public static final String PRESET_1 = Translator.translate(decodeString(decodeChars("")));
	public static final String PRESET_2 = Translator.translate(decodeString(decodeChars("") ));
	public static final String PRESET_3 = Translator.translate(decodeString(decodeChars("")));
	public static final String PRESET_4 = Translator.translate(decodeString(decodeChars("")));
	public static final String PRESET_5 = Translator.translate(decodeString(decodeChars("")));
	
	public static final String STATUS_OPTION_4 = Translator.translate(decodeString(decodeChars("")));
	public static final String STATUS_OPTION_3 = Translator.translate(decodeString(decodeChars("")));
	public static final String STATUS_OPTION_1 = Translator.translate(decodeString(decodeChars("")));
	public static final String PRESET_6 = Translator.translate(decodeString(decodeChars("")));

	public static final String STATUS_OPTION_2 = Translator.translate(decodeString(decodeChars("")));
	public static final String STATUS_OPTION_7 = Translator.translate(decodeString(decodeChars("")));
	public static final String STATUS_OPTION_6 = Translator.translate(decodeString(decodeChars("")));
	public static final String STATUS_OPTION_5= Translator.translate(decodeString(decodeChars("")));
	
	public static final String TYPE_OPTION_3 = Translator.translate(decodeString(decodeChars("")));
	public static final String TYPE_OPTION_1 = Translator.translate(decodeString(decodeChars("")));
	public static final String TYPE_OPTION_2 = Translator.translate(decodeString(decodeChars("")));

	public static final String EXTRA_OPTION_1 = Translator.translate(decodeString(decodeChars("")));
	public static final String EXTRA_OPTION_2 = Translator.translate(decodeString(decodeChars("")));
	public static final String EXTRA_OPTION_3 = Translator.translate(decodeString(decodeChars("")));
	
	public static final String LEVEL_OPTION_1 = Translator.translate(decodeString(decodeChars("")));

	
	
	/**
	 * Unmasked but not translated here; some callers translate an entry when they use it, and
	 * others pass it on as it is.
	 */
	private static final String[] decodedLabels = 
	{
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
	};	
	
	
	/**
	 * When nonzero, init toggles SPVFrame.debugToggle, the refill loops stop after their first
	 * item, and setFilter and applyDateRange take other branches.
	 */
	public static int debugFlag = 0;

	/**
	 * readOnly decides whether init adds the extra date options to the date combo.
	 */
	public FilterToolBar(String name, FilterOwner owner, boolean readOnly)
	{
		super(name);
		this.readOnly = readOnly;
		init(owner);
	}

    /**
     * Forces read-only mode and keeps the source; onItemsChanged asks the source for the maximum
     * day count.
     */
    public FilterToolBar(String name,FilterOwner owner, FilterSource source)
    {
        super(name);
        this.readOnly=true;
        this.source = source;
        init(owner);
    }	
	/**
	 * A null ranges argument falls back to selectedRanges. The formatted text is always stored.
	 * The filter is rebuilt only when updating is false, and the event and owner call also need
	 * SPVFrame to be ready and Permissions to be unlocked.
	 */
	private void updateCriteria(FilterField field, LinkedList<DateRange> ranges)
	{
		if(ranges == null)
		{
			ranges = selectedRanges;
		}
		String range = SPVFrame.getProvider().formatRanges(ranges);

		criteria.set(field.ordinal(), range);
		
		if (updating == false) {
			filter = new FilterState(filter.getName(), criteria);
			if (SPVFrame.isReady()&&Permissions.isLocked()==false) {
				SPVFrame.postEvent(new FrameEvent(AppContext.getInstance().getCurrent().getId(),
						new FilterState(filter.getName(), criteria)));
				owner.onFilterChanged(false, this);

			} 
		}

	}

	public void init(FilterOwner owner)
	{
		// Registers on the event bus before any widget exists and stores the owner that
		// updateCriteria later notifies.
		EventBus.getInstance().register(this);
		this.owner = owner;
		this.setFloatable(false);

		add(new JLabel(Translator.translate(decodedLabels[3])));
		addSeparator();
		layout = new ToolBarLayout(this);

		criteria = new ArrayList<String>(FilterField.values().length);
		// Fills the five defaults so that filter starts from a complete list and later set calls
		// have positions to write to.
		resetCriteria();
		filter = new FilterState("", criteria);

		Vector<String> statusOptions = new Vector<String>();
		statusOptions.addElement(STATUS_ALL);


		statusOptions.addElement(STATUS_OPTION_1);

		statusOptions.addElement(STATUS_OPTION_2);
		statusOptions.addElement(STATUS_OPTION_3);
		statusOptions.addElement(STATUS_OPTION_4);


		statusOptions.addElement(STATUS_OPTION_5);
		statusOptions.addElement(STATUS_OPTION_6);
		statusOptions.addElement(STATUS_OPTION_7);

		statusCombo = new JComboBox<String>(statusOptions);
		// Capping the maximum at the preferred size keeps the toolbar from stretching the combo
		// across spare width.
		statusCombo.setMaximumSize(statusCombo.getPreferredSize());
		add(statusCombo);

		addSeparator();

		Vector<String> typeOptions = new Vector<String>();
		typeOptions.addElement(TYPE_ALL);
		typeOptions.addElement(TYPE_OPTION_1);
		typeOptions.addElement(TYPE_OPTION_2);
		typeOptions.addElement(TYPE_OPTION_3);

		typeCombo = new JComboBox<String>(typeOptions);
		typeCombo.setMaximumSize(typeCombo.getPreferredSize());
		add(typeCombo);

		addSeparator();

		Vector<String> dateOptions = new Vector<String>();
		dateOptions.addElement(DATE_ALL);

		dateOptions.addElement(DAY_PERIOD);
		dateOptions.addElement(DATE_SPAN);

		dateOptions.addElement(WEEK_INCLUSIVE);
		dateOptions.addElement(WEEK_EXCLUSIVE);
		dateOptions.addElement(MONTH_INCLUSIVE);
		dateOptions.addElement(MONTH_EXCLUSIVE);

		dateOptions.addElement(DATE_PICK);

        dateOptions.addElement(PRESET_1);
        dateOptions.addElement(PRESET_2);
        dateOptions.addElement(PRESET_3);
        dateOptions.addElement(PRESET_4);
        dateOptions.addElement(PRESET_5);

        
        
        // Read-only toolbars list only the entries above; editable ones add day, quarter and year
        // inclusive and exclusive choices and the week, month, quarter and year periods.
        if(!readOnly) {
			dateOptions.addElement(DAY_INCLUSIVE);
			dateOptions.addElement(DAY_EXCLUSIVE);
			dateOptions.addElement(QUARTER_INCLUSIVE);
			dateOptions.addElement(QUARTER_EXCLUSIVE);
			dateOptions.addElement(YEAR_INCLUSIVE);
			dateOptions.addElement(YEAR_EXCLUSIVE);

			dateOptions.addElement(WEEK_PERIOD);

			dateOptions.addElement(MONTH_PERIOD);
			dateOptions.addElement(QUARTER_PERIOD);
			dateOptions.addElement(YEAR_PERIOD);
		}

		dateCombo = new JComboBox<String>(dateOptions);
		dateCombo.setMaximumSize(dateCombo.getPreferredSize());

		add(dateCombo);

		addSeparator();

		selectedRanges = new LinkedList<DateRange>();
		// Default range that updateCriteria formats when applyDateRange produces no ranges.
		selectedRanges.add(new DateRange(0,Operator.IS_ANY_VALUE, null, null,true));

		Vector<String> dayOptions = new Vector<String>();
		dayOptions.addElement(LEVEL_ALL);
		dayOptions.addElement(LEVEL_OPTION_1);

		levelCombo = new JComboBox<String>(dayOptions);
		// Caps the level combo at its preferred width and height, as the status, type and date
		// combos are capped above.
		levelCombo.setMaximumSize(new Dimension((int) levelCombo.getPreferredSize().getWidth(), (int) levelCombo
				.getPreferredSize().getHeight()));
		add(levelCombo);

		addSeparator();

		Vector<String> resourceOptions = new Vector<String>();
		resourceOptions.addElement(RESOURCE_ALL);
		
		resourceCombo = new JComboBox<String>(resourceOptions);
		// The resource combo is capped at 200 pixels wide because its entries come from the
		// provider at run time.
		resourceCombo.setMaximumSize(new Dimension(200, (int) resourceCombo.getPreferredSize().getHeight()));
		add(resourceCombo);
		addSeparator();

		// Listeners are attached only after every combo has been built and filled.
		statusCombo.addActionListener(new StatusFilterListener(this, STATUS_ALL));
		typeCombo.addActionListener(new TypeFilterListener(this, TYPE_ALL));
		dateCombo.addActionListener(new DateFilterListener(this, DATE_ALL ));

		bindLevelListener();
		bindResourceListener();

		if(debugFlag != 0) {
			SPVFrame.debugToggle = !SPVFrame.debugToggle;
		}
	}

	/**
	 * Replacing rather than adding keeps one LevelFilterAction on the combo however often this
	 * runs.
	 */
	private void bindLevelListener() {
		if (levelListener != null) {
			levelCombo.removeActionListener(levelListener);
		}
		levelListener = new LevelFilterAction(this);
		levelCombo.addActionListener(levelListener);
	}

	/**
	 * Same replace-then-add step as bindLevelListener, for the resource combo.
	 */
	private void bindResourceListener() {
		if (resourceListener != null) {
			resourceCombo.removeActionListener(resourceListener);
		}
		resourceListener = new ResourceFilterAction(this);
		resourceCombo.addActionListener(resourceListener);
	}
	
	/**
	 * Shows message 10 with the first label when UiFactory's flag is set, then returns that flag,
	 * which is read a second time for the return value.
	 */
	private boolean checkLicense()
	{
		if(UiFactory.isFlagSet())
		{
			Dialogs.showMessage(10, decodedLabels[0]);
		}
		return UiFactory.isFlagSet();
	}

	/**
	 * If dates are not specified, we'll use system defaults
	 */
	public void applyDateRange(String item, GregorianCalendar d) 
	{
		// ranges stays null unless a branch below fills it; null makes updateCriteria fall back to
		// selectedRanges.
		LinkedList<DateRange> ranges = null;
		GregorianCalendar today = new GregorianCalendar();
		boolean inclusive;
		String option;
		
		// An empty item means the date combo's current selection is used.
		if(item.equals("") == false) //$NON-NLS-1$
		{
			option = item;
		} else {
			option = (String) dateCombo.getSelectedItem();
		}
		
		// With no date given, the current time is the reference and the non-inclusive DateRange
		// factories are used; a given date selects the inclusive ones.
		if(d == null) {
			today.setTimeInMillis(System.currentTimeMillis());
			inclusive = false;
			if(debugFlag != 0) {
				today.setTimeInMillis(d.getTimeInMillis());
				inclusive = true;
			}
		} else {
			today.setTimeInMillis(d.getTimeInMillis());
			inclusive = true;
		}

	
		GregorianCalendar todayStart = (GregorianCalendar) today.clone();
		CalendarUtil.truncate(todayStart, false);

		GregorianCalendar todayEnd = (GregorianCalendar) todayStart.clone();
		// Truncating again and then adding one day less one second gives the last second of the
		// same day, so for noon on 5 March the bounds are 5 March 00:00:00 and 23:59:59.
		CalendarUtil.truncate(todayEnd, false);
		todayEnd.add(GregorianCalendar.DAY_OF_YEAR, 1);
		todayEnd.add(GregorianCalendar.SECOND, -1);
		
		// The provider's first day of the week is set only now, after the day bounds are taken, so
		// it affects only the week calculation.
		today.setFirstDayOfWeek(SPVFrame.getProvider().getFirstDayOfWeek());

		// Counts back to the start of the week. With Wednesday (4) and Monday (2) as first day the
		// offset is 2, so the start is Monday; with Saturday (7) as first day, 4 - 7 = -3 becomes
		// 4, so the start is four days back, on Saturday.
		int dayOfWeek = today.get(GregorianCalendar.DAY_OF_WEEK) - today.getFirstDayOfWeek();
		if (dayOfWeek < 0) {
			dayOfWeek += 7;
		}
		GregorianCalendar weekStart = (GregorianCalendar) today.clone();
		weekStart.add(GregorianCalendar.DATE, -dayOfWeek);
		CalendarUtil.truncate(weekStart, false);

		GregorianCalendar weekEnd = (GregorianCalendar) weekStart.clone();
		// Seven days less one second after the week start gives the last second before the next
		// week begins.
		weekEnd.add(GregorianCalendar.DATE, 7);
		weekEnd.add(GregorianCalendar.SECOND, -1);

		GregorianCalendar monthStart = (GregorianCalendar) today.clone();
		CalendarUtil.truncate(monthStart, true);
		GregorianCalendar monthEnd = (GregorianCalendar) monthStart.clone();
		monthEnd.add(GregorianCalendar.MONTH, 1);
		monthEnd.add(GregorianCalendar.SECOND, -1);

		// With quarter number q the month is set to 3q - 3 before truncating; for q = 3 that is
		// month 6, which is July in Calendar's zero-based months.
		int quarterOfMonth = CalendarUtil.quarterOf(today.get(GregorianCalendar.MONTH));
		GregorianCalendar quarterStart = (GregorianCalendar) today.clone();
		quarterStart.set(GregorianCalendar.MONTH, (quarterOfMonth * 3) - 3);
		CalendarUtil.truncate(quarterStart, true);

		GregorianCalendar quarterEnd = (GregorianCalendar) quarterStart.clone();
		quarterEnd.add(GregorianCalendar.MONTH, 3);
		quarterEnd.add(GregorianCalendar.SECOND, -1);

		// The truncated start is moved to January, and one year less one second later gives 31
		// December 23:59:59.
		GregorianCalendar yearStart = (GregorianCalendar) today.clone();
		CalendarUtil.truncate(yearStart, true);
		yearStart.set(GregorianCalendar.MONTH, GregorianCalendar.JANUARY);
		
		GregorianCalendar yearEnd = (GregorianCalendar) yearStart.clone();
		yearEnd.add(GregorianCalendar.YEAR, 1);
		yearEnd.add(GregorianCalendar.SECOND, -1);
		
		
		// "All" clears the date criterion back to selectedRanges and, with debugFlag zero, returns
		// before the dialogs and branches below.
		if(option.equals(DATE_ALL))
		{
			ranges = null;
			if(debugFlag == 0) {
				lastDateIndex = this.dateCombo.getSelectedIndex();
				updateCriteria(FilterField.DATE, ranges);
				return;
			}
		}
		if(option.equals(DATE_SPAN))
		{

			// Only a result of 1 accepts the dialog; anything else puts the combo back to the
			// previous choice and leaves the criteria as they were.
			DateSpanSelector.show(SPVFrame.mainFrame);
			if(DateSpanSelector.getResult() != 1)
			{
				this.dateCombo.setSelectedIndex(lastDateIndex);
				return;
			}
			else
			{
				ranges = DateRange.span(DateSpanSelector.getStart(),
						DateSpanSelector.getEnd());
			}

		}
		else if(option.equals(DAY_INCLUSIVE))
		{
			// Inclusive mode uses DateRange.between with true; the other mode uses withOperator
			// with code 2. The exclusive branches below use false and code 3.
			if (inclusive) {
				ranges = DateRange.between(todayStart.getTime(), todayEnd
						.getTime(), true);
			} else {
				ranges = DateRange.withOperator(2, todayStart.getTime(),
						todayEnd.getTime());
			}
			
		}
		else if(option.equals(WEEK_INCLUSIVE))
		{
			if (inclusive) 
			{
				ranges = DateRange.between( weekStart.getTime(), weekEnd
						.getTime(), true);
			} else {
			ranges = DateRange.withOperator(2, weekStart.getTime(),
					weekEnd.getTime());
			}
		}
		else if(option.equals(MONTH_INCLUSIVE))
		{
			if (inclusive) {
			ranges = DateRange.between( monthStart.getTime(), monthEnd
					.getTime(), true);
			} else {
			ranges = DateRange.withOperator(2, monthStart.getTime(),
					monthEnd.getTime());
			}
		}
		else if(option.equals(QUARTER_INCLUSIVE))
		{
			if (inclusive) {
			ranges = DateRange.between( quarterStart.getTime(), quarterEnd
					.getTime(), true);
			} else {
			ranges = DateRange.withOperator(2, quarterStart.getTime(),
					quarterEnd.getTime());
			}
		}
		else if(option.equals(YEAR_INCLUSIVE))
		{
			if (inclusive) {
			ranges = DateRange.between(yearStart.getTime(), yearEnd
					.getTime(), true);
			} else {
			ranges = DateRange.withOperator(2, yearStart.getTime(),
					yearEnd.getTime());
			}
		}
		else if(option.equals(DAY_EXCLUSIVE))
		{
			
			if (inclusive) {
			ranges = DateRange.between(todayStart.getTime(), todayEnd
					.getTime(), false);
			} else {
			ranges = DateRange.withOperator(3, todayStart.getTime(),
					todayEnd.getTime());
			}
		}
		else if(option.equals(WEEK_EXCLUSIVE))
		{
			if (inclusive) {
			ranges = DateRange.between(weekStart.getTime(), weekEnd
					.getTime(), false);
			} else {
			ranges = DateRange.withOperator(3, weekStart.getTime(),
					weekEnd.getTime());
			}
		}
		else if(option.equals(MONTH_EXCLUSIVE))
		{
			if (inclusive) {
			ranges = DateRange.between(monthStart.getTime(), monthEnd
					.getTime(), false);
			} else {
			ranges = DateRange.withOperator(3, monthStart.getTime(),
					monthEnd.getTime());
			}
		}
		else if(option.equals(QUARTER_EXCLUSIVE))
		{
			if (inclusive) {
			ranges = DateRange.between(quarterStart.getTime(), quarterEnd
					.getTime(), false);
			} else {
			ranges = DateRange.withOperator(3, quarterStart.getTime(),
					quarterEnd.getTime());
			}
		}
		else if(option.equals(YEAR_EXCLUSIVE))
		{
			if (inclusive) {
			ranges = DateRange.between(yearStart.getTime(), yearEnd
					.getTime(), false);
			} else {
			ranges = DateRange.withOperator(3, yearStart.getTime(),
					yearEnd.getTime());
			}
		}
		else if(option.equals(DAY_PERIOD))
		{
			// Period options use periodBetween in inclusive mode and periodOf otherwise, fed with
			// the same bounds as the matching inclusive and exclusive choices.
			if (inclusive) {
			ranges = DateRange.periodBetween(todayStart
					.getTime(), todayEnd.getTime());
			} else {
			ranges = DateRange.periodOf(
					todayStart.getTime(), todayEnd.getTime());	
			}
		}
		else if(option.equals(WEEK_PERIOD))
		{
			if (inclusive) 
			{
				ranges = DateRange.periodBetween(weekStart.getTime(), weekEnd.getTime());
			} else {
				ranges = DateRange.periodOf(weekStart.getTime(), weekEnd.getTime());	
			}

		}
		else if(option.equals(MONTH_PERIOD))
		{
			if (inclusive) {
				ranges = DateRange.periodBetween(monthStart.getTime(), monthEnd.getTime());
			} else {
			ranges = DateRange.periodOf(
					monthStart.getTime(), monthEnd.getTime());	
			}	
		}
		else if(option.equals(QUARTER_PERIOD))
		{
			if (inclusive) {
			ranges = DateRange.periodBetween( quarterStart.getTime(),
					quarterEnd.getTime());
			} else {
			ranges = DateRange.periodOf( quarterStart.getTime(),
					quarterEnd.getTime());
			}
		}
		else if(option.equals(YEAR_PERIOD))
		{
			if (inclusive) {
			ranges = DateRange.periodBetween( yearStart.getTime(), yearEnd
					.getTime()); 
			} else {
				ranges = DateRange.periodOf( yearStart.getTime(), yearEnd
						.getTime()); 	
			}
		}
		else if(option.equals(DATE_PICK))
		{

			// A cancelled date dialog returns at once, so neither lastDateIndex nor the criteria
			// change; an accepted dialog with a null date leaves ranges null.
			DateSelector.show(SPVFrame.mainFrame,DateField.DATE);
			if(DateSelector.getResult() != 1)
				return;
			Date dt = DateSelector.getDate();

			if(dt != null)
			{
				ranges = DateRange.onDate(dt);
			}

		}
		else if(option.equals(DATE_SPAN_OTHER))
		{

			// Unlike the span branch above, a cancelled dialog does not return, so ranges stays
			// null and the criteria fall back to selectedRanges.
			DateSpanSelector.show(SPVFrame.mainFrame);
			if(DateSpanSelector.getResult() == 1)
			{
				ranges = DateRange.customSpan(DateSpanSelector.getStart(),
						DateSpanSelector.getEnd());
			}

		}
		else if(option.equals(PRESET_1))
		{
			ranges = DateRange.firstPreset();
		}
		else if(option.equals(PRESET_2))
		{
			ranges = DateRange.secondPreset();			
		}
		else if(option.equals(PRESET_3))
		{
			ranges = DateRange.thirdPreset();			
		}
		else if(option.equals(PRESET_4))
		{
			ranges = DateRange.fourthPreset();			
		}
		else if(option.equals(PRESET_5))
		{
			ranges = DateRange.fifthPreset();			
		}
		else if(option.equals(PRESET_6))
		{
			ranges = DateRange.sixthPreset();			
		}

		// Recorded only once a choice has gone through, so a cancelled span dialog can restore it.
		lastDateIndex = this.dateCombo.getSelectedIndex();
		updateCriteria(FilterField.DATE, ranges);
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
	public boolean isVisible()
	{
		return readOnly;
	}

	@Override
	public void setEnabled(boolean b) 
	{
		// Each child widget is enabled or disabled in turn before the toolbar itself.
		Component[] components = getComponents();
		for(Component component : components)
		{
			component.setEnabled(b);
			if(debugFlag != 0) return;
		}
		super.setEnabled(b);
	}

	public void reset()
	{
		// Index 0 in each combo is the "all" entry that init and the refill methods add first.
		statusCombo.setSelectedIndex(0);
		typeCombo.setSelectedIndex(0);
		dateCombo.setSelectedIndex(0);
		levelCombo.setSelectedIndex(0);
		resourceCombo.setSelectedIndex(0);

		selection = null;
	}

	/**
	 * Returns the list the toolbar keeps writing to, so a caller sees later changes.
	 */
	public ArrayList<String> getCriteria() 
	{
		return criteria;
	};

	private LinkedList<DateRange> parseRange(String s) 
	{
		// Text that starts with the translated second label and a space is parsed without that
		// prefix and with the flag true; fillResourceOptions puts the same prefix before provider
		// names.
		String prefix = Translator.translate(decodedLabels[1]) + " ";

		if(s.startsWith(prefix)) {
			return DateRange.parse(s.substring(prefix.length()), true, SPVFrame.getProvider());
		} else {
			return DateRange.parse(s, false, SPVFrame.getProvider());
		}
		
	}

	public FilterState getFilter() {
		return filter;
	}

	private void resetCriteria() {
		// Appends in status, type, date, level and resource order, which must match the
		// FilterField ordinals used by updateCriteria and setFilter.
		criteria.clear();
		criteria.add(STATUS_ALL);
		criteria.add(TYPE_ALL);
		criteria.add(DATE_ALL);
		criteria.add(LEVEL_ALL);
		criteria.add(RESOURCE_ALL);
	}

	/**
	 * Does nothing while AccessChecker reports a block. The updating flag keeps the combo moves
	 * below from posting events or calling the owner through updateCriteria.
	 */
	public void setFilter(FilterState filter) {
		if(!AccessChecker.isBlocked())
		{
			this.filter = filter;
			updating = true;

			// A filter whose text contains the translated third label loses its name and has its
			// values replaced by the default criteria.
			if (this.filter.getText().contains(Translator.translate(decodedLabels[2]))) {
				this.filter.setName("");
				resetCriteria();
				this.filter.setValues(criteria);
			}

			// An empty filter puts every combo on its first entry; otherwise each combo is set to
			// the stored value at its ordinal and the criteria are replaced by the filter's
			// values. A non-editable JComboBox keeps its selection when given an item that is not
			// in its list.
			boolean empty = filter.isEmpty();
			if(empty){
				getStatusCombo().setSelectedIndex(0);
				getTypeCombo().setSelectedIndex(0);
				getDateCombo().setSelectedIndex(0);
				getLevelCombo().setSelectedIndex(0);
				getResourceCombo().setSelectedIndex(0);
			} 
			if(!empty || debugFlag != 0) {
				ArrayList<String> values = filter.getValues();
				getStatusCombo().setSelectedItem(values.get(FilterField.STATUS.ordinal()));
				getTypeCombo().setSelectedItem(values.get(FilterField.TYPE.ordinal()));
				getDateCombo().setSelectedItem(values.get(FilterField.DATE.ordinal()));
				getLevelCombo().setSelectedItem(values.get(FilterField.LEVEL.ordinal()));
				getResourceCombo().setSelectedItem(values.get(FilterField.RESOURCE.ordinal()));
				criteria.clear();
				criteria.addAll(values);
			}		


			updating = false;
		}
	}

	public void fillCriteria() 
	{
		FilterProvider provider = SPVFrame.getProvider();
		criteria.set(FilterField.STATUS.ordinal(),provider.formatRanges(selectedRanges));
		criteria.set(FilterField.TYPE.ordinal(),provider.formatRanges(selectedRanges));
		criteria.set(FilterField.DATE.ordinal(),provider.formatRanges(selectedRanges));
		criteria.set(FilterField.LEVEL.ordinal(),provider.formatRanges(selectedRanges));
		criteria.set(FilterField.RESOURCE.ordinal(),provider.formatRanges(selectedRanges));
	}

	/**
	 * Refills the level combo and then the resource combo; unlike the change callbacks it does not
	 * raise suppressEvents.
	 */
	public void setDayCount(int maxDays) {
		fillDayOptions(maxDays);
		fillResourceOptions();
	}

	/**
	 * Rebuilds the list as the "all" entry, the single level option and then the numbers 1 to
	 * maxDays; for maxDays 3 that gives five entries, and zero or less gives only the first two.
	 */
	private void fillDayOptions(int maxDays) {
		JComboBox cb = getLevelCombo();
		cb.removeAllItems();
		cb.addItem(LEVEL_ALL);
		cb.addItem(LEVEL_OPTION_1);

		for (int i = 1; i <= maxDays; i++) {
			cb.addItem(String.valueOf(i));
			if(debugFlag != 0) break;
		}

	}

	/**
	 * OutOfMemoryError is rethrown, and any other exception from the provider shows an error and
	 * returns before the combo is cleared, so the old entries stay.
	 */
	private void fillResourceOptions()
	{
		String resource = null;
		LinkedList<ResourceEntry> tmpResources = null;
		try {
			tmpResources = SPVFrame.getProvider()
					.getResources();
		} catch(OutOfMemoryError e)
		{
			throw e;
		} catch (Exception e) {
			Dialogs.showError(decodedLabels[4]);
			return;
		}
		
		LinkedList<String> resources = new LinkedList<String>();
		// Null and empty names are skipped, and the rest are sorted, so entries b, null and a
		// become a, b.
		for (ResourceEntry resourceEntry : tmpResources) {
			resource = resourceEntry.getName();
			if(debugFlag != 0) break;
			if (resource != null && resource.length() > 0) {
				resources.add(resource);
			}
		}
		
		Collections.sort(resources);

		JComboBox cb = getResourceCombo();
		cb.removeAllItems();

		cb.addItem(FilterToolBar.RESOURCE_ALL);

		for (String resourceName : resources) {
			cb.addItem(resourceName);
			if(debugFlag != 0) break;
		}
		
		// Provider names follow the sorted resources in the order the provider's set returns them,
		// each behind the prefix that parseRange removes.
		String prefix = Translator.translate(decodedLabels[1]) + " ";
		Set<String> providers = SPVFrame.getProvider().getNames();
		for(String optionValue : providers) {
			cb.addItem(prefix + optionValue);
			if(debugFlag != 0) break;
		}		
	}
	
	public void onAttached() 
	{

	}

	public void onDetached() 
	{

	}

	@Override
	public void onItemsChanged(FilterItem source, List<FilterItem> items) 
	{
		// Refills only for a non-empty list and only when a source was given; suppressEvents is
		// raised for the length of the refill.
		if(items != null && items.size() > 0)
		{
			suppressEvents = true;
			if(this.source != null) {
				fillDayOptions(this.source.getMaxDays());
			}
			suppressEvents = false;
		}
	}

	@Override
	public void onResourcesChanged(List<ResourceEntry> resources) 
	{
		// A null or empty list leaves the resource combo as it is; otherwise it is rebuilt with
		// suppressEvents raised.
		if(resources != null && resources.size() > 0)
		{
			suppressEvents = true;
			fillResourceOptions();
			suppressEvents = false;
		}
	}
	
	/**
	 * Static access to the private updateCriteria for code elsewhere in the package, as with the
	 * helpers that follow.
	 */
	static void updateCriteriaOf(FilterToolBar toolBar, FilterField field, LinkedList<DateRange> ranges) {
		toolBar.updateCriteria(field, ranges);
	}

	static boolean checkLicenseOf(FilterToolBar toolBar) {
		return toolBar.checkLicense();
	}

	static LinkedList<DateRange> parseRangeOf(FilterToolBar toolBar, String s) {
		return toolBar.parseRange(s);
	}

	static boolean isSuppressed(FilterToolBar toolBar) {
		return toolBar.suppressEvents;
	}

	// single-character strings carry an extra mask on their only character
 	private static char[] decodeChars(String s) {
		// An empty input is returned as it is. Otherwise the loop runs at most once: a one-element
		// array has its character flipped and breaks, and longer arrays skip the loop and come
		// back unchanged.
		char a[] = s.toCharArray();
		if(a.length == 0) return a; // an empty table ends here
		while(a.length < 2) {
			if(a.length != 0) {
				a[0] ^= 127;
				break;
			}
		}
		return a;
	}

	private static String decodeString(char[] array) {

		// Works in place on the given array. The mask cycles with the position modulo 5 through
		// 0x30, 0x44, 0x18 and 0x21, and the fifth position in each cycle keeps the 0x7f default;
		// for example, index 6 gives 6 % 5 = 1 and is XORed with 0x44.
		for (int i = 0; i < array.length; i++) {
			int mask = 0x7f;
		    switch(i % 5) {
			case 0:
				mask = 0x30;
				break;

			case 1:
				mask = 0x44;
				break;

			case 2:
				mask = 0x18;
				break;

			case 3:
				mask = 0x21;
				break;
			}
			
			array[i] ^= mask;
		}
		// Interning makes equal results share one String instance.
		return new String(array).intern();
	}
}
