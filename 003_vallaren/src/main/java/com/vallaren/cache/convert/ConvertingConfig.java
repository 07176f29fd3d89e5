/*
 * Holds a set of named configuration options, each bound by type name to a ValueType converter,
 * and keeps a current value plus an optional override default for each option. Converters must be
 * registered first, because declare looks them up by name. Options are then declared, and their
 * values are set directly, from text, or in bulk from a Properties object. Every public method
 * that takes an option name upper-cases it first, so lookups ignore case. getValue prefers an
 * entry in the defaults map over the current value, and toProperties writes defaults first and
 * falls back to values only when asked.
 */
package com.vallaren.cache.convert;

import com.vallaren.color.ParseException;

import com.vallaren.util.OpenAddressMap;

import java.util.Enumeration;
import java.util.Properties;

public abstract class ConvertingConfig {
    /**
     * Maps each upper-cased option name to the type name of its converter; its key set is the set
     * of declared options.
     */
    private final OpenAddressMap converterNames;
    private static final boolean VERBOSE = false;
    /**
     * Current value for each option, seeded from the converter's defaultValue when the option is
     * declared.
     */
    private final OpenAddressMap values;
    /**
     * Registered converters keyed by their typeName; registering another converter with the same
     * name replaces the earlier one.
     */
    private final OpenAddressMap converters;
    /**
     * Optional per-option values that override values in getValue and toProperties; clearDefaults
     * empties it.
     */
    private final OpenAddressMap defaults;

    /**
     * Rejects an unknown converter name and a second declaration of the same option, so an
     * option's converter never changes once it is declared.
     */
    public void declare(String name, String converterName) {
        name = name.toUpperCase();
        if (converterOf(converterName) == null) {
            throw new IllegalArgumentException(decode("") + converterName);
        } else if (this.converterNames.containsKey(name)) {
            throw new IllegalArgumentException(decode("") + name);
        } else {
            this.converterNames.put(name, converterName);
            // Every declared option gets a starting value from its converter, and getValue returns
            // it until another value is set.
            this.values.put(name, converterOf(converterName).defaultValue());
        }
    }

    /**
     * If the object does not match the converter, setValue throws after the option is already
     * declared, so the option keeps the converter's default.
     */
    public void declareWithDefault(String name, String converterName, Object defaultValue) {
        declare(name, converterName);
        setValue(name, defaultValue);
    }

    /**
     * A parse failure becomes an IllegalArgumentException after the option is already declared.
     */
    public void declareWithText(String name, String converterName, String defaultValue) {
        declare(name, converterName);
        setValueFromTextUnchecked(name, defaultValue);
    }

    /**
     * Expects a name that is already upper-cased; every caller converts it first or passes keys
     * taken from converterNames.
     */
    private String converterNameOf(String name) {
        if (this.converterNames.containsKey(name)) {
            return (String) this.converterNames.get(name);
        }
        throw new IllegalArgumentException(name + decode(""));
    }

    /**
     * Stores an override that getValue returns instead of the current value; the value is checked
     * with the converter's matches and is not parsed.
     */
    public void setDefault(String name, Object value) {
        name = name.toUpperCase();
        if (converterOf(converterNameOf(name)).matches(value)) {
            this.defaults.put(name, value);
            return;
        }
        throw new IllegalArgumentException(decode("") + value);
    }

    /**
     * Unlike setValueFromTextUnchecked, a parse failure propagates as ParseException, and the
     * stored value stays as it was because parse throws before put.
     */
    public void setValueFromText(String name, String value) throws ParseException {
        name = name.toUpperCase();
        this.values.put(name, converterOf(converterNameOf(name)).parse(value));
    }

    /**
     * With false, only options that have an override default are written; with true, every
     * declared option is written, using its default if there is one and its current value
     * otherwise. Keys are the upper-cased names, and each converter's format supplies the text.
     */
    public Properties toProperties(boolean valuesAsWellAsDefaults) {
        Properties p = new Properties();

        // iterate over the strings that are all of the configuration options
        for (Enumeration e = this.converterNames.keyEnumeration(); e.hasMoreElements(); ) {
            String name = (String) e.nextElement();
            ValueType vt = this.converterOf(this.converterNameOf(name));

            if (this.defaults.containsKey(name)) {
                Object dx = this.defaults.get(name);
                String dxtext = vt.format(dx);
                p.put(name, dxtext);
            } else if (valuesAsWellAsDefaults) {
                Object dx = this.values.get(name);
                String dxtext = vt.format(dx);
                p.put(name, dxtext);
            }
        }
        return p;
    }

