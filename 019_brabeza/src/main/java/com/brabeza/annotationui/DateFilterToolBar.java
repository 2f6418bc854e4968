/*
 * Keeps the filter choices of five combo boxes (status, type, date, level, resource) as one string
 * per FilterColumn in a shared values list, which a FilterCriteria wraps. build creates the
 * combos, seeds every slot with its "all" entry and attaches one listener per combo. applyPreset
 * turns the date combo's choice into a list of DateRange around a reference day, and updateColumn
 * formats that list into the DATE slot, rebuilds the criteria, submits a FilterRequest for the
 * current session and notifies the FilterHost. setCriteria works the other way, pushing stored
 * values back into the combos while the updating flag stops updateColumn from rebuilding or
 * submitting. The display strings are localized constants built at class load by a pair of
 * character-masking helpers.
 */
package com.brabeza.annotationui;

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

import com.brabeza.DateRange;
import com.brabeza.LocaleSource;
import com.brabeza.MatchMode;

/**
 * A non-floatable Swing toolbar whose child components are a label, five combo boxes and
 * separators, all added in build.
 */
public class DateFilterToolBar extends JToolBar{

    /**
     * Holds one display string per FilterColumn, indexed by ordinal. setCriteria and updateColumn
     * read and write it by ordinal, so the add order in build has to follow the FilterColumn
     * order.
     */
    private ArrayList<String> values=null;

    /**
     * Each combo's first item (index 0) is its "all" entry, which resetSelections and setCriteria
     * rely on.
     */
    private JComboBox statusCombo;
    private JComboBox typeCombo;
    private JComboBox dateCombo;
    private JComboBox levelCombo;
    private JComboBox resourceCombo;
    /**
     * Receives filterChanged after each request that updateColumn submits.
     */
    private FilterHost host=null;
    Selection pendingSelection=null;
    /**
     * Index of the last accepted date choice. applyPreset restores it when the date-selection
     * dialog is cancelled.
     */
    private int lastDateIndex=0;
    /**
     * Set before build runs. When false, build adds ten extra day, quarter, year and overlap
     * entries to the date combo. isVisible returns this flag rather than the component's shown
     * state.
     */
    private boolean visible=false;
    PopupHelper popupHelper;
    /**
     * Default date ranges: a single IS_ANY_VALUE range. updateColumn uses it when given null, and
     * loadDefaults formats it into every slot.
     */
    LinkedList<DateRange> ranges=null;
    /**
     * Wraps the values list. build creates it with an empty name, and each updateColumn call that
     * is not inside setCriteria replaces it with one that keeps the current name.
     */
    FilterCriteria criteria=null;
    /**
     * True only while setCriteria pushes values into the combos, so any updateColumn call made
     * meanwhile writes its slot but builds and submits nothing.
     */
    private boolean updating=false;

    /**
     * Four strings built at class load. Index 3 is the toolbar label, 1 the isAccessDenied
     * message, 2 the prefix checked by parseRanges, and 0 the marker setCriteria looks for in a
     * description.
     */
    private static final String[] encodedLabels={unmaskString(unmaskChars("")),
            unmaskString(unmaskChars("")), unmaskString(unmaskChars("")),
            unmaskString(unmaskChars(""))};

    /**
     * Formats the ranges with the locale source and stores the result in the column's slot. A null
     * argument means the default any-value ranges, which is how the ALL_DATES choice resets the
     * column. The criteria field must already exist, since its name is read, so this must not run
     * before build.
     */
    private void updateColumn(FilterColumn  column, LinkedList<DateRange> updatedRanges){
        if(null==updatedRanges){
            updatedRanges=ranges;
        }
        // The slot is written even while updating, so values always matches the latest ranges.
        String rangesString=AppContext.getLocaleSource().formatRanges(updatedRanges);
        values.set(column.ordinal(), rangesString);
        if(!updating){
            criteria=new FilterCriteria(criteria.getName(),values);
            // The stored criteria is rebuilt even when requests are not allowed; only the request
            // and the host notification depend on this check.
            if(AppContext.isRequestAllowed()){
                // The request carries the current session's id and a separate FilterCriteria built
                // from the same name and values list.
                FilterRequest req=new FilterRequest(Session.getInstance().getCurrent().getId(),
                        new FilterCriteria(criteria.getName(),values));
                AppContext.submit(req);
                host.filterChanged(false, this);
            }
        }

    }




