package com.vallaren.color;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Properties;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.vallaren.cache.FileTailer;

/**
 * Settings: typed preferences saved to a file and loaded back, as
 * MainApp.saveAndExit and the MainApp constructor do with the settings store. The store's
 * declarations are made here: PreferencesDialog's constructor stops at a hidden system property
 * name (platformKey, format/PreferencesDialog.java:217, System.getProperty("") throws).
 * Also the FileTailer that watches the hand-over files of the launcher and MainApp (their
 * paths are hidden names too, so the tailer is driven here on files of its own).
 */
public class Part002EditorSettingsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static TypedProperties store() {
        TypedProperties p = new TypedProperties() {
        };
        p.registerHandler(IntegerType.INSTANCE);
        p.registerHandler(new ArrayType(StringType.INSTANCE));
        p.declareWithDefault("tabSize", IntegerType.INSTANCE.getTypeName(), new Integer(4));
        p.declare("recentFiles", new ArrayType(StringType.INSTANCE).getTypeName());
        return p;
    }

    @Test
    public void typedValuesSurviveSaveAndLoad() throws Exception {
        TypedProperties saved = store();
        saved.setValue("tabSize", new Integer(8));
        saved.setValue("recentFiles", new Object[] {"a b.java", "c,\"d\".java"});
        File file = tmp.newFile("settings");
        FileOutputStream out = new FileOutputStream(file);
        saved.toProperties(true).store(out, null);
        out.close();

        Properties props = new Properties();
        FileInputStream in = new FileInputStream(file);
        props.load(in);
        in.close();
        TypedProperties loaded = store();
        loaded.loadFrom(props);
        assertEquals(new Integer(8), loaded.getValue("TABSIZE"));
        assertArrayEquals(new Object[] {"a b.java", "c,\"d\".java"}, (Object[]) loaded.getValue("recentFiles"));

        // a key written in other case, as in a settings file edited by hand
        props.clear();
        props.setProperty("tabSize", "2");
        loaded.loadFrom(props);
        assertEquals(new Integer(2), loaded.getValue("tabSize"));
    }

    /** Watches a file as the launcher's hand-over files are watched; each event goes to the queue. */
    private static FileTailer tailer(File file, final LinkedBlockingQueue<String> events) throws IOException {
        FileTailer t = new FileTailer(file) {
            protected void onContent(String text) {
                events.add(text);
            }

            protected void onMissing() {
                events.add("missing");
            }

            protected void onTruncated() {
                events.add("truncated");
            }
        };
        t.setInterval(10);
        return t;
    }

    private static void write(File file, String text, boolean append) throws IOException {
        FileWriter out = new FileWriter(file, append);
        out.write(text);
        out.close();
    }

    @Test
    public void tailerDeliversTextAppendedAfterTruncation() throws Exception {
        File file = tmp.newFile("handover");
        write(file, "123456:a.java\n", false);
        LinkedBlockingQueue<String> events = new LinkedBlockingQueue<String>();
        FileTailer t = tailer(file, events);
        try {
            write(file, "", false);
            assertEquals("truncated", events.poll(5, TimeUnit.SECONDS));
            write(file, "42\n", true);
            assertEquals("42\n", events.poll(5, TimeUnit.SECONDS));
        }
        finally {
            t.wakeUp();
        }
    }

    @Test
    public void tailerDeliversTextAppendedAfterNonAsciiText() throws Exception {
        File file = tmp.newFile("handover");
        write(file, "1:\u00dcbung.java\n", false);
        LinkedBlockingQueue<String> events = new LinkedBlockingQueue<String>();
        FileTailer t = tailer(file, events);
        try {
            write(file, "2:b.java\n", true);
            assertEquals("2:b.java\n", events.poll(5, TimeUnit.SECONDS));
        }
        finally {
            t.wakeUp();
        }
    }
}