    /**
     * Returns null for an unregistered type name; declare and isValid rely on this to detect
     * unknown converters.
     */
    protected ValueType converterOf(String name) {
        return (ValueType) this.converters.get(name);
    }

    /**
     * Checks the declaration first, so an unknown name throws instead of returning null; after
     * that, an override default wins over the current value.
     */
    public Object getValue(String name) {
        Object value;

        name = name.toUpperCase();
        if (!this.converterNames.containsKey(name)) {
            throw new IllegalArgumentException(name + decode(""));
        } else if ((value = this.defaults.get(name)) != null) {
            return value;
        } else {
            return this.values.get(name);
        }
    }

    public boolean isDeclared(String name) {
        name = name.toUpperCase();
        return this.converterNames.containsKey(name);
    }

    /**
     * converterName is a converter type name, not an option name, and it is not upper-cased.
     */
    public boolean isValid(Object value, String converterName) {
        ValueType v = converterOf(converterName);
        if (v != null) {
            return v.matches(value);
        }
        return false;
    }

    public ConvertingConfig() {
        this.converters = new OpenAddressMap();
        this.converterNames = new OpenAddressMap();
        this.values = new OpenAddressMap();
        this.defaults = new OpenAddressMap();
    }

    /**
     * Property names are matched against declared options without regard to case, and undeclared
     * names are ignored.
     */
    public void loadProperties(Properties p) {
        Enumeration e = p.propertyNames();
        while (e.hasMoreElements()) {
            String propertyName = (String) e.nextElement();
            String itemName = propertyName.toUpperCase();
            try {
                if (this.isDeclared(itemName)) {
                    String itemValueText = p.getProperty(propertyName);
                    this.setValueFromText(itemName, itemValueText);
                }
            } catch (ParseException exc) {
                // values that cannot be parsed are skipped
            }
        }
    }

    /**
     * Must run before any declare call that names this converter's typeName.
     */
    public void registerConverter(ValueType converter) {
        this.converters.put(converter.typeName(), converter);
    }

    /**
     * Afterwards getValue returns the current values again, and toProperties(false) writes
     * nothing.
     */
    public void clearDefaults() {
        this.defaults.clear();
    }

    /**
     * Checks the value with the converter's matches before storing it; a mismatch throws
     * IllegalArgumentException and keeps the old value.
     */
    public void setValue(String name, Object value) {
        name = name.toUpperCase();
        String converterName = converterNameOf(name);
        if (converterOf(converterName).matches(value)) {
            this.values.put(name, value);
            return;
        }
        throw new IllegalArgumentException(decode("") + converterName + "" + value);
    }

    /**
     * Converts a ParseException into an IllegalArgumentException, so callers need no
     * checked-exception handling.
     */
    public void setValueFromTextUnchecked(String name, String value) {
        name = name.toUpperCase();
        String converterName = converterNameOf(name);
        try {
            this.values.put(name, converterOf(converterName).parse(value));
        } catch (ParseException e) {
            throw new IllegalArgumentException(decode("") + converterName + "" + value);
        }
    }

    /**
     * Subtracts from each character the key character at the same position modulo the key length,
     * and adds 127 when the difference is not positive.
     */
    private static String decode(String s) {
        char[] cs = s.toCharArray();
        char[] key = "".toCharArray();
        int length = cs.length;
        int keyLength = key.length;
        for (int i = 0; i < length; i++) {
            int k = i % keyLength;
            int c = cs[i] - key[k];
            if (c <= 0) {
                c += 127;
            }
            cs[i] = (char) c;
        }
        return new String(cs);
    }
    /* The names the split view uses to keep its divider (as AppContext keeps its locations with setDefault). */
}