    /**
     * visible is assigned before build because build reads it to decide how many date entries to
     * add.
     */
    public DateFilterToolBar(String name,FilterHost host,boolean visible){
        super(name);
        this.visible=visible;
        build(host);
    }
    /**
     * Always visible, so the date combo gets only its thirteen base entries.
     */
    public DateFilterToolBar(String name,FilterHost host){
        super(name);
        this.visible=true;
        build(host);
    }

    /**
     * These strings are both the combo items and the keys that applyPreset compares with equals,
     * so a selection is recognized only when it is exactly one of these localized texts.
     */
    public static final String ALL_STATUSES=LocalizedStrings.getLocalized(unmaskString(unmaskChars("")));
    public static final String ALL_TYPES=LocalizedStrings.getLocalized(unmaskString(unmaskChars("")));
    public static final String ALL_DATES=LocalizedStrings.getLocalized(unmaskString(unmaskChars("")));
    public static final String ALL_LEVELS=LocalizedStrings.getLocalized(unmaskString(unmaskChars("")));
    public static final String ALL_RESOURCES=LocalizedStrings.getLocalized(unmaskString(unmaskChars("")));

    //date ranges
    public static final String WEEK_INCLUSIVE=LocalizedStrings.getLocalized(unmaskString(unmaskChars("")));
    public static final String WEEK_EXCLUSIVE=LocalizedStrings.getLocalized(unmaskString(unmaskChars("")));
    public static final String MONTH_INCLUSIVE=LocalizedStrings.getLocalized(unmaskString(unmaskChars("")));
    public static final String MONTH_EXCLUSIVE=LocalizedStrings.getLocalized(unmaskString(unmaskChars("")));
    public static final String DAY_INCLUSIVE=LocalizedStrings.getLocalized(unmaskString(unmaskChars("")));
    public static final String DAY_EXCLUSIVE=LocalizedStrings.getLocalized(unmaskString(unmaskChars("")));
    public static final String QUARTER_INCLUSIVE=LocalizedStrings.getLocalized(unmaskString(unmaskChars("")));
    public static final String QUARTER_EXCLUSIVE=LocalizedStrings.getLocalized(unmaskString(unmaskChars("")));
    public static final String YEAR_INCLUSIVE=LocalizedStrings.getLocalized(unmaskString(unmaskChars("")));
    public static final String YEAR_EXCLUSIVE=LocalizedStrings.getLocalized(unmaskString(unmaskChars("")));

    //date overlap ranges
    public static final String DAY_OVERLAP=LocalizedStrings.getLocalized(unmaskString(unmaskChars("")));
    public static final String WEEK_OVERLAP=LocalizedStrings.getLocalized(unmaskString(unmaskChars("")));
    public static final String MONTH_OVERLAP=LocalizedStrings.getLocalized(unmaskString(unmaskChars("")));
    public static final String QUARTER_OVERLAP=LocalizedStrings.getLocalized(unmaskString(unmaskChars("")));
    public static final String YEAR_OVERLAP=LocalizedStrings.getLocalized(unmaskString(unmaskChars("")));

    /**
     * DATE_SELECTION and SPECIFIC_DATE open dialogs in applyPreset. CUSTOM_RANGE, like PRESET_6,
     * is never added to the date combo by build, so it reaches applyPreset only through
     * forceSelection.
     */
    public static final String DATE_SELECTION=LocalizedStrings.getLocalized(unmaskString(unmaskChars("")));
    public static final String SPECIFIC_DATE=LocalizedStrings.getLocalized(unmaskString(unmaskChars("")));
    public static final String CUSTOM_RANGE=LocalizedStrings.getLocalized(unmaskString(unmaskChars("")));


    //more date presets
    public final static String PRESET_1=LocalizedStrings.getLocalized(unmaskString(unmaskChars("")));
    public final static String PRESET_2=LocalizedStrings.getLocalized(unmaskString(unmaskChars("")));
    public final static String PRESET_3=LocalizedStrings.getLocalized(unmaskString(unmaskChars("")));
    public final static String PRESET_4=LocalizedStrings.getLocalized(unmaskString(unmaskChars("")));
    public final static String PRESET_5=LocalizedStrings.getLocalized(unmaskString(unmaskChars("")));

