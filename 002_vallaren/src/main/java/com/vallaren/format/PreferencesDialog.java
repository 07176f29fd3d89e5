/*
 * Keeps the application's preference entries as a typed property set: the constructor registers
 * the value handlers and then declares each entry with its type name and, for most entries, a
 * default value. Entry names are produced by decodeString at each use, and type names come from
 * the handlers through the static fields set in the static block. loadFrom and setModel move data
 * in opposite directions between a group of parallel array entries and the fields of a
 * SettingsList, one array per field, matched by index. copySelection stores paths of resources
 * found under the registry root, and selectRow and getSelectedRow keep a row index as an integer
 * entry.
 */
package com.vallaren.format;

import com.vallaren.app.MainApp;
import com.vallaren.color.ArrayType;
import com.vallaren.color.BooleanType;
import com.vallaren.color.ChoiceType;
import com.vallaren.color.ColorConverter;
import com.vallaren.color.IntegerType;
import com.vallaren.color.KeyStrokeType;
import com.vallaren.color.LevelType;
import com.vallaren.color.PropertyType;
import com.vallaren.color.RectangleType;
import com.vallaren.color.StringType;
import com.vallaren.color.TypedProperties;
import com.vallaren.io.fs.AbstractDirectory;
import com.vallaren.io.fs.Resource;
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
 Holds the typed preference settings of the application together with their default 
 values, and mirrors a settings list into array valued entries.
 */
public class PreferencesDialog extends TypedProperties
{

	/**
	 Is a reference to the main application object.
	 */
	private MainApp owner;

	/**
	 Type name of the boolean array type.
	 */
	private static final String sectionTitle;

	/**
	 Type name of the boolean type.
	 */
	private static final String booleanKey;

	/**
	 Array type of booleans.
	 */
	private static final PropertyType rootKey;

	/**
	 Type name of the color type.
	 */
	private static final String colorKey;

	/**
	 The list of settings entries that is stored in the array valued preferences.
	 */
	private SettingsList model;

	private static final String emptyNote = "";

	private static final String emptyHelp = "";

	private static final String emptyLabel = "";

	private static final String emptyTitle = "";

	/**
	 Type name of the level type.
	 */
	private static final String borderKey;

	/**
	 Type name of the integer array type.
	 */
	private static final String sizeKey;

	/**
	 Type name of the integer type.
	 */
	private static final String intKey;

	/**
	 Array type of integers.
	 */
	private static final PropertyType toolKey;

	/**
	 Type name of the key stroke type.
	 */
	private static final String shortcutKey;

	private static final String emptyValue = "";

	/**
	 Type name of the two dimensional path array type.
	 */
	private static final String pathTableKey;

	/**
	 Type name of the path array type.
	 */
	private static final String pathsKey;

	/**
	 Type name of the rectangle type.
	 */
	private static final String boundsKey;

	/**
	 Type name of the array of string arrays type.
	 */
	private static final String valueKeyLabel;

	/**
	 Type name of the string array type.
	 */
	private static final String textKey;

	/**
	 Type name of the string type.
	 */
	private static final String labelKey;

	/**
	 Array type of string arrays.
	 */
	private static final PropertyType wrapperKey;

	/**
	 Array type of strings.
	 */
	private static final PropertyType stringKey = new ArrayType(StringType.INSTANCE);

