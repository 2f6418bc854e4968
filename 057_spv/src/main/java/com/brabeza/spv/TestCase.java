package com.brabeza.spv;

import net.sf.mpxj.MPXJException;
import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.SubProject;
import net.sf.mpxj.Task;
import net.sf.mpxj.mpp.MPPReader;

public class TestCase {

    /** @noinspection ConstantConditions, Java1.4Syntax */
    public static void main(String[] args) {

        // this is a circular link test case
        MPPReader reader = new MPPReader();
        ProjectFile master = null;
        try {
             // The path is relative to the working directory. On failure the program exits with
             // status -1.
             master = reader.read("circular-link/MPG_top.mpp");
        }
        catch (MPXJException e) {
            System.err.println("reader.read() failed");
            System.exit(-1);
        }
        // The first child of the first task is expected to be the milestone that holds the
        // subproject.
        Task milestone = master.getAllTasks().get(0).getChildTasks().get( 0 );
        SubProject sub = milestone.getSubProject();


        // this is the number necessary to generate unique ids across
        // a master project and its subprojects (this is from MPG_milestones.mpp)
        final int CORRECT_UNIQUE_ID_OFFSET = 0x01C00000;

        int offset = sub.getUniqueIDOffset();
        // The expected value prints in decimal as 29360128, not in hex.
        System.out.println("The uniqueID offset for the MPG_milestones subproject should be " +
                CORRECT_UNIQUE_ID_OFFSET +
                ". Actual: " +
                offset);

        String fileName = sub.getFullPath();


        fileName = "circular-link/MPG_milestones.mpp"; // this is a bogus hard coded value

    }

}
