/*
 * Builds a Swing toolbar of five combo boxes (status, type, date, level, resource) and turns each
 * choice into a list of FilterCondition objects for the current DataSet. Listener classes reach
 * this toolbar through the static helpers near the end and call setFilter, which stores the
 * DataSet's string form of a filter in values at the column's ordinal, records the combo index in
 * selections and rebuilds the TagGroup kept in currentState. setState works the other way: it
 * loads a saved TagGroup and pushes its indexes back into the combos, with the restoring flag set
 * so the listener callbacks this fires only rewrite values. In ribbon mode the getXxxCombo(false)
 * accessors return the ToolbarModel's boxes, so the same logic drives whichever boxes are on
 * screen. init, which both constructors call, must run before any other method, because it creates
 * values, currentState and defaultFilters.
 */
package com.brabeza.ui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionListener;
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
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JToolBar;

import com.brabeza.DataSet;
import com.brabeza.DateOption16Filter;
import com.brabeza.DateOption18Filter;
import com.brabeza.DateOption19Filter;
import com.brabeza.DateOption20Filter;
import com.brabeza.DateOption21Filter;
import com.brabeza.DateOption22Filter;
import com.brabeza.DateOption23Filter;
import com.brabeza.DateOption24Filter;
import com.brabeza.DateRangeFilter;
import com.brabeza.FilterCondition;
import com.brabeza.FilterOperator;
import com.brabeza.PeriodFilter;
import com.brabeza.Record;
import com.brabeza.RelativeDateRangeFilter;
import com.brabeza.ResourceFilter;
import com.brabeza.ResourceGroupFilter;
import com.brabeza.TextEntry;
import com.brabeza.spv.ToolbarModel;

/**
 * Also receives level-count changes and project events, which rebuild the level and resource
 * lists.
 */
public class FilterToolBar extends JToolBar implements LevelCountListener, ProjectListener
{
	/** current selection values */
    private ArrayList<String> values = null;
    /** array of selected indexes per selection */
    private int[] selections = new int[] {0, 0, 0, 0, 0};
	
    private JComboBox statusCombo;
    private JComboBox typeCombo;
    private JComboBox dateCombo;
    private JComboBox levelCombo;
    private JComboBox resourceCombo;
    /**
     * Receives filterChanged from setFilter and is handed to listener classes through getOwner.
     */
    private FocusEventType host = null;
    
    /**
     * Cleared by resetSelections.
     */
    FilterSelection lastSelection = null;
    /**
     * The last accepted date combo index, used to move the combo back when the custom range dialog
     * is cancelled.
     */
    private int dateSelectedIndex = 0;
    /**
     * The type combo has typeAll plus four options at indexes 0 to 4, and cmd[4] is appended at
     * index 5 only in ribbon or command-line mode, so this index points at that extra entry.
     */
    private int defaultTypeIndex = 5;
    /**
     * Comes from showToolbar, or is always true for the model constructor. It decides isVisible
     * and whether the date combo gets the ten extra period options.
     */
    private boolean basicMode = false;
    FilterListenerHelper listenerHelper;
    /** default filter */
    LinkedList<FilterCondition> defaultFilters = null;
    /** current toolbar state */
    TagGroup currentState = null;
    /** indicates that state is being restored */
    private boolean restoring = false;
    /** reference to listener for level columns selection*/
    private Action levelAction = null;
    /** reference to listener for resource column selection*/
    private Action resourceAction = null;
    /** table model */
    private ListingTableModel context = null;
    /** indicates if listener should execute code **/
    private boolean notifying = false;
    
    /**
     * The first entry of each combo. The status, type and date listeners receive theirs so they
     * can tell the "All" choice apart from the others.
     */
    public final static String statusAll = Messages.localize(decrypt(encrypt("")));
    public final static String typeAll = Messages.localize(decrypt(encrypt("")));
    public final static String dateAll = Messages.localize(decrypt(encrypt("")));
    public final static String levelAll = Messages.localize(decrypt(encrypt("")));
    public final static String resourceAll = Messages.localize(decrypt(encrypt("")));
    
	//Date ranges available for selection
	public final static String dateOption1 = Messages.localize(decrypt(encrypt("")));
	public final static String dateOption2 = Messages.localize(decrypt(encrypt("")));
	public final static String dateOption3 = Messages.localize(decrypt(encrypt("")));
	public final static String dateOption4 = Messages.localize(decrypt(encrypt("")));
	public final static String dateOption5 = Messages.localize(decrypt(encrypt("")));
	public final static String dateOption6 = Messages.localize(decrypt(encrypt("")));
	public final static String dateOption7 = Messages.localize(decrypt(encrypt("")));
	public final static String dateOption8 = Messages.localize(decrypt(encrypt("")));
	public final static String dateOption9 = Messages.localize(decrypt(encrypt("")));
	public final static String dateOption10 = Messages.localize(decrypt(encrypt("")));
	public final static String dateOption11 = Messages.localize(decrypt(encrypt("")));
	public final static String dateOption12 = Messages.localize(decrypt(encrypt("")));
	public final static String dateOption13 = Messages.localize(decrypt(encrypt("")));
	public final static String dateOption14 = Messages.localize(decrypt(encrypt("")));
	public final static String dateOption15 = Messages.localize(decrypt(encrypt("")));
	public final static String dateOption16 = Messages.localize(decrypt(encrypt("")));
	public final static String dateOption17 = Messages.localize(decrypt(encrypt("")));
	public final static String dateOption18 = Messages.localize(decrypt(encrypt("")));
	public final static String dateOption19 = Messages.localize(decrypt(encrypt("")));
	public final static String dateOption20 = Messages.localize(decrypt(encrypt("")));
	public final static String dateOption21 = Messages.localize(decrypt(encrypt("")));
	public final static String dateOption22 = Messages.localize(decrypt(encrypt("")));
	public final static String dateOption23 = Messages.localize(decrypt(encrypt("")));
	public final static String dateOption24 = Messages.localize(decrypt(encrypt("")));
    
