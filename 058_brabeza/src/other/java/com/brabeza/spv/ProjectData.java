package com.brabeza.spv;

import com.brabeza.spv.io.FileLoadListener;
import com.brabeza.steelj.SteelJFile;
import com.brabeza.steelj.SteelJTask;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedList;
import java.util.ListIterator;

/**
 * This class handles the start and finish dates of a project. It makes
 * these accessable to other areas of the application.
 * 
 * 
 */
public class ProjectData implements FileLoadListener
{
	static Date startDate = null;
	static Date finishDate = null;

	public void retrieveData(SteelJFile mpp) throws Exception
	{
		startDate = mpp.getStartDate();
		finishDate = mpp.getFinishDate();				

		// Error-Check: some file types leave the starting and ending date
		// values NULL so they are managed here.
		if(null == startDate || null == finishDate)
		{
			// Derive the project start/finish
			Date earliest = null;
			Date latest = null;
				
			boolean haveCompared = false;				
			
			LinkedList tasks = SPVFrame.getSteeljFile().getAllNonBlankTasks();
			if(tasks==null || tasks.size() == 0)
			{
				// handle non-existent tasks:  if no tasks exist,
				// default to current date plus 30 days
				startDate = new GregorianCalendar().getTime();
				finishDate = new Date(startDate.getTime() + 30L * 24 * 60 * 60 * 1000);
				return;
			}
			ListIterator taskIter = tasks.listIterator(0);
			while(taskIter.hasNext())
			{
				SteelJTask t = (SteelJTask) taskIter.next();
				Date dStart = (Date) t.get(2);
				Date dFinish = (Date) t.get(3);
				
				if(haveCompared)
				{
					if(earliest.after(dStart))
						earliest = dStart;
					
					if(latest.before(dFinish))
						latest = dFinish;	
				}
				else
				{
					earliest = dStart;
					latest = dFinish;
					haveCompared = true;
				}
			}
			
			startDate = earliest;
			finishDate = latest;			
		}		
	}

    public static Date getStartDate()
    {
        return startDate;
    }

    public static Date getFinishDate()
    {
        return finishDate;
    }
    
    /**
     * Indicates the file has been loaded
     * 
     */
    public void fileLoaded(SteelJFile steeljFile) throws OutOfMemoryError, Exception
    {
        retrieveData(steeljFile);
    }    
}
