/*
 * TemplateNode subclass that TreeBuilder creates for type declarations, holding a Group reference
 * that is null until set.
 */
package com.vallaren.grid;

import com.vallaren.o3.compiler.TemplateNode;

class NodeHolder extends TemplateNode
{
   private Group node = null;

   public Group getGroup()
   {
      return node;
   }

   public NodeHolder()
   {
      super();
   }

   public void setGroup(Group node)
   {
      this.node = node;
   }
}
