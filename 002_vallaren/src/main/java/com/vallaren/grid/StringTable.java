package com.vallaren.grid;

import com.vallaren.rangemap.IntegrityException;

/**
   Parallel arrays of names and values.
*/
public class StringTable
{
   private boolean ready;
   private String[] names;
   private String[] values;

   public int getSize()
   {
      return names.length;
   }

   /**
      @throws IntegrityException if no name is stored at the index.
   */
   public String getName(int index) throws IntegrityException
   {
      if (names[index] != null)
      {
         return names[index];
      }
 
      throw new IntegrityException();
   }

   /**
      @throws IntegrityException if no value is stored at the index.
   */
   public String getValue(int index) throws IntegrityException
   {
      if (values[index] != null)
      {
         return values[index];
      }

      throw new IntegrityException();
   }

   /**
      @return The ready flag given at construction.
   */
   public boolean isReady()
   {   
      return ready;
   }

   StringTable(String[] values, String[] names, boolean ready)
   {
      super();
      this.ready = ready;
      this.names = names;
      this.values = values;
   }
}