	//Status options available for selection
	public final static String statusOption4 = Messages.localize(decrypt(encrypt("")));
	public final static String statusOption3 = Messages.localize(decrypt(encrypt("")));
	
	public final static String statusOption1 = Messages.localize(decrypt(encrypt("")));
	public final static String statusOption2 = Messages.localize(decrypt(encrypt("")));
	
	public final static String statusOption7 = Messages.localize(decrypt(encrypt("")));
	public final static String statusOption6 = Messages.localize(decrypt(encrypt("")));
	
	public final static String statusOption5 = Messages.localize(decrypt(encrypt("")));
	
	//Type options available for selection
	public final static String typeOption3 = Messages.localize(decrypt(encrypt("")));
	public final static String typeOption1 = Messages.localize(decrypt(encrypt("")));
	public final static String typeOption2 = Messages.localize(decrypt(encrypt("")));
	
	public final static String typeOption4 = Messages.localize(decrypt(encrypt("")));
	
	public final static String typeOption5 = Messages.localize(decrypt(encrypt("")));
	
	public final static String levelOption1 = Messages.localize(decrypt(encrypt("")));
	public final static String dateOption25 = Messages.localize(decrypt(encrypt("")));
	public final static String levelOption2 = Messages.localize(decrypt(encrypt("")));
	// the options under the names the ribbon's tool bar (spv.ToolbarModel) fills its boxes with
	public final static String firstPredecessorOption = dateOption11;
	public final static String secondPredecessorOption = dateOption17;
	public final static String thirdPredecessorOption = dateOption1;
	public final static String fourthPredecessorOption = dateOption2;
	public final static String fifthPredecessorOption = dateOption3;
	public final static String sixthPredecessorOption = dateOption4;
	public final static String seventhPredecessorOption = dateOption18;
	public final static String eighthPredecessorOption = dateOption20;
	public final static String ninthPredecessorOption = dateOption21;
	public final static String tenthPredecessorOption = dateOption22;
	public final static String eleventhPredecessorOption = dateOption23;
	public final static String twelfthPredecessorOption = dateOption24;
	public final static String firstTypeOption = levelOption2;
	public final static String firstScopeOption = statusOption1;
	public final static String secondScopeOption = statusOption2;
	public final static String thirdScopeOption = statusOption3;
	public final static String fourthScopeOption = statusOption4;
	public final static String fifthScopeOption = statusOption5;
	public final static String sixthScopeOption = statusOption6;
	public final static String seventhScopeOption = statusOption7;
	public final static String firstModeOption = typeOption1;
	public final static String secondModeOption = typeOption2;
	public final static String thirdModeOption = typeOption3;
	public final static String fourthModeOption = typeOption4;
    
    /** indicates that displayed filter belongs to pool of custom filters*/
    private boolean customized = false;
        
    /**
     * setFilter and setState set this to true, then clear it as soon as one value is not an
     * any-value string. It therefore ends up true only when every column holds an any-value
     * string.
     */
    private boolean changed;
    /**
     * Read at the start of many methods. A nonzero value makes their loops stop after the first
     * pass.
     */
    public static int guard;
	
	/**
	 * context stays null here, so onSelectionChanged never repopulates the level combo for this
	 * toolbar.
	 */
	public FilterToolBar(String title, FocusEventType host, boolean showToolbar) {
		super(title);
		changed = false;
		basicMode = showToolbar;
		init(host);
	}
	
	/**
	 * Always uses the short date list and keeps the model so that onSelectionChanged can size the
	 * level combo from getMaxSpan.
	 */
	public FilterToolBar(String title, FocusEventType host, ListingTableModel model) {
		super(title);
		basicMode = true;
		context = model;
		changed = false;
		init(host);
	}
	
	/* access methods */
	public boolean isChanged() {
		return changed;
	}
	
	/**
	 * Returns true for a customized view, or when the type index differs from defaultTypeIndex.
	 * Otherwise it scans values and returns true on the first entry that is neither an any-value
	 * string nor equal to the type column's own string. The type column therefore never counts by
	 * itself.
	 */
	@SuppressWarnings("unchecked")
	public boolean isFiltered() {
		int guardValue = guard;
		/* customized dataset view has individual filters */
		if( customized ) {
			return true;
		}
		/* basic comparison of type */
		if( selections[1] != defaultTypeIndex ) {
			return true;
		}
		/* advanced comparison of value lists */
		DataSet project = BaseFrame.getProject();
		boolean isAll = true;
    	String originalType = values.get(FilterColumn.TYPE.ordinal());
    	for( String str : values ) {
    		boolean valueIsAll = project.isAnyValue(str);
			if( guardValue != 0 ) {
				isAll = valueIsAll;
				break;
			}
    		if( !valueIsAll && !originalType.equals(str) ) {
    			isAll = false;
    			break;
    		}
    	}
		return !isAll;
	}
	
	public boolean isCustomized() {
		return customized;
	}

	/**
	 * setState overwrites this flag with the saved state's flag.
	 */
	public void setCustomized(boolean custom) {
		customized = custom;
	}
	
