package com.vallaren.color;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

/**
 * Class for holding typed properties. Using 
 * the declare(), setDefault*(), and setValue() methods, properties
 * of various types can be added to a TypedProperties object.
 * You can then query the object using getValue(),  
 * toProperties(), etc.
 * <p>
 * You can create your own PropertyType objects and register them 
 * to cause TypedProperties to handle new types of properties.  
 * PropertyType objects act as "adapters" between TypedProperties 
 * and class java.util.Properties.
 */
public abstract class TypedProperties {
  private static final boolean debug = false;
  private final Hashtable handlers = new Hashtable();
  private final Hashtable typeNames;

  // Values
  private final Hashtable defaults;
  private final Hashtable values;


  /**
   * Registers a handler, associating it with its PropertyType name
   */
  public void registerHandler (PropertyType handler) {
    handlers.put(handler.getTypeName(), handler);
  }

  /**Unregisters a handler, breaking its association with its 
   * PropertyType name 
   */
  public void unregisterHandler (PropertyType handler) {
    handlers.remove(handler.getTypeName());
  }

  /**Returns the registered handler associated with the given PropertyType name 
   */
  protected PropertyType handlerFor (String typeName) {
    return ((PropertyType) handlers.get(typeName));      
  }    

  /**
   * Gets the value of the named property
   * @param name the property name (not case-sensitive);
   * @return the value of the named property, or its default
   * if no per-instance value is set
   * @exception IllegalArgumentException thrown if no property with
   * the name has been declared
   */
  public Object getValue (String name) {
    String uname = name.toUpperCase();
    
    if (! typeNames.containsKey(uname))
	throw new IllegalArgumentException(uname + decode(""));
    
    Object ret;
   
    if ((ret = values.get(uname)) != null)
      return ret;
    else
      return defaults.get(uname);       
  }
  
  /**Determines whether a particular property has been declared, 
   * independent of whether it has a value or default
   * @return true if the property has been declared, false otherwise
   * @param name the (case-insensitive) name of the property to 
   * check for
   */
  public boolean isDeclared (String name) {
    String uname = name.toUpperCase();
    return typeNames.containsKey(uname);
  }

  /** Indicates whether the given Object is a valid value for 
   * a property of the given PropertyType name.  This call results in 
   * a call to the accepts() method of the corresponding
   * PropertyType object
   * @param value the value to check
   * @param typeName the name of the PropertyType object.
   * @return false if no PropertyType is registered for typeName
   */
  public boolean isValidFor (Object value, String typeName) {
    PropertyType type = handlerFor(typeName);    // class PropertyType handler

    return (type != null) && type.accepts(value);
  }

  /**
   * Loads property defaults from a java.util.Properties 
   * object, converting them to typed values using this 
   * TypedProperties' registered PropertyType handler 
   * objects.  If a property defined in the java.util.Properties 
   * object is not declared (by a call to declare()), currently it
   * is not loaded. Values that cannot be parsed are skipped.
   */
  public void loadFrom (Properties props) {
    Enumeration names = props.propertyNames();
    
    while (names.hasMoreElements()) {
      String propName = (String) names.nextElement();
      
      try {
        if (isDeclared(propName)) 
            setDefaultFromText(propName, props.getProperty(propName));
        
      } catch (ParseException pe) {
        // If it didn't load, so be it
      }
    }
  }
  
  /**Declares a new property of the given name and PropertyType, 
   * performing case-insensitive comparison on the name
   * @param name the (case insensitive) name given to the property
   * @param typeName the name of a PropertyType previously registered
   * using registerHandler()
   * @exception IllegalArgumentException thrown if typeName does not
   * correspond to a declared PropertyType type name
   * @exception IllegalArgumentException thrown if name has already 
   * been declared for this TypedProperties object
   */
  public void declare (String name, String typeName) { 
    String uname = name.toUpperCase();
    
    if (handlerFor(typeName) == null)
      throw new IllegalArgumentException(decode("") + typeName);
    else if (typeNames.containsKey(uname))
      throw new IllegalArgumentException(decode("") + uname);
              
    typeNames.put(uname, typeName);
    defaults.put(uname, this.handlerFor(typeName).defaultValue());
  }

  /**
   * Gets the PropertyType name for the declared property
   * @param name the (case insensitive) name of the property
   * @exception IllegalArgumentException thrown if name is not 
   * a declared property 
   */
  private String typeNameOf (String name) {
    if (! this.typeNames.containsKey(name))
	throw new IllegalArgumentException(name + decode("")); 
                             
    return (String) this.typeNames.get(name);  // class type name
  }

