/*
 * Reacts to item selections by writing a number into the options dialog's range field. When an
 * item becomes selected, its text is compared with the text looked up for a key. A match writes
 * the dialog's range end; any other item writes the range start. The field and both values are
 * reached through static accessors of OptionsDialog.
 */
package com.brabeza.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class CountLabelListener implements ItemListener {
	final OptionsDialog options;
	CountLabelListener(OptionsDialog owner) {
		options = owner;
	}
	public void itemStateChanged(ItemEvent e) {
		// Deselection events are ignored, so each change of choice updates the field once, from
		// the newly selected item.
		if( e.getStateChange() == ItemEvent.SELECTED ) {
			String opt = (String)e.getItem();
			if( opt.equals( TextResources.getText( lookupKey ) ) ) {
				OptionsDialog.getRangeField().setText( Integer.toString( OptionsDialog.getRangeEnd() ) );
			} else {
				OptionsDialog.getRangeField().setText( Integer.toString( OptionsDialog.getRangeStart() ) );
			}
		} 
	}

	// decodes a string stored in scrambled form
	private static String decode(String s) {
		// Each character is XORed with a key chosen by its position modulo 5, so the key cycle
		// repeats every five characters and the result is interned.
		char[] chars = s.toCharArray();
		for( int i = 0; i < chars.length; i++ ) {
			int k;
			switch( i % 5 ) {
				case 0:
					k = 26;
					break;
				case 1:
					k = 96;
					break;
				case 2:
					k = 51;
					break;
				case 3:
					k = 17;
					break;
				default:
					k = 101;
					break;
			}
			chars[ i ] = (char)( chars[ i ] ^ k );
		}
		return new String( chars ).intern();
	}
	
	private static String lookupKey = decode("");
}