	/**
	 * Returns a fresh list, so a TagGroup built from it does not see later changes to the
	 * selections array.
	 */
	public ArrayList<Integer> getSelections() {
		int guardValue = guard;
		ArrayList<Integer> list = new ArrayList<Integer>();
		for (int i = 0; i < selections.length; i++) {
			if (guardValue != 0)
				break;
			list.add(selections[i]);
		}
		return list;
	}
    
	/** Sets new toolbar state */
	@SuppressWarnings("unchecked")
	private void setFilter(FilterColumn col, LinkedList<FilterCondition> filter, int selIndex) {
		int guardValue = guard;
		if( null == filter || filter.isEmpty() ) {
			filter = defaultFilters;
		}
		DataSet project = BaseFrame.getProject();
		String filterValue = project.toFilterString(filter);
		values.set(col.ordinal(), filterValue);
		if (restoring) {
			return;
		}
		selections[col.ordinal()] = selIndex;
    	changed = true;
    	for( String str : values ) {
			if (guardValue != 0)
				return;
    		if( !project.isAnyValue(str) ) {
    	    	changed = false;
    	    	break;
    		}
    	}
		// The new TagGroup keeps the previous name, so a named view stays named while its filter
		// changes.
		String prevName = currentState.getName();
		currentState = new TagGroup(prevName, values, getSelections(), isCustomized(), isFiltered());
		// Posts an undoable change and tells the host only when the frame is dirty and no record
		// navigation is running. Otherwise currentState is updated silently. The change carries
		// its own TagGroup copy and the previous name.
		if (BaseFrame.isDirty() && !RecordPageView.isNavigating()) {
			BaseFrame.refreshActions(new FilterStateChange(Permissions.getInstance().getContext().getId(), new TagGroup(
					currentState.getName(), values, getSelections(), isCustomized(), isFiltered()), prevName));
			host.filterChanged(false, this);
		}
	}
	
	/** Builds the combo boxes and registers the listeners */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public void init(FocusEventType host) {
		// The combos are filled and added to the toolbar before any listener is attached, so
		// building them fires no filter changes.
		int guardValue = guard;
		// Registers with ListenerRegistry, through which the project callbacks onOpen, onClose,
		// onSelectionChanged and onDataChanged can reach this toolbar.
		ListenerRegistry.getInstance().register(this);
		this.host = host;
        setFloatable(false);
		add(new JLabel(Messages.localize(cmd[5])));
		addSeparator();
		listenerHelper = new FilterListenerHelper(this);
		
		// values must exist before clearSelections fills it with the five defaults.
		values = new ArrayList<String>(FilterColumn.values().length);
		clearSelections();
		
		// The starting state has an empty name, is not flagged and is marked as filtered.
		currentState = new TagGroup("", values, getSelections(), false, true);
        
        Vector items1 = new Vector();
		items1.addElement(statusAll);
		items1.addElement(statusOption1);
		items1.addElement(statusOption2);
		items1.addElement(statusOption3);
		items1.addElement(statusOption4);
		items1.addElement(statusOption5);
		items1.addElement(statusOption6);
		items1.addElement(statusOption7);
		statusCombo = new JComboBox(items1);
		statusCombo.setMaximumSize(statusCombo.getPreferredSize());
		add(statusCombo);
		addSeparator();
		
        Vector items2 = new Vector();
		items2.addElement(typeAll);
		items2.addElement(typeOption1);
		items2.addElement(typeOption2);
		items2.addElement(typeOption3);
		items2.addElement(typeOption4);
		// The extra entry is appended only in ribbon or command-line mode. This is the entry
		// defaultTypeIndex (5) points to.
		if (BaseFrame.isRibbonMode()) {
			items2.addElement(cmd[4]);
			if (guardValue != 0)
				BaseFrame.sessionCount++;
		} else if (BaseFrame.hasCommandLine()) {
			items2.addElement(cmd[4]);
		}
		typeCombo = new JComboBox(items2);
		typeCombo.setMaximumSize(typeCombo.getPreferredSize());
		add(typeCombo);
		addSeparator();
		
		// The order of entries here defines the date indexes stored in selections, and the
		// *PredecessorOption aliases mirror it.
		Vector items3 = new Vector();
		items3.addElement(dateAll);
		items3.addElement(dateOption11);
		items3.addElement(dateOption17);
		items3.addElement(dateOption1);
		items3.addElement(dateOption2);
		items3.addElement(dateOption3);
		items3.addElement(dateOption4);
		items3.addElement(dateOption18);
		items3.addElement(dateOption20);
		items3.addElement(dateOption21);
		items3.addElement(dateOption22);
		items3.addElement(dateOption23);
		items3.addElement(dateOption24);
		if (!basicMode) {
			items3.addElement(dateOption5);
			items3.addElement(dateOption6);
			items3.addElement(dateOption7);
			items3.addElement(dateOption8);
			items3.addElement(dateOption9);
			items3.addElement(dateOption10);
			items3.addElement(dateOption12);
			items3.addElement(dateOption13);
			items3.addElement(dateOption14);
			items3.addElement(dateOption15);
		}
		dateCombo = new JComboBox(items3);
		dateCombo.setMaximumSize(dateCombo.getPreferredSize());
		add(dateCombo);
		addSeparator();
		
		// Created before the listeners are bound, because any combo event calls setFilter, which
		// may fall back to this list.
		defaultFilters = new LinkedList<FilterCondition>();
		defaultFilters.add(new FilterCondition(0, FilterOperator.IS_ANY_VALUE, null,  null, true));
		
		Vector items4 = new Vector();
		items4.addElement(levelAll);
		items4.addElement(levelOption2);
		levelCombo = new JComboBox(items4);
		levelCombo.setMaximumSize(new Dimension((int) levelCombo.getPreferredSize().getWidth(),
				(int) levelCombo.getPreferredSize().getHeight()));
		add(levelCombo);
		addSeparator();
		
		// The resource combo holds only resourceAll until populateResourceCombo fills it. Its
		// width is capped at 200 pixels so long names cannot stretch the toolbar.
		Vector items5 = new Vector();
		items5.addElement(resourceAll);
		resourceCombo = new JComboBox(items5);
		resourceCombo.setMaximumSize(new Dimension(200, (int)resourceCombo.getPreferredSize().getHeight()));
		add(resourceCombo);
		addSeparator();
		
		ActionListener listener = null;	
		
		listener = new StatusComboListener(this, statusAll);
		statusCombo.addActionListener(listener);
	
		listener = new TypeComboListener(this, typeAll);
		typeCombo.addActionListener(listener);
		
		listener = new DateComboListener(this, dateAll);
		dateCombo.addActionListener(listener);
		
		// The level and resource listeners go through bind methods because they may be attached
		// again without stacking.
		bindLevelListener();
		bindResourceListener();
	}
    
