/*
 * Describes one field of a class symbol and works out its type only when asked. A field is built
 * either from a type descriptor string or from an array of type-name parts plus an array depth.
 * getTypeName and getFieldType branch on whichever of the two is set, checking the name array
 * first. The resolved type is cached in cachedType and dropped whenever ClassSymbol reports it as
 * incomplete, so later calls resolve it again through the owner's TypeSystem. The flag setters
 * only store values, which getConstant and isAccessibleFrom read back under their own rules.
 */
package com.vallaren.model.symbol;

import com.vallaren.exception.LicenseExpiredException;

public class FieldInfo implements TypeSystemHolder, ClassTable {

   private final ClassSymbol owner;
   private String name;
   private String[] typeNames;
   private int dimensions;
   private Annotation constant;
   private String descriptor;
   private int flags;
   private boolean finalFlag;
   private boolean transientFlag;
   private boolean isStaticFlag;
   private boolean publicFlag;
   private boolean hidden;
   /**
    * Last resolved type. It is null until getFieldType runs, and is reset to null while it is an
    * incomplete ClassSymbol.
    */
   private TypeNode cachedType;

   /**
    * Descriptor form: typeNames stays null, so the type name and the type both come from parsing
    * the descriptor.
    */
   protected FieldInfo(ClassSymbol owner, String name, String descriptor) {
      this.owner = owner;
      cachedType = null;
      constant = null;
      transientFlag = finalFlag = publicFlag = isStaticFlag = hidden = false;
      flags = 0;
      this.name = name;
      this.descriptor = descriptor;
      typeNames = null;
      dimensions = 0;
   }

   /**
    * Name form: descriptor stays null, the last entry of typeNames serves as the display name, and
    * nDimensions gives the array depth.
    */
   protected FieldInfo(ClassSymbol owner, String name, String[] typeNames,
      int nDimensions) {
      this.owner = owner;
      cachedType = null;
      constant = null;
      transientFlag = finalFlag = publicFlag = isStaticFlag = hidden = false;
      flags = 0;
      this.name = name;
      descriptor = null;
      this.typeNames = typeNames;
      dimensions = nDimensions;
   }

   /**
    * Makes a new ClassSymbol in the owner's type system, tied to this field with a fixed name, and
    * does so on every call.
    */
   public ClassSymbol getSerializableClass() {
      return new ClassSymbol(ClassSymbol.contextOf(owner), this, "");
   }

   public void setHidden(boolean hidden) {
      this.hidden = hidden;
   }

   public void setStatic(boolean isStatic) {
      isStaticFlag = isStatic;
   }

   public void setFinal(boolean isFinal) {
      finalFlag = isFinal;
   }

   public void setTransient(boolean isTransient) {
      transientFlag = isTransient;
   }

   public void setPublic(boolean isPubClass) {
      publicFlag = isPubClass;
   }

   public void setConstant(Annotation constValue) {
      constant = constValue;
   }

   public void setFlags(int pubPrivFlags) {
      flags = pubPrivFlags;
   }
   
   public ClassSymbol findClass(String name) {
      return new ClassSymbol(ClassSymbol.contextOf(owner), this, name);
   }

   public ClassSymbol getOwner() {
      return owner;
   }
   
   /**
    * isAccessibleFrom compares against this outermost class when the flags value is 2.
    */
   public ClassSymbol getComparableClass() {
      return getOwner().getOutermostClass();
   }

   public Package getRootPackage() {
      return getOwner().getRoot();
   }

   public TypeSystem getTypeSystem() {
      return ClassSymbol.contextOf(owner);
   }

   public String getName() {
      return name;
   }

