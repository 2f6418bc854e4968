/*
 * For each arc, keeps one lazily built map of priced cells per period index 0 to 4. initialize
 * must run first: it clears the cache and flags and registers each arc of the AppInfo. getRates
 * and the merges then call fillRates the first time a period is asked for. buildRates walks the
 * arc's span slice by slice and prices each slice's curve amount through ten tiered blocks. Its
 * cells are keyed by slice start in milliseconds.
 */
package com.brabeza.ui;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

import com.brabeza.AppInfo;
import com.brabeza.Amount;
import com.brabeza.Curve;
import com.brabeza.DataArc;
import com.brabeza.DataNode;
import com.brabeza.Owner;
import com.brabeza.PeriodUnit;
import com.brabeza.Scale;

/**
 * Cached rate schedules for every arc.
 */
public class PriceCache {

	private static HashMap rateCache;
	/**
	 * Per period, whether fillRates has built that period for all registered arcs; only initialize
	 * resets it.
	 */
	private static boolean[] ratesReady;
	private static String[] lastKeys;

	private static final String[] s = new String[]{ String.valueOf("".toCharArray()), String.valueOf("".toCharArray()), String.valueOf("".toCharArray()) };

	public static void initialize(AppInfo appState) {
		rateCache.clear();
		for (int i = 0; i < ratesReady.length; i++) {
			ratesReady[i] = false;
		}
		for (DataArc arc : (LinkedList<DataArc>)appState.getArcs()) {
			rateCache.put(arc, new HashMap[5]);
		}
	}

	/**
	 * Returns one arc's cells for a period, or logs and returns null for an arc that initialize
	 * did not register; a period outside 0 to 4 throws.
	 */
	public static HashMap getRates(DataArc arc, int period) {
		if (!ratesReady[period]) {
			fillRates(period);
		}

		HashMap[] periods = (HashMap[])rateCache.get(arc);
		if (null == periods) {
			AppLog.error(s[1] + period + s[0] + arc.getNode().get(1));
			return null;
		} else {
			return periods[period];
		}
	}

	private static void fillRates(int period) {
		for (Object o : rateCache.keySet()) {
			DataArc arc = (DataArc)o;
			HashMap[] periods = (HashMap[])rateCache.get(arc);
			periods[period] = buildRates(arc, period);
		}
		ratesReady[period] = true;
	}

	private static HashMap buildRates(DataArc arc, int period) {
		double percent = arc.getRatePercent();
		double weight = percent / 100;
		GregorianCalendar ustDate = new GregorianCalendar();
		ustDate.setTime(arc.getStart());
		// The raw arc start is kept before adjust, so that the first slice is measured from the
		// true start.
		long milliseconds = ustDate.getTimeInMillis();
		CalendarUtil.adjust(ustDate, false);
		Curve curve = arc.getOwner().getCurve();
		int index = arc.getKind();
		double[] steepness = Rates.load(index);
		// An arc without a curve, or later without a node, gets an empty map.
		if (null == curve) {
			return new HashMap();
		}
		Amount totalCurve = curve.between(arc.getStart(), arc.getEnd()).amountFor(PeriodUnit.BASE);
		double left = arc.getTotal().amountFor(PeriodUnit.BASE).getValue();
		DataNode node = arc.getNode();
		if (null == node) {
			return new HashMap();
		}
		Scale scale = (Scale)node.get(180);
		double bulkRate;
		// The ten equal blocks come from a base that depends on the scale mode. Mode 1 weights the
		// arc total by Rates.table for its kind, mode 2 uses the arc total, and other modes use
		// the curve amount over the arc. For example, mode 2 with a total of 1000 gives blocks of
		// 100.
		switch (scale.getMode()) {
			case 1:
				bulkRate = left * Rates.table[index] / 10;
				break;
			case 2:
				bulkRate = left / 10;
				break;
			default:
				bulkRate = totalCurve.getValue() / 10;
				break;
		}
		double[] blocks = new double[10];
		for (int i = 0; i < blocks.length; i++) {
			blocks[i] = bulkRate;
		}
		HashMap result = new HashMap();
		double total = 0;
		int block = 0;
		GregorianCalendar dataDate = null;
		while (ustDate.getTime().compareTo(arc.getEnd()) < 0) {
			dataDate = (GregorianCalendar)ustDate.clone();
			int days;
			// Periods 1 and 2 are 3-day and 7-day slices, with the first slice aligned by
			// alignToPeriod; 3 and 4 run one month from the adjusted start; any other period is
			// one day.
			switch (period) {
				case 1:
					days = 3;
					if (result.size() == 0) {
						dataDate = alignToPeriod(days, milliseconds, ustDate);
					}
					dataDate.add(Calendar.DATE, days);
					break;
				case 2:
					days = 7;
					if (result.size() == 0) {
						dataDate = alignToPeriod(days, milliseconds, ustDate);
					}
					dataDate.add(Calendar.DATE, days);
					break;
				case 3:
				case 4:
					CalendarUtil.adjust(ustDate, true);
					dataDate.setTimeInMillis(ustDate.getTimeInMillis());
					dataDate.add(Calendar.MONTH, 1);
					break;
				default:
					dataDate.add(Calendar.DATE, 1);
					break;
			}
			// Makes the slice end inclusive, then clips it to the arc end.
			dataDate.add(Calendar.MILLISECOND, -1);
			Date toDate = new Date();
			if (arc.getEnd().before(dataDate.getTime())) {
				toDate.setTime(arc.getEnd().getTime());
			} else {
				toDate.setTime(dataDate.getTimeInMillis());
			}
			// The value is scaled by the rate percent over 100.
			double value = (result.size() == 0 ? curve.between(new Date(milliseconds), toDate) : curve.between(ustDate.getTime(), toDate))
				.amountFor(PeriodUnit.BASE).getValue() * weight;
			double left1 = value;
			double rub = 0;
			CellValue cell = new CellValue(new Amount(0, PeriodUnit.BASE));
			String key1;
			if (value > 0) {
				// use up whole blocks first, then charge the remainder at the current block's rate
				while (block < 10 && toIntRounded(left1) >= toIntRounded(blocks[block])) {
					left1 -= blocks[block];
					rub += blocks[block] * steepness[block];
					block++;
				}
				// With blocks of 100 and a slice worth 250, blocks 0 and 1 are used whole, then 50
				// is charged at block 2's rate and block 2 keeps 50 of room. Once all ten blocks
				// are used, value adds nothing.
				if (toIntRounded(left1) > 0 && block < 10) {
					rub += left1 * Rates.load(arc.getKind())[block];
					blocks[block] -= left1;
				}
				total += toIntRounded(rub);
				key1 = Long.toString(ustDate.getTimeInMillis());
				// The cell holds the charge divided by 60 in ALTERNATE units, while total counts
				// the undivided charge.
				cell = new CellValue(new Amount(rub / 60, PeriodUnit.ALTERNATE));
				result.put(key1, cell);
				// Building stops once rounded charges reach the rounded arc total, so later slices
				// get no cell.
				if (toIntRounded(total) == toIntRounded(left)) {
					break;
				}
			} else {
				key1 = Long.toString(ustDate.getTimeInMillis());
				result.put(key1, cell);
			}
			if (result.size() == 1) {
				lastKeys[period] = key1;
			}
			ustDate.setTime(dataDate.getTime());
			ustDate.add(Calendar.MILLISECOND, 1);
		}
		return result;
	}

