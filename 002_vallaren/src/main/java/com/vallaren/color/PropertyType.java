package com.vallaren.color;

/** <p>Interface for value converters for TypedProperties.  
 * PropertyType acts as an adapter between the value types that 
 * TypedProperties works with directly and the String values
 * present in java.util.Properties.  Instances of PropertyType
 * can be registered to make previously unhandled property types
 * handleable by the TypedProperties class.
 */
public interface PropertyType {

  /**Gets the default value of this property type 
   */
  Object defaultValue();
 
  /**Reformats the object to its corresponding string representation 
   * @throws IllegalArgumentException Thrown if object is not an instance of the PropertyType
   */
  String format(Object object);

  /**Returns a String name for this PropertyType
   */
  String getTypeName();
  
  /**
   * Indicates whether a candidate Object is a valid value for this
   * PropertyType 
   * @return True if the Object is of exactly this type
   */
  boolean accepts (Object o);
  
  /**Takes a file format representation of the Object and 
   * returns the represented Object.
   * @exception ParseException thrown if s does not match the format
   * of the Object's representation.
   */
  Object parse(String s) throws ParseException;
}
