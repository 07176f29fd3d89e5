package com.vallaren.grid;

import com.vallaren.o3.compiler.MemberContext;

class NodeAttributesBuilder extends MemberContext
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