	/**
	 * Picks a clock by the AppState.current kind, and logs and returns null for any other kind. It
	 * then steps forward from now plus one chunk by days-long chunks until it reaches arcStart,
	 * and backs off one chunk unless it landed exactly on arcStart. If now plus one chunk is
	 * already past arcStart, the result is now. It sets the given calendar and returns a clone.
	 */
	protected static GregorianCalendar alignToPeriod(int days, long arcStart, GregorianCalendar dataDate) {
		long now = 0;
		switch (AppState.current.getKind()) {
			case 2:
				now = ServerClock.now().getTime();
				break;
			case 3:
				now = BackupClock.now().getTime();
				break;
			case 9:
				now = Clock.now().getTime();
				break;
			default:
				AppLog.error(s[2]);
				return null;
		}
		long chunk = 86400000 * (long)days;
		long week = now + chunk;
		while (week < arcStart) {
			week += chunk;
		}
		if (arcStart != week) {
			week -= chunk;
		} else {
			week = arcStart;
		}
		dataDate.setTimeInMillis(week);
		return (GregorianCalendar)dataDate.clone();
	}

	/**
	 * Truncates toward zero after adding 0.001, so 99.9995 counts as 100.
	 */
	private static int toIntRounded(double pie) {
		return (int)(pie + 0.001D);
	}

	/**
	 * Sums, per key, the cells of every arc with this owner. A key's first cell is stored as the
	 * same object, and a later zero cell for that key is skipped.
	 */
	public static HashMap mergeByOwner(Owner owner, int period) {
		if (!ratesReady[period]) {
			fillRates(period);
		}
		HashMap result = new HashMap();
		for (Iterator iterator = rateCache.keySet().iterator(); iterator.hasNext();) {
			DataArc arc = (DataArc)iterator.next();
			if (arc.getOwner().equals(owner)) {
				HashMap<String, CellValue> cells = ((HashMap[])rateCache.get(arc))[period];
				for (String key : cells.keySet()) {
					CellValue cell = cells.get(key);
					if (result.containsKey(key)) {
						double previous = cell.getValue();
						if (previous == 0) {
							continue;
						}
						previous += ((CellValue)result.get(key)).getValue();
						Amount amount = new Amount(previous, PeriodUnit.ALTERNATE);
						result.put(key, new CellValue(amount));
					} else {
						result.put(key, cells.get(key));
					}
				}
			}
		}
		return result;
	}

	/**
	 * Same merge, selecting arcs by node instead.
	 */
	public static HashMap mergeByNode(DataNode node, int period) {
		if (!ratesReady[period]) {
			fillRates(period);
		}
		HashMap result = new HashMap();
		for (Iterator iterator = rateCache.keySet().iterator(); iterator.hasNext();) {
			DataArc arc = (DataArc)iterator.next();
			if (arc.getNode().equals(node)) {
				HashMap<String, CellValue> cells = ((HashMap[])rateCache.get(arc))[period];
				for (String key : cells.keySet()) {
					CellValue cell = cells.get(key);
					if (result.containsKey(key)) {
						double previous = cell.getValue();
						if (previous == 0) {
							continue;
						}
						previous += ((CellValue)result.get(key)).getValue();
						Amount amount = new Amount(previous, PeriodUnit.ALTERNATE);
						result.put(key, new CellValue(amount));
					} else {
						result.put(key, cells.get(key));
					}
				}
			}
		}
		return result;
	}

	static {
		rateCache = new HashMap();
		ratesReady = new boolean[5];
		lastKeys = new String[5];
	}

}
