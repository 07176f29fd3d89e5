/*
 * Reader wrapper that calls SessionManager.ensureAlive on its owner before each of the three read
 * overloads, then returns the wrapped reader's result unchanged; close goes straight to the
 * wrapped reader without that call.
 */
package com.vallaren.grid;

import java.io.IOException;
import java.io.Reader;

class FilteringReader extends Reader
{
   private Reader reader;
   private SessionManager owner;

   public void close()
      throws IOException
   {
      reader.close();
   }

   FilteringReader(SessionManager owner, Reader reader)
   {
      super();
      this.owner = owner;
      this.reader = reader;
   }

   public int read()
      throws IOException
   {
      SessionManager.ensureAlive(owner);
      return reader.read();
   }

   public int read(char[] buffer, int from, int length)
      throws IOException
   {
      SessionManager.ensureAlive(owner);
      return reader.read(buffer,from,length);
   }

   public int read(char[] buffer)
      throws IOException
   {
      SessionManager.ensureAlive(owner);
      return reader.read(buffer);
   }
}
