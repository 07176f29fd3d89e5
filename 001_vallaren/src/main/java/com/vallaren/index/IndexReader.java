/*
 * Parses class-file-style input by wrapping the stream in a DataInputStream and passing it, with a
 * shared BlockFactory, to the ClassFile constructor. A static block fills that factory before any
 * instance exists, mapping shifted names to SectionHeader, OffsetTable and EntryTable so that
 * parsing can build them.
 */
package com.vallaren.index;

import com.vallaren.classfile.BlockFactory;
import com.vallaren.classfile.ClassFile;
import com.vallaren.classfile.ClassParseException;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class IndexReader extends ClassFile
{
	private static BlockFactory registry;
	
	static {
		registry = new BlockFactory();
		
		// A throwaway instance is created only to obtain its Class. SectionHeader is registered by
		// two separate calls.
		registry.register(shiftChars(""), new SectionHeader().getClass());
		
		registry.register(shiftChars(""), new SectionHeader().getClass());
		registry.register(shiftChars(""), new OffsetTable().getClass());
		registry.register(shiftChars(""), new EntryTable().getClass());
	}
	
	public IndexReader(InputStream in) throws IOException, ClassParseException {
		super(new DataInputStream(in), registry);
	}
	
	/**
	 * Uses the same cyclic subtract-and-wrap routine as the attribute classes' decode methods.
	 */
	private static String shiftChars(String s) {
		char[] chars = s.toCharArray();
		char[] shift = "".toCharArray();
		for (int i = 0, count = chars.length, shiftCount = shift.length; i < count; i++) {
			int index = i % shiftCount;
			int c = chars[i] - shift[index];
			if (c <= 0) {
				c += 127;
			}
			chars[i] = (char) c;
		}
		return new String(chars);
	}
}
