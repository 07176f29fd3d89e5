/*
 * A key made from an array of objects, for use in hash-based lookups.
 */
package com.vallaren.ui.dialog;

class ObjectArrayKey {
   
   /**
    * Two keys are equal when they have the same length and each pair of elements is equal. A null
    * element in this key throws NullPointerException.
    */
   public boolean equals(Object o) {
      if (! (o instanceof ObjectArrayKey))
         return false;
      ObjectArrayKey key = (ObjectArrayKey) o;
      if (keys.length != key.keys.length)
         return false;
      for (int i = 0; i < keys.length; i++) {
         if (! keys [i].equals(key.keys [i])) 
	    return false;
      }
      return true;
   }
   
   public Object[] getKeys() {
      return keys;
   }
   
   /**
    * The hash uses only the last element, which equal keys always share. An empty array throws
    * ArrayIndexOutOfBoundsException.
    */
   public int hashCode() {
      return keys [keys.length - 1].hashCode();
   }
   
   /**
    * The array is stored and returned without copying, so changing it later changes both equality
    * and the hash.
    */
   public ObjectArrayKey(Object[] keys) {
      this.keys = keys;
   }
   
   private Object[] keys;
   
}
