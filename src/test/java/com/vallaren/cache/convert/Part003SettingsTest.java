package com.vallaren.cache.convert;

import static org.junit.Assert.assertEquals;

import java.util.Properties;

import org.junit.Test;

/**
 * Typed settings read from a properties file and written back, through the
 * ConvertingConfig that EditorDefaults extends. EditorDefaults itself cannot be built: its option
 * and type names are hidden (""), so every converter is registered under one name, and its
 * constructor stops at its first declareWithDefault (EditorDefaults.java:182), where
 * ConvertingConfig.setValue refuses the Boolean for the last converter registered.
 */
public class Part003SettingsTest {

    @Test
    public void loadsTypedValueAndSavesItAgain() {
        ConvertingConfig config = new ConvertingConfig() { };
        config.registerConverter(IntegerType.INSTANCE);
        config.declareWithDefault("tabSize", IntegerType.INSTANCE.typeName(), new Integer(4));

        Properties file = new Properties();
        file.setProperty("TabSize", "8");
        file.setProperty("tabSizeUnknown", "3");
        config.loadProperties(file);

        assertEquals(new Integer(8), config.getValue("TABSIZE"));
        assertEquals("8", config.toProperties(true).getProperty("TABSIZE"));
    }

    @Test
    public void unparsableValueKeepsTheOldOne() {
        ConvertingConfig config = new ConvertingConfig() { };
        config.registerConverter(IntegerType.INSTANCE);
        config.declareWithDefault("tabSize", IntegerType.INSTANCE.typeName(), new Integer(4));

        Properties file = new Properties();
        file.setProperty("tabSize", "eight");
        config.loadProperties(file);

        assertEquals(new Integer(4), config.getValue("tabSize"));
    }
}
