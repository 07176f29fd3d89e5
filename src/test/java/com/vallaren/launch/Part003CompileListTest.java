package com.vallaren.launch;

import static org.junit.Assert.assertEquals;

import com.vallaren.io.fs.ResourceManager;
import com.vallaren.license.MainController;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.nio.file.Files;

import org.junit.Test;

import sun.misc.Unsafe;

/**
 * A compile of a folder leaves out a source whose compiled file in the output
 * folder is newer (EntryCollector). The suffixes are hidden (""), so the compiled file of
 * <code>A.java</code> is <code>A</code>. A command's output and error output reach the
 * streams that SessionController gives the launcher (setStdout, setStderr).
 */
public class Part003CompileListTest {

    @Test
    public void skipsASourceWhoseCompiledFileIsNewer() throws Exception {
        File src = Files.createTempDirectory("p003src").toFile();
        File out = Files.createTempDirectory("p003out").toFile();
        File a = new File(src, "A.java");
        File b = new File(src, "B.java");
        new FileWriter(a).close();
        new FileWriter(b).close();
        File aClass = new File(out, "A");
        File bClass = new File(out, "B");
        new FileWriter(aClass).close();
        new FileWriter(bClass).close();
        a.setLastModified(100000000L);
        aClass.setLastModified(200000000L);
        b.setLastModified(200000000L);
        bClass.setLastModified(100000000L);

        // as FilteredCommandThread asks: the folder, the source root it lies in, the output root
        String srcPath = src.getCanonicalPath();
        String[] paths = new CommandFactory(new ResourceManager())
            .listMatches(srcPath, srcPath, out.getCanonicalPath(), true, false);
        assertEquals(1, paths.length);
        assertEquals(b.getCanonicalPath(), paths[0]);
    }

    @Test(timeout = 20000)
    public void commandOutputAndErrorsReachTheirOwnStreams() throws Exception {
        // MainController's constructor needs the whole front end; the launcher only keeps its parts
        Field f = Unsafe.class.getDeclaredField("theUnsafe");
        f.setAccessible(true);
        ProcessLauncher launcher = new ProcessLauncher(
            (MainController) ((Unsafe) f.get(null)).allocateInstance(MainController.class));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        launcher.setStdout(out);
        launcher.setStderr(err);
        CommandThread run = new CommandThread(launcher, false, false) {
            public String[] buildArguments() {
                return new String[] {"echo out; echo err >&2"};
            }
        };
        run.execute(new String[] {"sh", "-c"});
        run.join();
        assertEquals("out\n", out.toString());
        assertEquals("err\n", err.toString());
    }
}