    public final static String STATUS_1=LocalizedStrings.getLocalized(unmaskString(unmaskChars("")));;
    public final static String STATUS_2=LocalizedStrings.getLocalized(unmaskString(unmaskChars("")));;
    public final static String STATUS_3=LocalizedStrings.getLocalized(unmaskString(unmaskChars("")));;
    public final static String PRESET_6=LocalizedStrings.getLocalized(unmaskString(unmaskChars("")));;

    //other filter options
    public static final String STATUS_4=LocalizedStrings.getLocalized(unmaskString(unmaskChars("")));
    public static final String STATUS_5=LocalizedStrings.getLocalized(unmaskString(unmaskChars("")));
    public static final String STATUS_6=LocalizedStrings.getLocalized(unmaskString(unmaskChars("")));
    public static final String STATUS_7=LocalizedStrings.getLocalized(unmaskString(unmaskChars("")));

    //type filters
    public final static String TYPE_3=LocalizedStrings.getLocalized(unmaskString(unmaskChars("")));
    public final static String TYPE_1=LocalizedStrings.getLocalized(unmaskString(unmaskChars("")));
    public final static String TYPE_2=LocalizedStrings.getLocalized(unmaskString(unmaskChars("")));

    public final static String RESERVED_A=LocalizedStrings.getLocalized(unmaskString(unmaskChars("")));;
    public final static String RESERVED_B=LocalizedStrings.getLocalized(unmaskString(unmaskChars("")));;
    public final static String RESERVED_C=LocalizedStrings.getLocalized(unmaskString(unmaskChars("")));;

    //level filters
    public final static String LEVEL_1=LocalizedStrings.getLocalized(unmaskString(unmaskChars("")));



    /**
     * Each method that branches on this reads it once into a local at its start, so one call sees
     * a single value.
     */
    public static int guardFlag=0;


