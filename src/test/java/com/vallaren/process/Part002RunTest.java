package com.vallaren.process;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;

import org.junit.Test;

import com.vallaren.app.MainApp;

import sun.misc.Unsafe;

/**
 * Run and build: a started program's output and error output reach the streams that
 * DocumentController gives the runners (setStdin for the output, setStderr for the errors).
 * MainApp's constructor stops at a hidden system property name (PreferencesDialog.platformKey),
 * so the runners' owner is made here without it; a runner keeps only its settings, unset here.
 */
public class Part002RunTest {
    private static final String[] PROGRAM = {"sh", "-c", "echo out; echo err >&2"};

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final ByteArrayOutputStream err = new ByteArrayOutputStream();

    private static MainApp app() throws Exception {
        Field f = Unsafe.class.getDeclaredField("theUnsafe");
        f.setAccessible(true);
        return (MainApp) ((Unsafe) f.get(null)).allocateInstance(MainApp.class);
    }

    private void assertStreams(Thread run) throws InterruptedException {
        run.join();
        assertEquals("out\n", out.toString());
        assertEquals("err\n", err.toString());
    }

    @Test(timeout = 20000)
    public void programOutputAndErrorsReachTheirOwnStreams() throws Exception {
        ProgramRunner programs = new ProgramRunner(app());
        programs.setStdin(out);
        programs.setStderr(err);
        SingleArgCommandRunner run = new SingleArgCommandRunner(programs);
        run.launch(PROGRAM, "arg");
        assertStreams(run);
    }

    @Test(timeout = 20000)
    public void classRunOutputAndErrorsReachTheirOwnStreams() throws Exception {
        JavaClassRunner classes = new JavaClassRunner(app());
        classes.setStdin(out);
        classes.setStderr(err);
        CommandRunner run = new CommandRunner(classes);
        run.launch(PROGRAM, "arg", new String[0]);
        assertStreams(run);
    }

    @Test(timeout = 20000)
    public void buildOutputAndErrorsReachTheirOwnStreams() throws Exception {
        ProcessSession builds = new ProcessSession(app());
        builds.setStdin(out);
        builds.setStderr(err);
        SingleFileWorker run = new SingleFileWorker(builds, "arg");
        run.launch(PROGRAM);
        assertStreams(run);
    }
}
