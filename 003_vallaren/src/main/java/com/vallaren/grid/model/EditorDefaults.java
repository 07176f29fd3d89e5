/*
 * Keeps the editor's typed settings on top of ConvertingConfig. The constructor registers value
 * converters, then declares each setting by key and type name, many with defaults such as colours,
 * integers, key strokes and a centred window rectangle. The per-row settings live in the config as
 * parallel arrays, one array per field: loadProperties reads each array and copies element i into
 * row i of the RowList or cell i of the CellList, and setSettings walks the rows and writes each
 * field back as an array. applyTreeSettings fills path defaults from a fixed chain of entries
 * below the host's primary install, and two host flags pick several colour and text defaults. The
 * constructor must finish first, because both settings and extraOptions are created inside it and
 * loadProperties writes into them.
 */
package com.vallaren.grid.model;

import com.vallaren.cache.convert.ArrayType;
import com.vallaren.cache.convert.BooleanType;
import com.vallaren.cache.convert.ColorType;
import com.vallaren.cache.convert.ConvertingConfig;
import com.vallaren.cache.convert.IntConverter;
import com.vallaren.cache.convert.IntegerType;
import com.vallaren.cache.convert.KeyStrokeConverter;
import com.vallaren.cache.convert.RectangleConverter;
import com.vallaren.cache.convert.StringChoiceConverter;
import com.vallaren.cache.convert.StringType;
import com.vallaren.cache.convert.ValueType;
import com.vallaren.io.fs.AbstractDirectory;
import com.vallaren.io.fs.Resource;
import com.vallaren.license.MainController;
import javax.swing.KeyStroke;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.Properties;

/**
 * Stores default settings.
 */
public class EditorDefaults extends ConvertingConfig {
    /**
     * Owning controller. The constructor queries it for isFontMismatch and isMarkerAtStart, and
     * applyTreeSettings queries it for the primary install, so a null host makes the constructor
     * throw NullPointerException.
     */
    private MainController host;

    /**
     * The String key fields hold the type names passed to declare and declareWithDefault. Each is
     * set in the static block from the matching converter's typeName(), so a declaration uses the
     * same name that the converter reports for itself.
     */
    private static final String optionKey;
    private static final String booleanKey;
    /**
     * Array-of-Boolean value type, registered in the constructor; its type name becomes optionKey.
     */
    private static final ValueType listKey;
    private static final String colorKey;
    /**
     * Row objects for the per-row settings. The constructor creates the list, loadProperties fills
     * it in place by index, and setSettings replaces it with the caller's list.
     */
    private RowList settings;
    private static final String blankTextA = "";
    private static final String blankTextB = "";
    private static final String blankTextC = "";
    private static final String blankTextD = "";
    private static final String textKey;
    private static final String fontKey;
    private static final String labelKey;
    private static final String integerKey;
    /**
     * Two-level integer array type, built from labelKeyBase; its type name becomes fontKey.
     */
    private static final ValueType labelKeyWrapper;
    /**
     * Integer-array type; its type name becomes labelKey.
     */
    private static final ValueType labelKeyBase;
    private static final String keyStrokeKey;
    private static final String blankTextE = "";
    private static final String menuKey;
    private static final String toolbarKey;
    private static final String rectangleKey;
    private static final String tabKey;
    private static final String treeKey;
    private static final String stringKey;
    /**
     * Two-level string array type wrapping rootKeyBase; its type name becomes tabKey.
     */
    private static final ValueType rootKeyWrapper;
    /**
     * String-array type. It is set by its own initializer, which comes before the static block in
     * the text and therefore runs first; the static block needs it already built.
     */
    private static final ValueType rootKeyBase = new ArrayType(StringType.INSTANCE);
    /**
     * Cells for the extra editing options. The constructor creates the list and loadProperties
     * fills it by index, but setExtraOptions can swap it, and setSettings writes whichever list is
     * current.
     */
    private CellList extraOptions;

    static {
		// This line depends on rootKeyBase being non-null. Static initializers run in textual
		// order, so moving the rootKeyBase declaration below this block would nest a null element
		// type.
		rootKeyWrapper = new com.vallaren.cache.convert.ArrayType(rootKeyBase);
		// The nested array types are built inner first: the integer array comes before the array
		// of integer arrays, and both come before their type names are read below.
		labelKeyBase = new com.vallaren.cache.convert.ArrayType(IntegerType.INSTANCE);
		labelKeyWrapper = new com.vallaren.cache.convert.ArrayType(labelKeyBase);
		listKey = new com.vallaren.cache.convert.ArrayType(BooleanType.INSTANCE);
		// The key strings are read only after every ValueType above exists, because typeName() is
		// called on the built instances. For example, treeKey is the name of the string-array type
		// and tabKey is the name of the array of string arrays.
		stringKey = StringType.INSTANCE.typeName();
		integerKey = IntegerType.INSTANCE.typeName();
		booleanKey = BooleanType.INSTANCE.typeName();
		colorKey = ColorType.INSTANCE.typeName();
		textKey = IntConverter.INSTANCE.typeName();
		keyStrokeKey = KeyStrokeConverter.INSTANCE.typeName();
		// PathConverter and NestedPathConverter are not imported, so Java resolves them in this
		// same package.
		toolbarKey = PathConverter.INSTANCE.typeName();
		menuKey = NestedPathConverter.INSTANCE.typeName();
		rectangleKey = RectangleConverter.INSTANCE.typeName();
		treeKey = rootKeyBase.typeName();
		tabKey = rootKeyWrapper.typeName();
		labelKey = labelKeyBase.typeName();
		fontKey = labelKeyWrapper.typeName();
		optionKey = listKey.typeName();
    }

