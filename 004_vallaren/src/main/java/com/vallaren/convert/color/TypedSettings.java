/*
 * Holds named settings whose values are checked and converted by ValueType converters registered
 * under a type name. A converter must be added before declare is called for its type. declare
 * records each identifier's type name and seeds its value with the converter's default. Later
 * writes go through setValue for objects, setFromText or parseAndSet for text, or setOverride.
 * Identifiers are upper-cased on entry, so lookups ignore case, but type names are matched
 * exactly. getValue and toProperties prefer an override over the stored value, and loadProperties
 * applies only keys that are already declared.
 */
package com.vallaren.convert.color;

import com.vallaren.checksum.OpenHashTable;

import java.util.Enumeration;
import java.util.Properties;

public abstract class TypedSettings {
    private final OpenHashTable typeNames;            // identifier -> type identifier
    private final OpenHashTable values;                 // identifier -> value        (default values)
    private final OpenHashTable converters = new OpenHashTable();    // type identifier -> ValueType
    private final OpenHashTable overrides;              // identifier -> value        (overriden values)

    public TypedSettings() {
        typeNames = new OpenHashTable();
        values = new OpenHashTable();
        overrides = new OpenHashTable();
    }

    public void loadProperties(Properties prop) {
        Enumeration<?> e = prop.propertyNames();
        while (e.hasMoreElements()) {
            String key = (String)(e.nextElement());
            try { // values that fail to parse are ignored
                // Undeclared keys are skipped, so a properties source cannot add new settings,
                // only change declared ones.
                if (isDefined(key)) {
                    parseAndSet(key, prop.getProperty(key));
                }
            } catch (FormatException fe) {}
        }
    }

    protected ValueType findConverter(String typeName) {
        return (ValueType)converters.get(typeName);
    }
    public void addConverter(ValueType converter) {
        // A second converter with the same type name replaces the first. Settings already declared
        // with that name then use the new converter, because converters are looked up on every
        // call.
        converters.put(converter.getTypeName(), converter);
    }
    public void declare(String id, String typeName) {
        id = id.toUpperCase();
        // The type must already have a converter and the id must be new; declaring an id twice
        // throws rather than changing its type.
        if (findConverter(typeName) == null) {
            throw new IllegalArgumentException(decodeText("") + typeName);
        }
        if (typeNames.containsKey(id)) {
            throw new IllegalArgumentException(decodeText("") + id);
        }
        typeNames.put(id, typeName);
        this.values.put(id, findConverter(typeName).defaultValue());
    }
    public void declareWithValue(String id, String typeName, Object value) {
        declare(id, typeName);
        setValue(id, value);
    }
    public void declareFromText(String id, String typeName, String value) {
        declare(id, typeName);
        setFromText(id, value);
    }
    private String typeNameOf(String id) {
        // Callers pass an id that is already upper-cased, since the lookup here is exact.
        if (typeNames.containsKey(id)) {
            return (String)typeNames.get(id);
        } else {
            throw new IllegalArgumentException(id + decodeText(""));
        }
    }
    public boolean isDefined(String id) {
        id = id.toUpperCase();
        return typeNames.containsKey(id);
    }
    public boolean accepts(Object value, String typeName) {
        ValueType converter = findConverter(typeName);
        if (converter != null) {
            return converter.isValid(value);
        } else {
            return false;
        }
    }
    public void setValue(String id, Object value) {
        id = id.toUpperCase();
        String typeName = typeNameOf(id);
        // A rejected value leaves the stored value unchanged; an override, if set, still takes
        // precedence in getValue.
        if (findConverter(typeName).isValid(value)) {
            values.put(id, value);
        } else {
            throw new IllegalArgumentException(decodeText("") + typeName + "" + value);
        }
    }
    public void setFromText(String id, String text) {
        id = id.toUpperCase();
        String typeName = typeNameOf(id);
        // Parse failures become an unchecked IllegalArgumentException, whereas parseAndSet lets
        // the FormatException propagate; in both cases a failed parse stores nothing.
        try {
            values.put(id, findConverter(typeName).parse(text));
        } catch (FormatException e) {
            throw new IllegalArgumentException(decodeText("") + typeName + "" + text);
        }
    }
    public void parseAndSet(String id, String text) throws FormatException {
        id = id.toUpperCase();
        String typeName = typeNameOf(id);
        values.put(id, findConverter(typeName).parse(text));
    }
    public Object getValue(String name) {
        name = name.toUpperCase();
        if (!typeNames.containsKey(name)) {
            throw new IllegalArgumentException(name + decodeText(""));
        }
        Object value;
        // A null from the override table counts as no override, so the stored value is returned.
        if ((value = overrides.get(name)) != null) {
            return value;
        } else {
            return values.get(name);
        }
    }

    // overrides take precedence over the stored values until cleared
    public void setOverride(String id, Object value) {
        id = id.toUpperCase();
        String typeName = typeNameOf(id);
        if (findConverter(typeName).isValid(value)) {
            overrides.put(id, value);
        } else {
            throw new IllegalArgumentException(decodeText("") + value);
        }
    }

    /**
     * Removes every override at once, since no method here removes a single one.
     */
    public void clearOverrides() {
        overrides.clear();
    }

    /**
     * Overridden entries are always written, and others only when includeDefaultValues is true, so
     * passing false exports only the overrides. Values written by setValue or by parsing count as
     * defaults here, because they share a table with the declared defaults.
     */
    public Properties toProperties(boolean includeDefaultValues) {
        Properties result = new Properties();
        Enumeration keys = typeNames.keys();
        while (keys.hasMoreElements()) {
            String key = (String)keys.nextElement();
            String typeName = typeNameOf(key);
            ValueType converter = findConverter(typeName);
            if (overrides.containsKey(key)) {
                result.put(key, converter.format(overrides.get(key)));
            } else if (includeDefaultValues) {
                result.put(key, converter.format(values.get(key)));
            }
        }
        return result;
    }

    // Decodes an embedded string against a repeating key
    private static String decodeText(String s) {
        char[] data = s.toCharArray();
        char[] keyChars = "".toCharArray();
        for (int i = 0, klen = keyChars.length, dlen = data.length; i < dlen; i++) {
            int key = keyChars[i % klen];
            int val = (int)data[i];
            val -= key;
            if (val <= 0) val += 127;
            data[i] = (char)val;
        }
        return new String(data);
    }
}
