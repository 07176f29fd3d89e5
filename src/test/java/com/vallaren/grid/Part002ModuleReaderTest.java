package com.vallaren.grid;

import static org.junit.Assert.assertEquals;

import com.vallaren.classfile.SampleClass;
import com.vallaren.evaluator.ClassSymbol;
import com.vallaren.evaluator.MethodSignature;
import com.vallaren.format.FormatterEngine;
import com.vallaren.io.fs.ResourceManager;
import com.vallaren.scan.io.FlagList;
import com.vallaren.scan.io.ModuleReader;
import java.io.ByteArrayInputStream;
import org.junit.Test;

/**
 * A library class file is read into the checker's symbols (scan.io.ModuleReader into
 * evaluator.ClassSymbol, in the session's environment grid.ArrayAppender, as ResourceLoader reads
 * one), so its methods and fields can be looked up by name.
 */
public class Part002ModuleReaderTest {

    @Test
    public void classFileMembersBecomeSymbols() throws Exception {
        // the engine's environment, which ResourceLoader.onFailure hands to the reader
        SessionManager sessions = new SessionManager(new FormatterEngine(new ResourceManager()));
        ArrayAppender env = SessionManager.getHelper(sessions);
        // as grid.TaskWorker does first; the built-in classes' names are hidden strings
        // (TypeEnvironment.java:711-717), so this stops with a NullPointerException at :723,
        // after the package tree and the primitive types are set up
        try {
            env.initialize();
        } catch (NullPointerException hiddenNames) {
        }
        new ModuleReader().load(new ByteArrayInputStream(SampleClass.compile()), new String[] { "Sample" },
                new FlagList(), env, false);
        ClassSymbol sample = env.findClass("Sample");

        MethodSignature[] describe = sample.findMethodsNamed("describe");
        assertEquals(1, describe.length);
        assertEquals(1, describe[0].getParameterCount());
        assertEquals(1, sample.findMethodsNamed("sum").length);
        assertEquals(0, sample.findMethodsNamed("missing").length);
        assertEquals("count", sample.resolveOwnField("count").getName());
    }
}
