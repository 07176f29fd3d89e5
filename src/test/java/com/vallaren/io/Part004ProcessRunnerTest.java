package com.vallaren.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;

import org.junit.Test;

/**
 * A tool runs as an external process and its output streams are copied, as
 * launch.jvm.CommandRunner runs it (CommandRunner itself stops before it starts the process, at a
 * hidden System.getProperty key, CommandRunner.java:90).
 */
public class Part004ProcessRunnerTest {
    @Test
    public void runsAProcessAndCopiesItsOutput() throws Exception {
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        // with an environment of its own, as CommandRunner passes one
        ProcessRunner runner = new ProcessRunner(new String[] {java, "-version"}, new String[] {"LANG=C"});
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        runner.setStdoutCopy(out);
        runner.setStderrCopy(err);
        runner.start();
        runner.waitFor();
        // waitFor returns once the streams are copied; each goes to its own copy
        assertTrue(err.toString().indexOf("version") >= 0);
        assertEquals(0, out.size());
    }
}
