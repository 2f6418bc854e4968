/*
 * View panel that shows a RecordListView inside a scroll pane held in a horizontal box; createBox
 * must run before bindModel, because bindModel fills that box.
 */
package com.brabeza.filterbar;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JScrollPane;


public class ScrollPanel implements ViewPanel {

	private Box box = null;
	private RecordListView view = null;
	JScrollPane scrollPane = null;

	public void createBox(){
		this.box = Box.createHorizontalBox();
	}
	
	public int getPriority() { return 7; }
	
	public JComponent getComponent(){ return this.box; }
	
	public void bindModel(ViewModel mode) {

		// The existing view is reused only while it is visible and bound to the same model key;
		// otherwise a new view is built for the model.
		if( null == this.view || ! this.view.isVisible() || !this.view.getModelKey().equals( mode.getKey() )) {
			this.view = new RecordListView(mode);
			if( ViewModel.altFlow ) this.view.update(mode);
		} else {
			this.view.update(mode);
		}
		// The box is emptied and given a new scroll pane between AppContext's begin and end update
		// calls, so each bind replaces the previous pane.
		AppContext.beginUpdate();
		
		this.box.removeAll();
		
			this.scrollPane = new JScrollPane( this.view);
			this.box.add( this.scrollPane);
		this.box.setVisible( true);
		AppContext.endUpdate();
	}

	public void onRecordSelected(Callback cbrs) { }
}
