/*
 * Computes a start and end date, kept in static fields, as one step of loading. The dates stored
 * in the AppInfo cache are used when both are present. Otherwise the earliest start and latest end
 * are scanned from the shared node list. load only delegates to computeRange, and getStart/getEnd
 * return what the last run stored.
 */
package com.brabeza.ui;

import java.util.Date;
import java.util.LinkedList;
import java.util.ListIterator;

import com.brabeza.AppInfo;
import com.brabeza.DataNode;

public class DateRangeCalculator implements Loadable {
	
	static Date start = null, end = null;
	public void computeRange(AppInfo cache) throws Exception {
		
		start = cache.getStartDate();
		end = cache.getEndDate();
		// If either cached date is null, both are recomputed from the nodes; the cached pair is
		// kept only when both exist.
		if( null == start || null == end ) {
			// temporary calculation holder
			Date tos = null; 
			Date toe = null;
			boolean bValueRead = false;
			
			LinkedList<DataNode> nodes = AppInfo.getNodes();
			// An absent or empty node list raises an exception with looked-up text, leaving start
			// and end holding the cached values read above.
			if( nodes == null || nodes.size() == 0 )
				throw new Exception(TextResources.getText( lookupKey ));
			// earliest start and latest end over all nodes
			for( ListIterator<DataNode> inl = nodes.listIterator(0); inl.hasNext(); ) {
				
				DataNode dn = inl.next();
				
				Date dos = (Date)dn.getAttribute( 2 );
				Date doe = (Date)dn.getAttribute( 3 );
				
				// The first node seeds both bounds and later nodes only widen them; spans 5–9 and
				// 3–7 give 3–9.
				if( bValueRead ) {
					if( toe.before( doe ) ) {
						toe = doe;
					}
					if( tos.after( dos ) ) {
						tos = dos;
					}
				} else {
					tos = dos;
					toe = doe;
					bValueRead = true;
				}
			}
			start = tos;
			end = toe;
		}
	}
	public static Date getStart() {
		return start;
	}
	public static Date getEnd() {
		return end;
	}
	public void load(AppInfo cache) throws OutOfMemoryError, Exception {
		computeRange(cache);
	}

	// decodes a string stored in scrambled form
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		for( int i = 0; i < chars.length; i++ ) {
			int k;
			switch( i % 5 ) {
				case 0:
					k = 3;
					break;
				case 1:
					k = 115;
					break;
				case 2:
					k = 99;
					break;
				case 3:
					k = 90;
					break;
				default:
					k = 94;
					break;
			}
			chars[ i ] = (char)( chars[ i ] ^ k );
		}
		return new String( chars ).intern();
	}

	private static String lookupKey = decode("");
}
