/*
 * Parameterless StringValue subclass that TreeBuilder creates for identifiers and reads names
 * from.
 */
package com.vallaren.grid;

import com.vallaren.o3.compiler.StringValue;

class DefaultResponse extends StringValue
{
   public DefaultResponse()
   {
      super();
   }
}
