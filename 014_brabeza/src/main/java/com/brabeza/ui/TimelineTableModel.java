package com.brabeza.ui;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import com.brabeza.Amount;
import com.brabeza.AppInfo;
import com.brabeza.DataArc;
import com.brabeza.DataNode;
import com.brabeza.PeriodUnit;
import com.brabeza.Row;

/**
 * Defines a table model for the timeline component.
 * 
 * Each column is a time bucket for the current scale. Cell values are built per timeline item
 * from nodes (DataNode) and arcs (DataArc) and cached for each scale.
 */
public class TimelineTableModel extends AbstractTableModel {
	/**
	 * Message logged when an item is neither a node nor an arc
	 */
	private static String unexpectedItemMessage = decode("");

	/**
	 * Stores the data for the table
	 */
	private static TimelineModel model = null;
	
	/**
	 * Contains Row objects that represent the column headers
	 */
	
	private static Vector columns = new Vector();
	
	/**
	 * Scale of the columns: 0 = 1 day, 1 = 3 days, 2 = 1 week, 3 and 4 = 1 month
	 */
	private static int scale = 0;

	/**
	 * Cached cell values, one HashMap per timeline item
	 */
	private static HashMap[ ] cellValues = null;
	
	/**
	 * Tracks whether cached HashMap objects need to be rebuilt for a given scale
	 */
	private static boolean[ ] computed = null;
	
	static {
		// one flag per scale; none computed yet
		computed = new boolean[ 5 ];
	
	}
	
	/**
	 * Constructs a table model with an underlying timeline model.
	 * @param model Stores the data.
	 */
	public TimelineTableModel(TimelineModel model)
	{
		super();
		TimelineTableModel.model = model;
	}

	public void buildColumns(int scale)
	{
		TimelineTableModel.scale = scale;

		// generate cell values for each item
		refresh();

		// now compute the columns
		long startTime = Clock.getStartDate().getTime();
		long endTime = Clock.getEndDate().getTime();

		int iColumn = 0;
		columns.removeAllElements();
		int iMinutes = 60;
		GregorianCalendar calPtr = new GregorianCalendar();
		calPtr.setTimeInMillis(startTime);
		while( calPtr.getTimeInMillis() < endTime ) {
			CalendarUtil.alignToPeriod( calPtr, TimelineTableModel.scale >= 3 ? true : false);
			
			
			if (UiUtils.getSetupState()==1)
			{
				double dem = UiUtils.getScale();
				iMinutes = (int)(iMinutes * dem);
			}
			columns.add( new ColumnSpec( Long.toString( calPtr.getTimeInMillis() ), iMinutes, 4, iColumn++, Long.toString( calPtr.getTimeInMillis() ) ) );

			/*
			 * Advance to the next bucket for the current scale.
			 */
			switch( TimelineTableModel.scale ) {
				case 0:
					calPtr.add( Calendar.DAY_OF_MONTH, 1 );
					break;

				case 1:
					calPtr.add( Calendar.DAY_OF_MONTH, 3 );
					break;

				case 2:
					calPtr.add( Calendar.DAY_OF_MONTH, 7 );
					break;

				case 3:
					calPtr.add( Calendar.MONTH, 1 );
					break;

				case 4:
					calPtr.add( Calendar.MONTH, 1 );
					break;
			}

		}
	}

	public void resetComputed(AppInfo info)
	{
		for( int i = 0; i < computed.length; i++ )
			computed[ i ] = false;
	}

