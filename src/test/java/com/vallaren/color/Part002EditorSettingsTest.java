package com.vallaren.color;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Settings: typed preferences saved to a file and loaded back, as
 * MainApp.saveAndExit and the MainApp constructor do with the settings store. The store's
 * declarations are made here: PreferencesDialog's constructor stops at a hidden system property
 * name (platformKey, format/PreferencesDialog.java:217, System.getProperty("") throws).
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
    }
}
