/*
 * Holds an amount rounded to two decimals with its PeriodUnit, optionally backed by an Amount.
 * toString prefers the Amount's own format, gives an empty string for zero, and otherwise prints
 * the number with a localized unit suffix from labels; getText swaps an empty zero result for a
 * localized label.
 */
package com.brabeza.ui;

import com.brabeza.Amount;
import com.brabeza.PeriodUnit;

public class TimeSpan {
	double amount = 0.0D;
	boolean flag = false;
	PeriodUnit unit;
	Amount source;
	private static final String[] labels;

	// Decodes the masked unit labels.
	static {
		// Seven entries unmasked with the cycle 81, 32, 58, 50, 72; the indexes used below depend
		// on this order.
		String[] masked = {"", "", "", "", "", "", ""};
		String[] texts = new String[7];
		for (int entry = 0; entry < masked.length; entry++) {
			char[] chars = masked[entry].toCharArray();
			for (int index = 0; index < chars.length; index++) {
				int key;
				switch (index % 5) {
				case 0:
					key = 81;
					break;
				case 1:
					key = 32;
					break;
				case 2:
					key = 58;
					break;
				case 3:
					key = 50;
					break;
				default:
					key = 72;
					break;
				}
				chars[index] = (char) (chars[index] ^ key);
			}
			texts[entry] = new String(chars).intern();
		}
		labels = texts;
	}

	public TimeSpan(double amount, PeriodUnit unit) {
		this.source = null;
		this.setRounded(amount, unit);
	}

	public TimeSpan(PeriodUnit unit) {
		this.source = null;
		this.setRounded(0.0D, unit);
	}

	public TimeSpan(Amount source) {
		this.source = source;
		if (source == null) {
			// A null source gives a zero span in days.
			this.setRounded(0.0D, PeriodUnit.DAYS);
			if (Localizer.flag == 0) {
				return;
			}
		}

		this.setRounded(source.getAmount(), source.getUnit());
	}

	// Stores the amount rounded to two decimals.
	private void setRounded(double amount, PeriodUnit unit) {
		this.amount = amount;
		this.unit = unit;
		// Example: 1.236 becomes 123.6, Math.round gives 124, and dividing by 100 stores 1.24.
		this.amount *= 100.0D;
		this.amount = (double) Math.round(this.amount) / 100.0D;
	}

	public double getAmount() {
		return this.amount;
	}

	public String getText() {
		String text = this.toString();
		if (text.isEmpty() && 0.0D == this.amount) {
			return "" + Localizer.getText(labels[0]);
		}
		return text;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	public boolean isFlag() {
		return this.flag;
	}

	@Override
	public String toString() {
		int mode = Localizer.flag;
		// A non-null result from the Amount wins even when the stored amount is zero.
		if (this.source != null) {
			String formatted = this.source.format();
			if (formatted != null) {
				return formatted;
			}
		}

		if (this.amount == 0.0D) {
			return "";
		}

		String suffix;
		// UnitOrdinals.map turns the enum ordinal into a case number from 1 to 6, and any other
		// number gives no suffix. A case breaks only when Localizer.flag is 0; under any other
		// flag, execution falls through to the default, which leaves the suffix empty.
		switch (UnitOrdinals.map[this.unit.ordinal()]) {
		case 1:
			suffix = Localizer.getText(labels[4]);
			if (mode == 0) {
				break;
			}
		case 2:
			suffix = Localizer.getText(labels[5]);
			if (mode == 0) {
				break;
			}
		case 3:
			suffix = Localizer.getText(labels[0]);
			if (mode == 0) {
				break;
			}
		case 4:
			suffix = Localizer.getText(labels[3]);
			if (mode == 0) {
				break;
			}
		case 5:
			suffix = Localizer.getText(labels[6]);
			if (mode == 0) {
				break;
			}
		case 6:
			suffix = Localizer.getText(labels[1]);
			if (mode == 0) {
				break;
			}
		default:
			suffix = "";
		}

		String number = Double.toString(this.amount);
		// The cut always drops exactly two characters, so a matching 2.0 becomes 2.
		if (number.endsWith(labels[2])) {
			number = number.substring(0, number.length() - 2);
		}

		return number + suffix;
	}
}
