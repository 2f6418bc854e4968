/*
 * Holds a list of match ranges and a current index. The index can be set directly, stepped with
 * wrap-around, or chosen by a text offset. Each move then repaints the chosen range as a selection
 * highlight in an editor pane. highlight first removes every highlight drawn by a
 * SelectionPainter, so earlier selections are cleared before the new one is added.
 */
package com.brabeza.ui;

import java.util.Vector;

import javax.swing.JEditorPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.Highlighter;

/**
 * Navigates a collection of MatchRange text ranges that can apply to a JEditorPane.
 */
public class MatchNavigator {
    
    private Vector items = null;
    private int index = 0;
    
    public MatchNavigator() {
	super();
    }
    
    public MatchNavigator(Vector items) {
	this.items = items;
    }
    
    public Vector getItems() {
	return items;
    }
    
    public int getIndex() {
	return index;
    }
    
    public void select(JEditorPane edit, int ix) {
	// Indexes at or past the list size are rejected before the index changes, so a failed call
	// leaves the current selection as it was.
	if( ix >= items.size() )
	    throw new IllegalArgumentException(lookup[1]);
	index = ix;
	highlight( edit );
    }
    
    public void next(JEditorPane edit) {
	// At the last item the index wraps to 0; with three items repeated calls visit 0, 1, 2, 0.
	index = ( index == items.size() - 1 ) ? 0 : index + 1;
	highlight( edit );
    }
    
    public void previous(JEditorPane edit) {
		// From index 0 the index wraps to the last item, e.g. 2 when there are three.
		index = ( index == 0 ) ? items.size() -1 : index - 1;
	highlight( edit );
    }
    
    // selects the first range that contains the offset
    public void selectAt(TextPosition tp,int offset) {
	// -1 marks no match, in which case the index and highlights stay unchanged. Both range ends
	// are inclusive, so an offset equal to a range's end still selects it.
	int selectedOffset = -1;
	for( int i=0, n = items.size(); i < n; i++ ) {
	    MatchRange mr = (MatchRange)items.get( i );
	    if( mr.getStart() <= offset && mr.getEnd() >= offset ) {
		selectedOffset = i;
		break;
	    }
	}
	
	if( selectedOffset >= 0 ) {
	    index = selectedOffset;
	    highlight( tp );
	}
    }
    
    public void highlight(JEditorPane edit) {
		EditorHighlighter hilit = (EditorHighlighter)edit.getHighlighter();
		// remove the previous selection highlights
		Highlighter.Highlight [] hlists = hilit.getHighlights();
		for( int i=0; i < hlists.length; i++ ) {
			Highlighter.Highlight hilw = hlists[ i ];
			if( hilw.getPainter() instanceof SelectionPainter ) {
				hilit.removeHighlight( hilw );
			}
		}
		
		MatchRange mr = (MatchRange)items.get( index );
		try {
			// highlight the selected range
			int offset = mr.getStart();
			// The highlight spans the match text's length from the range start, not up to the
			// stored end. A bad location is only printed, after the old highlights are already
			// gone.
			hilit.addSelectionHighlight( offset, offset + mr.getText().length() );
		} catch( javax.swing.text.BadLocationException ex ) {
			System.out.println(lookup[0] + ex.getMessage());
		}
    }

    // decodes a string stored in scrambled form
    private static String decode(String s) {
	char[] chars = s.toCharArray();
	for( int i=0; i < chars.length; i++ ) {
	    int k;
	    switch( i % 5 ) {
		case 0:
		    k = 46;
		    break;
		case 1:
		    k = 63;
		    break;
		case 2:
		    k = 24;
		    break;
		case 3:
		    k = 92;
		    break;
		default:
		    k = 1;
		    break;
	    }
	    chars[ i ] = (char)( chars[ i ] ^ k );
	}
	return new String( chars ).intern();
    }
    
    private final static String [ ] lookup = { 
    decode(""),
    decode("")
    };
}