    /**
      * Applies defaults taken from paths below the primary install.
      */

    public void applyTreeSettings() {
        // The primary install may be absent, and in that case no default is touched.
        AbstractDirectory root = this.host.getPrimaryInstall();

        if (root == null) {
            return;
        }

        // Each lookup stops the method when the entry is missing or when isReadable() reports
        // true. Only past that test is the entry cast to AbstractDirectory for the next lookup.
        Resource folder = root.getEntry(decodeText(""));

        if ((folder == null) || ((folder).isReadable())) {
            return;
        }

        Resource subFolder = ((AbstractDirectory) folder).getEntry(decodeText(""));

        if ((subFolder == null) || ((subFolder).isReadable())) {
            return;
        }

        // This lookup is made in folder again, not in subFolder, so otherSubFolder is a sibling of
        // subFolder.
        Resource otherSubFolder = ((AbstractDirectory) folder).getEntry(decodeText(""));

        if ((otherSubFolder == null) || ((otherSubFolder).isReadable())) {
            return;
        }

        // The last entry is looked up inside subFolder and, unlike the three before it, must not
        // be a directory.
        Resource entry = ((AbstractDirectory) subFolder).getEntry(decodeText(""));

        if ((entry == null) || ((entry).isDirectory())) {
            return;
        }

        // Seven defaults are written, and only when all four lookups pass. The shapes differ by
        // key: some paths are wrapped in a one-element String[], some in a one-by-one String[][],
        // and the rest are stored bare. The (Object) casts make Java choose the setDefault
        // overload that takes an Object.
        setDefault(decodeText(""), new String[] {subFolder.getPath()});
        setDefault(decodeText(""), (Object) otherSubFolder.getPath());
        setDefault(decodeText(""), new String[] {entry.getPath()});
        setDefault(decodeText(""), (Object) entry.getPath());
        setDefault(decodeText(""), (Object) subFolder.getPath());
        setDefault(decodeText(""), new String[][] {{subFolder.getPath()}});
        setDefault(decodeText(""), new String[][] {{otherSubFolder.getPath()}});
    }

    public int getRowCount() {
        // The stored value is cast to Integer and unboxed, so an unset value throws
        // NullPointerException and a value of another type throws ClassCastException.
        return ((Integer) getValue(decodeText(""))).intValue();
    }

    /**
     * The method reads one system property and checks whether it contains a marker, then whether
     * it starts with another, giving three possible results. System.getProperty returns null for a
     * missing property, so indexOf would then throw. The result is read once, in the constructor,
     * as a default text.
     */
    private String platformFontName() {
        if (System.getProperty(decodeText("")).indexOf(decodeText("")) != -1) {
            if (System.getProperty(decodeText("")).startsWith(decodeText("")))
                return decodeText("");

            return decodeText("");
        }

        return decodeText("");
    }

    /**
      * Obtains values for all the available settings.
      *
      * @return The settings rows.
      */

    public RowList getSettings() {
        // This returns the field itself, not a copy, so a caller's changes to the rows are seen by
        // later setSettings and loadProperties calls.
        return settings;
    }

    /**
      * Obtains settings that define editing options.
      *
      * @return The extra option cells.
      */

    public CellList getExtraOptions() {
        // This returns the live list. setSettings writes it out from this field, so changes made
        // through this reference are saved.
        return extraOptions;
    }

    /**
      * @param host Owning controller.
      */