	/**
	 * Computes the cell values of every item. Cells for a given scale are cached.
	 */
	private void computeCells()
	{		
	

		// return if already calculated
		if( computed[ scale ] )
			return;
		
		// one entry per timeline item, in the order of the model
		Object [] models = TimelineModel.getItems().toArray();
		cellValues = new HashMap[ models.length ];
		// maps a node that has children to its index in cellValues
		HashMap nodeTree = new HashMap();
		
		for( int i = 0; i < models.length; i++ ) {
			Object obj = models[ i ];
			
			if( obj instanceof DataNode ) {
				DataNode datanode = (DataNode)obj;
				
				/**
				 * A node without children (DataNode.getChildren() returns null or an empty collection)
				 * has values of its own. They are merged into every ancestor already found in the node tree.
				 */
				
				if( null == datanode.getChildren() || datanode.getChildren().size() == 0 ) {
					
					cellValues[ i ] = PriceCache.mergeByNode( datanode, scale );
					// walk up from the direct parent
					datanode = datanode.getParent();
					if( null == datanode )
						// no ancestor
						continue;
					// read once from the direct parent; zero stops the walk
					Integer rootIndex = (Integer)datanode.getAttribute( 0 );
					for( ; null != datanode && rootIndex != 0; datanode = datanode.getParent() ) {
						Integer parentIndex = (Integer)nodeTree.get( datanode );
						if( null != parentIndex ) {
							if( cellValues[ i ].size() > 0 )
								cellValues[ parentIndex ] = mergeCells( cellValues[ parentIndex ], cellValues[ i ] );
						}
					}
				} else {
					/**
					 * The node contains children -- no values apply to it so we add
					 * it to the node tree and add nothing to the cellValues.
					 */
					nodeTree.put( datanode, i );
				}
				
			} else if( obj instanceof DataArc ) {
				cellValues[ i ] = PriceCache.getRates( (DataArc)obj, scale );
			} else {
				AppLog.report( unexpectedItemMessage );
			}
		}
		computed[ scale ] = true;
	}
	
	public void refresh()
	{
		computeCells();
	}
	
	private HashMap mergeCells(HashMap target, HashMap source)
	{
		if( null == target )
			target = new HashMap();
		
		for( Iterator itr = source.keySet().iterator(); itr.hasNext(); ) {
			// add up each column value for the source reference and add the value to the
			// target reference
			Object key = itr.next();
			
			Object ocv = source.get( key );
			if( ocv instanceof CellValue ) {
				CellValue scv = (CellValue)ocv;
				if( target.containsKey( key ) ) {
					CellValue tcv = (CellValue)target.get( key );
					if( null != tcv )
						target.put( key, new CellValue( new Amount( tcv.getValue() + scv.getValue(), PeriodUnit.DEFAULT ) ) );
					
				} else {
					target.put( key, new CellValue( new Amount( scv.getValue(), PeriodUnit.DEFAULT ) ) );
				}
			}
		}
		
		return target;
	}
	
	/**
	 * Returns the timeline model.
	 * @return The model of stored data.
	 */
	public TimelineModel getModel()
	{
		return model;
	}
	
	/**
	 * Returns the current timeline intervals.
	 * @return The scale that sets the column intervals.
	 */
	public int getScale()
	{
		return scale;
	}
	
	/**
	 * Returns the number of items in the timeline.
	 * @return A value indicating the number of items that will appear on the y-axis.
	 */
	public int getRowCount()
	{
		return model.getRowCount();
	}
	
	/**
	 * Returns the number of time buckets for the timeline.
	 * @return A value indicating the number of items that will appear on the x-axis.
	 */
	public int getColumnCount()
	{
		return columns.size();
	}
	
	/**
	 * Returns the value of the given cell.
	 * @param rowIndex Identifies an item to display a value relative to some amount.
	 * @param columnIndex The time period.
	 * @return The object at a specific row and column.
	 */
	public Object getValueAt(int rowIndex, int columnIndex)
	{
		ColumnSpec cs = (ColumnSpec)columns.get( columnIndex );
		
		int [] omap = TimelineModel.getRowMap();
		// index of the item shown on this row
		int offset = omap[ rowIndex ];
		// this can be null
		HashMap values = cellValues[ offset ];

		// empty string when there is no value
		Object value = "";
		// if there is no item or there is no value return the empty string
		Object key = cs.key;
		if( null != values && null != key )
			value = values.get( key );

		return value;
	}

	
	public Row getColumn(int ix)
	{
		return (Row)columns.elementAt( ix );
	}

	// decodes a string stored in scrambled form
	private static String decode(String s)
	{
		char[] chars = s.toCharArray();
		for( int i = 0; i < chars.length; i++ ) {
			int k;
			switch( i % 5 ) {
				case 0:
					k = 62;
					break;
				case 1:
					k = 120;
					break;
				case 2:
					k = 8;
					break;
				case 3:
					k = 86;
					break;
				default:
					k = 100;
					break;
			}
			chars[ i ] = (char)( chars[ i ] ^ k );
		}
		return new String( chars ).intern();
	}
	
}
