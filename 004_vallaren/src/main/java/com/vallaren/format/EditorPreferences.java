/*
 * Keeps the editor's preferences in a typed settings table and copies two models, a RuleSet and a
 * ColumnList, into array-valued entries so they are saved and loaded with the plain settings. The
 * constructor registers value converters, including nested array converters built in the static
 * block. It then declares each entry with a type name and, where one is given, a default.
 * toProperties flattens every item, column, group and rule field into parallel arrays, stores them
 * with setOverride, and then calls the superclass; loadProperties runs super.loadProperties first
 * and then copies the parsed arrays back into the models. Entries are looked up by keys built with
 * decodeText each time they are used.
 */
package com.vallaren.format;

import com.vallaren.convert.color.ArrayType;
import com.vallaren.convert.color.BooleanType;
import com.vallaren.convert.color.ChoiceType;
import com.vallaren.convert.color.ColorConverter;
import com.vallaren.convert.color.IntegerType;
import com.vallaren.convert.color.KeyStrokeType;
import com.vallaren.convert.color.RectangleType;
import com.vallaren.convert.color.StringChoiceType;
import com.vallaren.convert.color.TextType;
import com.vallaren.convert.color.TypedSettings;
import com.vallaren.convert.color.ValueType;
import com.vallaren.launcher.LicenseManager;
import javax.swing.KeyStroke;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.util.Properties;
import java.awt.event.KeyEvent;
import java.awt.event.InputEvent;

/**
 * Builds on TypedSettings and uses its addConverter, declare, declareWithValue, declareFromText,
 * setOverride and getValue, along with its toProperties and loadProperties, which this class
 * extends at both ends. The settings and keymap fields are plain references, so any change made to
 * those objects between calls shows up in the next toProperties.
 */
public class EditorPreferences extends TypedSettings {
    
    public static final int MODE_SINGLE = 1;
    public static final int MODE_NONE = 0;
    /**
     * Set once by the constructor and read only there: for the text default taken from
     * getFallbackFolder().getPath(), and for the isUnixWithHome branch that chooses between two
     * textual defaults.
     */
    private LicenseManager app;
    /**
     * Its items, groups and rules are written out by toProperties and filled in by loadProperties.
     * It is created partway through the constructor, and setSettings can replace it with another
     * instance.
     */
    private RuleSet settings;
    /**
     * The prefix, suffix and name of each entry are mirrored into three parallel arrays.
     * loadProperties only assigns into entries that already exist, so this list must hold at least
     * as many entries as the stored arrays have elements.
     */
    private ColumnList keymap;

    private static final String EMPTY_TEXT = "";

    /**
     * Array converters built in the static block. nameKey holds integers, baseKey holds strings,
     * foregroundKey holds arrays of strings, and borderKey holds arrays of those. Each is
     * registered in the constructor so that its type name can be used in declarations.
     */
    private static final ValueType nameKey;
    private static final ValueType baseKey;
    private static final ValueType foregroundKey;
    private static final ValueType borderKey;

    /**
     * Type names of the scalar color, choice, keystroke and rectangle converters, read once in the
     * static block and passed to declarations in place of the converter objects.
     */
    private static final String colorKey;
    private static final String caretKey;
    private static final String shortcutKey;
    private static final String boundsKey;

    /**
     * More array converters: sizeKey holds arrays of integer arrays, fontKey holds one more level
     * of nesting on top of that, and textStyle holds booleans.
     */
    private static final ValueType sizeKey;
    private static final ValueType fontKey;
    private static final ValueType textStyle;
    /**
     * Type names used as the second argument of each declaration. booleanKey, intKey and
     * defaultKey name the scalar boolean, integer and text converters. The other names come from
     * the array converters: enabledKey is String[], toolTipKey is String[][], titleKey is
     * String[][][], columnKey is Integer[], rowKey is Integer[][], labelKey is Integer[][][] and
     * tableHeaderKey is Boolean[].
     */
    private static final String booleanKey;
    private static final String intKey;
    private static final String defaultKey;
    private static final String enabledKey;
    private static final String titleKey;
    private static final String toolTipKey;
    private static final String tableHeaderKey;
    private static final String columnKey;
    private static final String rowKey;
    private static final String labelKey;

