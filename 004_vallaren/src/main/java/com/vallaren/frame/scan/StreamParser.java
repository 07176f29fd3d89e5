package com.vallaren.frame.scan;

import com.vallaren.bytecode.insn.NameListAttribute;
import com.vallaren.checksum.StringEnumerationReader;
import com.vallaren.classfile.AttributeIterator;
import com.vallaren.classfile.ClassFile;
import com.vallaren.classfile.ClassParseException;
import com.vallaren.classfile.Attribute;
import com.vallaren.classfile.FieldAccessFlags;
import com.vallaren.classfile.FieldIterator;
import com.vallaren.classfile.InnerClassEntry;
import com.vallaren.classfile.InnerClassesAttribute;
import com.vallaren.classfile.MethodIterator;
import com.vallaren.constants.ClassNode;
import com.vallaren.constants.ConstructorInfo;
import com.vallaren.constants.FieldInfo;
import com.vallaren.constants.MethodInfo;
import com.vallaren.constants.TypeResolver;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

/**
 * Reads a library class from its class file into the type model: the class (created with its
 * packages where missing), its super class and interfaces, its fields, constructors and methods
 * with their descriptors, access and thrown classes. The nested classes its InnerClasses
 * attribute names go to the results, to be read in turn. Access codes of the model: 1 public,
 * 0 package, 3 protected, 2 private.
 */
public class StreamParser
{
	/**
	 * path and name are the folder and file name of the class file (kept with the class for
	 * reloading), paths the class names it was found under: a class file of another class is not
	 * read. root marks a nested class found from the InnerClasses entry of its outer class.
	 */
	public void parse(InputStream stream, String[] path, String name, String[] paths, ResultList results,
			TypeResolver resolver, boolean root) throws IOException
	{
		ClassFile file;
		try
		{
			file = new ClassFile(stream);
		}
		catch (ClassParseException e)
		{
			throw new IOException(e.getMessage());
		}
		int i = 0;
		while (i < paths.length && !paths[i].equals(file.getClassName()))
			i++;
		if (i == paths.length)
			return;
		ClassNode node = resolver.resolveClassType(path, name, file.getClassName());
		if (node == null)
			return;
		node.initialize();
		for (AttributeIterator a = file.getAttributes(); a.hasNext();)
		{
			Attribute attribute = a.next();
			if (!(attribute instanceof InnerClassesAttribute))
				continue;
			InnerClassEntry[] entries = ((InnerClassesAttribute) attribute).getEntries();
			for (int j = 0; j < entries.length; j++)
				if (file.getClassName().equals(entries[j].getOuterName()))
					results.add(entries[j].getInnerName(), entries[j].isValid());
		}
		node.setLocked(root);
		node.setAccessLevel(file.getConstantPool().isPublic() ? 1 : 0);
		node.setExported(file.getConstantPool().isPublic());
		if (file.getConstantPool().isAbstract() || file.getConstantPool().isInterface())
			node.markAbstract();
		else
			node.markConcrete();
		// the class file's field named sourceFile holds the super class
		if (file.getSourceFile() != null)
			node.setSuperTypeName(file.getSourceFile());
		for (StringEnumerationReader e = file.getInterfaces(); e.hasNext();)
			node.addNestedName(e.nextString());
		for (FieldIterator f = file.getFields(); f.hasNext();)
		{
			com.vallaren.classfile.FieldInfo info = f.next();
			FieldAccessFlags flags = info.getAccessFlags();
			FieldInfo field = node.addField(info.getName(), info.getDescriptor());
			field.setModifiers(flags.isPublic() ? 1 : flags.isPrivate() ? 2 : flags.isProtected() ? 3 : 0);
			field.setVolatile(flags.isStatic());
			field.setFinal(flags.isFinal());
		}
		for (MethodIterator m = file.getMethods(); m.hasNext();)
		{
			com.vallaren.classfile.MethodInfo info = m.next();
			int access = info.getAccessFlags().isPublic() ? 1 : info.getAccessFlags().isPrivate() ? 2
					: info.getAccessFlags().isProtected() ? 3 : 0;
			if (info.getName().equals("<clinit>"))
				continue;
			if (info.getName().equals("<init>"))
			{
				ConstructorInfo c = node.addConstructor(info.getDescriptor());
				c.setModifiers(access);
				String[] thrown = thrown(info);
				if (thrown != null)
					c.setSimpleParams(thrown);
			}
			else
			{
				MethodInfo method = node.addMethod(info.getName(), info.getDescriptor());
				method.setModifiers(access);
				method.setVarArgs(info.getAccessFlags().isStatic());
				method.setSynthetic(info.getAccessFlags().isFinal());
				String[] thrown = thrown(info);
				if (thrown != null)
					method.setSimpleParams(thrown);
			}
		}
	}

	/** The class names of a method's Exceptions attribute, or null without one. */
	private static String[] thrown(com.vallaren.classfile.MethodInfo info)
	{
		for (AttributeIterator a = info.getAttributes(); a.hasNext();)
		{
			Attribute attribute = a.next();
			if (attribute instanceof NameListAttribute)
			{
				Vector names = new Vector();
				for (StringEnumerationReader e = ((NameListAttribute) attribute).getNames(); e.hasNext();)
					names.addElement(e.nextString());
				String[] thrown = new String[names.size()];
				names.copyInto(thrown);
				return thrown;
			}
		}
		return null;
	}
}