	static
	{
		// Static initializers run in textual order, so stringKey, set in its own declaration
		// above, already exists when this block builds the array of string arrays from it.
		wrapperKey = new ArrayType(stringKey);
		toolKey = new ArrayType(IntegerType.INSTANCE);
		rootKey = new ArrayType(BooleanType.INSTANCE);
		// Each static name is read from the handler instance itself, so a declaration names
		// exactly the string that handler reports as its type name.
		labelKey = StringType.INSTANCE.getTypeName();
		intKey = IntegerType.INSTANCE.getTypeName();
		booleanKey = BooleanType.INSTANCE.getTypeName();
		colorKey = ColorConverter.INSTANCE.getTypeName();
		borderKey = LevelType.INSTANCE.getTypeName();
		shortcutKey = KeyStrokeType.INSTANCE.getTypeName();
		pathsKey = StringArrayPathCodec.INSTANCE.getTypeName();
		pathTableKey = StringArray2DPathCodec.INSTANCE.getTypeName();
		boundsKey = RectangleType.INSTANCE.getTypeName();
		// The four array type names come from the ArrayType instances built above: textKey for
		// string arrays, valueKeyLabel for arrays of string arrays, sizeKey for integer arrays and
		// sectionTitle for boolean arrays.
		textKey = stringKey.getTypeName();
		valueKeyLabel = wrapperKey.getTypeName();
		sizeKey = toolKey.getTypeName();
		sectionTitle = rootKey.getTypeName();
	}

	/**
	 Looks up a fixed set of nodes below the root folder of the owner, and stores their 
	 paths as preference values, if all of them are found.
	 */
	public void copySelection()
	{
		AbstractDirectory root = owner.getRegistry().getRoot();
		// A null root ends the method with no entry changed.
		if (root == null)
		{
			return;
		}
		// The lookup goes down step by step, and each step needs the one before it; a missing or
		// readable entry stops the chain and leaves every entry untouched, because all seven
		// setValue calls sit in the innermost block.
		Resource first = root.getEntry(decodeString(""));
		if (first != null && !first.isReadable())
		{
			// The cast requires that a found, non-readable entry is an AbstractDirectory; any
			// other kind of resource there throws ClassCastException.
			Resource second = ((AbstractDirectory) first).getEntry(decodeString(""));
			if (second != null && !second.isReadable())
			{
				// Like second, third is looked up in the first folder, so the two are siblings
				// below it rather than nested.
				Resource third = ((AbstractDirectory) first).getEntry(decodeString(""));
				if (third != null && !third.isReadable())
				{
					// The last lookup goes into the second folder, and its result must not be a
					// directory; unlike the other three, it is not required to be unreadable.
					Resource file = ((AbstractDirectory) second).getEntry(decodeString(""));
					if (file != null && !file.isDirectory())
					{
						// Paths are stored in three shapes that match the declared types:
						// one-element string arrays, plain strings and one-by-one string tables,
						// so a path p becomes {p}, p or {{p}}.
						setValue(decodeString(""), new String[] { second.getPath() });
						setValue(decodeString(""), third.getPath());
						setValue(decodeString(""), new String[] { file.getPath() });
						setValue(decodeString(""), file.getPath());
						setValue(decodeString(""), second.getPath());
						setValue(decodeString(""), new String[][] { { second.getPath() } });
						setValue(decodeString(""), new String[][] { { third.getPath() } });
					}
				}
			}
		}
	}

	/**
	 @return an empty two dimensional string array
	 */
	private String[][] emptyRows()
	{
		return new String[0][0];
	}

	/**
	 Retrieves the stored index of the selected row.
	 @return the selected row
	 */
	public int getSelectedRow()
	{
		// The value is cast to Integer and unboxed, so the entry must hold an Integer, either its
		// declared default or one stored by selectRow.
		return ((Integer) getValue(decodeString(""))).intValue();
	}

	/**
	 Chooses a platform dependent default value from the system properties.
	 @return the default value for the current platform
	 */
	private String platformKey()
	{
		// There are three outcomes: if one system property contains a given substring, a prefix
		// test on a second property chooses between two values; otherwise a third value is
		// returned. The constructor calls this once, as the default of one declared entry.
		if (System.getProperty(decodeString("")).indexOf(decodeString("")) != - 1)
		{
			if (System.getProperty(decodeString("")).startsWith(decodeString("")))
			{
				return decodeString("");
			}
			return decodeString("");
		}
		return decodeString("");
	}

	/**
	 @return the settings list
	 */
	public SettingsList getModel()
	{
		return model;
	}

