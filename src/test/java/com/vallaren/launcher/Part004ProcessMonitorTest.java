package com.vallaren.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.vallaren.io.FileTailer;

/**
 * A second launch hands its arguments to a running instance and waits for that
 * instance to echo its request code into the response file (ProcessMonitor, as Bootstrap.main uses it;
 * Bootstrap.main itself stops before, at a hidden property name: System.getProperty(unscramble("")),
 * Bootstrap.java:142).
 */
public class Part004ProcessMonitorTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static void append(File f, String text) throws Exception {
        FileWriter w = new FileWriter(f, true);
        w.write(text);
        w.close();
    }

    @Test
    public void echoedCodeMeansAnotherInstanceTookTheRequest() throws Exception {
        File response = tmp.newFile("response");
        Object lock = new Object();
        ProcessMonitor monitor = new ProcessMonitor(response, lock, 4711);
        synchronized (lock) {
            append(response, "12\n4711\n");
            lock.wait(5000);
        }
        assertTrue(monitor.isFinished());
        assertFalse(monitor.isSucceeded());
    }

    @Test
    public void garbageInTheResponseFileMeansNoInstanceAnswered() throws Exception {
        File response = tmp.newFile("response");
        Object lock = new Object();
        ProcessMonitor monitor = new ProcessMonitor(response, lock, 4711);
        synchronized (lock) {
            append(response, "not a code\n");
            lock.wait(5000);
        }
        assertFalse(monitor.isFinished());
        assertTrue(monitor.isSucceeded());
    }

    /** ProcessMonitor stops at a truncation; a tailer that goes on gets the text appended after it. */
    @Test
    public void textAppendedAfterATruncationIsDelivered() throws Exception {
        File queue = tmp.newFile("queue");
        append(queue, "4711\n");
        final StringBuffer lines = new StringBuffer();
        final AtomicInteger truncations = new AtomicInteger();
        FileTailer tailer = new FileTailer(queue) {
            protected void onLines(String text) {
                lines.append(text);
            }

            protected void onMissing() {
            }

            protected void onTruncated() {
                truncations.incrementAndGet();
            }
        };
        new FileWriter(queue).close();
        Thread.sleep(500);
        append(queue, "12\n");
        long end = System.currentTimeMillis() + 5000;
        while (lines.length() == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        tailer.stop();
        assertEquals("12\n", lines.toString());
        assertEquals(1, truncations.get());
    }

    /** The saved length counts bytes: text appended after a non-ASCII file name comes whole. */
    @Test
    public void textAppendedAfterNonAsciiTextIsDelivered() throws Exception {
        File queue = tmp.newFile("queue");
        append(queue, "1:\u00dcbung.java\n");
        final StringBuffer lines = new StringBuffer();
        FileTailer tailer = new FileTailer(queue) {
            protected void onLines(String text) {
                lines.append(text);
            }

            protected void onMissing() {
            }

            protected void onTruncated() {
            }
        };
        append(queue, "2:b.java\n");
        long end = System.currentTimeMillis() + 5000;
        while (lines.length() == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        tailer.stop();
        assertEquals("2:b.java\n", lines.toString());
    }
}