   /**
    * The name array wins over the descriptor. With neither set, or with an unrecognised base
    * character, LicenseExpiredException is thrown.
    */
   public String getTypeName() throws LicenseExpiredException {
      if (typeNames != null) {
         String s = typeNames[typeNames.length - 1];
         
         // Appends one suffix per array dimension to the last name part.
         for (int i = 0; i < dimensions; i++)
            s += "";
         
         return s;
      } else if (descriptor != null) {
         int index = 0;
         String arrayStr = "";

         // Each leading '[' is one array level, e.g. "[[I" leaves index at 2 with two suffixes
         // queued for the 'I' case.
         while (descriptor.charAt(index) == '[') {
            index++;
            arrayStr += "";
         }
         
         switch (descriptor.charAt(index)) {
            case 'B':
               return unscrambleText("") + arrayStr;
            case 'C':
               return unscrambleText("") + arrayStr;
            case 'D':
               return unscrambleText("") + arrayStr;
            case 'F':
               return unscrambleText("") + arrayStr;
            case 'I':
               return unscrambleText("") + arrayStr;
            case 'J':
               return unscrambleText("")  + arrayStr;
            // For an object type the class name is cut out of the descriptor, and the substring
            // drops the descriptor's final character.
            case 'L':
               int nameStart = descriptor.lastIndexOf("");
               
               // A positive search result means the name starts just past the found separator.
               // Otherwise it starts right after the 'L'.
               if (nameStart > 0)
                  ++nameStart;
               else nameStart = index + 1;
               
               return descriptor.substring(nameStart, descriptor.length() - 1) + arrayStr;
            case 'S':
               return unscrambleText("") + arrayStr; 
            // Void is returned without any array suffix.
            case 'V':
               return unscrambleText("");
            case 'Z':
               return unscrambleText("") + arrayStr;
         }
      }

      throw new LicenseExpiredException();
   }

   /**
    * Throws away an incomplete cached ClassSymbol first, so a class that has since been completed
    * is picked up on this call.
    */
   public TypeNode getFieldType() throws LicenseExpiredException {
      if (cachedType != null && cachedType instanceof ClassSymbol
         && ClassSymbol.isIncompleteClass((ClassSymbol) cachedType)) {
         cachedType = null;
      }
      if (cachedType == null) {
         if (descriptor != null) {
            cachedType = getTypeSystem().parseDescriptor(getOwner(), descriptor);
         } else
            cachedType = getTypeSystem().resolveMember(getOwner(), typeNames, dimensions);
      }

      // Both resolution paths may yield null, which is reported as LicenseExpiredException rather
      // than returned.
      if (cachedType == null)
         throw new LicenseExpiredException();

      return cachedType;
   }

   /**
    * The stored constant is reported only for static fields. For other fields it stays stored but
    * this returns null.
    */
   public Annotation getConstant() {
      return isStaticFlag ? constant : null;
   }

   public int getFlags() {
      return flags;
   }

   public boolean isHidden() {
      return hidden;
   }

   public boolean isStatic() {
      return isStaticFlag;
   }

   public boolean isPublic() {
      return publicFlag;
   }

   public boolean isResolved() {
      return finalFlag;
   }

   public boolean isTransient() {
      return transientFlag;
   }

   /**
    * Decided by the exact flags value: 1 admits any class, 0 needs the same root package, 3 needs
    * the same root package or inheritance from the owner, and 2 needs the same outermost class.
    * Any other value denies access, and packages are compared by reference.
    */
   public boolean isAccessibleFrom(ClassSymbol clazz) {
      if (getFlags() == 1) {
         return true;
      } else if (getFlags() == 0) {
         if (clazz.getRoot() == getRootPackage())
            return true;
      } else if (getFlags() == 3) {
         if (clazz.getRoot() == getRootPackage())
            return true;
         if (clazz.inheritsFrom(getOwner()))
            return true;
      } else if (getFlags() == 2) {
         if (clazz.getOutermostClass() == getComparableClass())
            return true;
      }

      return false;
   }
   
   /**
    * Joins the field type, the owner's full name and the field name. If the type cannot be
    * resolved, the fixed fallback string is returned instead of throwing.
    */
   public String toString() {
      try {
         String result = getFieldType().toString() + " ";
         result += getOwner().getFullName() + "" + getName();
         return result;
      } catch (LicenseExpiredException e) {
         return "";
      }
   }

   // Shifts each character back by the repeating key
   private static String unscrambleText(String text) {
      char[] _text = text.toCharArray();
      char[] _key = "".toCharArray();

      // Subtracts the key character at i modulo the key length from each text character, and adds
      // 127 to any result of zero or less, e.g. 'A' (65) minus 'B' (66) gives -1, which becomes
      // 126.
      for (int i = 0, len = _text.length, lenKey = _key.length, j;
         i < len;
         i++) {
         j = i % lenKey;
         int value = (_text[i] - _key[j]);

         if (value <= 0)
            value += 127;

         _text[i] = (char)value;
      }

      return new String(_text);
   }
}