    /**
     * Every block follows the same pattern: allocate an array sized by the current count, fill
     * index i from model element i, and store it under its key. Index i therefore means the same
     * element in every array of one model. All overrides are set before the superclass builds the
     * Properties, so the result reflects the models as they are at this call.
     */
    public Properties toProperties(boolean all) {
        // Item fields come first; each array has one entry per item, itemCount() long.
        Object patterns[] = new Object[settings.itemCount()];
        for (int i = 0; i < settings.itemCount(); i++)
            patterns[i] = settings.getItem(i).pattern;
        setOverride(decodeText(""), patterns);

        // Each item's glob list is already an array, so it becomes one row of a two-level array.
        // With three items, the result holds three inner arrays.
        Object includeGlobs[][] = new Object[settings.itemCount()][];
        for (int i = 0; i < settings.itemCount(); i++)
            includeGlobs[i] = settings.getItem(i).includeGlobs;
        setOverride(decodeText(""), includeGlobs);

        Object excludeGlobs[][] = new Object[settings.itemCount()][];
        for (int i = 0; i < settings.itemCount(); i++)
            excludeGlobs[i] = settings.getItem(i).excludeGlobs;
        setOverride(decodeText(""), excludeGlobs);

        Object titles[] = new Object[settings.itemCount()];
        for (int i = 0; i < settings.itemCount(); i++)
            titles[i] = settings.getItem(i).title;
        setOverride(decodeText(""), titles);

        Object separatorTexts[] = new Object[settings.itemCount()];
        for (int i = 0; i < settings.itemCount(); i++)
            separatorTexts[i] = settings.getItem(i).separatorText;
        setOverride(decodeText(""), separatorTexts);

        // Primitive booleans are boxed into Boolean so they fit an object array that the Boolean[]
        // converter can write. The typed array is passed on as Object[].
        Boolean compacts[] = new Boolean[settings.itemCount()];
        for (int i = 0; i < settings.itemCount(); i++)
            compacts[i] = new Boolean(settings.getItem(i).compact);
        setOverride(decodeText(""), ((Object []) (compacts)));

        Boolean sorted[] = new Boolean[settings.itemCount()];
        for (int i = 0; i < settings.itemCount(); i++)
            sorted[i] = new Boolean(settings.getItem(i).sorted);
        setOverride(decodeText(""), ((Object []) (sorted)));

        Boolean numbered[] = new Boolean[settings.itemCount()];
        for (int i = 0; i < settings.itemCount(); i++)
            numbered[i] = new Boolean(settings.getItem(i).numbered);
        setOverride(decodeText(""), ((Object []) (numbered)));

        Boolean highlights[] = new Boolean[settings.itemCount()];
        for (int i = 0; i < settings.itemCount(); i++)
            highlights[i] = new Boolean(settings.getItem(i).highlight);
        setOverride(decodeText(""), ((Object []) (highlights)));

        Object suffixTexts[] = new Object[settings.itemCount()];
        for (int i = 0; i < settings.itemCount(); i++)
            suffixTexts[i] = settings.getItem(i).suffixText;
        setOverride(decodeText(""), suffixTexts);

        Object prefixTexts[] = new Object[settings.itemCount()];
        for (int i = 0; i < settings.itemCount(); i++)
            prefixTexts[i] = settings.getItem(i).prefixText;
        setOverride(decodeText(""), prefixTexts);

        Object captions[] = new Object[settings.itemCount()];
        for (int i = 0; i < settings.itemCount(); i++)
            captions[i] = settings.getItem(i).caption;
        setOverride(decodeText(""), captions);

        // Integer fields are boxed in the same way; for example, a columns value of 4 is stored as
        // Integer 4.
        Integer columns[] = new Integer[settings.itemCount()];
        for (int i = 0; i < settings.itemCount(); i++)
            columns[i] = new Integer(settings.getItem(i).columns);
        setOverride(decodeText(""), ((Object []) (columns)));

        Object headers[] = new Object[settings.itemCount()];
        for (int i = 0; i < settings.itemCount(); i++)
            headers[i] = settings.getItem(i).header;
        setOverride(decodeText(""), headers);

        Object timeFormats[] = new Object[settings.itemCount()];
        for (int i = 0; i < settings.itemCount(); i++)
            timeFormats[i] = settings.getItem(i).timeFormat;
        setOverride(decodeText(""), timeFormats);

        Object dateFormats[] = new Object[settings.itemCount()];
        for (int i = 0; i < settings.itemCount(); i++)
            dateFormats[i] = settings.getItem(i).dateFormat;
        setOverride(decodeText(""), dateFormats);

        Object encodings[] = new Object[settings.itemCount()];
        for (int i = 0; i < settings.itemCount(); i++)
            encodings[i] = settings.getItem(i).encoding;
        setOverride(decodeText(""), encodings);

        Integer indents[] = new Integer[settings.itemCount()];
        for (int i = 0; i < settings.itemCount(); i++)
            indents[i] = new Integer(settings.getItem(i).indent);
        setOverride(decodeText(""), ((Object []) (indents)));

        Boolean wraps[] = new Boolean[settings.itemCount()];
        for (int i = 0; i < settings.itemCount(); i++)
            wraps[i] = new Boolean(settings.getItem(i).wrap);
        setOverride(decodeText(""), ((Object []) (wraps)));

        Boolean showHeaders[] = new Boolean[settings.itemCount()];
        for (int i = 0; i < settings.itemCount(); i++)
            showHeaders[i] = new Boolean(settings.getItem(i).showHeader);
        setOverride(decodeText(""), ((Object []) (showHeaders)));

        Boolean showFooters[] = new Boolean[settings.itemCount()];
        for (int i = 0; i < settings.itemCount(); i++)
            showFooters[i] = new Boolean(settings.getItem(i).showFooter);
        setOverride(decodeText(""), ((Object []) (showFooters)));

        // Column entries are counted with keymap.size(), not with the RuleSet counts, so these
        // three arrays can differ in length from the item arrays.
        Object columnPrefixes[] = new Object[keymap.size()];
        for (int i = 0; i < keymap.size(); i++)
            columnPrefixes[i] = keymap.get(i).prefix;
        setOverride(decodeText(""), columnPrefixes);

        Object columnSuffixes[] = new Object[keymap.size()];
        for (int i = 0; i < keymap.size(); i++)
            columnSuffixes[i] = keymap.get(i).suffix;
        setOverride(decodeText(""), columnSuffixes);

        Object columnNames[] = new Object[keymap.size()];
        for (int i = 0; i < keymap.size(); i++)
            columnNames[i] = keymap.get(i).name;
        setOverride(decodeText(""), columnNames);

        // Group fields: the prefix is a single string per group, while values and names are string
        // arrays that become rows of two-level arrays.
        Object textPrefixes[] = new Object[settings.groupCount()];
        for (int i = 0; i < settings.groupCount(); i++)
            textPrefixes[i] = settings.getGroup(i).prefix;
        setOverride(decodeText(""), textPrefixes);

        Object textValues[][] = new Object[settings.groupCount()][];
        for (int i = 0; i < settings.groupCount(); i++)
            textValues[i] = settings.getGroup(i).values;
        setOverride(decodeText(""), textValues);

        Object textNames[][] = new Object[settings.groupCount()][];
        for (int i = 0; i < settings.groupCount(); i++)
            textNames[i] = settings.getGroup(i).names;
        setOverride(decodeText(""), textNames);

        // Rule fields from here to the end. Each array is ruleCount() long, and loadProperties
        // takes the number of rules to create from the titles array.
        Object searchTitles[] = new Object[settings.ruleCount()];
        for (int i = 0; i < settings.ruleCount(); i++)
            searchTitles[i] = settings.getRule(i).title;
        setOverride(decodeText(""), searchTitles);

        Object extraArgs[][] = new Object[settings.ruleCount()][];
        for (int i = 0; i < settings.ruleCount(); i++)
            extraArgs[i] = settings.getRule(i).extraArgs;
        setOverride(decodeText(""), extraArgs);

        Object filePatterns[] = new Object[settings.ruleCount()];
        for (int i = 0; i < settings.ruleCount(); i++)
            filePatterns[i] = settings.getRule(i).filePattern;
        setOverride(decodeText(""), filePatterns);

        // An int[] cannot be placed in an Object[], so each rule's indexes are copied into a new
        // Integer[]; for example, {2, 0} becomes {Integer 2, Integer 0}. Every rule must have a
        // non-null columnIndexes array at this point.
        Object columnIndexes[][] = new Object[settings.ruleCount()][];
        for (int i = 0; i < settings.ruleCount(); i++) {
            int ar[] = settings.getRule(i).columnIndexes;
            columnIndexes[i] = new Integer[ar.length];
            for (int j = 0; j < ar.length; j++)
                columnIndexes[i][j] = new Integer(ar[j]);
        }

        setOverride(decodeText(""), columnIndexes);

        // The depth and context-line counts are boxed to Integer; the five rule flags below are
        // boxed to Boolean.
        Object maxDepths[] = new Object[settings.ruleCount()];
        for (int i = 0; i < settings.ruleCount(); i++)
            maxDepths[i] = new Integer(settings.getRule(i).maxDepth);
        setOverride(decodeText(""), maxDepths);

        Object separators[] = new Object[settings.ruleCount()];
        for (int i = 0; i < settings.ruleCount(); i++)
            separators[i] = settings.getRule(i).separator;
        setOverride(decodeText(""), separators);

        Object footers[] = new Object[settings.ruleCount()];
        for (int i = 0; i < settings.ruleCount(); i++)
            footers[i] = settings.getRule(i).footer;
        setOverride(decodeText(""), footers);

        Object contextLines[] = new Object[settings.ruleCount()];
        for (int i = 0; i < settings.ruleCount(); i++)
            contextLines[i] = new Integer(settings.getRule(i).contextLines);
        setOverride(decodeText(""), contextLines);

        Object showLineNumbers[] = new Object[settings.ruleCount()];
        for (int i = 0; i < settings.ruleCount(); i++)
            showLineNumbers[i] = new Boolean(settings.getRule(i).showLineNumbers);
        setOverride(decodeText(""), showLineNumbers);

        Object ignoreCase[] = new Object[settings.ruleCount()];
        for (int i = 0; i < settings.ruleCount(); i++)
            ignoreCase[i] = new Boolean(settings.getRule(i).ignoreCase);
        setOverride(decodeText(""), ignoreCase);

        Object showFileNames[] = new Object[settings.ruleCount()];
        for (int i = 0; i < settings.ruleCount(); i++)
            showFileNames[i] = new Boolean(settings.getRule(i).showFileNames);
        setOverride(decodeText(""), showFileNames);

        Object recursive[] = new Object[settings.ruleCount()];
        for (int i = 0; i < settings.ruleCount(); i++)
            recursive[i] = new Boolean(settings.getRule(i).recursive);
        setOverride(decodeText(""), recursive);

        Object colorize[] = new Object[settings.ruleCount()];
        for (int i = 0; i < settings.ruleCount(); i++)
            colorize[i] = new Boolean(settings.getRule(i).colorize);
        setOverride(decodeText(""), colorize);

        Object rootPaths[] = new Object[settings.ruleCount()];
        for (int i = 0; i < settings.ruleCount(); i++)
            rootPaths[i] = settings.getRule(i).rootPath;
        setOverride(decodeText(""), rootPaths);

        // Each rule's columnValues is a String[][], so the holder has three levels, one outer slot
        // per rule.
        Object columnValues[][][] = new Object[settings.ruleCount()][][];
        for (int i = 0; i < settings.ruleCount(); i++)
            columnValues[i] = settings.getRule(i).columnValues;
        setOverride(decodeText(""), columnValues);

        // Each rule's FieldFormat objects are split into seven arrays, one per FieldFormat field,
        // with one row per rule and one column per format. leftWidths and rightWidths are arrays
        // themselves, so their holders have three levels.
        Object formatLabels[][] = new Object[settings.ruleCount()][];
        Object formatStarts[][] = new Object[settings.ruleCount()][];
        Object formatEnds[][] = new Object[settings.ruleCount()][];
        Object formatWidths[][] = new Object[settings.ruleCount()][];
        Object formatAligns[][] = new Object[settings.ruleCount()][];
        Object formatLeftWidths[][][] = new Object[settings.ruleCount()][][];
        Object formatRightWidths[][][] = new Object[settings.ruleCount()][][];
        for (int i = 0; i < settings.ruleCount(); i++) {
            // All seven rows for a rule are sized from the same formats.length. loadProperties
            // relies on this when it indexes every row by the length of the label row.
            formatLabels[i] = new Object[settings.getRule(i).formats.length];
            formatStarts[i] = new Object[settings.getRule(i).formats.length];
            formatEnds[i] = new Object[settings.getRule(i).formats.length];
            formatWidths[i] = new Object[settings.getRule(i).formats.length];
            formatAligns[i] = new Object[settings.getRule(i).formats.length];
            formatLeftWidths[i] = new Object[settings.getRule(i).formats.length][];
            formatRightWidths[i] = new Object[settings.getRule(i).formats.length][];
            for (int j = 0; j < formatLabels[i].length; j++) {
                formatLabels[i][j] = settings.getRule(i).formats[j].label;
                // start, end, width and align are boxed. loadProperties later casts them back with
                // (Integer), so they must stay Integer when stored.
                formatStarts[i][j] = new Integer(settings.getRule(i).formats[j].start);
                formatEnds[i][j] = new Integer(settings.getRule(i).formats[j].end);
                formatWidths[i][j] = new Integer(settings.getRule(i).formats[j].width);
                formatAligns[i][j] = new Integer(settings.getRule(i).formats[j].align);
                // The width arrays are stored as they are. loadProperties copies them into
                // Integer[], so every element must be an Integer or that copy throws
                // ArrayStoreException.
                formatLeftWidths[i][j] = settings.getRule(i).formats[j].leftWidths;
                formatRightWidths[i][j] = settings.getRule(i).formats[j].rightWidths;
            }

        }

        // The seven format arrays are stored only after the loop, once every rule's row is
        // complete.
        setOverride(decodeText(""), formatLabels);
        setOverride(decodeText(""), formatStarts);
        setOverride(decodeText(""), formatEnds);
        setOverride(decodeText(""), formatWidths);
        setOverride(decodeText(""), formatAligns);
        setOverride(decodeText(""), formatLeftWidths);
        setOverride(decodeText(""), formatRightWidths);
        // The superclass turns the table, including the overrides set above, into Properties; it
        // alone decides what the flag all changes.
        return super.toProperties(all);
    }


