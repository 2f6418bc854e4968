package com.brabeza.schedule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener forwarding its action events to its ButtonHandler.
 */
class DocumentActionListener implements ActionListener
{
	final ButtonHandler owner;

	//-----------------------------------------------------------------------------------
	/**
	 * Instantiates a new DocumentActionListener for the specified handler.
	 */
	DocumentActionListener( final ButtonHandler owner )
	{
		this.owner = owner;
	}

	//-----------------------------------------------------------------------------------
	/**
	 * Dispatches this action to its owner class.
	 */
	@Override
	public void actionPerformed( final ActionEvent e )
	{
		ButtonHandler.dispatchDocument( owner, e );
	}
}
