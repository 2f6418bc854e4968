package com.brabeza.spv;

import java.io.File;
import java.text.SimpleDateFormat;

import net.sf.mpxj.Duration;
import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.RelationType;
import net.sf.mpxj.Resource;
import net.sf.mpxj.ResourceAssignment;
import net.sf.mpxj.Task;
import net.sf.mpxj.TimeUnit;
import net.sf.mpxj.mpx.MPXWriter;
import net.sf.mpxj.mspdi.MSPDIWriter;

/**
 * Small schedules made for the tests with MPXJ's writers: a summary "Phase 1" holding "Design"
 * (2-4 Mar 2015, 50 % done, notes, hyperlink) and "Build" (5-10 Mar, after Design with 1 day lag),
 * then the milestone "Done" (10 Mar, after Build); resources Ann and Bob.
 */
public final class TestProjects {

    private TestProjects() {
    }

    public static ProjectFile sample() throws Exception {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        ProjectFile pf = new ProjectFile();
        pf.getProjectHeader().setName("Test Project");
        pf.getProjectHeader().setStartDate(df.parse("2015-03-02 08:00"));
        pf.addDefaultBaseCalendar();
        Resource ann = pf.addResource();
        ann.setName("Ann");
        ann.setInitials("A");
        Resource bob = pf.addResource();
        bob.setName("Bob");
        bob.setInitials("B");

        Task phase = pf.addTask();
        phase.setName("Phase 1");
        Task design = phase.addTask();
        design.setName("Design");
        design.setStart(df.parse("2015-03-02 08:00"));
        design.setFinish(df.parse("2015-03-04 17:00"));
        design.setDuration(Duration.getInstance(3, TimeUnit.DAYS));
        design.setPercentageComplete(50);
        design.setNotes("Sketch the layout first");
        design.setHyperlinkAddress("http://localhost/plan.html");
        Task build = phase.addTask();
        build.setName("Build");
        build.setStart(df.parse("2015-03-05 08:00"));
        build.setFinish(df.parse("2015-03-10 17:00"));
        build.setDuration(Duration.getInstance(4, TimeUnit.DAYS));
        build.addPredecessor(design, RelationType.FINISH_START, Duration.getInstance(1, TimeUnit.DAYS));
        phase.setSummary(true);
        phase.setStart(design.getStart());
        phase.setFinish(build.getFinish());
        phase.setDuration(Duration.getInstance(7, TimeUnit.DAYS));
        Task done = pf.addTask();
        done.setName("Done");
        done.setStart(build.getFinish());
        done.setFinish(build.getFinish());
        done.setDuration(Duration.getInstance(0, TimeUnit.DAYS));
        done.setMilestone(true);
        done.addPredecessor(build, RelationType.FINISH_START, Duration.getInstance(0, TimeUnit.DAYS));

        assign(design, ann, 24);
        assign(build, bob, 32);
        assign(build, ann, 16);
        return pf;
    }

    /**
     * The sample with Done 100 %, Design 50 %, Build 0 % and Phase 1 21 % complete. MSPDIWriter,
     * as MS Project does, gives Phase 1 and Done, which have progress but no resource, an
     * assignment to resource -65535.
     */
    public static ProjectFile withProgress() throws Exception {
        ProjectFile pf = sample();
        Task phase = pf.getChildTasks().get(0);
        phase.setPercentageComplete(21);
        phase.getChildTasks().get(1).setPercentageComplete(0);
        pf.getChildTasks().get(1).setPercentageComplete(100);
        return pf;
    }

    private static void assign(Task task, Resource resource, int hours) {
        ResourceAssignment a = task.addResourceAssignment(resource);
        a.setUnits(Double.valueOf(100));
        a.setWork(Duration.getInstance(hours, TimeUnit.HOURS));
        a.setStart(task.getStart());
        a.setFinish(task.getFinish());
    }

    /** The sample as MS Project XML in dir. */
    public static File writeXml(File dir, String name) throws Exception {
        File file = new File(dir, name);
        new MSPDIWriter().write(sample(), file.getPath());
        return file;
    }

    /** The sample as MPX in dir. */
    public static File writeMpx(File dir, String name) throws Exception {
        File file = new File(dir, name);
        new MPXWriter().write(sample(), file.getPath());
        return file;
    }
}
