/*
 * NodeBinding subclass that TreeBuilder uses as a type body, holding that type's Group, null until
 * set.
 */
package com.vallaren.grid;

import com.vallaren.o3.compiler.NodeBinding;

class NodeAttributes extends NodeBinding
{
   private Group node = null;
 
   public Group getGroup()
   {
      return node;
   }

   public NodeAttributes()
   {
      super();
   }

   public void setGroup(Group node)
   {
      this.node = node;
   }
}
