/*
 * Locates class files on a search path and extracts per-method code and debug tables from them.
 * The constructor splits the path and keeps only entries that resolve to directories. loadClass
 * turns a class reference name into path parts, asks each directory in order, and parses the first
 * file found. listClassNames gathers one package's class names across all directories. Parsed
 * methods are matched to slots in ClassInfo.fields, so fields must be filled before loadClass
 * runs.
 */
package com.vallaren.debug;

import com.vallaren.io.fs.AbstractDirectory;
import com.vallaren.io.fs.AbstractResource;
import com.vallaren.io.fs.Resource;
import com.vallaren.io.fs.ResourceManager;
import com.vallaren.classfile.AttributeIterator;
import com.vallaren.classfile.ClassFile;
import com.vallaren.classfile.ClassParseException;
import com.vallaren.classfile.Attribute;
import com.vallaren.classfile.MethodInfo;
import com.vallaren.classfile.MethodIterator;
import com.vallaren.index.EntryTable;
import com.vallaren.index.IndexEntry;
import com.vallaren.index.IndexReader;
import com.vallaren.index.OffsetTable;
import com.vallaren.index.SectionHeader;
import com.vallaren.debug.model.BlockResult;
import com.vallaren.debug.model.ListResult;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.StringTokenizer;
import java.util.Vector;

public class ClassPath
{
  /**
   * Directories in path order; in loadClass, earlier entries take precedence.
   */
  private AbstractDirectory[] providers;
  private ResourceManager resolver = new ResourceManager();
  
  public void loadClass(ClassInfo classInfo)
  {
    try
    {
      String name = classInfo.classRef.name;
      if (!name.startsWith(""))
      {
        throw new IOException();
      }
      if (!name.endsWith(""))
      {
        throw new IOException();
      }
      // Drops the first and last characters of the reference name before splitting it into path
      // parts.
      name = name.substring(1, name.length() - 1);
      StringTokenizer tokenizer = new StringTokenizer(name, "");
      String[] parts = new String[tokenizer.countTokens()];
      int i = 0;
      while (tokenizer.hasMoreTokens()) {
        parts[(i++)] = tokenizer.nextToken();
      }
      // Only the last part, the class name, gets the file suffix appended.
      parts[(parts.length - 1)] = (parts[(parts.length - 1)] + unscramble(""));
      // The first directory that yields a file is used, and later ones are not consulted.
      for (i = 0; i < this.providers.length; i++)
      {
        Resource resource = this.providers[i].resolve(parts);
        if ((resource instanceof AbstractResource))
        {
          InputStream in = ((AbstractResource)resource).openInputStream();
          parseClassFile(in, classInfo);
          
          in.close();
          return;
        }
      }
    }
    catch (IOException e)
    {
      // Any failure, including an unparsable class file, is not reported; classInfo keeps whatever
      // had been filled in so far.
      return;
    }
  }
  
  public String[] listClassNames(String packageName)
  {
    StringTokenizer tokenizer = new StringTokenizer(packageName, "");
    String[] parts = new String[tokenizer.countTokens()];
    int i = 0;
    while (tokenizer.hasMoreTokens()) {
      parts[(i++)] = tokenizer.nextToken();
    }
    Vector names = new Vector();
    // Every directory is searched, so a class present in two directories appears twice in the
    // result.
    for (i = 0; i < this.providers.length; i++)
    {
      Resource resource = this.providers[i].resolve(parts);
      if ((resource instanceof AbstractDirectory))
      {
        AbstractResource[] files = ((AbstractDirectory)resource).getFiles();
        for (int j = 0; j < files.length; j++)
        {
          String fileName = files[j].getName();
          if (fileName.endsWith(unscramble("")))
          {
            // Removes the six-character file suffix to get the bare class name.
            String className = fileName.substring(0, fileName.length() - 6);
            if (!packageName.equals("")) {
              className = packageName + "" + className;
            }
            names.addElement(className);
          }
        }
      }
    }
    String[] result = new String[names.size()];
    names.copyInto(result);
    return result;
  }
  