    public EditorDefaults(MainController host) {
        // The host is stored before any declaration because the constructor queries it further
        // down.
        this.host = host;
        // Every converter is registered before any declaration that names its type. Most are
        // shared INSTANCE singletons; the array types are this class's static ValueTypes.
        registerConverter(StringType.INSTANCE);
        registerConverter(BooleanType.INSTANCE);
        registerConverter(IntegerType.INSTANCE);
        registerConverter(ColorType.INSTANCE);
        registerConverter(KeyStrokeConverter.INSTANCE);
        registerConverter(IntConverter.INSTANCE);
        registerConverter(PathConverter.INSTANCE);
        registerConverter(NestedPathConverter.INSTANCE);
        registerConverter(RectangleConverter.INSTANCE);
        registerConverter(rootKeyBase);
        registerConverter(rootKeyWrapper);
        registerConverter(labelKeyBase);
        registerConverter(labelKeyWrapper);
        registerConverter(listKey);
        // Unlike the others, this choice converter is a new instance built from three choice texts
        // and a trailing 0. It is the only one not reachable through a key field.
        registerConverter(new StringChoiceConverter(decodeText(""), new String[] {decodeText(""), decodeText(""), decodeText("")}, 0));
        // declareWithDefault gives a starting value, while plain declare leaves the setting with
        // no default until properties or setDefault supply one.
        declareWithDefault(decodeText(""), booleanKey, new Boolean(true));
        declareWithDefault(decodeText(""), booleanKey, new Boolean(true));
        declareWithDefault(decodeText(""), booleanKey, new Boolean(false));
        declareWithDefault(decodeText(""), booleanKey, new Boolean(false));
        declare(decodeText(""), stringKey);
        declare(decodeText(""), stringKey);
        declare(decodeText(""), stringKey);
        declare(decodeText(""), treeKey);
        declare(decodeText(""), treeKey);
        declare(decodeText(""), treeKey);
        declare(decodeText(""), stringKey);
        declare(decodeText(""), tabKey);
        declare(decodeText(""), tabKey);
        declare(decodeText(""), tabKey);
        declare(decodeText(""), tabKey);
        declareWithDefault(decodeText(""), booleanKey, new Boolean(true));
        declareWithDefault(decodeText(""), booleanKey, new Boolean(true));
        declareWithDefault(decodeText(""), booleanKey, new Boolean(true));
        declareWithDefault(decodeText(""), booleanKey, new Boolean(true));
        declareWithDefault(decodeText(""), booleanKey, new Boolean(true));
        declareWithDefault(decodeText(""), booleanKey, new Boolean(true));
        declare(decodeText(""), treeKey);
        declare(decodeText(""), treeKey);
        // Here the type name is passed as literal text instead of through a key field. The default
        // text is computed from system properties when the object is built, not when the value is
        // read.
        declareWithText(decodeText(""), decodeText(""), platformFontName());
        declareWithDefault(decodeText(""), booleanKey, new Boolean(true));
        declare(decodeText(""), treeKey);
        declare(decodeText(""), labelKey);
        declare(decodeText(""), labelKey);
        declare(decodeText(""), labelKey);
        declare(decodeText(""), labelKey);
        declare(decodeText(""), fontKey);
        declareWithDefault(decodeText(""), booleanKey, new Boolean(true));
        declareWithDefault(decodeText(""), booleanKey, new Boolean(false));
        // Integer defaults of 16, 4 and 4 follow. The grey just after is RGB (208, 208, 208).
        declareWithDefault(decodeText(""), integerKey, new Integer(16));
        declareWithDefault(decodeText(""), integerKey, new Integer(4));
        declareWithDefault(decodeText(""), integerKey, new Integer(4));
        declareWithDefault(decodeText(""), colorKey, new Color(208, 208, 208));
        declareWithDefault(decodeText(""), colorKey, Color.white);
        declareWithDefault(decodeText(""), colorKey, Color.black);
        // From this point on, colour settings alternate with settings of the IntConverter type
        // (textKey), in repeated groups.
        declare(decodeText(""), textKey);
        declareWithDefault(decodeText(""), booleanKey, new Boolean(false));
        declareWithDefault(decodeText(""), booleanKey, new Boolean(true));
        declareWithDefault(decodeText(""), booleanKey, new Boolean(false));
        declareWithDefault(decodeText(""), booleanKey, new Boolean(false));
        declareWithDefault(decodeText(""), booleanKey, new Boolean(false));
        declareWithDefault(decodeText(""), booleanKey, new Boolean(true));
        declareWithDefault(decodeText(""), booleanKey, new Boolean(false));
        declareWithDefault(decodeText(""), booleanKey, new Boolean(true));
        declareWithDefault(decodeText(""), colorKey, Color.black);
        declare(decodeText(""), textKey);

        // The host's isFontMismatch flag makes this colour navy, RGB (0, 0, 128), instead of
        // black. The same choice comes back in the two later groups.
        if (host.isFontMismatch())
            declareWithDefault(decodeText(""), colorKey, new Color(0, 0, 128));
        else
            declareWithDefault(decodeText(""), colorKey, Color.black);

        declareWithText(decodeText(""), textKey, decodeText(""));
        declareWithDefault(decodeText(""), colorKey, Color.blue);
        declare(decodeText(""), textKey);
        // Color.darker scales each channel by 0.7 and truncates. Green (0, 255, 0) becomes (0,
        // 178, 0) after one call and (0, 124, 0) after two. Red treated the same way becomes (124,
        // 0, 0).
        declareWithDefault(decodeText(""), colorKey, Color.green.darker().darker());
        declare(decodeText(""), textKey);
        declareWithDefault(decodeText(""), colorKey, Color.blue);
        declare(decodeText(""), textKey);
        declareWithDefault(decodeText(""), colorKey, Color.red.darker().darker());
        declare(decodeText(""), textKey);
        declareWithDefault(decodeText(""), colorKey, Color.red);
        declare(decodeText(""), textKey);
        declareWithDefault(decodeText(""), colorKey, Color.red);

        // The host's isMarkerAtStart flag picks which of two text defaults this setting gets.
        if (host.isMarkerAtStart())
            declareWithText(decodeText(""), textKey, decodeText(""));
        else
            declareWithText(decodeText(""), textKey, decodeText(""));

        declareWithDefault(decodeText(""), colorKey, Color.black);
        declare(decodeText(""), textKey);

        if (host.isFontMismatch())
            declareWithDefault(decodeText(""), colorKey, new Color(0, 0, 128));
        else
            declareWithDefault(decodeText(""), colorKey, Color.black);

        declareWithText(decodeText(""), textKey, decodeText(""));
        declareWithDefault(decodeText(""), colorKey, Color.blue);
        declare(decodeText(""), textKey);
        declareWithDefault(decodeText(""), colorKey, Color.green.darker().darker());
        declare(decodeText(""), textKey);
        declareWithDefault(decodeText(""), colorKey, Color.blue);
        declare(decodeText(""), textKey);
        declareWithDefault(decodeText(""), colorKey, Color.red.darker().darker());
        declare(decodeText(""), textKey);
        declareWithDefault(decodeText(""), colorKey, Color.red);
        declare(decodeText(""), textKey);
        declareWithDefault(decodeText(""), colorKey, Color.green.darker().darker());
        declare(decodeText(""), textKey);
        declareWithDefault(decodeText(""), colorKey, Color.black);
        declare(decodeText(""), textKey);

        if (host.isFontMismatch())
            declareWithDefault(decodeText(""), colorKey, new Color(0, 0, 128));
        else
            declareWithDefault(decodeText(""), colorKey, Color.black);

        declareWithText(decodeText(""), textKey, decodeText(""));
        declareWithDefault(decodeText(""), colorKey, Color.blue);
        declare(decodeText(""), textKey);
        declareWithDefault(decodeText(""), colorKey, Color.green.darker().darker());
        declare(decodeText(""), textKey);
        declareWithDefault(decodeText(""), colorKey, Color.blue);
        declare(decodeText(""), textKey);
        declareWithDefault(decodeText(""), colorKey, Color.red.darker().darker());
        declare(decodeText(""), textKey);
        declareWithDefault(decodeText(""), colorKey, Color.red);
        declare(decodeText(""), textKey);
        declareWithDefault(decodeText(""), colorKey, Color.green.darker().darker());
        declare(decodeText(""), textKey);
        declareWithDefault(decodeText(""), colorKey, Color.black);
        declare(decodeText(""), textKey);
        declareWithDefault(decodeText(""), colorKey, Color.blue);
        declareWithText(decodeText(""), textKey, decodeText(""));
        declareWithDefault(decodeText(""), colorKey, Color.black);
        declareWithText(decodeText(""), textKey, decodeText(""));
        declareWithDefault(decodeText(""), colorKey, Color.red.darker().darker());
        declare(decodeText(""), textKey);
        declareWithDefault(decodeText(""), colorKey, Color.red);
        declare(decodeText(""), textKey);
        declareWithDefault(decodeText(""), colorKey, Color.black);
        declare(decodeText(""), textKey);
        declareWithDefault(decodeText(""), colorKey, Color.blue);
        declareWithText(decodeText(""), textKey, decodeText(""));
        declareWithDefault(decodeText(""), colorKey, Color.black);
        declareWithText(decodeText(""), textKey, decodeText(""));
        declareWithDefault(decodeText(""), colorKey, Color.red.darker().darker());
        declare(decodeText(""), textKey);
        declareWithDefault(decodeText(""), colorKey, Color.red);
        declare(decodeText(""), textKey);

        // Key stroke defaults start with unmodified navigation keys, then the same keys with Ctrl,
        // then with Shift, then with Shift and Ctrl combined.
        declareWithDefault(decodeText(""), keyStrokeKey, KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0));
        declareWithDefault(decodeText(""), keyStrokeKey, KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0));
        declareWithDefault(decodeText(""), keyStrokeKey, KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, 0));
        declareWithDefault(decodeText(""), keyStrokeKey, KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, 0));
        declareWithDefault(decodeText(""), keyStrokeKey, KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0));
        declareWithDefault(decodeText(""), keyStrokeKey, KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0));
        declareWithDefault(decodeText(""), keyStrokeKey, KeyStroke.getKeyStroke(KeyEvent.VK_HOME, 0));
        declareWithDefault(decodeText(""), keyStrokeKey, KeyStroke.getKeyStroke(KeyEvent.VK_END, 0));
        declareWithDefault(decodeText(""), keyStrokeKey, KeyStroke.getKeyStroke(KeyEvent.VK_HOME, InputEvent.CTRL_MASK));
        declareWithDefault(decodeText(""), keyStrokeKey, KeyStroke.getKeyStroke(KeyEvent.VK_END, InputEvent.CTRL_MASK));
        declareWithDefault(decodeText(""), keyStrokeKey, KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, InputEvent.CTRL_MASK));
        declareWithDefault(decodeText(""), keyStrokeKey, KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, InputEvent.CTRL_MASK));

        declareWithDefault(decodeText(""), keyStrokeKey, KeyStroke.getKeyStroke(KeyEvent.VK_UP, InputEvent.SHIFT_MASK));
        declareWithDefault(decodeText(""), keyStrokeKey, KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, InputEvent.SHIFT_MASK));
        declareWithDefault(decodeText(""), keyStrokeKey, KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, InputEvent.SHIFT_MASK));
        declareWithDefault(decodeText(""), keyStrokeKey, KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, InputEvent.SHIFT_MASK));
        declareWithDefault(decodeText(""), keyStrokeKey, KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, InputEvent.SHIFT_MASK));
        declareWithDefault(decodeText(""), keyStrokeKey, KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, InputEvent.SHIFT_MASK));
        declareWithDefault(decodeText(""), keyStrokeKey, KeyStroke.getKeyStroke(KeyEvent.VK_HOME, InputEvent.SHIFT_MASK));
        declareWithDefault(decodeText(""), keyStrokeKey, KeyStroke.getKeyStroke(KeyEvent.VK_END, InputEvent.SHIFT_MASK));
        // The modifier masks are ORed together, so Shift plus Ctrl gives a single stroke with both
        // modifier bits set.
        declareWithDefault(decodeText(""), keyStrokeKey, KeyStroke.getKeyStroke(KeyEvent.VK_HOME, InputEvent.SHIFT_MASK | InputEvent.CTRL_MASK));
        declareWithDefault(decodeText(""), keyStrokeKey, KeyStroke.getKeyStroke(KeyEvent.VK_END, InputEvent.SHIFT_MASK | InputEvent.CTRL_MASK));
        declareWithDefault(decodeText(""), keyStrokeKey, KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, InputEvent.SHIFT_MASK | InputEvent.CTRL_MASK));
        declareWithDefault(decodeText(""), keyStrokeKey, KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, InputEvent.SHIFT_MASK | InputEvent.CTRL_MASK));

        declareWithDefault(decodeText(""), keyStrokeKey, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
        declareWithDefault(decodeText(""), keyStrokeKey, KeyStroke.getKeyStroke(KeyEvent.VK_BACK_SPACE, 0));
        declareWithDefault(decodeText(""), keyStrokeKey, KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0));
        declareWithDefault(decodeText(""), keyStrokeKey, KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0));

        declareWithDefault(decodeText(""), keyStrokeKey, KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.CTRL_MASK));
        declareWithDefault(decodeText(""), keyStrokeKey, KeyStroke.getKeyStroke(KeyEvent.VK_X, InputEvent.CTRL_MASK));
        declareWithDefault(decodeText(""), keyStrokeKey, KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_MASK));
        declareWithDefault(decodeText(""), keyStrokeKey, KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_MASK));

        // Delete and Tab appear again under other keys. The code here never checks whether two
        // settings share the same stroke, so they can default to the same key.
        declareWithDefault(decodeText(""), keyStrokeKey, KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0));
        declareWithDefault(decodeText(""), keyStrokeKey, KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0));
        declareWithDefault(decodeText(""), keyStrokeKey, KeyStroke.getKeyStroke(KeyEvent.VK_TAB, InputEvent.SHIFT_MASK));

        declareWithDefault(decodeText(""), keyStrokeKey, KeyStroke.getKeyStroke(KeyEvent.VK_TAB, InputEvent.SHIFT_MASK | InputEvent.CTRL_MASK));
        declareWithDefault(decodeText(""), keyStrokeKey, KeyStroke.getKeyStroke(KeyEvent.VK_TAB, InputEvent.CTRL_MASK));

        declareWithDefault(decodeText(""), keyStrokeKey, KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.ALT_MASK));
        declareWithDefault(decodeText(""), keyStrokeKey, KeyStroke.getKeyStroke(KeyEvent.VK_U, InputEvent.ALT_MASK));
        declareWithDefault(decodeText(""), keyStrokeKey, KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, 0));
        declareWithDefault(decodeText(""), keyStrokeKey, KeyStroke.getKeyStroke(KeyEvent.VK_Z, InputEvent.CTRL_MASK));
        declareWithDefault(decodeText(""), keyStrokeKey, KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.CTRL_MASK));
        declareWithDefault(decodeText(""), keyStrokeKey, KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_MASK));
        declareWithDefault(decodeText(""), keyStrokeKey, KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0));
        declareWithDefault(decodeText(""), keyStrokeKey, KeyStroke.getKeyStroke(KeyEvent.VK_F3, InputEvent.SHIFT_MASK));
        declareWithDefault(decodeText(""), keyStrokeKey, KeyStroke.getKeyStroke(KeyEvent.VK_H, InputEvent.CTRL_MASK));
        declareWithDefault(decodeText(""), keyStrokeKey, KeyStroke.getKeyStroke(KeyEvent.VK_L, InputEvent.CTRL_MASK));
        declareWithDefault(decodeText(""), keyStrokeKey, KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, InputEvent.CTRL_MASK));
        declareWithDefault(decodeText(""), keyStrokeKey, KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, InputEvent.CTRL_MASK));
        declareWithDefault(decodeText(""), keyStrokeKey, KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, InputEvent.CTRL_MASK));
        declareWithDefault(decodeText(""), keyStrokeKey, KeyStroke.getKeyStroke(KeyEvent.VK_UP, InputEvent.CTRL_MASK));
        declareWithDefault(decodeText(""), keyStrokeKey, KeyStroke.getKeyStroke(KeyEvent.VK_F2, InputEvent.CTRL_MASK));
        declareWithDefault(decodeText(""), keyStrokeKey, KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0));
        declareWithDefault(decodeText(""), keyStrokeKey, KeyStroke.getKeyStroke(KeyEvent.VK_F2, InputEvent.SHIFT_MASK));
        // Colour and integer pairs follow; (255, 255, 225) is a pale yellow background value.
        declareWithDefault(decodeText(""), colorKey, Color.red);
        declareWithDefault(decodeText(""), integerKey, new Integer(14));
        declareWithDefault(decodeText(""), colorKey, new Color(255, 255, 225));
        declareWithDefault(decodeText(""), integerKey, new Integer(80));
        declareWithDefault(decodeText(""), colorKey, new Color(255, 255, 225));
        declareWithDefault(decodeText(""), integerKey, new Integer(14));
        declareWithDefault(decodeText(""), keyStrokeKey, KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0));
        declareWithDefault(decodeText(""), keyStrokeKey, KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0));
        declareWithDefault(decodeText(""), keyStrokeKey, KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0));
        declareWithDefault(decodeText(""), keyStrokeKey, KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0));
        declareWithDefault(decodeText(""), keyStrokeKey, KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, 0));
        declareWithDefault(decodeText(""), keyStrokeKey, KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, 0));
        declareWithDefault(decodeText(""), keyStrokeKey, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
        // The settings declared with plain declare among the strokes start with no key bound.
        declare(decodeText(""), keyStrokeKey);
        declareWithDefault(decodeText(""), keyStrokeKey, KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0));
        declare(decodeText(""), keyStrokeKey);
        declareWithDefault(decodeText(""), keyStrokeKey, KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_MASK));
        declare(decodeText(""), keyStrokeKey);
        declare(decodeText(""), keyStrokeKey);
        declare(decodeText(""), keyStrokeKey);
        declare(decodeText(""), keyStrokeKey);
        declareWithDefault(decodeText(""), keyStrokeKey, KeyStroke.getKeyStroke(KeyEvent.VK_1, InputEvent.ALT_MASK));
        declareWithDefault(decodeText(""), keyStrokeKey, KeyStroke.getKeyStroke(KeyEvent.VK_2, InputEvent.ALT_MASK));
        declareWithDefault(decodeText(""), keyStrokeKey, KeyStroke.getKeyStroke(KeyEvent.VK_3, InputEvent.ALT_MASK));
        declareWithDefault(decodeText(""), keyStrokeKey, KeyStroke.getKeyStroke(KeyEvent.VK_4, InputEvent.ALT_MASK));
        declareWithDefault(decodeText(""), keyStrokeKey, KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, InputEvent.ALT_MASK));
        declareWithDefault(decodeText(""), keyStrokeKey, KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, InputEvent.ALT_MASK));
        declareWithDefault(decodeText(""), keyStrokeKey, KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, InputEvent.ALT_MASK));
        declareWithDefault(decodeText(""), keyStrokeKey, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0));
        declareWithDefault(decodeText(""), keyStrokeKey, KeyStroke.getKeyStroke(KeyEvent.VK_F7, 0));
        declareWithDefault(decodeText(""), keyStrokeKey, KeyStroke.getKeyStroke(KeyEvent.VK_F8, 0));
        declareWithDefault(decodeText(""), keyStrokeKey, KeyStroke.getKeyStroke(KeyEvent.VK_F9, 0));
        declareWithDefault(decodeText(""), keyStrokeKey, KeyStroke.getKeyStroke(KeyEvent.VK_F10, 0));
        // Default window bounds: nine tenths of the screen, centred
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Integer division truncates. A 1920 by 1080 screen gives a 1728 by 972 window at origin
        // (96, 54), since (1920 - 1728) / 2 = 96 and (1080 - 972) / 2 = 54. getScreenSize throws
        // HeadlessException when no display is available, so this constructor needs one.
        Dimension windowSize = new Dimension((9 * screenSize.width) / 10, (9 * screenSize.height) / 10);
        Point windowOrigin = new Point((screenSize.width - windowSize.width) / 2, (screenSize.height - windowSize.height) / 2);
        Rectangle rectCoords = new Rectangle(windowOrigin, windowSize);
        declareWithDefault(decodeText(""), rectangleKey, rectCoords);
        // Four integer settings default to -1.
        declareWithDefault(decodeText(""), integerKey, new Integer(-1));
        declareWithDefault(decodeText(""), integerKey, new Integer(-1));
        declareWithDefault(decodeText(""), integerKey, new Integer(-1));
        declareWithDefault(decodeText(""), integerKey, new Integer(-1));
        declare(decodeText(""), treeKey);
        declare(decodeText(""), treeKey);
        // The row list exists from here on. Any loadProperties call reaches this field only after
        // the constructor returns, so the list is never null at that point.
        settings = new RowList();

        // The integer setting declared here has no default. getRowCount reads an integer setting
        // and unboxes it, so it throws until a value has been loaded or stored.
        declare(decodeText(""), integerKey);

        declare(decodeText(""), treeKey);
        declare(decodeText(""), tabKey);
        declare(decodeText(""), tabKey);
        declare(decodeText(""), treeKey);
        declare(decodeText(""), treeKey);
        declare(decodeText(""), treeKey);
        declare(decodeText(""), treeKey);
        declare(decodeText(""), labelKey);
        declare(decodeText(""), treeKey);
        declare(decodeText(""), treeKey);
        declare(decodeText(""), treeKey);
        declare(decodeText(""), treeKey);
        // These two settings use the boolean-array type built in the static block.
        declare(decodeText(""), optionKey);
        declare(decodeText(""), optionKey);
        declare(decodeText(""), labelKey);
        declare(decodeText(""), treeKey);
        declare(decodeText(""), labelKey);
        declare(decodeText(""), treeKey);
        declare(decodeText(""), treeKey);
        declare(decodeText(""), treeKey);
        // The cell list is created here, before the last declarations. loadProperties and
        // setSettings both index into it.
        extraOptions = new CellList();
        declare(decodeText(""), treeKey);
        declare(decodeText(""), treeKey);
        declare(decodeText(""), treeKey);
    }

    /**
      * Loads value of settings.
      */
    
    public void loadProperties(Properties properties) {
        // The superclass loads the properties first, so each getValue below sees the loaded values
        // rather than the declared defaults.
        super.loadProperties(properties);

        // Each block reads one array setting and copies element i into row i. It relies on
        // getRow(i) answering for every index of the array. A null array throws on .length, and a
        // non-String element throws ClassCastException.
        Object[] values = (Object[]) getValue(decodeText(""));

        for (int i = 0; i < values.length; i++)
             settings.getRow(i).value = (String) values[i];

        values = (Object[]) getValue(decodeText(""));

        for (int i = 0; i < values.length; i++) {
             // Each inner Object[] is copied into a new String[] of the same length. For example,
             // {"a", "b"} becomes a fresh String[2], so the row does not share the config's array.
             // System.arraycopy throws ArrayStoreException if an element is not a String, and the
             // length read throws if the inner array is null.
             String array[] = new String[((Object[]) values[i]).length];
             System.arraycopy(values[i], 0, array, 0, array.length);
             settings.getRow(i).tags = array;
        }

        values = (Object[]) getValue(decodeText(""));

        for (int i = 0; i < values.length; i++) {
             String array[] = new String[((Object[]) values[i]).length];
             System.arraycopy(values[i], 0, array, 0, array.length);
             settings.getRow(i).aliases = array;
        }

        values = (Object[]) getValue(decodeText(""));

        for (int i = 0; i < values.length; i++)
             settings.getRow(i).description = (String) values[i];

        values = (Object[]) getValue(decodeText(""));

        for (int i = 0; i < values.length; i++)
             settings.getRow(i).region = (String) values[i];

        values = (Object[]) getValue(decodeText(""));

        for (int i = 0; i < values.length; i++)
             settings.getRow(i).owner = (String) values[i];

        values = (Object[]) getValue(decodeText(""));

        for (int i = 0; i < values.length; i++)
             settings.getRow(i).token = (String) values[i];

        values = (Object[]) getValue(decodeText(""));

        // Integer elements are unboxed into the row field, so a null element throws
        // NullPointerException.
        for (int i = 0; i < values.length; i++)
             settings.getRow(i).priority = ((Integer) values[i]).intValue();

        values = (Object[]) getValue(decodeText(""));

        for (int i = 0; i < values.length; i++)
             settings.getRow(i).version = (String) values[i];

        values = (Object[]) getValue(decodeText(""));

        for (int i = 0; i < values.length; i++)
             settings.getRow(i).mode = (String) values[i];

        values = (Object[]) getValue(decodeText(""));

        for (int i = 0; i < values.length; i++)
             settings.getRow(i).path = (String) values[i];

        values = (Object[]) getValue(decodeText(""));

        for (int i = 0; i < values.length; i++)
             settings.getRow(i).locale = (String) values[i];

        values = (Object[]) getValue(decodeText(""));

        // Boolean elements are assigned straight to the row field without a null check.
        for (int i = 0; i < values.length; i++)
             settings.getRow(i).enabled = ((Boolean) values[i]);

        values = (Object[]) getValue(decodeText(""));

        for (int i = 0; i < values.length; i++)
             settings.getRow(i).verbose = ((Boolean) values[i]);

        values = (Object[]) getValue(decodeText(""));

        for (int i = 0; i < values.length; i++)
             settings.getRow(i).maxSize = ((Integer) values[i]).intValue();

        values = (Object[]) getValue(decodeText(""));

        for (int i = 0; i < values.length; i++)
             settings.getRow(i).title = (String) values[i];

        values = (Object[]) getValue(decodeText(""));

        for (int i = 0; i < values.length; i++)
             settings.getRow(i).retryCount = ((Integer) values[i]).intValue();

        values = (Object[]) getValue(decodeText(""));

        for (int i = 0; i < values.length; i++)
             settings.getRow(i).password = (String) values[i];

        values = (Object[]) getValue(decodeText(""));

        for (int i = 0; i < values.length; i++)
             settings.getRow(i).host = (String) values[i];

        values = (Object[]) getValue(decodeText(""));

        for (int i = 0; i < values.length; i++)
             settings.getRow(i).email = (String) values[i];

        // The last three arrays fill the extra option cells by index, on the same terms as the
        // rows: getCell(i) has to answer for every index of the array.
        values = (Object[]) getValue(decodeText(""));

        for (int i = 0; i < values.length; i++)
             extraOptions.getCell(i).format = (String) values[i];

        values = (Object[]) getValue(decodeText(""));

        for (int i = 0; i < values.length; i++)
             extraOptions.getCell(i).note = (String) values[i];

        values = (Object[]) getValue(decodeText(""));

        for (int i = 0; i < values.length; i++)
             extraOptions.getCell(i).value = (String) values[i];
    }

    /**
      * Stores the selected index.
      *
      * @param index The index to store.
      */

    public void selectIndex(int index) {
        // The index is boxed into an Integer and stored as the default. No range check is made, so
        // any int, negative ones included, is accepted.
        setDefault(decodeText(""), new Integer(index));
    }

    /**
      * Stores settings and writes their values to the defaults.
      *
      * @param settings The settings rows.
      */

    public void setSettings(RowList settings) {
        // The caller's list is kept by reference, not copied. Each field is then written out as
        // one array indexed by row.
        this.settings = settings;
        // rowCount() is called afresh on each loop test, so the rows must not change count while
        // this method runs.
        Object[] values = new Object[settings.rowCount()];
        for (int i = 0; i < settings.rowCount(); i++) values[i] = settings.getRow(i).value;

        setDefault(decodeText(""), values);
        // The Object[][] holds each row's own tags array, so later changes to those arrays also
        // change what the config holds.
        Object[][] array = new Object[settings.rowCount()][];
        for (int i = 0; i < settings.rowCount(); i++) array[i] = settings.getRow(i).tags;

        setDefault(decodeText(""), array);
        array = new Object[settings.rowCount()][];
        for (int i = 0; i < settings.rowCount(); i++) array[i] = settings.getRow(i).aliases;

        setDefault(decodeText(""), array);
        values = new Object[settings.rowCount()];
        for (int i = 0; i < settings.rowCount(); i++) values[i] = settings.getRow(i).description;

        setDefault(decodeText(""), values);
        values = new Object[settings.rowCount()];
        for (int i = 0; i < settings.rowCount(); i++) values[i] = settings.getRow(i).region;

        setDefault(decodeText(""), values);
        values = new Object[settings.rowCount()];
        for (int i = 0; i < settings.rowCount(); i++) values[i] = settings.getRow(i).owner;

        setDefault(decodeText(""), values);
        values = new Object[settings.rowCount()];
        for (int i = 0; i < settings.rowCount(); i++) values[i] = settings.getRow(i).token;

        setDefault(decodeText(""), values);
        // Primitive row fields are boxed one element at a time, so priority, retryCount and
        // maxSize are stored as Integer values.
        Integer[] numbers = new Integer[settings.rowCount()];
        for (int i = 0; i < settings.rowCount(); i++) numbers[i] = new Integer(settings.getRow(i).priority);

        setDefault(decodeText(""), numbers);
        values = new Object[settings.rowCount()];
        for (int i = 0; i < settings.rowCount(); i++) values[i] = settings.getRow(i).title;

        setDefault(decodeText(""), values);
        values = new Object[settings.rowCount()];
        for (int i = 0; i < settings.rowCount(); i++) values[i] = new Integer(settings.getRow(i).retryCount);

        setDefault(decodeText(""), values);
        values = new Object[settings.rowCount()];
        for (int i = 0; i < settings.rowCount(); i++) values[i] = settings.getRow(i).password;

        setDefault(decodeText(""), values);
        values = new Object[settings.rowCount()];
        for (int i = 0; i < settings.rowCount(); i++) values[i] = settings.getRow(i).host;

        setDefault(decodeText(""), values);
        values = new Object[settings.rowCount()];
        for (int i = 0; i < settings.rowCount(); i++) values[i] = settings.getRow(i).email;

        setDefault(decodeText(""), values);
        values = new Object[settings.rowCount()];
        for (int i = 0; i < settings.rowCount(); i++) values[i] = settings.getRow(i).version;

        setDefault(decodeText(""), values);
        values = new Object[settings.rowCount()];
        for (int i = 0; i < settings.rowCount(); i++) values[i] = settings.getRow(i).mode;

        setDefault(decodeText(""), values);
        values = new Object[settings.rowCount()];
        for (int i = 0; i < settings.rowCount(); i++) values[i] = settings.getRow(i).path;

        setDefault(decodeText(""), values);
        values = new Object[settings.rowCount()];
        for (int i = 0; i < settings.rowCount(); i++) values[i] = settings.getRow(i).locale;

        setDefault(decodeText(""), values);
        numbers = new Integer[settings.rowCount()];
        for (int i = 0; i < settings.rowCount(); i++) numbers[i] = new Integer(settings.getRow(i).maxSize);

        setDefault(decodeText(""), numbers);
        // The two flag arrays are built as Boolean[], one element per row, in the same order as
        // the rows.
        Boolean[] verboseFlags = new Boolean[settings.rowCount()];
        for (int i = 0; i < settings.rowCount(); i++) verboseFlags[i] = new Boolean(settings.getRow(i).verbose);

        setDefault(decodeText(""), verboseFlags);
        Boolean[] enabledFlags = new Boolean[settings.rowCount()];
        for (int i = 0; i < settings.rowCount(); i++) enabledFlags[i] = new Boolean(settings.getRow(i).enabled);

        setDefault(decodeText(""), enabledFlags);
        // The extra options come from the current extraOptions field, not from a parameter. A list
        // passed to setExtraOptions is written to the config only once this method runs.
        values = new Object[extraOptions.size()];
        for (int i = 0; i < extraOptions.size(); i++) values[i] = extraOptions.getCell(i).format;

        setDefault(decodeText(""), values);
        values = new Object[extraOptions.size()];
        for (int i = 0; i < extraOptions.size(); i++) values[i] = extraOptions.getCell(i).note;

        setDefault(decodeText(""), values);
        values = new Object[extraOptions.size()];
        for (int i = 0; i < extraOptions.size(); i++) values[i] = extraOptions.getCell(i).value;

        setDefault(decodeText(""), values);
    }

    /**
      * Replaces the extra options.
      */

    public void setExtraOptions(CellList newCellOptions) {
        // Only the field changes here. Nothing reaches the config until setSettings writes the
        // cells out.
        extraOptions = newCellOptions;
    }

    // Reverses the character shift applied to the stored literals
    private static String decodeText(String value) {

         // The result is built from a copy of the characters, so the input string is left
         // unchanged.
         char chars[] = value.toCharArray();
         // The key is read from a literal, and its characters are applied one after another in a
         // cycle over the input.
         char key[] = "".toCharArray();
         int length1 = chars.length;
         int length2 = key.length;

         for (int i = 0; i < length1; i++) {
             // The modulo wraps the key index, so with a three-character key the input positions
             // 0, 1, 2, 3 use key characters 0, 1, 2, 0.
             int keyIndex = (i % length2);
             // Each output character is the input character's code minus the key character's code.
             int code = chars[i] - key[keyIndex];

             // A difference at or below zero is raised by 127. For example, -10 becomes 117 and 0
             // becomes 127, so every result stays in the range 1 to 126 whenever the input codes
             // lie below 127.
             if (code <= 0)
                 code += 127;

             chars[i] = (char) code;
         }

         return new String(chars);
     }
}