    /**
     * The index comes from the settings table, not from the RuleSet, so it must be a valid rule
     * position for the lookup to succeed.
     */
    public SearchOptions getSelectedRow() {
        return settings.getRule(getSelectedIndex());
    }

    /**
     * The stored value must be an Integer, which is what setSelectedIndex writes; a value of
     * another type fails the cast.
     */
    public int getSelectedIndex() {
        return ((Integer) getValue(decodeText(""))).intValue();
    }

    /**
     * Chooses one of four texts by substring tests on system properties. If the first test finds
     * its text, that result wins. Otherwise the second test is tried, and if it also fails, the
     * third test chooses between the two remaining results. System.getProperty returns null for an
     * unset property, so each property queried must exist or indexOf throws NullPointerException.
     */
    private String detectPlatformKey() {
        if (System.getProperty(decodeText("")).indexOf(decodeText("")) != -1)
            return decodeText("");
        // Read the nested conditional as: if the second test matches, return the last text;
        // otherwise, if the third test matches, return the middle text; otherwise return the
        // first.
        return System.getProperty(decodeText("")).indexOf(decodeText("")) == -1 ? System.getProperty(decodeText("")).indexOf(decodeText("")) == -1 ? decodeText("") : decodeText("") : decodeText("");
    }

    /**
     * Returns 0 when the property starts with the given prefix and 1 otherwise. The constructor
     * uses it as an integer default.
     */
    private int detectPlatformIndex() {
        return !System.getProperty(decodeText("")).startsWith(decodeText("")) ? 1 : 0;
    }

    /**
     * Returns the live instance, so changes made through it are what the next toProperties writes.
     */
    public RuleSet getSettings() {
        return settings;
    }

    /**
     * Returns the live list, so prefix, suffix and name changes made through it are what the next
     * toProperties writes.
     */
    public ColumnList getKeymap() {
        return keymap;
    }

