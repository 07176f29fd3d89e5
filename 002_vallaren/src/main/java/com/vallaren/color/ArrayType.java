/*
 * Converts arrays to and from text by passing each element through a wrapped PropertyType and
 * using StringArrayCodec to quote, unquote, join and split the element strings. format and parse
 * mirror each other. Plain elements are quoted or unquoted around the element type's own
 * conversion. Nested ArrayType elements skip that step because their text is already a joined
 * list.
 */
package com.vallaren.color;

import com.vallaren.rangemap.FormatException2;
import com.vallaren.rangemap.StringArrayCodec;

/**
 * Type for processing an array of some type of a property
 */
public class ArrayType implements PropertyType {
  private static final boolean debug = false;
  private PropertyType elementType;
  
  public String getTypeName () { 
    // Nesting adds one "[]" per level, so an array of arrays ends in "[][]".
    return elementType.getTypeName() + "[]"; 
  }

  public ArrayType(PropertyType elementType) {
    this.elementType = elementType;
  }
  
  public String format (Object o) {
    Object []arr = (Object []) o;
    String elementStrings[] = new String[arr.length];

    for (int i = 0; i < arr.length; ++i) {
      elementStrings[i] = elementType.format(arr[i]);
      
      if (! (elementType instanceof ArrayType))
        elementStrings[i] = StringArrayCodec.quote(elementStrings[i]);
    }
          
    return StringArrayCodec.join(elementStrings);
  }

  public Object parse (String s) throws ParseException {
    StringArrayCodec formatter = new StringArrayCodec(s);
    String elementStrings[];
    
    try {
      elementStrings = formatter.toArray();
    
    } catch (FormatException2 fe) {
      // Text the codec cannot split yields a zero-length array rather than a ParseException.
      elementStrings = new String[0];
    }

    Object elements[] = new Object[elementStrings.length];
    
    for (int i = 0; i < elementStrings.length; ++i) {
      String elementString = elementStrings[i];
      
      if (! (elementType instanceof ArrayType))
        elementString = StringArrayCodec.unquote(elementString);
      
      try {
        elements[i] = elementType.parse(elementString);
                
      } catch (ParseException pe) {
        // The failure is wrapped with the element's position, so a bad third element reports index
        // 2.
        throw new ElementParseException(pe, i);
      }
    }
    
    return elements;
  }
  
  public boolean accepts (Object o) {
    // Primitive arrays such as int[] are not Object[] and are rejected here.
    if (! (o instanceof Object []))
      return false;
    
    Object []arr = (Object []) o;
    
    // count = 0 doesn't make for a useful array, but let it through
    if (arr.length == 0)
      return true;
    
    for (int i = 0; i < arr.length; ++i)
      if (! elementType.accepts(arr[i]))
        return false;
    
    return true;
  }
  
  // Default is a zero-length array.
  public Object defaultValue () { return new Object[0]; }
}
