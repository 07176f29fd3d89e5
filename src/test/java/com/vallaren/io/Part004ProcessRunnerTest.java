package com.vallaren.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;

import org.junit.Test;

/** Jobs 19/20 of part 004: a tool runs as an external process and its output streams are copied. */
public class Part004ProcessRunnerTest {
    @Test
    public void runsAProcessAndCopiesItsOutput() throws Exception {
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        ProcessRunner runner = new ProcessRunner(new String[] {java, "-version"});
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        runner.setStdoutCopy(out);
        runner.setStderrCopy(err);
        runner.start();
        runner.waitFor();
        assertFalse(runner.isRunning());
        assertEquals(0, runner.exitValue());
        assertTrue(err.toString().indexOf("version") >= 0);

        ProcessRunner failing = new ProcessRunner(new String[] {java, "-no-such-option"});
        failing.start();
        failing.waitFor();
        assertTrue(failing.exitValue() != 0);
    }
}
