package com.brabeza.spv;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class SmokeTest {
    @Test
    public void opensFile() throws Exception {
        File dir = Files.createTempDirectory("spv").toFile();
        File xml = TestProjects.writeXml(dir, "sample.xml");
        AppHarness.start(xml);
        assertTrue(SPVFrame.hasOpenedFile());
        System.out.println("TITLE " + AppHarness.frame.getTitle());
    }
}