    /**
     * Runs in three phases: register converters, declare scalar entries with defaults, then create
     * the two models and declare their array entries. Converters are added before any declaration
     * that names their type. app must be non-null because its folder and platform test supply
     * defaults.
     */
    public EditorPreferences(LicenseManager app) {
        this.app = app;
        // The shared scalar converter instances, one per value kind.
        addConverter(TextType.INSTANCE);
        addConverter(BooleanType.INSTANCE);
        addConverter(IntegerType.INSTANCE);
        addConverter(ColorConverter.INSTANCE);
        addConverter(KeyStrokeType.INSTANCE);
        addConverter(ChoiceType.INSTANCE);
        addConverter(RectangleType.INSTANCE);
        // The array converters from the static block. Element converters are registered alongside
        // the converters that nest them; for example, baseKey is registered together with
        // foregroundKey and borderKey, which are built on it.
        addConverter(baseKey);
        addConverter(foregroundKey);
        addConverter(borderKey);
        addConverter(nameKey);
        addConverter(sizeKey);
        addConverter(fontKey);
        addConverter(textStyle);
        // A string choice converter with three options; its last argument is 0.
        addConverter(new StringChoiceType(decodeText(""), new String[] {
            decodeText(""), decodeText(""), decodeText("")
        }, 0));
        // declareWithValue takes a key, a type name and a default object of that type. These first
        // defaults are the integers 10 and 5.
        declareWithValue(decodeText(""), intKey, new Integer(10));
        declareWithValue(decodeText(""), intKey, new Integer(5));
        declareWithValue(decodeText(""), intKey, new Integer(5));
        declareWithValue(decodeText(""), intKey, new Integer(5));
        declareWithValue(decodeText(""), intKey, new Integer(5));
        declareWithValue(decodeText(""), booleanKey, new Boolean(true));
        declareWithValue(decodeText(""), booleanKey, new Boolean(true));
        declareWithValue(decodeText(""), booleanKey, new Boolean(true));
        // This text default is computed on each construction from the fallback folder's path, not
        // fixed.
        declareWithValue(decodeText(""), defaultKey, app.getFallbackFolder().getPath());
        declareWithValue(decodeText(""), intKey, new Integer(0));
        declareWithValue(decodeText(""), intKey, new Integer(2));
        declareWithValue(decodeText(""), intKey, new Integer(3));
        declareWithValue(decodeText(""), intKey, new Integer(2));
        // declare gives an entry a type but no default.
        declare(decodeText(""), defaultKey);
        declare(decodeText(""), defaultKey);
        declareWithValue(decodeText(""), booleanKey, new Boolean(true));
        declareWithValue(decodeText(""), booleanKey, new Boolean(true));
        declare(decodeText(""), enabledKey);
        declare(decodeText(""), enabledKey);
        declareWithValue(decodeText(""), booleanKey, new Boolean(false));
        declareWithValue(decodeText(""), booleanKey, new Boolean(true));
        // declareFromText supplies the default as text, here the string from detectPlatformKey,
        // for the named type to parse.
        declareFromText(decodeText(""), decodeText(""), detectPlatformKey());
        declareWithValue(decodeText(""), booleanKey, new Boolean(true));
        // Integer default of 0 or 1, as chosen by detectPlatformIndex.
        declareWithValue(decodeText(""), intKey, new Integer(detectPlatformIndex()));
        declareWithValue(decodeText(""), booleanKey, new Boolean(true));
        declareWithValue(decodeText(""), booleanKey, new Boolean(false));
        declareWithValue(decodeText(""), booleanKey, new Boolean(false));
        declareWithValue(decodeText(""), booleanKey, new Boolean(false));
        declareWithValue(decodeText(""), booleanKey, new Boolean(true));
        declareWithValue(decodeText(""), intKey, new Integer(14));
        declareWithValue(decodeText(""), intKey, new Integer(4));
        declareWithValue(decodeText(""), intKey, new Integer(4));
        declareWithValue(decodeText(""), intKey, new Integer(2));
        // Color defaults. new Color(208, 208, 208) is a light gray given directly by its red,
        // green and blue components.
        declareWithValue(decodeText(""), colorKey, new Color(208, 208, 208));
        declareWithValue(decodeText(""), colorKey, Color.white);
        declareWithValue(decodeText(""), colorKey, Color.lightGray);
        declareWithValue(decodeText(""), colorKey, new Color(255, 192, 192));
        declareWithValue(decodeText(""), colorKey, Color.red);
        declareWithValue(decodeText(""), colorKey, Color.black);
        // A choice entry with no default, placed between color entries. From here on, color and
        // choice declarations alternate in repeating runs.
        declare(decodeText(""), caretKey);
        declareWithValue(decodeText(""), colorKey, new Color(200, 230, 255));
        declareWithValue(decodeText(""), colorKey, new Color(255, 180, 180));
        declareWithValue(decodeText(""), booleanKey, new Boolean(true));
        declareWithValue(decodeText(""), booleanKey, new Boolean(false));
        declareWithValue(decodeText(""), booleanKey, new Boolean(true));
        declareWithValue(decodeText(""), booleanKey, new Boolean(false));
        declareWithValue(decodeText(""), booleanKey, new Boolean(false));
        declareWithValue(decodeText(""), booleanKey, new Boolean(false));
        declareWithValue(decodeText(""), booleanKey, new Boolean(true));
        declareWithValue(decodeText(""), booleanKey, new Boolean(false));
        declareWithValue(decodeText(""), booleanKey, new Boolean(true));
        declareWithValue(decodeText(""), colorKey, Color.black);
        declare(decodeText(""), caretKey);
        declareWithValue(decodeText(""), colorKey, Color.black);
        // A choice entry whose default is given as text for the choice converter to parse.
        declareFromText(decodeText(""), caretKey, decodeText(""));
        declareWithValue(decodeText(""), colorKey, Color.blue);
        declare(decodeText(""), caretKey);
        // Calling darker twice scales each component by 0.7 per call with truncation, so green (0,
        // 255, 0) becomes (0, 178, 0) and then (0, 124, 0). Red becomes (124, 0, 0) the same way.
        declareWithValue(decodeText(""), colorKey, Color.green.darker().darker());
        declare(decodeText(""), caretKey);
        declareWithValue(decodeText(""), colorKey, Color.blue);
        declare(decodeText(""), caretKey);
        declareWithValue(decodeText(""), colorKey, Color.red.darker().darker());
        declare(decodeText(""), caretKey);
        declareWithValue(decodeText(""), colorKey, new Color(128, 128, 128));
        declare(decodeText(""), caretKey);
        declareWithValue(decodeText(""), colorKey, new Color(128, 128, 128));
        // The only choice default here that depends on the platform: app.isUnixWithHome selects
        // one of two textual defaults.
        if (app.isUnixWithHome())
            declareFromText(decodeText(""), caretKey, decodeText(""));
        else
            declareFromText(decodeText(""), caretKey, decodeText(""));
        declareWithValue(decodeText(""), colorKey, Color.black);
        declare(decodeText(""), caretKey);
        declareWithValue(decodeText(""), colorKey, Color.black);
        declareFromText(decodeText(""), caretKey, decodeText(""));
        declareWithValue(decodeText(""), colorKey, Color.blue);
        declare(decodeText(""), caretKey);
        declareWithValue(decodeText(""), colorKey, Color.green.darker().darker());
        declare(decodeText(""), caretKey);
        declareWithValue(decodeText(""), colorKey, Color.blue);
        declare(decodeText(""), caretKey);
        declareWithValue(decodeText(""), colorKey, Color.red.darker().darker());
        declare(decodeText(""), caretKey);
        declareWithValue(decodeText(""), colorKey, Color.red);
        declare(decodeText(""), caretKey);
        declareWithValue(decodeText(""), colorKey, Color.green.darker().darker());
        declare(decodeText(""), caretKey);
        declareWithValue(decodeText(""), colorKey, Color.black);
        declare(decodeText(""), caretKey);
        declareWithValue(decodeText(""), colorKey, Color.black);
        declareFromText(decodeText(""), caretKey, decodeText(""));
        declareWithValue(decodeText(""), colorKey, Color.blue);
        declare(decodeText(""), caretKey);
        declareWithValue(decodeText(""), colorKey, Color.green.darker().darker());
        declare(decodeText(""), caretKey);
        declareWithValue(decodeText(""), colorKey, Color.blue);
        declare(decodeText(""), caretKey);
        declareWithValue(decodeText(""), colorKey, Color.red.darker().darker());
        declare(decodeText(""), caretKey);
        declareWithValue(decodeText(""), colorKey, Color.red);
        declare(decodeText(""), caretKey);
        declareWithValue(decodeText(""), colorKey, Color.green.darker().darker());
        declare(decodeText(""), caretKey);
        declareWithValue(decodeText(""), colorKey, Color.black);
        declare(decodeText(""), caretKey);
        declareWithValue(decodeText(""), colorKey, Color.blue);
        declare(decodeText(""), caretKey);
        declareWithValue(decodeText(""), colorKey, Color.black);
        declareFromText(decodeText(""), caretKey, decodeText(""));
        declareWithValue(decodeText(""), colorKey, Color.red.darker().darker());
        declare(decodeText(""), caretKey);
        declareWithValue(decodeText(""), colorKey, Color.red);
        declare(decodeText(""), caretKey);
        declareWithValue(decodeText(""), colorKey, Color.black);
        declare(decodeText(""), caretKey);
        declareWithValue(decodeText(""), colorKey, Color.blue);
        declare(decodeText(""), caretKey);
        declareWithValue(decodeText(""), colorKey, Color.black);
        declareFromText(decodeText(""), caretKey, decodeText(""));
        declareWithValue(decodeText(""), colorKey, Color.red.darker().darker());
        declare(decodeText(""), caretKey);
        declareWithValue(decodeText(""), colorKey, Color.red);
        declare(decodeText(""), caretKey);
        // Keystroke defaults. A modifier of 0 means the bare key with no Shift, Ctrl or Alt held.
        declareWithValue(decodeText(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0));
        declareWithValue(decodeText(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0));
        declareWithValue(decodeText(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, 0));
        declareWithValue(decodeText(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, 0));
        declareWithValue(decodeText(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0));
        declareWithValue(decodeText(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0));
        declareWithValue(decodeText(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_HOME, 0));
        declareWithValue(decodeText(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_END, 0));
        // CTRL_MASK adds Ctrl to the key, so this is Ctrl+Home.
        declareWithValue(decodeText(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_HOME, InputEvent.CTRL_MASK));
        declareWithValue(decodeText(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_END, InputEvent.CTRL_MASK));
        declareWithValue(decodeText(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, InputEvent.CTRL_MASK));
        declareWithValue(decodeText(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, InputEvent.CTRL_MASK));
        declareWithValue(decodeText(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_UP, InputEvent.SHIFT_MASK));
        declareWithValue(decodeText(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, InputEvent.SHIFT_MASK));
        declareWithValue(decodeText(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, InputEvent.SHIFT_MASK));
        declareWithValue(decodeText(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, InputEvent.SHIFT_MASK));
        declareWithValue(decodeText(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, InputEvent.SHIFT_MASK));
        declareWithValue(decodeText(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, InputEvent.SHIFT_MASK));
        declareWithValue(decodeText(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_HOME, InputEvent.SHIFT_MASK));
        declareWithValue(decodeText(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_END, InputEvent.SHIFT_MASK));
        // Two keystroke entries declared without defaults, which leaves them unbound until set.
        declare(decodeText(""), shortcutKey);
        declare(decodeText(""), shortcutKey);
        // Modifiers are combined with bitwise OR: SHIFT_MASK (1) | CTRL_MASK (2) gives 3, meaning
        // Shift+Ctrl held together.
        declareWithValue(decodeText(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, InputEvent.SHIFT_MASK | InputEvent.CTRL_MASK));
        declareWithValue(decodeText(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, InputEvent.SHIFT_MASK | InputEvent.CTRL_MASK));
        declareWithValue(decodeText(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
        declareWithValue(decodeText(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_BACK_SPACE, 0));
        declareWithValue(decodeText(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0));
        declareWithValue(decodeText(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0));
        declareWithValue(decodeText(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.CTRL_MASK));
        declareWithValue(decodeText(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_X, InputEvent.CTRL_MASK));
        declareWithValue(decodeText(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_MASK));
        declareWithValue(decodeText(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_MASK));
        // Delete and Tab also appear above under other keys. Nothing in these calls rejects the
        // same stroke being given to more than one entry.
        declareWithValue(decodeText(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0));
        declareWithValue(decodeText(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0));
        declareWithValue(decodeText(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_TAB, InputEvent.SHIFT_MASK));
        declareWithValue(decodeText(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_TAB, InputEvent.SHIFT_MASK | InputEvent.CTRL_MASK));
        declareWithValue(decodeText(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_TAB, InputEvent.CTRL_MASK));
        declareWithValue(decodeText(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.ALT_MASK));
        declareWithValue(decodeText(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_U, InputEvent.ALT_MASK));
        declareWithValue(decodeText(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, 0));
        declareWithValue(decodeText(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_Z, InputEvent.CTRL_MASK));
        declareWithValue(decodeText(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_Y, InputEvent.CTRL_MASK));
        declareWithValue(decodeText(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_MASK));
        declareWithValue(decodeText(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0));
        declareWithValue(decodeText(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_F3, InputEvent.SHIFT_MASK));
        declareWithValue(decodeText(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_H, InputEvent.CTRL_MASK));
        declareWithValue(decodeText(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_L, InputEvent.CTRL_MASK));
        declareWithValue(decodeText(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, InputEvent.CTRL_MASK));
        declareWithValue(decodeText(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, InputEvent.CTRL_MASK));
        declareWithValue(decodeText(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, InputEvent.CTRL_MASK));
        declareWithValue(decodeText(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_UP, InputEvent.CTRL_MASK));
        declareWithValue(decodeText(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_F2, InputEvent.CTRL_MASK));
        declareWithValue(decodeText(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0));
        declareWithValue(decodeText(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_F2, InputEvent.SHIFT_MASK));
        // A mixed run of color and integer defaults, such as the pale yellow (255, 255, 225) and
        // the sizes 14, 80 and 12.
        declareWithValue(decodeText(""), colorKey, Color.red);
        declareWithValue(decodeText(""), intKey, new Integer(14));
        declareWithValue(decodeText(""), colorKey, new Color(255, 255, 225));
        declareWithValue(decodeText(""), intKey, new Integer(80));
        declareWithValue(decodeText(""), colorKey, new Color(255, 255, 225));
        declareWithValue(decodeText(""), intKey, new Integer(14));
        declareWithValue(decodeText(""), intKey, new Integer(12));
        // A second set of keystroke defaults, repeating arrow and page keys already used above.
        declareWithValue(decodeText(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0));
        declareWithValue(decodeText(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0));
        declareWithValue(decodeText(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0));
        declareWithValue(decodeText(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0));
        declareWithValue(decodeText(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, 0));
        declareWithValue(decodeText(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, 0));
        declareWithValue(decodeText(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
        declareWithValue(decodeText(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_P, InputEvent.CTRL_MASK));
        declare(decodeText(""), shortcutKey);
        declare(decodeText(""), shortcutKey);
        declare(decodeText(""), shortcutKey);
        declareWithValue(decodeText(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_MASK));
        declareWithValue(decodeText(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.SHIFT_MASK | InputEvent.CTRL_MASK));
        declareWithValue(decodeText(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_Q, InputEvent.CTRL_MASK));
        declareWithValue(decodeText(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_Q, InputEvent.SHIFT_MASK | InputEvent.CTRL_MASK));
        declare(decodeText(""), shortcutKey);
        // ALT_MASK with the digit keys 1 to 5 gives the Alt+1 through Alt+5 defaults.
        declareWithValue(decodeText(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_1, InputEvent.ALT_MASK));
        declareWithValue(decodeText(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_2, InputEvent.ALT_MASK));
        declareWithValue(decodeText(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_3, InputEvent.ALT_MASK));
        declareWithValue(decodeText(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_4, InputEvent.ALT_MASK));
        declareWithValue(decodeText(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_5, InputEvent.ALT_MASK));
        declareWithValue(decodeText(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, InputEvent.ALT_MASK));
        declareWithValue(decodeText(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, InputEvent.ALT_MASK));
        declareWithValue(decodeText(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, InputEvent.ALT_MASK));
        declareWithValue(decodeText(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0));
        declareWithValue(decodeText(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_F9, InputEvent.SHIFT_MASK));
        declareWithValue(decodeText(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_F9, 0));
        declareWithValue(decodeText(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_F9, InputEvent.CTRL_MASK));
        declareWithValue(decodeText(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_F5, InputEvent.CTRL_MASK));
        declareWithValue(decodeText(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_F10, 0));
        declare(decodeText(""), shortcutKey);
        declareWithValue(decodeText(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0));
        declareWithValue(decodeText(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_F5, InputEvent.SHIFT_MASK));
        declareWithValue(decodeText(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_CANCEL, InputEvent.CTRL_MASK));
        declareWithValue(decodeText(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0));
        declareWithValue(decodeText(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_F4, InputEvent.CTRL_MASK));
        declareWithValue(decodeText(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0));
        declareWithValue(decodeText(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_F7, 0));
        declareWithValue(decodeText(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_F8, 0));
        // The default window is 90 percent of the screen in each direction, centered. On a 1920 by
        // 1080 screen it is 1728 by 972 at (96, 54); integer division truncates any remainder.
        // getScreenSize throws HeadlessException when no display is available.
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension defaultSize = new Dimension(screen.width * 9 / 10, (screen.height * 9) / 10);
        Point defaultLocation = new Point((screen.width - defaultSize.width) / 2, (screen.height - defaultSize.height) / 2);
        Rectangle defaultBounds = new Rectangle(defaultLocation, defaultSize);
        declareWithValue(decodeText(""), boundsKey, defaultBounds);
        // Five integer entries that default to -1.
        declareWithValue(decodeText(""), intKey, new Integer(-1));
        declareWithValue(decodeText(""), intKey, new Integer(-1));
        declareWithValue(decodeText(""), intKey, new Integer(-1));
        declareWithValue(decodeText(""), intKey, new Integer(-1));
        declareWithValue(decodeText(""), intKey, new Integer(-1));
        declare(decodeText(""), enabledKey);
        declare(decodeText(""), enabledKey);
        // The model is created here, after the scalar declarations and before the array entries it
        // is saved through. toProperties and loadProperties both require it to be non-null.
        settings = new RuleSet();
        // By type and count, the declarations up to the keymap match the item arrays: ten String[]
        // entries, two String[][] entries, seven Boolean[] entries and two Integer[] entries. The
        // first integer entry stands apart from them. Adding an item field needs a new declaration
        // of the matching array type here.
        declare(decodeText(""), intKey);
        declare(decodeText(""), enabledKey);
        declare(decodeText(""), toolTipKey);
        declare(decodeText(""), toolTipKey);
        declare(decodeText(""), enabledKey);
        declare(decodeText(""), enabledKey);
        declare(decodeText(""), enabledKey);
        declare(decodeText(""), tableHeaderKey);
        declare(decodeText(""), tableHeaderKey);
        declare(decodeText(""), tableHeaderKey);
        declare(decodeText(""), tableHeaderKey);
        declare(decodeText(""), enabledKey);
        declare(decodeText(""), enabledKey);
        declare(decodeText(""), columnKey);
        declare(decodeText(""), enabledKey);
        declare(decodeText(""), enabledKey);
        declare(decodeText(""), enabledKey);
        declare(decodeText(""), enabledKey);
        declare(decodeText(""), tableHeaderKey);
        declare(decodeText(""), tableHeaderKey);
        declare(decodeText(""), tableHeaderKey);
        declare(decodeText(""), columnKey);
        // The column list is created next. The declarations after it match, by type and count, the
        // three column arrays together with the group and rule arrays: nine String[], four
        // String[][], five Integer[][], two Integer[], five Boolean[], one String[][][] and two
        // Integer[][][]. A final integer entry follows them.
        keymap = new ColumnList();
        declare(decodeText(""), enabledKey);
        declare(decodeText(""), enabledKey);
        declare(decodeText(""), enabledKey);
        declare(decodeText(""), enabledKey);
        declare(decodeText(""), toolTipKey);
        declare(decodeText(""), toolTipKey);
        declare(decodeText(""), enabledKey);
        declare(decodeText(""), toolTipKey);
        declare(decodeText(""), enabledKey);
        declare(decodeText(""), rowKey);
        declare(decodeText(""), columnKey);
        declare(decodeText(""), enabledKey);
        declare(decodeText(""), enabledKey);
        declare(decodeText(""), columnKey);
        declare(decodeText(""), tableHeaderKey);
        declare(decodeText(""), tableHeaderKey);
        declare(decodeText(""), tableHeaderKey);
        declare(decodeText(""), tableHeaderKey);
        declare(decodeText(""), tableHeaderKey);
        declare(decodeText(""), enabledKey);
        declare(decodeText(""), titleKey);
        declare(decodeText(""), toolTipKey);
        declare(decodeText(""), rowKey);
        declare(decodeText(""), rowKey);
        declare(decodeText(""), rowKey);
        declare(decodeText(""), rowKey);
        declare(decodeText(""), labelKey);
        declare(decodeText(""), labelKey);
        declare(decodeText(""), intKey);
    }

    /**
     * super.loadProperties must run first so that getValue returns the parsed arrays; the rest
     * copies them back into the models. Items and columns are assigned by index only, so those
     * objects must already exist. Groups and rules are added here before being filled. A stored
     * element of the wrong type fails its cast.
     */
    public void loadProperties(Properties properties) {
        super.loadProperties(properties);
        // patterns.length sets how many items are written, so the RuleSet must already hold at
        // least that many items.
        Object patterns[] = (Object[]) getValue(decodeText(""));
        for (int i = 0; i < patterns.length; i++) settings.getItem(i).pattern = (String) patterns[i];

        Object includeGlobs[] = (Object[]) getValue(decodeText(""));
        for (int i = 0; i < includeGlobs.length; i++) {
            // Each stored row is an Object[] and is copied into a fresh String[] so the item
            // receives a correctly typed array. System.arraycopy throws ArrayStoreException if any
            // element is not a String.
            String ar[] = new String[((Object[]) includeGlobs[i]).length];
            System.arraycopy(includeGlobs[i], 0, ar, 0, ar.length);
            settings.getItem(i).includeGlobs = ar;
        }

        Object excludeGlobs[] = (Object[]) getValue(decodeText(""));
        for (int i = 0; i < excludeGlobs.length; i++) {
            String ar[] = new String[((Object[]) excludeGlobs[i]).length];
            System.arraycopy(excludeGlobs[i], 0, ar, 0, ar.length);
            settings.getItem(i).excludeGlobs = ar;
        }

        Object titles[] = (Object[]) getValue(decodeText(""));
        for (int i = 0; i < titles.length; i++) settings.getItem(i).title = (String) titles[i];

        Object separatorTexts[] = (Object[]) getValue(decodeText(""));
        for (int i = 0; i < separatorTexts.length; i++) settings.getItem(i).separatorText = (String) separatorTexts[i];

        Object compacts[] = (Object[]) getValue(decodeText(""));
        // Boolean values are unboxed with booleanValue; a null element would throw
        // NullPointerException here.
        for (int i = 0; i < compacts.length; i++) settings.getItem(i).compact = ((Boolean) compacts[i]).booleanValue();

        Object sorted[] = (Object[]) getValue(decodeText(""));
        for (int i = 0; i < sorted.length; i++) settings.getItem(i).sorted = ((Boolean) sorted[i]).booleanValue();

        Object highlights[] = (Object[]) getValue(decodeText(""));
        for (int i = 0; i < highlights.length; i++) settings.getItem(i).highlight = ((Boolean) highlights[i]).booleanValue();

        Object numbered[] = (Object[]) getValue(decodeText(""));
        for (int i = 0; i < numbered.length; i++) settings.getItem(i).numbered = ((Boolean) numbered[i]).booleanValue();

        Object suffixTexts[] = (Object[]) getValue(decodeText(""));
        for (int i = 0; i < suffixTexts.length; i++) settings.getItem(i).suffixText = (String) suffixTexts[i];

        Object prefixTexts[] = (Object[]) getValue(decodeText(""));
        for (int i = 0; i < prefixTexts.length; i++) settings.getItem(i).prefixText = (String) prefixTexts[i];

        Object captions[] = (Object[]) getValue(decodeText(""));
        for (int i = 0; i < captions.length; i++) settings.getItem(i).caption = (String) captions[i];

        Object columns[] = (Object[]) getValue(decodeText(""));
        for (int i = 0; i < columns.length; i++) settings.getItem(i).columns = ((Integer) columns[i]).intValue();

        Object headers[] = (Object[]) getValue(decodeText(""));
        for (int i = 0; i < headers.length; i++) settings.getItem(i).header = (String) headers[i];

        Object timeFormats[] = (Object[]) getValue(decodeText(""));
        for (int i = 0; i < timeFormats.length; i++) settings.getItem(i).timeFormat = (String) timeFormats[i];

        Object dateFormats[] = (Object[]) getValue(decodeText(""));
        for (int i = 0; i < dateFormats.length; i++) settings.getItem(i).dateFormat = (String) dateFormats[i];

        Object encodings[] = (Object[]) getValue(decodeText(""));
        for (int i = 0; i < encodings.length; i++) settings.getItem(i).encoding = (String) encodings[i];

        Object showHeaders[] = (Object[]) getValue(decodeText(""));
        for (int i = 0; i < showHeaders.length; i++) settings.getItem(i).showHeader = ((Boolean) showHeaders[i]).booleanValue();

        Object wraps[] = (Object[]) getValue(decodeText(""));
        for (int i = 0; i < wraps.length; i++) settings.getItem(i).wrap = ((Boolean) wraps[i]).booleanValue();

        Object showFooters[] = (Object[]) getValue(decodeText(""));
        for (int i = 0; i < showFooters.length; i++) settings.getItem(i).showFooter = ((Boolean) showFooters[i]).booleanValue();

        Object indents[] = (Object[]) getValue(decodeText(""));
        for (int i = 0; i < indents.length; i++) settings.getItem(i).indent = ((Integer) indents[i]).intValue();

        // Column fields are copied by position into existing keymap entries; no entries are added.
        Object columnPrefixes[] = (Object[]) getValue(decodeText(""));
        for (int i = 0; i < columnPrefixes.length; i++) keymap.get(i).prefix = (String) columnPrefixes[i];

        Object columnSuffixes[] = (Object[]) getValue(decodeText(""));
        for (int i = 0; i < columnSuffixes.length; i++) keymap.get(i).suffix = (String) columnSuffixes[i];

        Object columnNames[] = (Object[]) getValue(decodeText(""));
        for (int i = 0; i < columnNames.length; i++) keymap.get(i).name = (String) columnNames[i];

        // Create the groups first, then fill them in
        Object textPrefixes[] = (Object[]) getValue(decodeText(""));
        // The number of groups to add is taken from the prefix array, so the values and names
        // arrays must be no longer than it.
        for (int i = 0; i < textPrefixes.length; i++)
            settings.addGroup();

        for (int i = 0; i < textPrefixes.length; i++) settings.getGroup(i).prefix = (String) textPrefixes[i];

        Object textValues[] = (Object[]) getValue(decodeText(""));
        for (int i = 0; i < textValues.length; i++) {
            String ar[] = new String[((Object[]) textValues[i]).length];
            System.arraycopy(textValues[i], 0, ar, 0, ar.length);
            settings.getGroup(i).values = ar;
        }

        Object textNames[] = (Object[]) getValue(decodeText(""));
        for (int i = 0; i < textNames.length; i++) {
            String ar[] = new String[((Object[]) textNames[i]).length];
            System.arraycopy(textNames[i], 0, ar, 0, ar.length);
            settings.getGroup(i).names = ar;
        }

        // Create the rules first, then fill them in
        Object searchTitles[] = (Object[]) getValue(decodeText(""));
        // The number of rules to add is taken from the titles array. Every later rule array is
        // indexed against those rules, so none may be longer.
        for (int i = 0; i < searchTitles.length; i++)
            settings.addRule();

        for (int i = 0; i < searchTitles.length; i++) settings.getRule(i).title = (String) searchTitles[i];

        Object extraArgs[] = (Object[]) getValue(decodeText(""));
        for (int i = 0; i < extraArgs.length; i++) {
            String ar[] = new String[((Object[]) extraArgs[i]).length];
            System.arraycopy(extraArgs[i], 0, ar, 0, ar.length);
            settings.getRule(i).extraArgs = ar;
        }

        Object filePatterns[] = (Object[]) getValue(decodeText(""));
        for (int i = 0; i < filePatterns.length; i++) settings.getRule(i).filePattern = (String) filePatterns[i];

        // This reverses the boxing in toProperties: each Integer row becomes an int[]. For
        // example, {Integer 2, Integer 0} becomes {2, 0}.
        Object columnIndexes[] = (Object[]) getValue(decodeText(""));
        for (int i = 0; i < columnIndexes.length; i++) {
            Object ar[] = (Object[]) columnIndexes[i];
            int br[] = new int[ar.length];
            for (int j = 0; j < br.length; j++) br[j] = ((Integer) ar[j]).intValue();

            settings.getRule(i).columnIndexes = br;
        }

        Object maxDepths[] = (Object[]) getValue(decodeText(""));
        for (int i = 0; i < maxDepths.length; i++) settings.getRule(i).maxDepth = ((Integer) maxDepths[i]).intValue();

        Object separators[] = (Object[]) getValue(decodeText(""));
        for (int i = 0; i < separators.length; i++) settings.getRule(i).separator = (String) separators[i];

        Object footers[] = (Object[]) getValue(decodeText(""));
        for (int i = 0; i < footers.length; i++) settings.getRule(i).footer = (String) footers[i];

        Object contextLines[] = (Object[]) getValue(decodeText(""));
        for (int i = 0; i < contextLines.length; i++) settings.getRule(i).contextLines = ((Integer) contextLines[i]).intValue();

        Object showLineNumbers[] = (Object[]) getValue(decodeText(""));
        for (int i = 0; i < showLineNumbers.length; i++) settings.getRule(i).showLineNumbers = ((Boolean) showLineNumbers[i]).booleanValue();

        Object ignoreCase[] = (Object[]) getValue(decodeText(""));
        for (int i = 0; i < ignoreCase.length; i++) settings.getRule(i).ignoreCase = ((Boolean) ignoreCase[i]).booleanValue();

        Object showFileNames[] = (Object[]) getValue(decodeText(""));
        for (int i = 0; i < showFileNames.length; i++) settings.getRule(i).showFileNames = ((Boolean) showFileNames[i]).booleanValue();

        Object recursive[] = (Object[]) getValue(decodeText(""));
        for (int i = 0; i < recursive.length; i++) settings.getRule(i).recursive = ((Boolean) recursive[i]).booleanValue();

        Object colorize[] = (Object[]) getValue(decodeText(""));
        for (int i = 0; i < colorize.length; i++) settings.getRule(i).colorize = ((Boolean) colorize[i]).booleanValue();

        Object rootPaths[] = (Object[]) getValue(decodeText(""));
        for (int i = 0; i < rootPaths.length; i++) settings.getRule(i).rootPath = (String) rootPaths[i];

        // Each rule's slot is an array of rows, and each row is copied into its own String[]. A
        // two-row entry therefore yields a String[2][] whose rows keep their stored lengths.
        Object columnValues[] = (Object[]) getValue(decodeText(""));
        for (int i = 0; i < columnValues.length; i++) {
            Object ar[] = (Object[]) columnValues[i];
            String br[][] = new String[ar.length][];
            for (int j = 0; j < ar.length; j++) {
                br[j] = new String[((Object[]) ar[j]).length];
                System.arraycopy(ar[j], 0, br[j], 0, br[j].length);
            }

            settings.getRule(i).columnValues = br;
        }

        // All seven format arrays are read before the loop, because each FieldFormat needs one
        // value from every one of them.
        Object formatLabels[] = (Object[]) getValue(decodeText(""));
        Object formatStarts[] = (Object[]) getValue(decodeText(""));
        Object formatEnds[] = (Object[]) getValue(decodeText(""));
        Object formatWidths[] = (Object[]) getValue(decodeText(""));
        Object formatAligns[] = (Object[]) getValue(decodeText(""));
        Object formatLeftWidths[] = (Object[]) getValue(decodeText(""));
        Object formatRightWidths[] = (Object[]) getValue(decodeText(""));
        // The number of rules to fill comes from the labels array. Each rule's column count is its
        // label row's length, so the other six rows must be at least that long.
        for (int rule = 0; rule < formatLabels.length; rule++) {
            Object labelArray[] = (Object[]) formatLabels[rule];
            Object startArray[] = (Object[]) formatStarts[rule];
            Object endArray[] = (Object[]) formatEnds[rule];
            Object widthArray[] = (Object[]) formatWidths[rule];
            Object alignArray[] = (Object[]) formatAligns[rule];
            Object leftWidthsArray[] = (Object[]) formatLeftWidths[rule];
            Object rightWidthsArray[] = (Object[]) formatRightWidths[rule];
            FieldFormat formats[] = new FieldFormat[labelArray.length];
            // A rule with two formats builds formats[0] from column 0 of all seven rows and
            // formats[1] from column 1.
            for (int col = 0; col < labelArray.length; col++) {
                Object leftArray[] = (Object[]) leftWidthsArray[col];
                // The width rows are copied into Integer[], which throws ArrayStoreException if an
                // element is not an Integer.
                Integer leftCopy[] = new Integer[leftArray.length];
                System.arraycopy(leftArray, 0, leftCopy, 0, leftArray.length);
                Object rightArray[] = (Object[]) rightWidthsArray[col];
                Integer rightCopy[] = new Integer[rightArray.length];
                System.arraycopy(rightArray, 0, rightCopy, 0, rightArray.length);
                formats[col] = new FieldFormat((String) labelArray[col], (Integer) startArray[col], (Integer) endArray[col], (Integer) widthArray[col], (Integer) alignArray[col], leftCopy, rightCopy);
            }

            // The rebuilt array replaces the rule's formats outright rather than merging with
            // them.
            settings.getRule(rule).formats = formats;
        }

    }

    /**
     * The index is boxed and stored without being checked against ruleCount; getSelectedRow is
     * where a bad value would surface.
     */
    public void setSelectedIndex(int index) {
        setOverride(decodeText(""), new Integer(index));
    }

    /**
     * Swaps the model reference. The instance made in the constructor is no longer used by
     * toProperties or loadProperties.
     */
    public void setSettings(RuleSet options) {
        settings = options;
    }

    /**
     * Despite its name, the parameter is the replacement ColumnList, and it is stored by
     * reference.
     */
    public void setKeymap(ColumnList index) {
        keymap = index;
    }
    
    // Shifts each character back by the matching mask character, wrapping within 127
    private static String decodeText(String input) {
        // Works on a character copy of the input, so the input string itself is left unchanged.
        char[] target = input.toCharArray();
        char[] mask = "".toCharArray();

        int tLen = target.length;
        int mLen = mask.length;

        for (int i = 0; i < tLen; i++) {
            // The mask index cycles, so with a mask of length 3, positions 0, 1, 2 and 3 use mask
            // characters 0, 1, 2 and 0.
            int m = i % mLen;
            int diff = (int)target[i] - (int)mask[m];
            // Codes 10 and 3 give 7. Codes 2 and 3 give -1, which becomes 126. A difference of
            // exactly 0 becomes 127 rather than 0.
            if (diff <= 0) diff += 127;
            target[i] = (char)diff;
        }

        return new String(target);
    }

    static {
        // Order matters: each nested ArrayType is built from one assigned earlier. nameKey comes
        // before sizeKey, which comes before fontKey, and baseKey comes before foregroundKey,
        // which comes before borderKey. Every static final field must be assigned exactly once in
        // this block.
        nameKey = new ArrayType(IntegerType.INSTANCE);
        baseKey = new ArrayType(TextType.INSTANCE);
        foregroundKey = new ArrayType(baseKey);
        borderKey = new ArrayType(foregroundKey);
        colorKey = ColorConverter.INSTANCE.getTypeName();
        caretKey = ChoiceType.INSTANCE.getTypeName();
        shortcutKey = KeyStrokeType.INSTANCE.getTypeName();
        boundsKey = RectangleType.INSTANCE.getTypeName();
        sizeKey = new ArrayType(nameKey);
        fontKey = new ArrayType(sizeKey);
        textStyle = new ArrayType(BooleanType.INSTANCE);
        booleanKey = BooleanType.INSTANCE.getTypeName();
        intKey = IntegerType.INSTANCE.getTypeName();
        defaultKey = TextType.INSTANCE.getTypeName();
        // The array type names are read from the ArrayType instances themselves, so declarations
        // use whatever name ArrayType derives for each nesting.
        enabledKey = baseKey.getTypeName();
        toolTipKey = foregroundKey.getTypeName();
        titleKey = borderKey.getTypeName();
        rowKey = sizeKey.getTypeName();
        columnKey = nameKey.getTypeName();
        labelKey = fontKey.getTypeName();
        tableHeaderKey = textStyle.getTypeName();
    }
}
