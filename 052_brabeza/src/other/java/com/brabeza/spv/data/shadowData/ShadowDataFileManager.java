/*
 * Keeps one shared instance that, after a project profile loads, reads the profile's side data
 * file with the Simple XML Persister and later writes it back. load derives the file path from the
 * profile's path and must run before save, which uses that path. The file suffix is set once by a
 * static decode step.
 */
package com.brabeza.spv.data.shadowData;

import com.brabeza.ProjectProfile;
import com.brabeza.schedule.BaseFrame;
import com.brabeza.schedule.PostLoadTask;

import java.io.File;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.load.Persister;

public class ShadowDataFileManager implements PostLoadTask {
   
   private static final ShadowDataFileManager INSTANCE = new ShadowDataFileManager();
   
   private static final String dataFileSuffix;
   
   private SPVProjectData projectData;

   private ShadowDataFileManager() {
   }
   
   public static ShadowDataFileManager getInstance () {
      return INSTANCE;
   }

   private String filePath;
   
   @Override
   public void load (ProjectProfile profile) throws OutOfMemoryError, Exception {
      projectData = null;
      filePath = null;
      
      // Build the path for the shadow data
      String profilePath = profile.getFilePath();
      int lastDot = profilePath.lastIndexOf(".");
      int separator = Math.max(profilePath.lastIndexOf('/'), profilePath.lastIndexOf(File.separatorChar));
      // A path is built only when the last dot falls after the last separator and after index 0.
      // For "/p/plan.mpp" the file becomes "/p/plan." plus the suffix, while "plan" or ".mpp" give
      // no path and no data.
      if (lastDot > Math.max(0, separator) && lastDot < profilePath.length()) {
         filePath = profilePath.substring(0, lastDot+1) + dataFileSuffix;
         File shadowFile = new File(filePath);
         // A missing file leaves projectData null rather than failing.
         if (shadowFile.exists()) {
            Serializer s = new Persister();
            projectData = s.read(SPVProjectData.class, shadowFile);
         }
      }
   }
   
   public SPVProjectData getProjectData() {
      return projectData;
   }
   
   public void setProjectData (SPVProjectData projectData) {
      this.projectData = projectData;
   }

   public void save() throws ShadowDataFileException {
      boolean shortCircuit = Annotation.shortCircuit;
      Serializer s = new Persister();
      File shadowFile = new File(filePath);
      try {
         s.write(projectData, shadowFile);
      } catch (Exception e) {
         throw new ShadowDataFileException(e);
      }
      
      // Toggles the shared flag read by the loops in this package
      if (BaseFrame.pendingTasks != 0) {
         // Reached only after a successful write, since a failed write has already thrown.
         Annotation.shortCircuit = !shortCircuit;
      }
   }
   
   static {
      dataFileSuffix = decode("");
   }

   // Each character is XORed with a five-value repeating key.
   private static String decode(String s) {
      // Applying decode twice returns the input, and the result is interned.
      char[] cs = s.toCharArray();
      for (int i = 0; i < cs.length; i++) {
         int key;
         switch (i % 5) {
            case 0:
               key = 80;
               break;
            case 1:
               key = 90;
               break;
            case 2:
               key = 39;
               break;
            case 3:
               key = 111;
               break;
            default:
               key = 8;
               break;
         }
         cs[i] = (char) (cs[i] ^ key);
      }
      return new String(cs).intern();
   }

}
