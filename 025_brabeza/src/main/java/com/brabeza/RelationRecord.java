/*
 * Wraps either an MPXJ Relation or a RawRelation and resolves the ProjectTask it targets through
 * Flags.findTask at construction. getIndex and getUniqueId read from that task, and getType2 reads
 * from whichever source was set, each returning -1 when nothing is available.
 */
package com.brabeza;

import net.sf.mpxj.Relation;
import net.sf.mpxj.Task;

public class RelationRecord
{
	Relation relation=null;
	RawRelation rawRelation=null;
	ProjectTask entry=null;

	public RelationRecord(Relation r, int maxUniqueId)
	{
		this.relation=r;
		Task t=relation.getTargetTask();
		Integer i=t.getSubprojectTaskUniqueID();
		if ( null==i )
			i=zero;
		Integer x=null;
		
		// Above 65535, a positive subproject id keeps only its low 16 bits. Otherwise the target's
		// own id is offset by maxUniqueId, e.g. id 5 with a maximum of 70000 gives 70005.
		if ( maxUniqueId>65535 )
		{
			int uniqueTitle=i.intValue();
			if ( uniqueTitle>0 )
			{
				x=new Integer(uniqueTitle & 0xffff);
			}
			else
			{
				uniqueTitle=t.getUniqueID().intValue() + maxUniqueId;
				x=new Integer(uniqueTitle);
			}
		}
		else
		{
			// For smaller projects, a positive subproject id replaces the target's own id.
			x=t.getUniqueID();
			if ( i.intValue()>0 )
				x=i;
		}
		
   	entry=Flags.findTask(x);
	}
	
	public RelationRecord(RawRelation r)
	{
		this.rawRelation=r;
		int relationIndex=r.getRelationIndex();
		entry=Flags.findTask(new Integer(relationIndex));
		if ( null==entry )
		{
		}
	}

	public ProjectTask getEntry()
	{
		return entry;
	}

	public int getIndex()
	{
		if ( null!=entry )
			return ((Integer)entry.getFieldValue(0)).intValue();
		return -1;
	}

	public int getUniqueId()
	{
		if ( null!=entry )
			return entry.getUniqueId();
		return -1;
	}
   private static Integer zero=new Integer(0);
	
	public int getType2()
	{
		if ( relation!=null )
			return relation.getType().getValue();
		if ( rawRelation!=null )
			return rawRelation.getRelationType();
		return -1;
	}

}
