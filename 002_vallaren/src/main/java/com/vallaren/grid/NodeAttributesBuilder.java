/*
 * TargetState subclass that TreeBuilder uses as a member declaration, holding its enclosing Group,
 * null until typeBodyDeclaration sets it.
 */
package com.vallaren.grid;

import com.vallaren.o3.compiler.TargetState;

class NodeAttributesBuilder extends TargetState
{
   private Group node = null;

   public Group getGroup()
   {
      return node;
   }

   public NodeAttributesBuilder()
   {
      super();
   }

   public void setGroup(Group node)
   {
      this.node = node;
   }
}
