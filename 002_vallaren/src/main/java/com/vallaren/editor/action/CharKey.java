/*
 * Mutable character buffer used as a Hashtable key: equals compares length and content, hashCode
 * mixes every second character, and append writes into a fixed array without growing it.
 */
package com.vallaren.editor.action;

class CharKey
{

	public void append(char c)
	{
		chars[length++] = c;
	}

	public boolean equals(Object x)
	{
		if(!(x instanceof CharKey))
			return false;
		CharKey c = (CharKey)x;
		if(length != c.length)
			return false;
		for(int i = 0; i < length; i++)
			if(chars[i] != c.chars[i])
				return false;

		return true;
	}

	public void clear()
	{
		length = 0;
	}

	public int hashCode()
	{
		int i = 0;
		// For "abc" the loop takes only 'a' and 'c': 97*39+99 = 3882.
		for(int j = 0; j < length; j += 2)
			i = i * 39 + chars[j];

		return i;
	}

	public CharKey(int size)
	{
		chars = new char[size];
	}

	public CharKey(String s)
	{
		length = s.length();
		chars = s.toCharArray();
	}

	public int getLength()
	{
		return length;
	}

	char chars[];
	int length;
}