    /**
     * Order matters: every combo is filled and added before any listener is attached, so building
     * the item lists triggers no filter handling. The values list and criteria also exist before
     * the listeners, which call back into this toolbar.
     */
    public void build(FilterHost host){
        int guard=DateFilterToolBar.guardFlag;
        this.host=host;
        setFloatable(false);
        add(new JLabel(LocalizedStrings.getLocalized(encodedLabels[3])));
        addSeparator();
        popupHelper=new PopupHelper(this);

        // The capacity is the FilterColumn count. The five adds that follow give each column its
        // "all" string in ordinal order.
        values=new ArrayList<String>(FilterColumn.values().length);
        values.add(ALL_STATUSES);
        values.add(ALL_TYPES);
        values.add(ALL_DATES);
        values.add(ALL_LEVELS);
        values.add(ALL_RESOURCES);
        criteria=new FilterCriteria("",values);

        Vector<String> vStatuses=new Vector<String>();
        vStatuses.addElement(ALL_STATUSES);
        vStatuses.addElement(STATUS_3);
        vStatuses.addElement(STATUS_4);
        vStatuses.addElement(STATUS_2);
        vStatuses.addElement(STATUS_1);
        vStatuses.addElement(STATUS_7);
        vStatuses.addElement(STATUS_6);
        vStatuses.addElement(STATUS_5);
        statusCombo=new JComboBox(vStatuses);
        // Capping the maximum size at the preferred size stops the toolbar layout from stretching
        // the combo.
        statusCombo.setMaximumSize(statusCombo.getPreferredSize());
        add(statusCombo);
        addSeparator();

        Vector<String> vTypes=new Vector<String>();
        vTypes.addElement(ALL_TYPES);
        vTypes.addElement(TYPE_1);
        vTypes.addElement(TYPE_2);
        vTypes.addElement(TYPE_3);
        typeCombo=new JComboBox(vTypes);
        typeCombo.setMaximumSize(typeCombo.getPreferredSize());
        add(typeCombo);
        addSeparator();

        Vector<String> vDates=new Vector<String>();
        vDates.addElement(ALL_DATES);
        vDates.addElement(DAY_OVERLAP);
        vDates.addElement(DATE_SELECTION);
        vDates.addElement(WEEK_INCLUSIVE);
        vDates.addElement(WEEK_EXCLUSIVE);
        vDates.addElement(MONTH_INCLUSIVE);
        vDates.addElement(MONTH_EXCLUSIVE);
        vDates.addElement(SPECIFIC_DATE);
        vDates.addElement(PRESET_1);
        vDates.addElement(PRESET_2);
        vDates.addElement(PRESET_3);
        vDates.addElement(PRESET_4);
        vDates.addElement(PRESET_5);
        // With visible false the combo ends up with 23 entries: the 13 above plus these 10.
        if(!visible){
            vDates.addElement(DAY_INCLUSIVE);
            vDates.addElement(DAY_EXCLUSIVE);
            vDates.addElement(QUARTER_INCLUSIVE);
            vDates.addElement(QUARTER_EXCLUSIVE);
            vDates.addElement(YEAR_INCLUSIVE);
            vDates.addElement(YEAR_EXCLUSIVE);
            vDates.addElement(WEEK_OVERLAP) ;
            vDates.addElement(MONTH_OVERLAP);
            vDates.addElement(QUARTER_OVERLAP);
            vDates.addElement(YEAR_OVERLAP);
        }
        dateCombo =new JComboBox(vDates);
        dateCombo.setMaximumSize(dateCombo.getPreferredSize());
        add(dateCombo);
        addSeparator();

        // Must exist before any date choice is handled, since updateColumn falls back to it on
        // null.
        ranges=new LinkedList<DateRange>();
        ranges.add(new DateRange(0, MatchMode.IS_ANY_VALUE, null, null,true));


        Vector vLevels=new Vector<String>();
        vLevels.addElement(ALL_LEVELS);
        vLevels.addElement(LEVEL_1);
        levelCombo = new JComboBox(vLevels);
        // Capped at its preferred size, like the status, type and date combos.
        levelCombo.setMaximumSize(new Dimension(
                (int) levelCombo.getPreferredSize().getWidth(), (int) levelCombo.getPreferredSize().getHeight()));
        add(levelCombo);

        addSeparator();

        Vector vResources=new Vector();
        vResources.addElement(ALL_RESOURCES);
        resourceCombo =new JComboBox(vResources);
        // The resource combo is allowed up to 200 pixels wide instead of its preferred width, at
        // its preferred height.
        resourceCombo.setMaximumSize(new Dimension(200, (int) resourceCombo.getPreferredSize().getHeight()));
        add(resourceCombo);

        addSeparator();

        // Each listener gets this toolbar and the combo's "all" string.
        statusCombo.addActionListener(new StatusListener(this,ALL_STATUSES));
        typeCombo.addActionListener(new TypeListener(this,ALL_TYPES));
        dateCombo.addActionListener(new DateListener(this,ALL_DATES));
        levelCombo.addActionListener(new LevelListener(this,ALL_LEVELS));
        resourceCombo.addActionListener(new ResourceListener(this,ALL_RESOURCES));
        if(guard!=0)AppContext.guardCount++;
    }



    /**
     * Shows message 1 with code 10 when UiHelper reports an override, then returns the result of
     * asking UiHelper again.
     */
    private boolean isAccessDenied(){

        if (UiHelper.isOverridden()) {
            Dialogs.showMessage(10,encodedLabels[1]);
        }
        return UiHelper.isOverridden();
    }


