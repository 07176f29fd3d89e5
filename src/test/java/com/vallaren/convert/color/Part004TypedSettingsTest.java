package com.vallaren.convert.color;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.Properties;

import org.junit.Test;

/**
 * Typed settings converted to and from the text of a settings file, through the
 * TypedSettings that format.EditorPreferences extends (EditorPreferences itself stops at a hidden key, EditorPreferences.java:368).
 */
public class Part004TypedSettingsTest {
    private static TypedSettings settings() {
        TypedSettings s = new TypedSettings() {};
        s.addConverter(IntegerType.INSTANCE);
        s.addConverter(new ArrayType(IntegerType.INSTANCE));
        s.addConverter(new StringChoiceType("MODE", new String[] {"single", "dual"}, 0));
        s.declare("tabSize", IntegerType.INSTANCE.getTypeName());
        s.declareWithValue("widths", new ArrayType(IntegerType.INSTANCE).getTypeName(), new Object[] {new Integer(1)});
        s.declare("mode", "MODE");
        return s;
    }

    @Test
    public void valuesSurviveTheRoundTripThroughProperties() throws Exception {
        TypedSettings s = settings();
        s.setFromText("tabsize", "8");
        s.parseAndSet("WIDTHS", "{\"3\",\"40\"}");
        s.setFromText("mode", "dual");
        s.setOverride("tabSize", new Integer(2));
        assertEquals(new Integer(2), s.getValue("TABSIZE"));

        Properties file = s.toProperties(true);
        assertEquals("2", file.getProperty("TABSIZE"));

        s.clearOverrides();
        assertEquals(new Integer(8), s.getValue("tabSize"));

        TypedSettings loaded = settings();
        loaded.loadProperties(s.toProperties(true));
        assertEquals(new Integer(8), loaded.getValue("tabsize"));
        assertArrayEquals(new Object[] {new Integer(3), new Integer(40)}, (Object[]) loaded.getValue("widths"));
        assertEquals("DUAL", loaded.getValue("mode"));

        // a key written in other case, as in a settings file edited by hand
        file.clear();
        file.setProperty("tabSize", "5");
        loaded.loadProperties(file);
        assertEquals(new Integer(5), loaded.getValue("tabsize"));
    }

    @Test
    public void badTextIsRejected() throws Exception {
        TypedSettings s = settings();
        try {
            s.setFromText("tabSize", "eight");
            fail();
        } catch (IllegalArgumentException expected) {
        }
        try {
            s.parseAndSet("widths", "{\"1\",\"x\"}");
            fail();
        } catch (ArrayElementException e) {
            assertEquals(1, e.getIndex());
        }
        try {
            s.parseAndSet("mode", "triple");
            fail();
        } catch (FormatException expected) {
        }
        Properties bad = new Properties();
        bad.setProperty("TABSIZE", "x");
        s.loadProperties(bad);
        assertEquals(new Integer(0), s.getValue("tabsize"));
    }
}