  // Fills the per-method code and debug tables of the class from its class file.
  private void parseClassFile(InputStream in, ClassInfo classInfo)
    throws IOException
  {
    ClassFile classFile = null;
    int i;
    try
    {
      // A parse failure is rethrown as IOException so that loadClass's handler covers it.
      classFile = new IndexReader(new DataInputStream(in));
    }
    catch (ClassParseException e)
    {
      throw new IOException();
    }
    int methodCount = classFile.getMethodCount();
    // Both tables are replaced and sized by the file's method count; slots stay null for methods
    // that are never matched.
    classInfo.codeInfos = new BlockResult[methodCount];
    classInfo.debugInfos = new ListResult[methodCount];
    
    MethodIterator methodIterator = classFile.getMethods();
    for (int k = 0; methodIterator.hasNext(); k++)
    {
      MethodInfo method = methodIterator.next();
      String methodName = method.getName();
      String descriptor = method.getDescriptor();
      i = 0;
      // The slot is the matching position in fields, not the method's position in the file. The
      // search bound assumes fields has at least methodCount entries.
      for (i = 0; i < methodCount; i++) {
        if ((classInfo.fields[i].title.equals(methodName)) && (classInfo.fields[i].path.equals(descriptor))) {
          break;
        }
      }
      if (i == methodCount) {
        // Stops at the first unmatched method, so every method after it keeps a null table.
        return;
      }
      classInfo.codeInfos[i] = new BlockResult();
      classInfo.debugInfos[i] = new ListResult();
      
      AttributeIterator attributes = method.getAttributes();
      while (attributes.hasNext())
      {
        Attribute attribute = attributes.next();
        // Code and debug data sit in attributes nested inside this section, not at method level.
        if ((attribute instanceof SectionHeader))
        {
          AttributeIterator codeAttributes = ((SectionHeader)attribute).getBody();
          while (codeAttributes.hasNext())
          {
            attribute = codeAttributes.next();
            if ((attribute instanceof OffsetTable))
            {
              OffsetTable table = (OffsetTable)attribute;
              classInfo.codeInfos[i].count = table.getIndices().length;
              classInfo.codeInfos[i].sizes = table.getIndices();
              classInfo.codeInfos[i].ids = table.getOffsets();
              
              // total is the last offset; for example, offsets 0, 4, 9 give 9.
              classInfo.codeInfos[i].total = classInfo.codeInfos[i].ids[(classInfo.codeInfos[i].ids.length - 1)];
            }
            else if ((attribute instanceof EntryTable))
            {
              IndexEntry[] entries = ((EntryTable)attribute).getEntries();
              // count starts at 0, and total records how many entries the table holds.
              classInfo.debugInfos[i].count = 0;
              classInfo.debugInfos[i].total = entries.length;
              classInfo.debugInfos[i].starts = new long[entries.length];
              classInfo.debugInfos[i].ends = new long[entries.length];
              classInfo.debugInfos[i].names = new String[entries.length];
              classInfo.debugInfos[i].owners = new String[entries.length];
              classInfo.debugInfos[i].types = new int[entries.length];
              for (int n = 0; n < entries.length; n++)
              {
                classInfo.debugInfos[i].starts[n] = entries[n].start;
                classInfo.debugInfos[i].ends[n] = entries[n].end;
                classInfo.debugInfos[i].owners[n] = entries[n].symbol;
                classInfo.debugInfos[i].names[n] = entries[n].name;
                classInfo.debugInfos[i].types[n] = entries[n].flags;
              }
            }
          }
        }
      }
    }
  }
  
  public ClassPath(String path)
  {
    Vector directories = new Vector();
    // Path entries that resolve to anything other than a directory are dropped without notice.
    StringTokenizer tokenizer = new StringTokenizer(path, File.pathSeparator);
    while (tokenizer.hasMoreTokens())
    {
      Resource resource = this.resolver.resolvePath(tokenizer.nextToken());
      if ((resource instanceof AbstractDirectory)) {
        directories.addElement(resource);
      }
    }
    this.providers = new AbstractDirectory[directories.size()];
    directories.copyInto(this.providers);
  }
  
  // Decodes a string by subtracting the repeating key from each character.
  private static String unscramble(String text)
  {
    char[] chars = text.toCharArray();
    char[] key = "".toCharArray();
    int i = chars.length;int j = key.length;
    for (int k = 0; k < i; k++)
    {
      int m = k % j;
      int n = chars[k] - key[m];
      if (n <= 0) {
        n += 127;
      }
      chars[k] = ((char)n);
    }
    return new String(chars);
  }
}