    /**
     * forceSelection must be non-null; an empty string means "use the date combo's current item".
     * A null forceCal uses the current time and yields relative ranges. A given forceCal sets
     * refDateSpecified and yields fixed ranges anchored at that day. All period bounds are
     * computed before the selection is matched, so each branch just picks its pair.
     */
    public void applyPreset(String forceSelection,GregorianCalendar forceCal){
        int guard=DateFilterToolBar.guardFlag;
        int refDateSpecified=0;
        String selection=!forceSelection.equals("")?forceSelection:
                (String)dateCombo.getSelectedItem();

        GregorianCalendar selectedDate=new GregorianCalendar();

        if(forceCal==null){
            selectedDate.setTimeInMillis(
                    System.currentTimeMillis());
            if(guard!=0){
                selectedDate.setTimeInMillis(forceCal.getTimeInMillis());
                refDateSpecified=1;
            }
        }else{
            selectedDate.setTimeInMillis(forceCal.getTimeInMillis());
            refDateSpecified=1;
        }


        // truncate with false is used for day and week starts, and with true for month, quarter
        // and year starts.
        GregorianCalendar dayStart=(GregorianCalendar)
                selectedDate.clone();
        CalendarUtil.truncate(dayStart, false);
        GregorianCalendar dayEnd=(GregorianCalendar)
                dayStart.clone();
        CalendarUtil.truncate(dayEnd,false);
        dayEnd.add(Calendar.DAY_OF_YEAR,1);
        // One day forward and one second back makes the end one second before the next day's
        // start, so the range is closed. If dayStart is 00:00:00, dayEnd is 23:59:59.
        dayEnd.add(Calendar.SECOND, -1);

        // The week start comes from the locale source, so the week bounds follow the user's
        // locale.
        selectedDate.setFirstDayOfWeek(AppContext.getLocaleSource().getFirstDayOfWeek());
        int dayOfWeek=selectedDate.get(Calendar.DAY_OF_WEEK);
        int firstDayOfWeek=selectedDate.getFirstDayOfWeek();
        // Calendar numbers Sunday 1 through Saturday 7. With Monday (2) as the first day and a
        // Sunday (1) selected, difference is -1, which becomes 6, so weekStart lands on the Monday
        // six days earlier.
        int difference=dayOfWeek- firstDayOfWeek;
        // days before the first day of the week belong to the week that started earlier
        if(difference<0)difference+=7;
        GregorianCalendar weekStart=(GregorianCalendar)
                selectedDate.clone();
        weekStart.add(Calendar.DAY_OF_MONTH, -difference);
        CalendarUtil.truncate(weekStart, false);

        GregorianCalendar weekEnd=(GregorianCalendar)
                weekStart.clone();
        // Seven days minus one second, for example from Monday 00:00:00 to Sunday 23:59:59.
        weekEnd.add(Calendar.DAY_OF_MONTH, 7);
        weekEnd.add(Calendar.SECOND,-1);

        GregorianCalendar monthStart=(GregorianCalendar)
                selectedDate.clone();
        CalendarUtil.truncate(monthStart, true);

        GregorianCalendar monthEnd=(GregorianCalendar)
                monthStart.clone();
        // Adding one calendar month accounts for month length, so a 30-day month and a 31-day
        // month both end on their last day.
        monthEnd.add(Calendar.MONTH, 1);
        monthEnd.add(Calendar.SECOND,-1);

        int quarterBaseMonth=
                CalendarUtil.getQuarter(
                        selectedDate.get(Calendar.MONTH));
        GregorianCalendar quarterStart=
                (GregorianCalendar) selectedDate.clone();
        // The formula treats the quarter as 1 to 4: quarter 2 gives 3*2-3=3, which is April in
        // Calendar's 0-based months.
        quarterStart.set(Calendar.MONTH,3*quarterBaseMonth-3); //0-based
        CalendarUtil.truncate(quarterStart,true);

        GregorianCalendar quarterEnd=(GregorianCalendar)
                quarterStart.clone();
        quarterEnd.add(Calendar.MONTH, 3);
        quarterEnd.add(Calendar.SECOND,-1);

        GregorianCalendar yearStart=
                (GregorianCalendar) selectedDate.clone();
         CalendarUtil.truncate(yearStart, true);
        // After truncating to the month start, setting January moves the start to the first day of
        // the year.
        yearStart.set(Calendar.MONTH,Calendar.JANUARY);
        GregorianCalendar yearEnd=
                (GregorianCalendar) yearStart.clone();
        yearEnd.add(Calendar.YEAR,1);
        yearEnd.add(Calendar.SECOND,-1);
        // Stays null when no branch matches or a dialog yields nothing, and updateColumn then
        // writes the default any-value ranges.
        LinkedList<DateRange> newRanges=null;

        // "All dates" records its index and resets the column through the null path, skipping the
        // later steps.
        if(selection.equals(ALL_DATES)&&guard==0){
            lastDateIndex =dateCombo.getSelectedIndex();
            newRanges=null;
            updateColumn(FilterColumn.DATE,null);
            return;

        }else if(selection.equals(DATE_SELECTION)){
            DateSelection.show(AppContext.mainFrame);
            int res=DateSelection.getResult();
            // A result of 1 accepts the chosen start and end. Anything else puts the combo back on
            // the previous choice, which fires its action listeners again, and leaves the column
            // unchanged.
            if(1==res){
                Date start=DateSelection.getStart();
                Date end=DateSelection.getEnd();
                newRanges=DateRange.between(start,end);
            }else{
                dateCombo.setSelectedIndex(lastDateIndex);
                return;
            }
        }


        else if(selection.equals(DAY_INCLUSIVE)){
            // The inclusive branches pass true to fixedRange or code 2 to relativeRange. The
            // exclusive branches below pass false or code 3 over the same bounds.
            if(refDateSpecified!=0)
                newRanges= DateRange.fixedRange(dayStart.getTime(),dayEnd.getTime(),true);
            else
               newRanges=DateRange.relativeRange(2, dayStart.getTime(), dayEnd.getTime());
        }
        else if(selection.equals(WEEK_INCLUSIVE)){
            if(refDateSpecified!=0)
                newRanges= DateRange.fixedRange(weekStart.getTime(), weekEnd.getTime(),true);
            else
                newRanges=DateRange.relativeRange(2, weekStart.getTime(), weekEnd.getTime());
        }
        else if(selection.equals(MONTH_INCLUSIVE)){
            if(refDateSpecified!=0)
              newRanges= DateRange.fixedRange(monthStart.getTime(), monthEnd.getTime(),true);
            else
                newRanges=DateRange.relativeRange(2, monthStart.getTime(), monthEnd.getTime());
        }
        else if(selection.equals(QUARTER_INCLUSIVE)){
            if(refDateSpecified!=0)
              newRanges=  DateRange.fixedRange(quarterStart.getTime(), quarterEnd.getTime(),true);
            else
                newRanges=DateRange.relativeRange(2, quarterStart.getTime(), quarterEnd.getTime());
        }
        else if(selection.equals(YEAR_INCLUSIVE)){
            if(refDateSpecified!=0)
              newRanges=   DateRange.fixedRange(yearStart.getTime(), yearEnd.getTime(),true);
            else
                newRanges=DateRange.relativeRange(2, yearStart.getTime(), yearEnd.getTime());
        }
        else if(selection.equals(DAY_EXCLUSIVE)){
            if(refDateSpecified!=0)
               newRanges= DateRange.fixedRange(dayStart.getTime(),dayEnd.getTime(),false);
            else
                newRanges=DateRange.relativeRange(3, dayStart.getTime(), dayEnd.getTime());
        }
        else if(selection.equals(WEEK_EXCLUSIVE)){
            if(refDateSpecified!=0)
              newRanges=  DateRange.fixedRange(weekStart.getTime(), weekEnd.getTime(),false);
            else
                newRanges=DateRange.relativeRange(3, weekStart.getTime(), weekEnd.getTime());
        }
        else if(selection.equals(MONTH_EXCLUSIVE)){
            if(refDateSpecified!=0)
              newRanges=  DateRange.fixedRange(monthStart.getTime(), monthEnd.getTime(),false);
            else
                newRanges=DateRange.relativeRange(3, monthStart.getTime(), monthEnd.getTime());
        }
        else if(selection.equals(QUARTER_EXCLUSIVE)){
            if(refDateSpecified!=0)
               newRanges= DateRange.fixedRange(quarterStart.getTime(), quarterEnd.getTime(),false);
            else
                newRanges=DateRange.relativeRange(3, quarterStart.getTime(), quarterEnd.getTime());
        }
        else if(selection.equals(YEAR_EXCLUSIVE)){
            if(refDateSpecified!=0)
              newRanges=  DateRange.fixedRange(yearStart.getTime(), yearEnd.getTime(),false);
            else
                newRanges=DateRange.relativeRange(3, yearStart.getTime(), yearEnd.getTime());
        }

        else if(selection.equals(DAY_OVERLAP)){
            // Overlap choices use the same period bounds but build them with fixedOverlap or
            // relativeOverlap instead of the range builders.
            if(refDateSpecified!=0)
              newRanges=  DateRange.fixedOverlap(dayStart.getTime(), dayEnd.getTime());
            else
                newRanges=DateRange.relativeOverlap(dayStart.getTime(), dayEnd.getTime());

        }

        else if(selection.equals(WEEK_OVERLAP)){
            if(refDateSpecified!=0)
               newRanges= DateRange.fixedOverlap(weekStart.getTime(), weekEnd.getTime());
            else
                newRanges=DateRange.relativeOverlap(weekStart.getTime(), weekEnd.getTime());
        }

        else if(selection.equals(MONTH_OVERLAP)){
            if(refDateSpecified!=0)
                newRanges=DateRange.fixedOverlap(monthStart.getTime(), monthEnd.getTime());
            else
                newRanges=DateRange.relativeOverlap(monthStart.getTime(), monthEnd.getTime());
        }

        else if(selection.equals(QUARTER_OVERLAP)){
            if(refDateSpecified!=0)
                newRanges=DateRange.fixedOverlap(quarterStart.getTime(), quarterEnd.getTime());
            else
                newRanges=DateRange.relativeOverlap(quarterStart.getTime(), quarterEnd.getTime());
        }

        else if(selection.equals(YEAR_OVERLAP)){
            if(refDateSpecified!=0)
                newRanges=DateRange.fixedOverlap(yearStart.getTime(), yearEnd.getTime());
            else
                newRanges=DateRange.relativeOverlap(yearStart.getTime(), yearEnd.getTime());
        }


        else if(selection.equals(SPECIFIC_DATE)){

            DateInputDialog2.show(AppContext.mainFrame,FilterField.DATE);
            int resultCode=DateInputDialog2.getResultCode();
            // On cancel this returns without updating lastDateIndex or the column, and unlike
            // DATE_SELECTION it does not reset the combo.
            if (resultCode != 1) {
                    return;
            }
            Date selectedDate1=DateInputDialog2.getDate();
            // An accepted dialog with a null date leaves newRanges null, so the column falls back
            // to the default ranges.
            if(selectedDate1!=null){
                newRanges=DateRange.onDate(selectedDate1);
            }
        }



        else if(selection.equals(CUSTOM_RANGE)){
            DateSelection.show(AppContext.mainFrame);
            int res=DateSelection.getResult();
            // Unlike DATE_SELECTION, a cancelled dialog here still reaches updateColumn with null,
            // which writes the default ranges.
            if(1==res){
                Date start=DateSelection.getStart();
                Date end=DateSelection.getEnd();
               newRanges= DateRange.customRange(start,end);
            }
        }
        else if(selection.equals(PRESET_1)){
            // The preset branches take no reference date; DateRange builds each list on its own.
            newRanges=DateRange.firstPreset();
        }
        else if(selection.equals(PRESET_2)){
            newRanges=DateRange.secondPreset();
        }
        else if(selection.equals(PRESET_3)){
            newRanges=DateRange.thirdPreset();
        }
        else if(selection.equals(PRESET_4)){
            newRanges=DateRange.fourthPreset();
        }
        else if(selection.equals(PRESET_5)){
            newRanges=DateRange.fifthPreset();
        }
        else if(selection.equals(PRESET_6)){
            newRanges=DateRange.sixthPreset();
        }

        // Stored before the update so a later cancelled DATE_SELECTION can return the combo to
        // this choice.
        lastDateIndex=dateCombo.getSelectedIndex();
        updateColumn(FilterColumn.DATE,newRanges);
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

    /**
     * Overrides the Swing visibility query with the flag from construction.
     */
    public boolean isVisible(){
        return visible;
    }

    /**
     * Enables or disables each child component, then the toolbar itself.
     */
    public void setEnabled(boolean enable){
        int guard=DateFilterToolBar.guardFlag;
        Component[] comps=getComponents();
        for (int n=0;n<comps.length;n++){
            comps[n].setEnabled(enable);
            if(guard!=0)return;
        }
        super.setEnabled(enable);
    }

    /**
     * Index 0 is each combo's "all" entry. Any selection that changes fires that combo's listener,
     * which may update the filter.
     */
    public void resetSelections(){
        statusCombo.setSelectedIndex(0);
        typeCombo.setSelectedIndex(0);
        dateCombo.setSelectedIndex(0);
        levelCombo.setSelectedIndex(0);
        resourceCombo.setSelectedIndex(0);
        pendingSelection=null;

    }

    /**
     * Returns the list the toolbar writes into, not a copy, so callers see later changes.
     */
    public ArrayList<String> getValues() {
        return values;
    }

    /**
     * A string that starts with the localized label 2 followed by a space is parsed without that
     * prefix, with the flag set to true. Any other string is parsed whole with the flag set to
     * false.
     */
    private LinkedList<DateRange> parseRanges(String str){
        String prefix=LocalizedStrings.getLocalized(encodedLabels[2])+" ";
        if(str.startsWith(prefix)){
            return DateRange.parse(str.substring(prefix.length()),true, AppContext.getLocaleSource());
        }
        return DateRange.parse(str,false, AppContext.getLocaleSource());
    }
    public FilterCriteria getCriteria() {
        return criteria;
    }

    /**
     * Returns early while Busy is active, leaving the current criteria and combos untouched.
     * Otherwise it stores the given criteria and sets updating so that listener-driven
     * updateColumn calls write their slots without resubmitting.
     */
    public void setCriteria(FilterCriteria criteria) {
        if(Busy.isActive())return;
        this.criteria=criteria;
        updating=true;
        // A description containing marker 0 clears the name and replaces the criteria's values
        // with this toolbar's own list.
        if(this.criteria.getDescription().contains(
                LocalizedStrings.getLocalized(encodedLabels[0]))){
            this.criteria.setName("");
            this.criteria.setValues(values);
        }
        int guard=DateFilterToolBar.guardFlag;
        // A default criteria resets every combo to its "all" entry. With guard zero it clears
        // updating and returns without reading the values.
        if(criteria.isDefault()){
            getStatusCombo().setSelectedIndex(0);
            getTypeCombo().setSelectedIndex(0);
            getDateCombo().setSelectedIndex(0);
            getLevelCombo().setSelectedIndex(0);
            getResourceCombo().setSelectedIndex(0);
            if(guard==0){
                updating=false;
                return;
            }
        }
        ArrayList<String> infos=criteria.getValues();
        // Values are read by FilterColumn ordinal. A value that is not among a non-editable
        // combo's items leaves that combo's selection unchanged.
        getStatusCombo().setSelectedItem(infos.get(FilterColumn.STATUS.ordinal()));
        getTypeCombo().setSelectedItem(infos.get(FilterColumn.TYPE.ordinal()));
        getDateCombo().setSelectedItem(infos.get(FilterColumn.DATE.ordinal()));
        getLevelCombo().setSelectedItem(infos.get(FilterColumn.LEVEL.ordinal()));
        getResourceCombo().setSelectedItem(infos.get(FilterColumn.RESOURCE.ordinal()));
        // Cleared on both exits, so later combo changes submit requests again.
        updating=false;
    }



    /**
     * Writes the same formatted default ranges into all five slots. It does not rebuild criteria,
     * touch the combos or submit a request.
     */
    public void loadDefaults(){
        LocaleSource src=AppContext.getLocaleSource();
        values.set(FilterColumn.STATUS.ordinal(),src.formatRanges(ranges));
        values.set(FilterColumn.TYPE.ordinal(),src.formatRanges(ranges));
        values.set(FilterColumn.DATE.ordinal(),src.formatRanges(ranges));
        values.set(FilterColumn.LEVEL.ordinal(),src.formatRanges(ranges));
        values.set(FilterColumn.RESOURCE.ordinal(),src.formatRanges(ranges));
    }

    // single-character strings get an extra mask on their only character
    private static char [] unmaskChars(String s){
        char [] chars=s.toCharArray();
        int length;
        do {
            length=chars.length;
            if(length>=2){
                return chars;
            }
        } while (length==0);
        chars[0]^=0x52;
        return chars;
    }
    /**
     * XORs each character in place with a key picked from a cycle of five by its index mod 5, then
     * builds the string. For example, index 7 gives 7%5=2, so it uses key 5.
     */
    private static String unmaskString(char [] chars){
        int length=chars.length;
        int n=0;
        do {
            int ks;
            switch (n%5){
                case 0:
                    ks=125;
                    break;
                case 1:
                    ks=2;
                    break;
                case 2:
                    ks=5;
                    break;
                case 3:
                    ks=97;
                    break;
                default:
                    ks=82;break;
            }
            chars[n]^=ks;
            n++;
        } while (n<length);
        // Interning makes equal results share one String instance.
        return new String(chars).intern();
    }
}
