/*
 * Builds and caches a list of completion items from a source chosen at construction. The source
 * can be: a model's members; the members of an array element's super type plus one fixed item; an
 * owner's methods, fields and member names with a default set; the same plus a key/value
 * dictionary; the owner's member names alone; or the default set alone. load tests the source
 * flags in a fixed order, fills entries once and then sets loaded, so later calls do nothing.
 * getEntry, size, load and isLoaded synchronize on the instance, so readers see either the empty
 * array or the finished one.
 */
package com.vallaren.frame;

import com.vallaren.constants.ArrayType;
import com.vallaren.constants.ClassNode;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * See Also: {@link ArrayType} {@link ClassNode}
 * <i>Class</i> - Completion list store<br>
 * The {@link CompletionItem completion items} are built by {@link EntryList#load} from the members of an
 * {@link ArrayType array} element type, of a {@link ClassNode model}, from a dictionary together with the owner
 * {@link ClassNode model} members, or from the default item names.
 */

public class EntryList{
	private static final boolean ENABLED = false;
	/**
	 * Completion source kind flags
	 */
	private boolean fromArray, fromMap, fromSource;
	/**
	 * Source array backlink
	 */
	private ArrayType source;
	/**
	 * Owner model backlink
	 */
	private ClassNode origin;
	/**
	 * Model
	 */
	private ClassNode fromModel;
	/**
	 * Cache updated flag
	 */
	private boolean loaded;
	/**
	 * Display name
	 */
	private String label;
	/**
	 * Directory listing flag
	 */
	private boolean directory;
	/**
	 * Readiness flag
	 */
	private boolean ready;
	/**
	 * Entries
	 */
	private CompletionItem[] entries;
	/**
	 * Entries source map
	 */
	private Hashtable table;
	/**
	 * Root member listing flag
	 */
	private boolean fromRoot;
	/**
	 * Merge flag
	 */
	private boolean mergeFlag;
	/**
	 * Default item names
	 */
	private static String[] defaultsA = {decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
		decode(""), decode(""), decode("")};
	/**
	 * Appended after the owner's member names in the root listing. Each element goes through
	 * decode when the class initializes, except the plain literals, which are kept as they are.
	 */
	private static String[] defaultsB = {decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
		decode(""), decode(""), decode(""), decode(""), decode(""), "",
		decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
		decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode("")};
	/**
	 * Appended last in the dictionary listing, built the same way as defaultsB.
	 */
	private static String[] defaultsC = {decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
		decode(""), decode(""), decode(""), decode(""), decode(""), "",
		decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), "",
		decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
		decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
		decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode("")};
	/**
	 * INTERNAL USE ONLY - Default root entry
	 */
	EntryList(){
		// No source flag is set, so load fills the list from defaultsA and leaves the label
		// unchanged; ready stays false.
		synchronized (this) {
			loaded = false;
			entries = new CompletionItem[0];
			label = "";
			ready = false;
		}
	}
	/**
	 * INTERNAL USE ONLY - Array reference set
	 */
	EntryList(ArrayType link, ClassNode returnTo) {
		synchronized (this) {
			loaded = false;
			label = "";
			entries = new CompletionItem[0];
			ready = true;
			// With a null array no flag is set, so load falls back to defaultsA even though ready
			// is true.
			if (link != null) {
				fromSource = true;
				source = link;
				origin = returnTo;
			}
		}
	}
	/**
	 * INTERNAL USE ONLY - Model reference set
	 */
	EntryList(ClassNode model, ClassNode returnTo, boolean directoryEntry) {
		synchronized (this) {
			loaded = false;
			entries = new CompletionItem[0];
			label = "";
			ready = true;
			// directoryEntry chooses between load's two model branches. When it is true, members
			// are listed with the flag true; otherwise mergeFlag is set and they are listed with
			// false. A null model sets neither, so load falls back to defaultsA.
			if (model != null) {
				directory = directoryEntry;
				this.mergeFlag = !directory;
				fromModel = model;
				origin = returnTo;
			}
		}
	}
	/**
	 * INTERNAL USE ONLY - Map completion set
	 */
	EntryList(ClassNode returnTo, Hashtable dictionary) {
		synchronized (this) {
			loaded = false;
			entries = new CompletionItem[0];
			label = "";
			origin = returnTo;
			fromMap = true;
			// The dictionary is held by reference; its size and entries are read only when load
			// runs.
			table = dictionary;
			ready = false;
		}
	}
	/**
	 * INTERNAL USE ONLY - Lazy array completion set
	 */
	EntryList(ClassNode returnTo, boolean arrayFlag) {
		synchronized (this) {
			loaded = false;
			entries = new CompletionItem[0];
			label = "";
			origin = returnTo;
			// Only the owner's member names are listed; the value of arrayFlag is not read.
			fromArray = true;
			ready = false;
		}
	}
	/**
	 * INTERNAL USE ONLY - Lazy root completion set
	 */
	EntryList(ClassNode owner) {
		synchronized (this) {
			loaded = false;
			entries = new CompletionItem[0];
			label = "";
			origin = owner;
			fromRoot = true;
			ready = false;
		}
	}
	/**
	 * Item getter
	 * @param i item index
	 */
	public synchronized CompletionItem getEntry(int i) {
		// Throws ArrayIndexOutOfBoundsException for i outside 0 to size()-1; before load, size()
		// is 0, so every index fails.
		return entries[i];
	}
	/**
	 * Item count getter
	 * @return int
	 */
	public synchronized int size() {
		return entries.length;
	}
	/**
	 * Descriptor value getter
	 */
	public String getLabel() {
		return label;
	}
	/**
	 * Readiness flag status getter
	 */
	public boolean isReady() {
		return ready;
	}
	/**
	 * Directory flag value getter
	 */
	public boolean isDirectory() {
		return directory;
	}
	/**
	 * Completion list loader
	 */
	synchronized void load() {
		// The body runs once. loaded is set only at the end, so a call that throws part way leaves
		// the list open to another load attempt.
		if (!loaded) {
			if (directory) {
				// The listing calls return parallel arrays: index 0 holds names as String[], index
				// 1 a second String[], and indexes 2 and 3 hold boolean[]; field listings carry
				// the first three. Counts are taken from index 0 only, so the other arrays must be
				// at least as long.
				Object[] mThree = fromModel.listMethodInfo(origin, true);
				Object[] fThree = fromModel.listFieldInfo(origin, true);
				int mCount = ((String[]) mThree[0]).length;
				int fCount = ((String[]) fThree[0]).length;
				// Methods fill the front and fields follow them. With 3 methods and 2 fields,
				// methods sit at 0 to 2 and fields at 3 to 4.
				entries = new CompletionItem[mCount + fCount];
				
				for (int i = 0; i < mCount; i++) {
					entries[i] = new CompletionItem(((String[]) mThree[0])[i], ((String[]) mThree[1])[i],
							((boolean[]) mThree[2])[i], ((boolean[]) mThree[3])[i]);
				}
				for (int i = 0; i < fCount; i++) {
					entries[i + mCount] = new CompletionItem(((String[]) fThree[0])[i], ((String[]) fThree[1])[i],
							((boolean[]) fThree[2])[i]);
				}
				
				label = fromModel.getName();
			} else if (mergeFlag) {
				// Same layout as the directory branch, but both listing calls pass false instead
				// of true.
				Object[] mThree = fromModel.listMethodInfo(origin, false);
				Object[] fThree = fromModel.listFieldInfo(origin, false);
				int mCount = ((String[]) mThree[0]).length;
				int fCount = ((String[]) fThree[0]).length;
				entries = new CompletionItem[mCount + fCount];
				
				for (int i = 0; i < mCount; i++) {
					entries[i] = new CompletionItem(((String[]) mThree[0])[i], ((String[]) mThree[1])[i],
							((boolean[]) mThree[2])[i], ((boolean[]) mThree[3])[i]);
				}
				for (int i = 0; i < fCount; i++) {
					entries[i + mCount] = new CompletionItem(((String[]) fThree[0])[i], ((String[]) fThree[1])[i],
							((boolean[]) fThree[2])[i]);
				}
				
				label = fromModel.getName();
			} else if (fromSource) {
				// Members come from the super type of the source array's element class, with
				// origin passed along to both listing calls.
				Object[] mThree = source.getElementClass().getSuperType().listMethodInfo(origin, false);
				Object[] fThree = source.getElementClass().getSuperType().listFieldInfo(origin, false);
				int mCount = ((String[]) mThree[0]).length;
				int fCount = ((String[]) fThree[0]).length;

				// One extra slot at the end holds a fixed item, placed after the fields.
				entries = new CompletionItem[mCount + fCount + 1];
				for (int i = 0; i < mCount; i++) {
					entries[i] = new CompletionItem(((String[]) mThree[0])[i], ((String[]) mThree[1])[i],
							((boolean[]) mThree[2])[i], ((boolean[]) mThree[3])[i]);
				}

				for (int i = 0; i < fCount; i++) {
					entries[i + mCount] = new CompletionItem(((String[]) fThree[0])[i], ((String[]) fThree[1])[i],
							((boolean[]) fThree[2])[i]);
				}
				
				entries[entries.length - 1] = new CompletionItem(decode(""), decode(""), false);
				
				label = source.getName();
			} else if (fromRoot) {
				// The no-argument listing calls are used here, unlike in the model branches.
				Object[] mThree = origin.listMethodInfo();
				Object[] fThree = origin.listFieldInfo();
				String[] names = origin.getMemberNames();
				int mCount = ((String[]) mThree[0]).length;
				int fCount = ((String[]) fThree[0]).length;
				int nCount = names.length;

				// Layout is methods, fields, member names, then defaultsB. With 2 methods, 1 field
				// and 3 names, the names take 3 to 5 and the defaults start at 6.
				entries = new CompletionItem[mCount + fCount + nCount + defaultsB.length];
				for (int i = 0; i < mCount; i++) {
					entries[i] = new CompletionItem(((String[]) mThree[0])[i], ((String[]) mThree[1])[i],
							((boolean[]) mThree[2])[i], ((boolean[]) mThree[3])[i]);
				}

				for (int i = 0; i < fCount; i++) {
					entries[i + mCount] = new CompletionItem(((String[]) fThree[0])[i], ((String[]) fThree[1])[i],
							((boolean[]) fThree[2])[i]);
				}

				for (int i = 0; i < nCount; i++) {
					entries[i + mCount + fCount] = new CompletionItem(names[i]);
				}
				
				for (int i = 0; i < defaultsB.length; i++) {
					entries[i + mCount + fCount + nCount] = new CompletionItem(true, defaultsB[i]);
				}

				label = origin.getName();
			} else if (fromMap) {
				Object[] mThree = origin.listMethodInfo();
				Object[] fThree = origin.listFieldInfo();
				String[] names = origin.getMemberNames();
				// Dictionary items go between the fields and the member names. tCount is read
				// before iterating, so the enumeration must yield exactly that many keys.
				int tCount = table.size();
				int mCount = ((String[]) mThree[0]).length;
				int fCount = ((String[]) fThree[0]).length;
				int nCount = names.length;

				entries = new CompletionItem[mCount + fCount + tCount + nCount + defaultsC.length];
				for (int i = 0; i < mCount; i++) {
					entries[i] = new CompletionItem(((String[]) mThree[0])[i], ((String[]) mThree[1])[i],
							((boolean[]) mThree[2])[i], ((boolean[]) mThree[3])[i]);
				}

				for (int i = 0; i < fCount; i++) {
					entries[i + mCount] = new CompletionItem(((String[]) fThree[0])[i], ((String[]) fThree[1])[i],
							((boolean[]) fThree[2])[i]);
				}

				Enumeration keys = table.keys();
				for (int i = 0; i < tCount; i++) {
					// Each key and each value must be a String, or the casts throw
					// ClassCastException. Hashtable does not define its key order, so dictionary
					// items appear in no fixed order.
					String key, value = (String) table.get(key = (String) keys.nextElement());

					entries[i + mCount + fCount] = new CompletionItem(true, value, key, false);
				}

				for (int i = 0; i < nCount; i++) {
					entries[i + mCount + fCount + tCount] = new CompletionItem(names[i]);
				}
				
				for (int i = 0; i < defaultsC.length; i++) {
					// The offset adds nCount and tCount in the other order, but the sum is the
					// same, so the defaults follow the member names.
					entries[i + mCount + fCount + nCount + tCount] = new CompletionItem(true, defaultsC[i]);
				}

				label = origin.getName();
			} else if (fromArray) {
				String[] names = origin.getMemberNames();
				int nCount = names.length;

				entries = new CompletionItem[nCount];
				for (int i = 0; i < nCount; i++) {
					entries[i] = new CompletionItem(names[i], true);
				}

				label = origin.getName();
			} else {
				// Fallback when no source flag is set: only the defaults are listed, and the label
				// keeps its initial value.
				entries = new CompletionItem[defaultsA.length];
				for (int i = 0; i < defaultsA.length; i++) {
					entries[i] = new CompletionItem(true, defaultsA[i]);
				}
			}
			// Set only after a branch completes, which makes later calls do nothing.
			loaded = true;
		}
	}
	/**
	 * Loaded flag status getter
	 */
	synchronized boolean isLoaded() {
		return loaded;
	}

	/**
	 * Shifts each character down by the key character at the same position, taken modulo the key
	 * length, and adds 127 to any result of zero or less.
	 */
	private static String decode(String str){
    	char[] chars = str.toCharArray(), key = "".toCharArray();
    	int cLen = chars.length, kLen = key.length, index;
		
    	for(int i = 0; i < cLen; i++){
    		int result = chars[i] - key[(index = i % kLen)];
    		
    		chars[i] = (char) (result <= 0 ? result + 127 : result);  
    	}
    	
    	return new String(chars);
    }

}