  /** Sets the value of a property, performing case-insensitive
   * comparison of the property name with others previously 
   * declared using declare() or (indirectly) declareWithDefault().
   * Does not affect the default value. 
   * @parameter name the name of the already declared property
   * @parameter value the new value to assign to the property
   * @exception IllegalArgumentException thrown if name was not already
   * declared or if value is not valid for this property, as 
   * determined by calling the property's PropertyType accepts() method
   */
  public void setValue(String name, Object value) {
    String uname = name.toUpperCase();       // allow case-insensitive keys
    String typeName = typeNameOf(uname);     // class PropertyType String name
    PropertyType type = handlerFor(typeName);

    if (type.accepts(value))
      values.put(uname, value);
    else
      throw new IllegalArgumentException(decode("") + value);
  }
   
  // Removes all per-instance values
  protected void clearValues () { values.clear(); }
  
  public void setDefault (String name, Object value) {
    String uname = name.toUpperCase();
    String typeName = typeNameOf(uname);
    PropertyType type = handlerFor(typeName);

    if (type.accepts(value))
      defaults.put(uname, value);
    else
      throw new IllegalArgumentException(decode("") + typeName + "" + value);
  }

  public void setDefaultFromText (String name, String valueString)
                 throws ParseException {
    String uname = name.toUpperCase();
    String typeName = typeNameOf(uname);
    PropertyType type = handlerFor(typeName);

    defaults.put(uname, type.parse(valueString));
  }

  /** Sets the default value of a property from a String, using the 
   * property's PropertyType to convert the String to a property value
   * @exception IllegalArgumentException thrown if the property could
   * not be parsed from its String representation. 
   */
  public void setDefaultFromTextUnchecked (String name, String 
        valueString) {
    String uname = name.toUpperCase();
    String typeName = typeNameOf(uname);
    PropertyType type = handlerFor(typeName);

    try {
      defaults.put(uname, type.parse(valueString));
      
    } catch (ParseException pe) {
      throw new IllegalArgumentException(decode("") + typeName + "" + valueString);
    }
  }
  
  /** Declares a property with the given name and type and
   * a default value.
   * @param name the (case insensitive) name given to the property
   * @param typeName the name of a PropertyType previously registered using
   * registerHandler()
   * @param defaultValue an Object representing a default value for the property
   * @exception IllegalArgumentException thrown if typeName does not 
   * correspond to a declared PropertyType type name
   * @exception IllegalArgumentException thrown if name has already been declared
   * for this TypedProperties object
   */
  public void declareWithDefault (String name, String typeName, Object defaultValue) {
    this.declare(name, typeName);
    this.setDefault(name, defaultValue);
  }


  /** Declares a property with the given name and type
   * and a default value parsed from the given text.
   * @param name the (case insensitive) name given to the property
   * @param typeName the name of a PropertyType previously registered using
   * registerHandler()
   * @param defaultText the String representation of the default value
   * @exception IllegalArgumentException thrown if typeName does not 
   * correspond to a declared PropertyType type name
   * @exception IllegalArgumentException thrown if name has already been declared
   * for this TypedProperties object
   */
  public void declareWithDefaultText (String name, String typeName, String defaultText) {
    this.declare(name, typeName);
    setDefaultFromTextUnchecked(name, defaultText);
  }

  /** Removes the per-instance value of a property 
   * @param name the property name to remove. 
   * @exception IllegalArgumentException thrown if the named property 
   * is not declared
   */
  public void removeValue (String name) {
    String uname = name.toUpperCase();
    typeNameOf(uname);  // to throw IllegalArgumentException
    values.remove(uname);
  }
  
  /**Creates a new empty TypedProperties.
   */
  public TypedProperties () {
    typeNames = new Hashtable();
    defaults = new Hashtable();
    values = new Hashtable(); 
  }
  
  /** Converts this TypedProperties into its java.util.Properties 
   * equivalent, using the registered PropertyType handler
   * objects to convert the values to their String
   * representations.
   *
   * @param getDefaults controls whether default values are included
   * in the returned java.util.Properties. If set to true, defaults are 
   * included for properties without a per-instance value.
   * If set to false, only per-instance values are included.
   */
  public Properties toProperties(boolean getDefaults) {
     Properties props = new Properties();
     Enumeration names = typeNames.keys();

     while (names.hasMoreElements()) {
       // Convert each value into a string
       String name = (String) names.nextElement();
       String typeName = typeNameOf(name);
       PropertyType type = handlerFor(typeName);

       if (this.values.containsKey(name))
         props.put(name, type.format(values.get(name)));
       else if (getDefaults)
         props.put(name, type.format(defaults.get(name)));
     }
     
     return props;
  }

  // Decodes an obfuscated string literal
  private static String decode (String s) {
    char[] chars = s.toCharArray();
    char[] key = "".toCharArray();

    for (int i = 0; i < chars.length; ++i) {
      int c = chars[i] - key[i % key.length];
      if (c <= 0)
        c += 127;
      chars[i] = (char) c;
    }

    return new String(chars);
  }
}
