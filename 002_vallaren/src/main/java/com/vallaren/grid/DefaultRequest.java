/*
 * Parameterless TargetBinding subclass that TreeBuilder creates for each statement node.
 */
package com.vallaren.grid;

import com.vallaren.o3.compiler.TargetBinding;

class DefaultRequest extends TargetBinding
{
   public DefaultRequest()
   {
      super();
   }
}
