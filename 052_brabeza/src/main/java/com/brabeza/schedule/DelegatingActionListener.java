package com.brabeza.schedule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Helper class that implements an {@link ActionListener} forwarding its actions to a MainMenuPanel.
 * <p>
 */
class DelegatingActionListener implements ActionListener
{
	final MainMenuPanel owner;

	//---------------------------------------------------------------------------
	/**
	 * Instantiates a new DelegatingActionListener dispatching actions to the specified owner.
	 */
	DelegatingActionListener( final MainMenuPanel owner )
	{
		this.owner = owner;
	}

	//---------------------------------------------------------------------------
	/**
	 * Invoked when an action occurs; passes it on to the owner.
	 * <p>
	 */
	@Override
	public void actionPerformed( final ActionEvent evt )
	{
		MainMenuPanel.invokeIgnoreAction( owner, evt );
	}
}