    // level combobox filtering support 
    private void bindLevelListener() {
    	// Removes the earlier action so that a second call does not make each selection fire
    	// twice. It always binds to this toolbar's own level combo, never the ribbon one.
    	if( levelAction != null ) {
    		levelCombo.removeActionListener(levelAction);
    	}
    	
    	levelAction = new LevelComboAction(this);
		levelCombo.addActionListener(levelAction);
    }
    
    // resource combobox filtering support 
    private void bindResourceListener() {
    	if( resourceAction != null ) {
    		resourceCombo.removeActionListener(resourceAction);
    	}
    	
    	resourceAction = new ResourceComboAction(this);
    	resourceCombo.addActionListener(resourceAction);
    }
	
    // check for restrictions and show notification
	private boolean showWarningIfNeeded() {
		if( UiSupport.isRestricted() ) {
            Logger2.showCodedDialog(10, cmd[0]);
		}
		return UiSupport.isRestricted();
	}
	
	/**
	 * An empty dateString means the option is read from the visible date combo. A null date means
	 * "now" and selects relative filters; a given date selects absolute DateRangeFilter ranges.
	 * Each branch ends in setFilter, except when a dialog is cancelled.
	 */
	public void applyDateFilter(String dateString, GregorianCalendar date) {
		int guardValue = guard;
        LinkedList filterList = null;
        
        String dateOption = dateString;
        if (dateString.equals("")) {
        	dateOption = (String) getDateCombo(false).getSelectedItem();
        	if (guardValue != 0) {
        		dateOption = dateString;
        	}
        }
        
		GregorianCalendar selectedDate =  new GregorianCalendar();
		boolean hasSpecificDate;
		if( date == null ) {
			selectedDate.setTimeInMillis(System.currentTimeMillis());
			hasSpecificDate = false;
			if (guardValue != 0) {
				selectedDate.setTimeInMillis(date.getTimeInMillis());
				hasSpecificDate = true;
			}
		} else {
			selectedDate.setTimeInMillis(date.getTimeInMillis());
			hasSpecificDate = true;
		}
		
		// today is the truncated start of the selected day, and today_end is one day later minus
		// one second, i.e. the last second of that day.
		GregorianCalendar today = (GregorianCalendar)selectedDate.clone();	
		CalendarUtil.truncate(today, false);
		GregorianCalendar today_end = (GregorianCalendar)today.clone();
		CalendarUtil.truncate(today_end, false);
		today_end.add(Calendar.DAY_OF_YEAR, 1);
		today_end.add(Calendar.SECOND, -1);
		
        selectedDate.setFirstDayOfWeek(BaseFrame.getProject().getFirstDayOfWeek());
        // Counts the days back to the project's first day of the week. Example: week starts Monday
        // (2), selected Wednesday (4): (4-2+7)%7 = 2 days back. Week starts Sunday (1), selected
        // Saturday (7): (7-1+7)%7 = 6. The +7 keeps the result from going negative.
        int shift = (selectedDate.get(Calendar.DAY_OF_WEEK) - selectedDate.getFirstDayOfWeek() + 7) % 7;
		GregorianCalendar weekStart = (GregorianCalendar)selectedDate.clone();
		weekStart.add(Calendar.DAY_OF_MONTH, -shift);
		CalendarUtil.truncate(weekStart, false);
		// The week spans seven days from weekStart, minus one second to end inside the last day.
		GregorianCalendar weekEnd = (GregorianCalendar)weekStart.clone();
		weekEnd.add(Calendar.DAY_OF_MONTH, 7);			
		weekEnd.add(Calendar.SECOND, -1);
		
		GregorianCalendar monthStart = (GregorianCalendar)selectedDate.clone();
		// Every range end is built the same way: its start plus one unit, minus one second.
		CalendarUtil.truncate(monthStart, true);
		GregorianCalendar monthEnd = (GregorianCalendar)monthStart.clone();
		monthEnd.add(Calendar.MONTH, 1);
		monthEnd.add(Calendar.SECOND, -1);
		
		int quarter = CalendarUtil.quarterOf(selectedDate.get(Calendar.MONTH));
		GregorianCalendar quarterStart = (GregorianCalendar)selectedDate.clone();
		// The quarter number is turned into its first month by 3*q-3: quarter 1 gives month 0
		// (January), quarter 4 gives month 9 (October).
		quarterStart.set(Calendar.MONTH, 3 * quarter - 3);
		CalendarUtil.truncate(quarterStart, true);
		GregorianCalendar quarterEnd = (GregorianCalendar)quarterStart.clone();
		quarterEnd.add(Calendar.MONTH, 3);
		quarterEnd.add(Calendar.SECOND, -1);
		
		GregorianCalendar yearStart = (GregorianCalendar)selectedDate.clone();
		CalendarUtil.truncate(yearStart, true);
		// Setting January after truncation moves the start of the month to the start of the year.
		yearStart.set(Calendar.MONTH, Calendar.JANUARY);
		GregorianCalendar yearEnd = (GregorianCalendar)yearStart.clone();
		yearEnd.add(Calendar.YEAR, 1);
		yearEnd.add(Calendar.SECOND, -1);
        
        // Leaves filterList null, so setFilter falls back to defaultFilters and the column is
        // reset to "any value".
        if (dateOption.equals(dateAll)) {
        	dateSelectedIndex = getDateCombo(false).getSelectedIndex();
        	setFilter(FilterColumn.DATE, filterList, getDateCombo(false).getSelectedIndex());
        	return;
        }
        
		//Handle custom date range option
    	if (dateOption.equals(dateOption17)) {
    		// Only result 1 counts as accepted. On cancel, the combo goes back to the last
    		// accepted index and no filter is applied.
    		DateEntryDialog.showDialog(BaseFrame.instance);
    		if (DateEntryDialog.getResult() == 1) {
    			filterList = DateRangeFilter.create(DateEntryDialog.getFromDate(), DateEntryDialog.getToDate());
    		} else {
    			//Revert to previous selection if cancelled
    			getDateCombo(false).setSelectedIndex(dateSelectedIndex);
    			return;
    		}
    	} else if (dateOption.equals(dateOption5)) {
    		filterList = PeriodFilter.create(2, today.getTime(),
    				today_end.getTime());
        } else if (dateOption.equals(dateOption1)) {
    		filterList = PeriodFilter.create(2, weekStart.getTime(),
    				weekEnd.getTime());
        } else if (dateOption.equals(dateOption3)) {
    		filterList = PeriodFilter.create(2, monthStart.getTime(),
    				monthEnd.getTime());
        } else if (dateOption.equals(dateOption7)) {
    		filterList = PeriodFilter.create(2, quarterStart.getTime(),
    				quarterEnd.getTime());
        } else if (dateOption.equals(dateOption9)) {
    		filterList = PeriodFilter.create(2, yearStart.getTime(),
    				yearEnd.getTime());
        } else if (dateOption.equals(dateOption6)) {
    		filterList = PeriodFilter.create(3, today.getTime(),
    				today_end.getTime());
        } else if (dateOption.equals(dateOption2)) {
    		filterList = PeriodFilter.create(3, weekStart.getTime(),
    				weekEnd.getTime());
        } else if (dateOption.equals(dateOption4)) {
    		filterList = PeriodFilter.create(3, monthStart.getTime(),
    				monthEnd.getTime());
        } else if (dateOption.equals(dateOption8)) {
    		filterList = PeriodFilter.create(3, quarterStart.getTime(),
    				quarterEnd.getTime());
        } else if (dateOption.equals(dateOption10)) {
    		filterList = PeriodFilter.create(3, yearStart.getTime(),
    				yearEnd.getTime());
        } else if (dateOption.equals(dateOption11)) {
    		if (hasSpecificDate) {
    			filterList = DateRangeFilter.create(today.getTime(), today_end.getTime());
        	} else {
        		filterList = RelativeDateRangeFilter.create(today.getTime(), today_end.getTime());
        	}
        } else if (dateOption.equals(dateOption12)) {
    		if (hasSpecificDate) {
    			filterList = DateRangeFilter.create(weekStart.getTime(), weekEnd.getTime());
            } else {
            	filterList = RelativeDateRangeFilter.create(weekStart.getTime(), weekEnd.getTime());
            }
        } else if (dateOption.equals(dateOption13)) {
    		if (hasSpecificDate) {
    			filterList = DateRangeFilter.create(monthStart.getTime(), monthEnd.getTime());
            } else {
            	filterList = RelativeDateRangeFilter.create(monthStart.getTime(), monthEnd.getTime());
            }
        } else if (dateOption.equals(dateOption14)) {
    		if (hasSpecificDate) {
    			filterList = DateRangeFilter.create(quarterStart.getTime(), quarterEnd.getTime());
            } else {
            	filterList = RelativeDateRangeFilter.create(quarterStart.getTime(), quarterEnd.getTime());
            }
        } else if (dateOption.equals(dateOption15)) {
    		if (hasSpecificDate) {
    			filterList = DateRangeFilter.create(yearStart.getTime(), yearEnd.getTime());
            } else {
            	filterList = RelativeDateRangeFilter.create(yearStart.getTime(), yearEnd.getTime());
            }
        } else if (dateOption.equals(dateOption18)) {
        	// Cancelling this dialog leaves the filter untouched. Accepting it with no date leaves
        	// filterList null, which applies the default filter.
        	DateInputDialog.show(BaseFrame.instance, InputMode.DATE);
        	if (DateInputDialog.getResult() != 1) {
        		return;
        	}
  		
    		Date curDate = DateInputDialog.getDate();
    		if (curDate != null) {
	    		filterList = DateOption18Filter.create(curDate);
    		}    		
        } else if (dateOption.equals(dateOption19)) {
        	// Unlike dateOption17, cancelling here does not return: filterList stays null, so the
        	// column is reset to the default filter.
        	DateEntryDialog.showDialog(BaseFrame.instance);
    		if (DateEntryDialog.getResult() == 1) {
    			filterList = DateOption19Filter.create(DateEntryDialog.getFromDate(),
    	        		DateEntryDialog.getToDate());
    		}
        } else if (dateOption.equals(dateOption20)) {
        	filterList = DateOption20Filter.create();
        } else if (dateOption.equals(dateOption21)) {
        	filterList = DateOption21Filter.create();
        } else if (dateOption.equals(dateOption22)) {
        	filterList = DateOption22Filter.create();
        } else if (dateOption.equals(dateOption23)) {
        	filterList = DateOption23Filter.create();
        } else if (dateOption.equals(dateOption24)) {
        	filterList = DateOption24Filter.create();
        } else if (dateOption.equals(dateOption16)) {
        	filterList = DateOption16Filter.create();
        } 
    	
    	// Reached by every option that was not cancelled. An option matching no branch also ends
    	// here with null, i.e. the default filter.
    	dateSelectedIndex = getDateCombo(false).getSelectedIndex();
    	setFilter(FilterColumn.DATE, filterList, getDateCombo(false).getSelectedIndex());
    }
    
