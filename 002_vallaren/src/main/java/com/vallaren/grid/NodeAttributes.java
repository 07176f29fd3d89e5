package com.vallaren.grid;

import com.vallaren.o3.compiler.NodeBinding;

class NodeAttributes extends NodeBinding
{
   private Group node = null;
 
   public Group getNode()
   {
      return node;
   }

   public NodeAttributes()
   {
      super();
   }

   public void setNode(Group node)
   {
      this.node = node;
   }
}
