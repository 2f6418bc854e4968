/*
 * Batch queue of Runnables driven by a Swing timer. scheduleFlush starts a one-shot 33 ms timer
 * whose action calls the inherited run on the event dispatch thread. runBatch runs a list's tasks
 * in order, stopping after the first when PrintSettingsDialog.guard is nonzero.
 */
package com.brabeza.portfolio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.Timer;

// Referenced classes of package com.brabeza.spv:
//			RunQueueAccess, BatchQueue

class ThrottledRunQueue extends BatchQueue<Runnable>
	implements ActionListener
{

	@Override
  protected void runBatch(List<Runnable> list)
	{
		int flag = PrintSettingsDialog.guard;
		for (Runnable runnable : list) {
			runnable.run();
			if(flag != 0)
			{
				break;
			}
		}
	}

	@Override
  protected void scheduleFlush()
	{
		// Each call creates a separate timer, so repeated scheduling can leave several delayed
		// flushes pending at once.
		Timer timer = new Timer(33, this);
		timer.setRepeats(false);
		timer.start();
	}

	public void actionPerformed(ActionEvent actionevent)
	{
		run();
	}

	private ThrottledRunQueue()
	{
	}

	ThrottledRunQueue(RunQueueAccess access)
	{
		this();
	}
}