	/**
	 * With origins true, returns this toolbar's own combo. Otherwise it returns the combo on
	 * screen, which in ribbon mode is the ToolbarModel's predecessorCombo.
	 */
	public JComboBox getDateCombo(boolean origins) {
		if (origins) {
			return dateCombo;
		}
		if (BaseFrame.isRibbonMode()) {
			return ((ToolbarModel) JFrameRibbonTest.mainPanel.contentHost).predecessorCombo;
		} else {
			return dateCombo;
		}
	}

	/**
	 * In ribbon mode the visible level combo is the ToolbarModel's typeCombo.
	 */
	public JComboBox getLevelCombo(boolean origins) {
		if (origins) {
			return levelCombo;
		}
		if (BaseFrame.isRibbonMode()) {
			return ((ToolbarModel) JFrameRibbonTest.mainPanel.contentHost).typeCombo;
		} else {
			return levelCombo;
		}
	}
	
	/**
	 * In ribbon mode the visible resource combo is the ToolbarModel's levelCombo.
	 */
	public JComboBox getResourceCombo(boolean origins) {
		if (origins) {
			return resourceCombo;
		}
		if (BaseFrame.isRibbonMode()) {
			return ((ToolbarModel) JFrameRibbonTest.mainPanel.contentHost).levelCombo;
		} else {
			return resourceCombo;
		}
	}
	
