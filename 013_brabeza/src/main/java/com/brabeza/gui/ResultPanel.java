package com.brabeza.gui;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JScrollPane;

// class that acts as a container for Table result
public class ResultPanel implements ResultTab {
	private Box box = null;
	private PageView view = null;
	JScrollPane scrollPane = null;
	
	public ResultPanel()
	{	
	}
	
	public void createBox()
	{
		box = Box.createHorizontalBox();
	}
	
	public int getOrder()
	{
		 return 7;
	}
	
	public JComponent getComponent()
	{
		return box;
	}
		
	public void showResult(QueryResult result)
	{
		// if the very first request of table or if requested table set is different
		// from already shown one
		if (view == null || !view.isVisible() || !view.getTableSet().equals(result.getTableSet()))
		{
			view = new PageView(result);
			if (QueryResult.loadOnCreate) 
				view.update(result);
		}
		else
			view.update(result);

		// repaint table result
		MainWindow.beginUpdate();
		box.removeAll();
		scrollPane = new JScrollPane(view);
		box.add(scrollPane);	
		box.setVisible(true);
		MainWindow.endUpdate();
	}
}
