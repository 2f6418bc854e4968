/*
 * Keeps extra per-project data in an XML file beside the project file, read and written with the
 * Simple XML Persister. load clears the state, derives the file's path from the project's path and
 * reads the file if it exists. The getter and setter hold the data in memory, and save writes it
 * back to the path from the last load. There is one shared instance, so loading another project
 * replaces both the data and the path.
 */
package com.brabeza.spv.data.shadowData;

import com.brabeza.Project;
import com.brabeza.ui.FileManager;
import com.brabeza.ui.MainFrame;

import java.io.File;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.load.Persister;

public class ShadowDataFileManager implements FileManager
{
    private static final ShadowDataFileManager instance = new ShadowDataFileManager();
    private SPVProjectData projectData;
    private String filePath;
    private static final String extension = decode("");

    // XOR-decodes an obfuscated string constant
    private static String decode(String s)
    {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            int key;
            // The key cycles through five values by character position, so positions 0, 5, 10 and
            // so on use the same key.
            switch (i % 5)
            {
                case 0:
                    key = 14;
                    break;
                case 1:
                    key = 1;
                    break;
                case 2:
                    key = 75;
                    break;
                case 3:
                    key = 32;
                    break;
                default:
                    key = 26;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        // The result is interned, so equal constants share one String.
        return new String(chars).intern();
    }

    private ShadowDataFileManager() {}

    public static ShadowDataFileManager getInstance()
    {
        return instance;
    }

    @Override
    public void load(Project mpxjProjectFile) throws OutOfMemoryError, Exception
    {
        // Cleared first so that a project with no matching file keeps nothing from the project
        // loaded before.
        projectData = null;
        filePath = null;

        String mpxjFilePath = mpxjProjectFile.getFilePath();

        int index = mpxjFilePath.lastIndexOf(".");
        int separator = Math.max(mpxjFilePath.lastIndexOf('/'), mpxjFilePath.lastIndexOf(File.separatorChar));
        // The dot must come after the last path separator and not at position 0. For example,
        // "plans/site.mpp" qualifies, while "dir.v2/plan" does not, because its dot comes before
        // the separator.
        if (index > Math.max(0, separator) && index < mpxjFilePath.length())
        {
            // Keeps the project path up to and including its last dot, then appends the shadow
            // extension.
            filePath = mpxjFilePath.substring(0, index + 1) + extension;
            File file = new File(filePath);
            // With no file on disk, projectData stays null until setProjectData is called.
            if (file.exists())
            {
                Serializer serializer = new Persister();
                projectData = serializer.read(SPVProjectData.class, file);
            }
        }
    }

    public SPVProjectData getProjectData() {
        return projectData;
    }

    public void setProjectData(SPVProjectData projectData) {
        this.projectData = projectData;
    }

    public void save() throws ShadowDataFileException {
        Serializer serializer = new Persister();
        // Writes to the path derived by the last load; any serializer failure is wrapped in
        // ShadowDataFileException.
        File file = new File(filePath);
        try {
            serializer.write(projectData, file);
        } catch (Exception ex) {
            throw new ShadowDataFileException(ex);
        }
        if (MainFrame.guardFlag) {
            Annotation.guardCount++;
        }
    }
}
