package com.brabeza.schedule;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeSupport;

import javax.swing.SwingUtilities;

//-----------------------------------------------------------------------------------
/**
 * Extension of a PropertyChangeSupport remaining bound to its owner.
 * <p>
 */
class OwnedPropertyChangeSupport extends PropertyChangeSupport
{
	final BackgroundTask owner;

  //-----------------------------------------------------------------------------------
	/**
	 * Instantiates a new OwnedPropertyChangeSupport
	 */
	OwnedPropertyChangeSupport( final BackgroundTask owner, final Object source )
	{
		super( source );

		this.owner = owner;
	}
	
  //-----------------------------------------------------------------------------------
	/**
	 * Fires an existing PropertyChangeEvent to any registered listeners, directly on the
	 * event dispatch thread, otherwise through the owner's queue.
   * <p>
   * @param event    the event to be fired out
   */
	@Override
	public void firePropertyChange( final PropertyChangeEvent event )                  
	{
    if ( SwingUtilities.isEventDispatchThread() )
    {
      super.firePropertyChange( event );

      if ( OptionsPanel.controlFlag == 0 )
        return;
    }

    // otherwise, hand the event to the owner's queue
    BackgroundTask.getExecutorQueueOf( owner ).add( new Runnable[]{ new PropertyChangeRunner( this, event ) } );
	} // end of firePropertyChange()
}