	/**
	 Registers the value types and declares the preference keys with their types and 
	 default values.
	 @param theOwner is a reference to the main application object
	 */
	public PreferencesDialog(MainApp theOwner)
	{
		// owner must be set before the declarations below, because isFontAnomaly and
		// isLaunchedFrom are read from it to pick some defaults.
		owner = theOwner;

		// Value types used by the declarations below.
		registerHandler(StringType.INSTANCE);
		registerHandler(BooleanType.INSTANCE);
		registerHandler(IntegerType.INSTANCE);
		registerHandler(ColorConverter.INSTANCE);
		registerHandler(KeyStrokeType.INSTANCE);
		registerHandler(LevelType.INSTANCE);
		registerHandler(StringArrayPathCodec.INSTANCE);
		registerHandler(StringArray2DPathCodec.INSTANCE);
		registerHandler(RectangleType.INSTANCE);
		registerHandler(stringKey);
		registerHandler(wrapperKey);
		registerHandler(toolKey);
		registerHandler(rootKey);
		// The choice handler is built here from a name, three option strings and the number 0, and
		// is registered like the shared instances above; its type name is not kept in a static
		// field, so the declaration that uses it names the type through decodeString.
		registerHandler(new ChoiceType(decodeString(""),
			new String[]
		{
			decodeString(""), decodeString(""), decodeString("")
		}, 0));

		///////////////////////////////////////////////////////////////////////////////////////

		declareWithDefault(decodeString(""), booleanKey, new Boolean(true));
		declareWithDefault(decodeString(""), booleanKey, new Boolean(true));
		declareWithDefault(decodeString(""), booleanKey, new Boolean(false));
		declare(decodeString(""), labelKey);
		declare(decodeString(""), labelKey);
		declare(decodeString(""), labelKey);
		declare(decodeString(""), textKey);
		declare(decodeString(""), textKey);
		declare(decodeString(""), textKey);
		declare(decodeString(""), labelKey);
		declare(decodeString(""), valueKeyLabel);
		declare(decodeString(""), valueKeyLabel);
		declare(decodeString(""), valueKeyLabel);
		declare(decodeString(""), valueKeyLabel);

		declareWithDefault(decodeString(""), booleanKey, new Boolean(true));
		declareWithDefault(decodeString(""), booleanKey, new Boolean(true));
		declareWithDefault(decodeString(""), booleanKey, new Boolean(true));
		declareWithDefault(decodeString(""), booleanKey, new Boolean(true));
		declareWithDefault(decodeString(""), booleanKey, new Boolean(true));
		declareWithDefault(decodeString(""), booleanKey, new Boolean(true));
		declare(decodeString(""), textKey);
		declare(decodeString(""), textKey);
		// The type name here is decoded rather than taken from a static field, and the default is
		// computed by platformKey at construction time, so it follows the system properties of the
		// running JVM.
		declareWithDefault(decodeString(""), decodeString(""), platformKey());
		declareWithDefault(decodeString(""), booleanKey, new Boolean(true));
		declare(decodeString(""), textKey);
		declareWithDefault(decodeString(""), booleanKey, new Boolean(true));
		declareWithDefault(decodeString(""), booleanKey, new Boolean(false));
		declareWithDefault(decodeString(""), intKey, new Integer(16));
		declareWithDefault(decodeString(""), intKey, new Integer(4));
		// 0xd0 is 208, so this default is the gray with all three components at 208.
		declareWithDefault(decodeString(""), colorKey, new Color(0xd0, 0xd0, 0xd0));
		declareWithDefault(decodeString(""), colorKey, Color.white);
		declareWithDefault(decodeString(""), colorKey, Color.black);
		declare(decodeString(""), borderKey);
		declareWithDefault(decodeString(""), colorKey, Color.black);
		declare(decodeString(""), borderKey);
		// The default of this colour entry depends on the owner: navy (0, 0, 128) when
		// isFontAnomaly returns true, black otherwise.
		if (owner.isFontAnomaly())
		{
			declareWithDefault(decodeString(""), colorKey, new Color(0, 0, 128));
		}
		else
		{
			declareWithDefault(decodeString(""), colorKey, Color.black);
		}
		// Level entries alternate with colour entries; the level entries declared with declare get
		// no default here, while this one and the one chosen below by isLaunchedFrom get a decoded
		// string as default.
		declareWithDefault(decodeString(""), borderKey, decodeString(""));
		declareWithDefault(decodeString(""), colorKey, Color.blue);
		declare(decodeString(""), borderKey);
		// darker scales each component by 0.7 and truncates, so green (0, 255, 0) becomes (0, 178,
		// 0) and then (0, 124, 0); the red entry below becomes (124, 0, 0) the same way.
		declareWithDefault(decodeString(""), colorKey, Color.green.darker().darker());
		declare(decodeString(""), borderKey);
		declareWithDefault(decodeString(""), colorKey, Color.blue);
		declare(decodeString(""), borderKey);
		declareWithDefault(decodeString(""), colorKey, Color.red.darker().darker());
		declare(decodeString(""), borderKey);
		declareWithDefault(decodeString(""), colorKey, Color.red);
		declare(decodeString(""), borderKey);
		declareWithDefault(decodeString(""), colorKey, Color.red);
		// Which decoded level string becomes the default depends on isLaunchedFrom of the owner.
		if (owner.isLaunchedFrom())
		{
			declareWithDefault(decodeString(""), borderKey, decodeString(""));
		}
		else
		{
			declareWithDefault(decodeString(""), borderKey, decodeString(""));
		}

		// Key strokes.
		declareWithDefault(decodeString(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0));
		declareWithDefault(decodeString(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0));
		declareWithDefault(decodeString(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, 0));
		declareWithDefault(decodeString(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, 0));
		declareWithDefault(decodeString(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0));
		declareWithDefault(decodeString(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0));
		declareWithDefault(decodeString(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_HOME, 0));
		declareWithDefault(decodeString(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_END, 0));
		// Modifier masks select the combination: CTRL_MASK alone here, SHIFT_MASK alone further
		// down, and both joined with bitwise or, as in Shift+Ctrl+Home.
		declareWithDefault(decodeString(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_HOME, InputEvent.CTRL_MASK));
		declareWithDefault(decodeString(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_END, InputEvent.CTRL_MASK));
		declareWithDefault(decodeString(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, InputEvent.CTRL_MASK));
		declareWithDefault(decodeString(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, InputEvent.CTRL_MASK));
		declareWithDefault(decodeString(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_UP, InputEvent.SHIFT_MASK));
		declareWithDefault(decodeString(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, InputEvent.SHIFT_MASK));
		declareWithDefault(decodeString(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, InputEvent.SHIFT_MASK));
		declareWithDefault(decodeString(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, InputEvent.SHIFT_MASK));
		declareWithDefault(decodeString(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, InputEvent.SHIFT_MASK));
		declareWithDefault(decodeString(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, InputEvent.SHIFT_MASK));
		declareWithDefault(decodeString(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_HOME, InputEvent.SHIFT_MASK));
		declareWithDefault(decodeString(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_END, InputEvent.SHIFT_MASK));
		declareWithDefault(decodeString(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_HOME, InputEvent.SHIFT_MASK | InputEvent.CTRL_MASK));
		declareWithDefault(decodeString(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_END, InputEvent.SHIFT_MASK | InputEvent.CTRL_MASK));
		declareWithDefault(decodeString(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, InputEvent.SHIFT_MASK | InputEvent.CTRL_MASK));
		declareWithDefault(decodeString(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, InputEvent.SHIFT_MASK | InputEvent.CTRL_MASK));
		declareWithDefault(decodeString(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
		declareWithDefault(decodeString(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_BACK_SPACE, 0));
		declareWithDefault(decodeString(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0));
		declareWithDefault(decodeString(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0));
		declareWithDefault(decodeString(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_X, InputEvent.CTRL_MASK));
		declareWithDefault(decodeString(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_MASK));
		declareWithDefault(decodeString(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_MASK));
		// These defaults repeat strokes declared above, Delete and Tab with no modifier; each is a
		// separate entry with its own value.
		declareWithDefault(decodeString(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0));
		declareWithDefault(decodeString(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0));
		declareWithDefault(decodeString(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_TAB, InputEvent.SHIFT_MASK));
		declareWithDefault(decodeString(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, 0));
		declareWithDefault(decodeString(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_U, InputEvent.CTRL_MASK));
		declareWithDefault(decodeString(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.CTRL_MASK));
		declareWithDefault(decodeString(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_MASK));
		declareWithDefault(decodeString(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0));
		// No default is given for this key stroke entry, unlike its neighbours.
		declare(decodeString(""), shortcutKey);
		declareWithDefault(decodeString(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_H, InputEvent.CTRL_MASK));
		declareWithDefault(decodeString(""), colorKey, Color.red);
		declareWithDefault(decodeString(""), intKey, new Integer(14));
		// (255, 255, 225) is a pale yellow; the same colour and the size 14 appear again for
		// another pair of entries below.
		declareWithDefault(decodeString(""), colorKey, new Color(255, 255, 225));
		declareWithDefault(decodeString(""), intKey, new Integer(80));
		declareWithDefault(decodeString(""), intKey, new Integer(2000));
		declareWithDefault(decodeString(""), intKey, new Integer(1000));
		declareWithDefault(decodeString(""), intKey, new Integer(500));
		// A second group repeats the navigation strokes (arrows, page keys, Enter, Tab) and adds
		// Escape, for separate entries.
		declareWithDefault(decodeString(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0));
		declareWithDefault(decodeString(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0));
		declareWithDefault(decodeString(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, 0));
		declareWithDefault(decodeString(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, 0));
		declareWithDefault(decodeString(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
		declareWithDefault(decodeString(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0));
		declareWithDefault(decodeString(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0));
		declareWithDefault(decodeString(""), colorKey, new Color(255, 255, 225));
		declareWithDefault(decodeString(""), intKey, new Integer(14));
		declare(decodeString(""), shortcutKey);
		declare(decodeString(""), shortcutKey);
		declareWithDefault(decodeString(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0));
		declare(decodeString(""), shortcutKey);
		declareWithDefault(decodeString(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_MASK));
		declare(decodeString(""), shortcutKey);
		declare(decodeString(""), shortcutKey);
		declare(decodeString(""), shortcutKey);
		declare(decodeString(""), shortcutKey);
		declare(decodeString(""), shortcutKey);
		// Alt with the digits 1 to 4 and with three arrow keys forms a group of Alt shortcuts,
		// followed by plain function keys F7 to F10.
		declareWithDefault(decodeString(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_1, InputEvent.ALT_MASK));
		declareWithDefault(decodeString(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_2, InputEvent.ALT_MASK));
		declareWithDefault(decodeString(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_3, InputEvent.ALT_MASK));
		declareWithDefault(decodeString(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_4, InputEvent.ALT_MASK));
		declareWithDefault(decodeString(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, InputEvent.ALT_MASK));
		declareWithDefault(decodeString(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, InputEvent.ALT_MASK));
		declareWithDefault(decodeString(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, InputEvent.ALT_MASK));
		declareWithDefault(decodeString(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_F7, 0));
		declareWithDefault(decodeString(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_F8, 0));
		declareWithDefault(decodeString(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_F9, 0));
		declareWithDefault(decodeString(""), shortcutKey, KeyStroke.getKeyStroke(KeyEvent.VK_F10, 0));

		// The default bounds cover nine tenths of the screen, centered.
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// Integer arithmetic: on a 1366 by 768 screen, 1366 * 9 / 10 = 1229 and 768 * 9 / 10 =
		// 691; multiplying before dividing keeps the fraction, where 9 / 10 alone would be 0.
		Dimension size = new Dimension(screenSize.width * 9 / 10, screenSize.height * 9 / 10);
		// Half of the leftover space goes on each side: (1366 - 1229) / 2 = 68 and (768 - 691) / 2
		// = 38, which centres the rectangle.
		Point location = new Point((screenSize.width - size.width) / 2, (screenSize.height - size.height) / 2);
		Rectangle bounds = new Rectangle(location, size);
		// The screen size is read when the object is built, so the default bounds follow the
		// display present at that time.
		declareWithDefault(decodeString(""), boundsKey, bounds );

		declareWithDefault(decodeString(""), intKey, new Integer(-1));
		declareWithDefault(decodeString(""), intKey, new Integer(-1));
		declareWithDefault(decodeString(""), intKey, new Integer(-1));
		declareWithDefault(decodeString(""), intKey, new Integer(-1));

		// Array valued entries, filled from the settings list.
		declare(decodeString(""), textKey);
		// These entries hold the parallel arrays that loadFrom spreads over the settings list and
		// setModel rebuilds from it; textKey entries carry string arrays, valueKeyLabel entries
		// arrays of string arrays, sizeKey entries integer arrays and sectionTitle entries boolean
		// arrays.
		declare(decodeString(""), textKey);
		declare(decodeString(""), intKey);
		declare(decodeString(""), textKey);
		declare(decodeString(""), valueKeyLabel);
		declare(decodeString(""), valueKeyLabel);
		declare(decodeString(""), textKey);
		declare(decodeString(""), textKey);
		declare(decodeString(""), textKey);
		declare(decodeString(""), sizeKey);
		declare(decodeString(""), textKey);
		declare(decodeString(""), textKey);
		declare(decodeString(""), textKey);
		declare(decodeString(""), sectionTitle);
		declare(decodeString(""), sectionTitle);
		declare(decodeString(""), sizeKey);
		declare(decodeString(""), textKey);
		declare(decodeString(""), sizeKey);
		declare(decodeString(""), textKey);
		declare(decodeString(""), textKey);

		// model starts as a new SettingsList and is created last; loadFrom writes into its entries
		// and setModel replaces it.
		model = new SettingsList();
	}

	/**
	 Loads the preferences, then copies the array valued entries into the entries of the 
	 settings list, index by index.
	 @param p the properties to load from
	 */
	public void loadFrom(Properties p)
	{
		// The superclass load runs first, so each getValue below reads the values after loading.
		super.loadFrom(p);
		// Each stored value is cast to Object[] and copied element by element into the entry with
		// the same index through getAt(i); the loop runs over the stored array's length, so the
		// settings list needs an entry at every such index, and entries past the end of a shorter
		// array keep their old field values.
		Object markers[] = (Object[]) getValue(decodeString(""));
		for (int i = 0; i < markers.length; i++)
		{
			model.getAt(i).marker = (String)markers[i];
		}
		Object suffixes[] = (Object[]) getValue(decodeString(""));
		for (int i = 0; i < suffixes.length; i++)
		{
			// Each element is itself an array of strings; a new String[] of the same length
			// receives its elements, so the entry's field has type String[] whatever the runtime
			// type of the stored array was.
			String o[] = new String[((Object[])suffixes[i]).length];
			// System.arraycopy checks each element as it stores it and throws ArrayStoreException
			// if one is not a String.
			System.arraycopy(suffixes[i], 0, o, 0, o.length);
			model.getAt(i).suffixes = o;
		}
		Object prefixes[] = (Object[]) getValue(decodeString(""));
		for (int i = 0; i < prefixes.length; i++)
		{
			String o[] = new String[((Object[])prefixes[i]).length];
			System.arraycopy(prefixes[i], 0, o, 0, o.length);
			model.getAt(i).prefixes = o;
		}
		Object sourceTexts[] = (Object[]) getValue(decodeString(""));
		for (int i = 0; i < sourceTexts.length; i++)
		{
			model.getAt(i).sourceText = (String)sourceTexts[i];
		}
		Object texts[] = (Object[]) getValue(decodeString(""));
		for (int i = 0; i < texts.length; i++)
		{
			model.getAt(i).text = (String)texts[i];
		}
		Object paths[] = (Object[]) getValue(decodeString(""));
		for (int i = 0; i < paths.length; i++)
		{
			model.getAt(i).path = (String)paths[i];
		}
		Object columns[] = (Object[]) getValue(decodeString(""));
		for (int i = 0; i < columns.length; i++)
		{
			// Integer elements are unboxed into the int field; an element that is not an Integer
			// throws ClassCastException.
			model.getAt(i).position = ((Integer)columns[i]).intValue();
		}
		Object choices[] = (Object[]) getValue(decodeString(""));
		for (int i = 0; i < choices.length; i++)
		{
			model.getAt(i).header = (String)choices[i];
		}
		Object comments[] = (Object[]) getValue(decodeString(""));
		for (int i = 0; i < comments.length; i++)
		{
			model.getAt(i).comment = (String)comments[i];
		}
		Object footers[] = (Object[]) getValue(decodeString(""));
		for (int i = 0; i < footers.length; i++)
		{
			model.getAt(i).footer = (String)footers[i];
		}
		Object enabled[] = (Object[]) getValue(decodeString(""));
		for (int i = 0; i < enabled.length; i++)
		{
			// Boolean arrays are read the same way and unboxed into the boolean fields enabled and
			// flag.
			model.getAt(i).enabled = ((Boolean)enabled[i]).booleanValue();
		}
		Object flags[] = (Object[]) getValue(decodeString(""));
		for (int i = 0; i < flags.length; i++)
		{
			model.getAt(i).flag = ((Boolean)flags[i]).booleanValue();
		}
		Object widths[] = (Object[]) getValue(decodeString(""));
		for (int i = 0; i < widths.length; i++)
		{
			model.getAt(i).width = ((Integer)widths[i]).intValue();
		}
		Object titles[] = (Object[]) getValue(decodeString(""));
		for (int i = 0; i < titles.length; i++)
		{
			model.getAt(i).label = (String)titles[i];
		}
		Object heads[] = (Object[]) getValue(decodeString(""));
		for (int i = 0; i < heads.length; i++)
		{
			model.getAt(i).line = ((Integer)heads[i]).intValue();
		}
		Object suffix[] = (Object[]) getValue(decodeString(""));
		for (int i = 0; i < suffix.length; i++)
		{
			model.getAt(i).suffix = (String)suffix[i];
		}
		Object prefix[] = (Object[]) getValue(decodeString(""));
		for (int i = 0; i < prefix.length; i++)
		{
			model.getAt(i).prefix = (String)prefix[i];
		}
	}

	/**
	 Stores the index of the selected row.
	 @param i is the index of the row
	 */
	public void selectRow(int i)
	{
		// The index is boxed as an Integer, the form getSelectedRow casts back; with i = 3 it
		// later returns 3.
		setValue(decodeString(""), new Integer(i));
	}

	/**
	 Replaces the settings list, and stores its entries as array valued preferences.
	 @param model the new settings list
	 */
	public void setModel(SettingsList model)
	{
		// The field is replaced first, and then one array per entry field is built and stored, so
		// afterwards the array entries and the list agree in length.
		this.model = model;
		// Each array has model.size() elements, with element i taken from getAt(i); an empty list
		// stores arrays of length zero, and loadFrom then makes no changes from them.
		Object m[] = new Object[model.size()];
		for (int i = 0; i < model.size(); i++)
		{
			m[i] = model.getAt(i).marker;
		}
		setValue(decodeString(""), m);
		Object o[][] = new Object[model.size()][];
		for (int i = 0; i < model.size(); i++)
		{
			// The entry's own suffixes array is placed in the row, so o is a table whose rows are
			// those arrays; no copy is made here.
			o[i] = model.getAt(i).suffixes;
		}
		setValue(decodeString(""), o);
		Object l[][] = new Object[model.size()][];
		for (int i = 0; i < model.size(); i++)
		{
			l[i] = model.getAt(i).prefixes;
		}
		setValue(decodeString(""), l);
		Object t[] = new Object[model.size()];
		for (int i = 0; i < model.size(); i++)
		{
			t[i] = model.getAt(i).sourceText;
		}
		setValue(decodeString(""), t);
		Object c[] = new Object[model.size()];
		for (int i = 0; i < model.size(); i++)
		{
			c[i] = model.getAt(i).text;
		}
		setValue(decodeString(""), c);
		Object s[] = new Object[model.size()];
		for (int i = 0; i < model.size(); i++)
		{
			s[i] = model.getAt(i).path;
		}
		setValue(decodeString(""), s);
		// Integer and Boolean arrays box the int and boolean fields, because the stored arrays
		// hold objects; loadFrom unboxes them again.
		Integer e[] = new Integer[model.size()];
		for (int i = 0; i < model.size(); i++)
		{
			e[i] = new Integer(model.getAt(i).position);
		}
		setValue(decodeString(""), e);
		Object f[] = new Object[model.size()];
		for (int i = 0; i < model.size(); i++)
		{
			f[i] = model.getAt(i).label;
		}
		setValue(decodeString(""), f);
		Object u[] = new Object[model.size()];
		for (int i = 0; i < model.size(); i++)
		{
			u[i] = new Integer(model.getAt(i).line);
		}
		setValue(decodeString(""), u);
		// The choices are collected here, but stored after the suffixes and prefixes.
		Object h[] = new Object[model.size()];
		for (int i = 0; i < model.size(); i++)
		{
			h[i] = model.getAt(i).header;
		}
		Object a[] = new Object[model.size()];
		for (int i = 0; i < model.size(); i++)
		{
			a[i] = model.getAt(i).suffix;
		}
		setValue(decodeString(""), a);
		Object b[] = new Object[model.size()];
		for (int i = 0; i < model.size(); i++)
		{
			b[i] = model.getAt(i).prefix;
		}
		setValue(decodeString(""), b);
		setValue(decodeString(""), h);
		Object n[] = new Object[model.size()];
		for (int i = 0; i < model.size(); i++)
		{
			n[i] = model.getAt(i).comment;
		}
		setValue(decodeString(""), n);
		Object o1[] = new Object[model.size()];
		for (int i2 = 0; i2 < model.size(); i2++)
		{
			o1[i2] = model.getAt(i2).footer;
		}
		setValue(decodeString(""), o1);
		Integer n1[] = new Integer[model.size()];
		for (int i3 = 0; i3 < model.size(); i3++)
		{
			n1[i3] = new Integer(model.getAt(i3).width);
		}
		setValue(decodeString(""), n1);
		Boolean k[] = new Boolean[model.size()];
		for (int i4 = 0; i4 < model.size(); i4++)
		{
			k[i4] = new Boolean(model.getAt(i4).flag);
		}
		setValue(decodeString(""), k);
		Boolean l1[] = new Boolean[model.size()];
		for (int i5 = 0; i5 < model.size(); i5++)
		{
			l1[i5] = new Boolean(model.getAt(i5).enabled);
		}
		setValue(decodeString(""), l1);
	}

	/**
	 * Returns a string of the same length as the input, in which each character is the input
	 * character minus a key character chosen by its position, wrapped into the positive range.
	 */
	private static String decodeString(String input)
	{
		char bytes[] = input.toCharArray();
		char key[] = "".toCharArray();
		int bytesLength = bytes.length;
		int keyLength = key.length;
		for (int i = 0; i < bytesLength; i++)
		{
			// The key is reused cyclically: with a key of length 3, index 4 takes key[1].
			int keyIndex = i % keyLength;
			int result = bytes[i] - key[keyIndex];
			// A difference of zero or less is raised by 127: input 40 with key 100 gives -60,
			// stored as 67; input 98 with key 97 gives 1 and stays 1.
			if (result <= 0)
			{
				result += 127;
			}
			bytes[i] = (char) result;
		}
		// The changed char array becomes the new string; the input string is not modified, because
		// toCharArray returned a separate array.
		return new String(bytes);
	}

}
