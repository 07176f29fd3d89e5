package com.vallaren.grid;

import com.vallaren.o3.compiler.ClassTreeBuilder;
import com.vallaren.grid.parser.BodyNode;
import com.vallaren.parser.Expression;
import com.vallaren.grid.parser.Identifier;
import com.vallaren.grid.parser.MemberScope;
import com.vallaren.parser.Modifier;
import com.vallaren.parser.ParseFailure;
import com.vallaren.parser.Statement;
import com.vallaren.grid.parser.TypeName;
import com.vallaren.grid.parser.UnitNode;

class TreeBuilder extends ClassTreeBuilder
{
   private PipelineDriver sink;

   public void bindGroup(UnitNode directive, Modifier[] option, Identifier name, TypeName field, TypeName[] node, BodyNode attr) throws ParseFailure
   {
      super.bindGroup(directive,option,name,field,node,attr);
      DefaultResponse name2 = (DefaultResponse) name;
      NodeAttributes attr2 = (NodeAttributes) attr;
      Group node2 = new Group(name2.getValue(), false);
 
      PipelineDriver.sourceOf(sink).emitGroup(node2, name.getSpan().getEnd(), name.getSpan().getStart());
 
      attr2.setNode(node2);
   }

   public void openSection(MemberScope label, Modifier[] item, TypeName param, Identifier name, int e, Expression value) throws ParseFailure
   {
      super.openSection(label,item,param,name,e,value);
   }

   public void closeSection(MemberScope label, Modifier[] item, TypeName param, Identifier name, int e, Expression value) throws ParseFailure
   {
      super.closeSection(label,item,param,name,e,value);
      DefaultResponse text2 = (DefaultResponse) name;
      NodeAttributesBuilder attr = (NodeAttributesBuilder) label;

      if (attr.getNode() != null)
      {
         PipelineDriver.sourceOf(sink).emitLabel(new Label(text2.getValue()), attr.getNode(), name.getSpan().getEnd(), name.getSpan().getStart());
      }
   }

   public void openLabel(MemberScope label, Modifier[] item, TypeName param, Identifier name, int e) throws ParseFailure
   {
      super.openLabel(label,item,param,name,e);
      DefaultResponse text2 = (DefaultResponse) name;
      NodeAttributesBuilder attr = (NodeAttributesBuilder) label;
 
      if (attr.getNode() != null)
      {
         PipelineDriver.sourceOf(sink).emitLabel(new Label(text2.getValue()), attr.getNode(), name.getSpan().getEnd(), name.getSpan().getStart());
      }
   }

    public void openGroup(MemberScope label, Modifier[] item, Identifier name, TypeName action, TypeName[] node, BodyNode attr) throws ParseFailure
   {
     super.openGroup(label,item,name,action,node,attr);
     DefaultResponse text2 = (DefaultResponse) name;
     NodeAttributesBuilder attr2 = (NodeAttributesBuilder) label;
     NodeAttributes attr3 = (NodeAttributes) attr;

    if (attr2.getNode() != null)
    {
      Group node2 = new Group(text2.getValue(), false);

      PipelineDriver.sourceOf(sink).emitNestedGroup(node2, attr2.getNode(), name.getSpan().getEnd(), name.getSpan().getStart());
      attr3.setNode(node2);
    }
   }

    public void closeStatement(MemberScope label, Statement arg) throws ParseFailure
   {
      super.closeStatement(label,arg);
   }

    public void closeGroup(UnitNode directive, Modifier[] option, Identifier name, TypeName[] node, BodyNode attr) throws ParseFailure
   {
      super.closeGroup(directive,option,name,node,attr);
      DefaultResponse name2 = (DefaultResponse) name;
      NodeAttributes attr2 = (NodeAttributes) attr;
      Group node2 = new Group(name2.getValue(), true);
 
      PipelineDriver.sourceOf(sink).emitGroup(node2, name.getSpan().getEnd(), name.getSpan().getStart());
 
      attr2.setNode(node2);
   }

    public void openTitle(MemberScope label, Modifier[] item, TypeName param, int e, Identifier name3, Modifier[][] option3, TypeName[] field3, int[] e3, Identifier[] name4, TypeName[] field4) throws ParseFailure
   {
     super.openTitle(label,item,param,e,name3,option3,field3,e3,name4,field4);
     DefaultResponse text3 = (DefaultResponse) name3;
     NodeAttributesBuilder attr = (NodeAttributesBuilder) label;
 
     if (attr.getNode() != null)
     {
      PipelineDriver.sourceOf(sink).emitTitle(new Title(text3.getValue()), attr.getNode(), name3.getSpan().getEnd(), name3.getSpan().getStart());
    }
   }

    public void openTitleOrCaption(MemberScope label, Modifier[] item, TypeName param, int e, Identifier name3, Modifier[][] option3, TypeName[] field3, int[] e3, Identifier[] name4, TypeName[] field4, Statement arg4) throws ParseFailure
   {
     super.openTitleOrCaption(label,item,param,e,name3,option3,field3,e3,name4,field4,arg4);
     DefaultResponse text3 = (DefaultResponse) name3;
     NodeAttributesBuilder attr = (NodeAttributesBuilder) label;
 
     if (attr.getNode() != null)
     {
       // No type and the same name as the enclosing group: emitted as a caption
       if ((param == null) && (text3.getValue().equals(attr.getNode().getName())))
       {
         PipelineDriver.sourceOf(sink).emitCaption(new Caption(text3.getValue()), attr.getNode(), name3.getSpan().getEnd(), name3.getSpan().getStart());
       }
       else
       {
         PipelineDriver.sourceOf(sink).emitTitle(new Title(text3.getValue()), attr.getNode(), name3.getSpan().getEnd(), name3.getSpan().getStart());
       }
     }
   }

   public void closeGroupWithNode(MemberScope label, Modifier[] item, Identifier name, TypeName[] node, BodyNode attr) throws ParseFailure
   {
     super.closeGroupWithNode(label,item,name,node,attr);
     DefaultResponse text2 = (DefaultResponse) name;
     NodeAttributesBuilder attr2 = (NodeAttributesBuilder) label;
     NodeAttributes attr3 = (NodeAttributes) attr;

     if (attr2.getNode() != null)
     {
       Group node2 = new Group(text2.getValue(), true);
 
       PipelineDriver.sourceOf(sink).emitNestedGroup(node2, attr2.getNode(), name.getSpan().getEnd(), name.getSpan().getStart());
       attr3.setNode(node2);
     }
   }

   public void finishStatement(MemberScope label, Statement arg) throws ParseFailure
   {
      super.finishStatement(label,arg);
   }

   public void attachAttributes(BodyNode attr, MemberScope label) throws ParseFailure
   {
      super.attachAttributes(attr,label);
      SessionManager.ensureAlive(PipelineDriver.optionsOf(sink));
      NodeAttributes attr2 = (NodeAttributes) attr;
      NodeAttributesBuilder label2 = (NodeAttributesBuilder) label;
      label2.setNode(attr2.getNode());
   }

   public Identifier newResponse()
   {
      return new DefaultResponse();
   }

   public MemberScope newNodeAttributes()
   {
      return new NodeAttributesBuilder();
   }

   public Statement newRequest()
   {
      return new DefaultRequest();
   }

   public BodyNode newNodeAttributesHolder()
   {
      return new NodeAttributes();
   }

   public UnitNode newNodeHolder()
   {
      return new NodeHolder();
   }

   TreeBuilder(PipelineDriver sink)
   {
      super();
      this.sink = sink;
   }
}