	/**
	 * In ribbon mode the visible status combo is the ToolbarModel's scopeCombo.
	 */
	public JComboBox getStatusCombo(boolean origins) {
		if (origins) {
			return statusCombo;
		}
		if (BaseFrame.isRibbonMode()) {
			return ((ToolbarModel) JFrameRibbonTest.mainPanel.contentHost).scopeCombo;
		} else {
			return statusCombo;
		}
	}
	
	/**
	 * In ribbon mode the visible type combo is the ToolbarModel's modeCombo.
	 */
	public JComboBox getTypeCombo(boolean origins) {
		if (origins) {
			return typeCombo;
		}
		if (BaseFrame.isRibbonMode()) {
			return ((ToolbarModel) JFrameRibbonTest.mainPanel.contentHost).modeCombo;
		} else {
			return typeCombo;
		}
	}
    
    @Override
    public boolean isVisible() {
    	// Visibility depends only on basicMode, whatever setVisible was called with.
    	return basicMode;
    }
    
    
	/** Enables each child */
	@Override
	public void setEnabled(boolean b) {
		// Children are switched before the toolbar itself, so every combo follows the toolbar's
		// enabled state.
		int guardValue = guard;
		Component[] comps = getComponents();
		for (int i = 0, n = comps.length; i < n; i++) {
			comps[i].setEnabled(b);
			if (guardValue != 0)
				return;
		}
		super.setEnabled(b);
	}

	/** Resets selections to default */
	public void resetSelections() {
		// Each setSelectedIndex can fire that combo's listener and so call setFilter, in the order
		// status, type, date, level, resource. The visible boxes are the ones changed.
		getStatusCombo(false).setSelectedIndex(0);
		// In command-line mode the type default is index 5 (defaultTypeIndex); otherwise it is
		// index 0.
		if (BaseFrame.hasCommandLine()) {
			getTypeCombo(false).setSelectedIndex(defaultTypeIndex);
			if (guard != 0)
				getTypeCombo(false).setSelectedIndex(0);
		}
		else {
			getTypeCombo(false).setSelectedIndex(0);
		}
		getDateCombo(false).setSelectedIndex(0);
		getLevelCombo(false).setSelectedIndex(0);
		getResourceCombo(false).setSelectedIndex(0);
        lastSelection = null;
	}
	
	public ArrayList<String> getValues() {
		// Returns the live list, so changes made by a caller alter this toolbar's state.
		return values;
	}
	
	/**
	 * Entries that populateResourceCombo added with the localized cmd[3] prefix and a space are
	 * resource groups; for those, the text after the prefix is passed on as the group id. Any
	 * other entry is taken as a resource name.
	 */
	private LinkedList<FilterCondition> parseFilters(String expr) {
		LinkedList<FilterCondition> filter = null;
		String prefix = Messages.localize(cmd[3]) + " ";
		if (expr.startsWith(prefix))
			filter = ResourceGroupFilter.create(expr.substring(prefix.length()), BaseFrame.getProject());
		else
			filter = ResourceFilter.create(expr);
		return filter;
	}
	
