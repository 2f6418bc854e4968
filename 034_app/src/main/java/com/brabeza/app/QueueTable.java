/*
 * Holds one empty LinkedList per QueueKind value, from the first ordinal through RESOURCE, for the
 * owning QueueManager.
 */
package com.brabeza.app;

import java.util.ArrayList;
import java.util.LinkedList;

public class QueueTable
{
	private ArrayList queues;
	final QueueManager owner;

	public QueueTable(QueueManager manager)
	{
		boolean skipLoop = QueueManager.skipLoop;
		this.owner = manager;
		this.queues = new ArrayList();
		// One queue per kind, up to and including RESOURCE
		int count = QueueKind.RESOURCE.ordinal() + 1;
		this.queues.ensureCapacity(count);
		for (int j = 0; j < count; j++)
		{
			// Adding at index j keeps each list's position equal to its kind's ordinal.
			this.queues.add(j, new LinkedList());
			if (skipLoop)
				break;
		}
	}
}
