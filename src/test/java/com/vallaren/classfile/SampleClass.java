package com.vallaren.classfile;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;

/**
 * The class the class-file tests of 001, 002 and 004 read: loops, both switch forms, field access,
 * casts, arrays, long and double constants and an exception handler, compiled here.
 */
public class SampleClass {

    public static byte[] compile() throws Exception {
        File dir = Files.createTempDirectory("sampleclass").toFile();
        File src = new File(dir, "Sample.java");
        FileWriter w = new FileWriter(src);
        w.write("public class Sample {\n"
                + "  private int count;\n"
                + "  public static int sum(int n) {\n"
                + "    int s = 0;\n"
                + "    for (int i = 1; i <= n; i++) { if (i % 3 == 0) continue; s += i; }\n"
                + "    switch (n) { case 1: return -1; case 2: return -2; case 3: return -3; default: break; }\n"
                + "    switch (n) { case 100: return 1; case 10000: return 2; default: break; }\n"
                + "    return s;\n"
                + "  }\n"
                + "  public String describe(Object o) {\n"
                + "    StringBuffer b = new StringBuffer(\"x\");\n"
                + "    if (o instanceof String) b.append((String) o);\n"
                + "    long l = 123456789012L; double d = 2.5;\n"
                + "    int[][] grid = new int[2][3];\n"
                + "    try { count++; Object[] arr = new String[1]; b.append(arr.length); }\n"
                + "    catch (RuntimeException e) { b.append(e); }\n"
                + "    return b.append(l).append(d).append(grid.length).toString();\n"
                + "  }\n"
                + "}\n");
        w.close();
        JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
        assertEquals(0, javac.run(null, null, null, "--release", "8", "-d", dir.getPath(), src.getPath()));
        return Files.readAllBytes(new File(dir, "Sample.class").toPath());
    }
}