	public TagGroup getState() {
		return currentState;
	}
	
	/**
	 * Resets values and selected indexes to defaults
	 */
	private void clearSelections() {
		// values is refilled in column order with the "All" labels, and all five indexes return to
		// 0.
		int guardValue = guard;
		values.clear();
		values.add(statusAll);
		values.add(typeAll);
		values.add(dateAll);
		values.add(levelAll);
		values.add(resourceAll);
		for (int i = 0; i < selections.length; i++) {
			selections[i] = 0;
			if (guardValue != 0)
				return;
		}
		// In command-line mode the type index becomes 5, the extra entry's index.
		if (BaseFrame.hasCommandLine()) {
			selections[1] = defaultTypeIndex;
		}
	}
	
	/**
	 * Does nothing while FilterLock is locked. Otherwise it adopts the state object itself as
	 * currentState, so later edits to that TagGroup also change this toolbar.
	 */
	public void setState(TagGroup state) {
		int guardValue = guard;
		if (FilterLock.isLocked()) {
			return;
		}
		currentState = state;
		customized = state.isFlagged();
		ArrayList<Integer> ids = state.getIds();
		// Without saved ids, the indexes fall back to the same defaults clearSelections uses.
		if (ids != null) {
			for (int i = 0; i < selections.length; i++) {
				selections[i] = ids.get(i);
				if (guardValue != 0)
					break;
			}
		} else {
			for (int i = 0; i < selections.length; i++) {
				selections[i] = 0;
				if (guardValue != 0)
					break;
			}
			if (BaseFrame.hasCommandLine()) {
				selections[1] = defaultTypeIndex;
			}
		}
		values.clear();
		// A state without items resets values to the "All" labels.
		if (state.getItems() == null) {
			clearSelections();
			if (guardValue != 0)
				values.addAll(state.getItems());
		} else
			values.addAll(state.getItems());
		if (BaseFrame.isRibbonMode()) {
			((ToolbarModel) JFrameRibbonTest.mainPanel.contentHost).flagCheckBox.setSelected(customized);
		}
		// From here on, combo listeners that call setFilter only rewrite values, until restoring
		// is cleared at the end.
		restoring  = true;
		// A state whose value contains the localized cmd[1] text is reset: its value is emptied
		// and its items are replaced with the defaults.
		if (currentState.getValue().contains(Messages.localize(cmd[1]))) {
			currentState.setValue("");
			clearSelections();
			currentState.setItems(values, getSelections());
		}
		if (state.hasNoItems()) {
			for (int i = 0; i < selections.length; i++) {
				selections[i] = 0;
				if (guardValue != 0)
					break;
			}
			// setSelectedIndex throws IllegalArgumentException for an index outside the combo.
			// That is swallowed here, so a saved index beyond the current list is ignored and the
			// remaining combos are not set.
			try {
				getStatusCombo(false).setSelectedIndex(0);
				getTypeCombo(false).setSelectedIndex(0);
				getDateCombo(false).setSelectedIndex(0);
				getLevelCombo(false).setSelectedIndex(0);
				getResourceCombo(false).setSelectedIndex(0);
			} catch (Exception e) {
			}
		} else {
			try {
				getStatusCombo(false).setSelectedIndex(selections[FilterColumn.STATUS.ordinal()]);
				getTypeCombo(false).setSelectedIndex(selections[FilterColumn.TYPE.ordinal()]);
				getDateCombo(false).setSelectedIndex(selections[FilterColumn.DATE.ordinal()]);
				getLevelCombo(false).setSelectedIndex(selections[FilterColumn.LEVEL.ordinal()]);
				getResourceCombo(false).setSelectedIndex(selections[FilterColumn.RESOURCE.ordinal()]);
			} catch (Exception e) {
			}
		}
		changed = false;
		changed = true;
		// changed is computed the same way as in setFilter: true only while every value is an
		// any-value string.
		DataSet project = BaseFrame.getProject();
    	for( String str : values ) {
			if (guardValue != 0)
				return;
    		if( !project.isAnyValue(str) ) {
    	    	changed = false;
    	    	break;
    		}
    	}
		restoring = false;
	}
    
    /**
     * Sets every column to the default filter's string without touching selections, the combos or
     * currentState.
     */
    public void updateValuesFromFilters() {
    	DataSet project = BaseFrame.getProject();
        values.set(FilterColumn.STATUS.ordinal(), project.toFilterString(defaultFilters));
        values.set(FilterColumn.TYPE.ordinal(), project.toFilterString(defaultFilters));
        values.set(FilterColumn.DATE.ordinal(), project.toFilterString(defaultFilters));
        values.set(FilterColumn.LEVEL.ordinal(), project.toFilterString(defaultFilters));
        values.set(FilterColumn.RESOURCE.ordinal(), project.toFilterString(defaultFilters));
    }

	@Override
	public void setLevelCount(int levels) {
		populateLevelCombo(levels);
		populateResourceCombo();
	}
	
	/**
	 * Example: sampleMaxTab 3 gives All, levelOption2, "1", "2", "3". Zero or a negative count
	 * leaves only the two fixed entries.
	 */
	private void populateLevelCombo(int sampleMaxTab) {
		int guardValue = guard;
		JComboBox combo = getLevelCombo(false);
		combo.removeAllItems();
		combo.addItem(levelAll);
		combo.addItem(levelOption2);
		for (int i = 1; i <= sampleMaxTab; i++) {
			combo.addItem(String.valueOf(i));
			if (guardValue != 0)
				return;
		}
		// In ribbon mode the toolbar's own combo is refilled as well, so it matches the visible
		// one.
		if (BaseFrame.isRibbonMode()) {
			combo = getLevelCombo(true);
			combo.removeAllItems();
			combo.addItem(levelAll);
			combo.addItem(levelOption2);
			for (int i = 1; i <= sampleMaxTab; i++) {
				combo.addItem(String.valueOf(i));
				if (guardValue != 0)
					break;
			}
		}
	}
	
