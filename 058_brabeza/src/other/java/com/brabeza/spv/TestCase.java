/*
 * Reads a project file with MPXJ's MPPReader and prints the unique-ID offset of the subproject
 * held by the first child of the first task, next to an expected figure. If reading fails, it
 * prints a message and exits with status -1.
 */
package com.brabeza.spv;

import net.sf.mpxj.MPXJException;
import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.SubProject;
import net.sf.mpxj.Task;
import net.sf.mpxj.mpp.MPPReader;

public class TestCase
{
	public static void main(String args[])
	{
		MPPReader reader = new MPPReader();
		ProjectFile project = null;
		try
		{
			project = reader.read("circular-link/MPG_top.mpp");
		}
		catch (MPXJException e)
		{
			System.err.println("reader.read() failed");
			System.exit(-1);
		}

		// Throws if the project has no tasks, the first task has no children, or that child has no
		// subproject.
		Task MPG_milestones = (Task) ((Task) project.getAllTasks().get(0)).getChildTasks().get(0);
		SubProject milestonesSubproject = MPG_milestones.getSubProject();
		int uniqueIDOffset = milestonesSubproject.getUniqueIDOffset();
		System.out.println("The uniqueID offset for the MPG_milestones subproject should be 29360128. Actual: " + uniqueIDOffset);

		String subprojectPath = milestonesSubproject.getFullPath();
		subprojectPath = "circular-link/MPG_milestones.mpp";
	}
}
