/*
 * Holds a lazily filled list of Setting entries that describe the methods and fields of a class
 * symbol, or of the object class of an array type's environment. A constructor only records which
 * source to read and leaves the list empty. load() then fills the entries once, with methods first
 * and fields after, and sets the title from the source's signature. Callers read the entries
 * through getEntry and getEntryCount, which see an empty list until load has run.
 */
package com.vallaren.grid;

import com.vallaren.evaluator.ArrayType;
import com.vallaren.evaluator.ClassSymbol;

public class Catalog
{
	/**
	 * Set by load(); later calls to load return without rebuilding the entries.
	 */
	private boolean loaded;
	// Класът, чиито членове се изброяват.
	private ClassSymbol table;
	// Индикация, че членовете се вземат от source.
	private boolean sourceBacked;
	/**
	 * Array type whose environment's object class is described when sourceBacked is set.
	 */
	private ArrayType source;
	/**
	 * Empty until load; after it, methods occupy the low indexes and fields follow them.
	 */
	private Setting[] entries;
	/**
	 * Passed unchanged to every describeMethods and describeFields call in load.
	 */
	private ClassSymbol filter;
	/**
	 * indexed and legacyMode are opposites when a non-null class symbol was given, and both stay
	 * false otherwise; indexed makes load pass true to the describe calls.
	 */
	private boolean indexed;
	private boolean legacyMode;
	private String title;
	private static final boolean debugEnabled = false;

	/**
	 * The index must lie in 0 to getEntryCount()-1; before load the array is empty, so any index
	 * throws.
	 */
	public synchronized Setting getEntry(int newRows)
	{
		return this.entries[newRows];
	}

	public synchronized int getEntryCount()
	{
		return this.entries.length;
	}

	public String getTitle()
	{
		return this.title;
	}
	
	Catalog(ClassSymbol doc, ClassSymbol filter, boolean isSource)
	{
		synchronized (this)
		{
			this.loaded = false;
			this.entries = new Setting[0];
			this.title = "";
			// With a null doc no mode flag is set, so load marks the catalog loaded but leaves it
			// empty.
			if (doc != null)
			{
				this.indexed = isSource;
				this.legacyMode = !isSource;
				this.table = doc;
				this.filter = filter;
			}
		}
	}

	Catalog(ArrayType src, ClassSymbol filter)
	{
		synchronized (this)
		{
			this.loaded = false;
			this.title = "";
			this.entries = new Setting[0];
			if (src != null)
			{
				this.sourceBacked = true;
				this.source = src;
				this.filter = filter;
			}
		}
	}

	// Попълва entries с методите и полетата само при първото извикване.
	synchronized void load()
	{
		if (!this.loaded)
		{
			Object[] s;
			Object[] f;
			int i;
			if (this.indexed)
			{
				s = this.table.describeMethods(this.filter, true);
				f = this.table.describeFields(this.filter, true);
				// For example, 3 methods and 2 fields give 5 entries, with the fields at indexes 3
				// and 4.
				int row = ((String[]) s[0]).length;
				int newRows = ((String[]) f[0]).length;
				this.entries = new Setting[row + newRows];
				i = 0; while (i < row)
				{
					this.entries[i] = new Setting(((String[]) s[0])[i], ((String[]) s[1])[i], ((boolean[]) s[2])[i], ((boolean[]) s[3])[i]);
					i++;
				}
				i = 0; while (i < newRows)
				{
					this.entries[i + row] = new Setting(((String[]) f[0])[i], ((String[]) f[1])[i], ((boolean[]) f[2])[i]);
					i++;
				}
				this.title = this.table.getSignature2();
			}
			else if (this.legacyMode)
			{
				s = this.table.describeMethods(this.filter, false);
				f = this.table.describeFields(this.filter, false);
				int row = ((String[]) s[0]).length;
				int newRows = ((String[]) f[0]).length;
				this.entries = new Setting[row + newRows];
				i = 0; while (i < row)
				{
					this.entries[i] = new Setting(((String[]) s[0])[i], ((String[]) s[1])[i], ((boolean[]) s[2])[i], ((boolean[]) s[3])[i]);
					i++;
				}
				i = 0; while (i < newRows)
				{
					this.entries[i + row] = new Setting(((String[]) f[0])[i], ((String[]) f[1])[i], ((boolean[]) f[2])[i]);
					i++;
				}
				this.title = this.table.getSignature2();
			}
			else if (this.sourceBacked)
			{
				s = this.source.getEnvironment().getObjectClass().describeMethods(this.filter, false);
				f = this.source.getEnvironment().getObjectClass().describeFields(this.filter, false);
				int row = ((String[]) s[0]).length;
				int newRows = ((String[]) f[0]).length;
				// One extra slot beyond the methods and fields, filled by the last entry below.
				this.entries = new Setting[row + newRows + 1];
				i = 0; while (i < row)
				{
					this.entries[i] = new Setting(((String[]) s[0])[i], ((String[]) s[1])[i], ((boolean[]) s[2])[i], ((boolean[]) s[3])[i]);
					i++;
				}
				i = 0; while (i < newRows)
				{
					this.entries[i + row] = new Setting(((String[]) f[0])[i], ((String[]) f[1])[i], ((boolean[]) f[2])[i]);
					i++;
				}
				this.entries[this.entries.length - 1] = new Setting(transformChars(""), transformChars(""), false);
				this.title = this.source.getSignature2();
			}
			this.loaded = true;
		}
	}

	synchronized boolean isLoaded()
	{
		return this.loaded;
	}

	/**
	 * Измества всеки символ назад с кода на съответния символ от ключа; неположителните стойности се увеличават със 127.
	 */
	private static String transformChars(String input)
	{
		char[] inputChars = input.toCharArray();
		char[] keyChars = "".toCharArray();

		int inputLen = inputChars.length;
		int keyLen = keyChars.length;

		for (int i = 0; i < inputLen; i++)
		{
			int keyIndex = i % keyLen;
			int result = inputChars[i] - keyChars[keyIndex];

			if (result <= 0)
			{
				result += 127;
			}

			inputChars[i] = (char) result;
		}

		return new String(inputChars);
	}
}
