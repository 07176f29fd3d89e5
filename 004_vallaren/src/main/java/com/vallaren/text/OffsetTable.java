/*
 * Enumerates the entries of an object array from the last slot to the first. It skips null entries
 * and entries identical to the object returned by DictionaryHashtable.newSentinel. index marks the
 * next candidate slot, and slots is set to null once the walk is done, which makes both methods
 * report the end.
 */
package com.vallaren.text;

import com.vallaren.checksum.DictionaryHashtable;

import java.util.Enumeration;
import java.util.NoSuchElementException;

class OffsetTable implements Enumeration {
  private Object[] slots;
  private int index;
  private Object sentinel;
  public OffsetTable(Object[] slots){
	this.slots = slots;
    index = slots.length-1;
    // An empty array is marked finished at once, so hasMoreElements returns false and nextElement
    // throws.
    if(index < 0){
      this.slots = null;
    }
    sentinel = DictionaryHashtable.newSentinel();
  }

  // Walks the slots from the end, skipping empty and sentinel entries.
  public boolean hasMoreElements(){
    if(slots == null){
      return false;
    }
    else if(slots[index] == null || slots[index] == sentinel){
      // The scan stops with index on the entry it found, so a following nextElement returns that
      // entry without searching again.
      index--;
      while(index >= 0){
        if(slots[index] != null && slots[index] != sentinel){
          return true;
        }
        index--;
      }
      slots = null;
      return false;
    }
    else{
      return true;
    }
  }

  public Object nextElement(){
    if(slots == null){
      throw new NoSuchElementException();
    }
    else if(slots[index] == null || slots[index] == sentinel){
      index--;
      while(index >= 0){
        if(slots[index] != null && slots[index] != sentinel){
          Object ret = slots[index--];
          if(index < 0){
            slots = null;
          }
          return ret;
        }
        index--;
      }
      slots = null;
      throw new NoSuchElementException();
    }
    else{
      // After the slot at index 0 is taken, index drops to -1 and the array reference is cleared,
      // so later calls never read slots[-1].
      Object ret = slots[index--];
      if(index < 0){
        slots = null;
      }
      return ret;
    }
  }



}
