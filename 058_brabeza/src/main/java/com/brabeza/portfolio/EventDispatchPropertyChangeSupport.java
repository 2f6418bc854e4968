/*
 * Property change support that fires events immediately when called on the Swing event dispatch
 * thread. From any other thread it wraps the event in a PropertyChangeTask and enqueues it on the
 * owner model's queue. On the dispatch thread it also enqueues after firing when
 * PrintSettingsDialog.guard is nonzero.
 */
package com.brabeza.portfolio;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeSupport;

import javax.swing.SwingUtilities;

// Referenced classes of package com.brabeza.spv:
//			ObservableModel, PrintSettingsDialog, PropertyChangeTask

class EventDispatchPropertyChangeSupport extends PropertyChangeSupport
{

	@Override
	public void firePropertyChange(final PropertyChangeEvent event)
	{
		if (SwingUtilities.isEventDispatchThread())
		{
			super.firePropertyChange(event);
			if(PrintSettingsDialog.guard == 0) {
				return;
			}
		}
		ObservableModel.getQueue(owner).enqueue(new Runnable[] {
			new PropertyChangeTask(this, event)
		});
	}

	final ObservableModel owner;

	EventDispatchPropertyChangeSupport(ObservableModel model, Object obj)
	{
		super(obj);
		owner = model;
	}
}
