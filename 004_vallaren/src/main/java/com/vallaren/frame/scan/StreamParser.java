package com.vallaren.frame.scan;

import com.vallaren.checksum.StringEnumerationReader;
import com.vallaren.classfile.ClassFile;
import com.vallaren.classfile.ClassParseException;
import com.vallaren.classfile.FieldAccessFlags;
import com.vallaren.classfile.FieldIterator;
import com.vallaren.classfile.MethodIterator;
import com.vallaren.constants.ClassNode;
import com.vallaren.constants.ConstructorInfo;
import com.vallaren.constants.FieldInfo;
import com.vallaren.constants.MethodInfo;
import com.vallaren.constants.TypeResolver;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a library class from its class file into the type model: the class (created with its
 * packages where missing), its super class and interfaces, its fields, constructors and methods
 * with their descriptors and access. Access codes of the model: 1 public, 0 package,
 * 3 protected, 2 private.
 */
public class StreamParser
{
	/**
	 * path and name are the folder and file name of the class file (kept with the class for
	 * reloading), paths the class paths it was found under.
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
		ClassNode node = resolver.resolveClassType(path, name, file.getClassName());
		if (node == null)
			return;
		node.initialize();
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
			}
			else
			{
				MethodInfo method = node.addMethod(info.getName(), info.getDescriptor());
				method.setModifiers(access);
				method.setVarArgs(info.getAccessFlags().isStatic());
			}
		}
	}
}