	private void populateResourceCombo() {
		int guardValue = guard;
		LinkedList<TextEntry> resources = null;
		// Out-of-memory errors are rethrown. Any other failure is logged with cmd[2] and leaves
		// the combo as it was.
		try {
			resources = BaseFrame.getProject().getResources();
		} catch (OutOfMemoryError ex) {
			throw ex;
		} catch (Exception e) {
			Logger2.logSevere(cmd[2]);
			return;
		}
		/* load known resources */
		LinkedList<String> allResources = new LinkedList<String>();
		for (TextEntry row : resources) {
			String rName = row.getName();
			// Nameless or empty names are skipped, but duplicate names are kept. The sort uses
			// natural String order, which is case-sensitive.
			if (rName != null && rName.length() > 0) {
				allResources.add(rName);
			}
			if (guardValue != 0)
				break;
		}
		Collections.sort(allResources);
		/* populate combo with names */
		JComboBox combo = getResourceCombo(true);
		combo.removeAllItems();
		combo.addItem(resourceAll);
		for (String rPool : allResources) {
			combo.addItem(rPool);
			if (guardValue != 0)
				break;
		}
		/* load resource groups */
		String prefix = Messages.localize(cmd[3]) + " ";
		DataSet project = BaseFrame.getProject();
		Set<String> pools = project.getResourceGroups();
		for( String id : pools ) {
			combo.addItem(prefix + id);
			if (guardValue != 0)
				return;
		}
		if(BaseFrame.isRibbonMode()) {
			((JFrameRibbonTest) (JFrame) BaseFrame.instance).bindComboBox(combo);
		}
	}

	@Override
	public void onClose() {}
	
	@Override
	public void onOpen() {}

	@Override
	public void onSelectionChanged(Record rec, List<Record> objects) {
		// The flag is raised around the refill so the combo listeners can tell, through
		// isNotifying, that the events come from the toolbar rather than the user.
		if(objects != null && objects.size() > 0) {
			notifying = true;
			if(context != null) {
				populateLevelCombo(context.getMaxSpan());
			}
			notifying = false;
		}
	}

	@Override
	public void onDataChanged(List<TextEntry> objects) {
		// Only a non-empty change list triggers the refill, with notifying set for its duration.
		if(objects != null && objects.size() > 0) {
			notifying = true;
			populateResourceCombo();
			notifying = false;
		}
	}
	
	/**
	 * The static helpers below let the listener classes reach this toolbar's private members.
	 */
	static FocusEventType getOwner(FilterToolBar ths) {
		return ths.host;
	}
	
	static boolean checkReady(FilterToolBar ths) {
		return ths.showWarningIfNeeded();
	}
	
	static void setFilterOf(FilterToolBar ths, FilterColumn col, LinkedList<FilterCondition> filter, int selIndex) {
		ths.setFilter(col, filter, selIndex);
	}
	
	static boolean isNotifying(FilterToolBar ths) {
		return ths.notifying;
	}
	
	static LinkedList<FilterCondition> parseFiltersOf(FilterToolBar ths, String str) {
		return ths.parseFilters(str);
	}
	
	/**
	 * Six strings, by use: 0 goes with the restriction dialog, 1 is the reset marker in setState,
	 * 2 is the resource-load log text, 3 is the resource-group prefix, 4 is the extra type entry,
	 * 5 is the toolbar label.
	 */
	private static final String[] cmd;
	
	static
	{
		cmd = new String[6];
		cmd[5] = decrypt(encrypt(""));
		cmd[0] = decrypt(encrypt(""));
		cmd[4] = decrypt(encrypt(""));
		cmd[2] = decrypt(encrypt(""));
		cmd[3] = decrypt(encrypt(""));
		cmd[1] = decrypt(encrypt(""));
	}
	
	/**
	 * Works on the array from toCharArray. Only a one-character input is changed here, before
	 * decrypt runs.
	 */
	private static char[] encrypt(String source)
	{         
		char[] sourceStr = source.toCharArray();
		// single characters get an extra mask on the first char
		if( sourceStr.length == 1 )
		{
			sourceStr[0] = (char)(sourceStr[0] ^ 0x50);
		}

		return sourceStr;
	}
	
	/**
	 * XORs each char in place with a mask chosen by its position modulo 5, so the masks repeat
	 * every five chars, and returns the interned result. Because the array is modified in place,
	 * the char array passed in is changed as well.
	 */
	private static String decrypt(char[] source)
	{
		char[] xorStr = source;

		for( int i = 0, n = xorStr.length; i < n; i++ )
		{
			switch( i % 5 )
			{
			case 4:
				xorStr[i] = (char)(xorStr[i] ^ 0x50);
				break;
				
			case 3:
				xorStr[i] = (char)(xorStr[i] ^ 0x1B);
				break;
				
			case 2:
				xorStr[i] = (char)(xorStr[i] ^ 0x75);
				break;
				
			case 1:
				xorStr[i] = (char)(xorStr[i] ^ 0x06);
				break;
				
			case 0:
				xorStr[i] = (char)(xorStr[i] ^ 0x2C);
				break;
			}
		}

		return new String(xorStr).intern();
	}
}
