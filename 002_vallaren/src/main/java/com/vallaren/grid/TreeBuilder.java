/*
 * ClassTreeBuilder whose factory methods return this package's node types, so each parse callback
 * can cast its arguments back to them after the superclass has handled the call. Class and
 * interface declarations create a top-level Group, with flag false for classes and true for
 * interfaces, emit it through PipelineDriver.sourceOf(sink) and store it on the type body.
 * typeBodyDeclaration copies the body's group onto each member declaration. The emitting member
 * callbacks then add a Label, Title, Caption or nested Group under that group, and emit nothing
 * when the member carries no group. Every emit passes the name span's end before its start.
 */
package com.vallaren.grid;

import com.vallaren.o3.compiler.ClassTreeBuilder;
import com.vallaren.parser.TypeBody;
import com.vallaren.parser.Expression;
import com.vallaren.parser.Sequence3;
import com.vallaren.parser.MemberDeclaration;
import com.vallaren.parser.Modifier;
import com.vallaren.parser.ParseFailure;
import com.vallaren.parser.Statement;
import com.vallaren.parser.Sequence2;
import com.vallaren.parser.TypeDeclaration;

class TreeBuilder extends ClassTreeBuilder
{
   private PipelineDriver sink;

   public void classDeclaration(TypeDeclaration directive, Modifier[] option, Sequence3 name, Sequence2 field, Sequence2[] node, TypeBody attr) throws ParseFailure
   {
      super.classDeclaration(directive,option,name,field,node,attr);
      // These casts rely on the parser building nodes through this class's create methods; a node
      // of any other type throws ClassCastException.
      DefaultResponse name2 = (DefaultResponse) name;
      NodeAttributes attr2 = (NodeAttributes) attr;
      Group node2 = new Group(name2.getValue(), false);
 
      PipelineDriver.sourceOf(sink).emitGroup(node2, name.getSpan().getEnd(), name.getSpan().getStart());
 
      // Storing the group on the body is what lets typeBodyDeclaration hand it on to the body's
      // members.
      attr2.setGroup(node2);
   }

   public void fieldWithInitializer(MemberDeclaration label, Modifier[] item, Sequence2 param, Sequence3 name, int e, Expression value) throws ParseFailure
   {
      // Only the End variant of this callback emits a title; this one adds nothing to the
      // superclass handling.
      super.fieldWithInitializer(label,item,param,name,e,value);
   }

   public void fieldWithInitializerEnd(MemberDeclaration label, Modifier[] item, Sequence2 param, Sequence3 name, int e, Expression value) throws ParseFailure
   {
      super.fieldWithInitializerEnd(label,item,param,name,e,value);
      DefaultResponse text2 = (DefaultResponse) name;
      NodeAttributesBuilder attr = (NodeAttributesBuilder) label;

      if (attr.getGroup() != null)
      {
         // Fields are emitted as Label entries under the member's group.
         PipelineDriver.sourceOf(sink).emitTitle(new Label(text2.getValue()), attr.getGroup(), name.getSpan().getEnd(), name.getSpan().getStart());
      }
   }

   public void fieldWithoutInitializer(MemberDeclaration label, Modifier[] item, Sequence2 param, Sequence3 name, int e) throws ParseFailure
   {
      super.fieldWithoutInitializer(label,item,param,name,e);
      DefaultResponse text2 = (DefaultResponse) name;
      NodeAttributesBuilder attr = (NodeAttributesBuilder) label;
 
      if (attr.getGroup() != null)
      {
         PipelineDriver.sourceOf(sink).emitTitle(new Label(text2.getValue()), attr.getGroup(), name.getSpan().getEnd(), name.getSpan().getStart());
      }
   }

    public void innerClassDeclaration(MemberDeclaration label, Modifier[] item, Sequence3 name, Sequence2 action, Sequence2[] node, TypeBody attr) throws ParseFailure
   {
     super.innerClassDeclaration(label,item,name,action,node,attr);
     DefaultResponse text2 = (DefaultResponse) name;
     NodeAttributesBuilder attr2 = (NodeAttributesBuilder) label;
     NodeAttributes attr3 = (NodeAttributes) attr;

    if (attr2.getGroup() != null)
    {
      // A nested class gets its own group linked to the enclosing one, stored on its body so that
      // its members nest under it in turn.
      Group node2 = new Group(text2.getValue(), false);

      PipelineDriver.sourceOf(sink).emitNestedGroup(node2, attr2.getGroup(), name.getSpan().getEnd(), name.getSpan().getStart());
      attr3.setGroup(node2);
    }
   }

    public void instanceInitializer(MemberDeclaration label, Statement arg) throws ParseFailure
   {
      super.instanceInitializer(label,arg);
   }

    public void interfaceDeclaration(TypeDeclaration directive, Modifier[] option, Sequence3 name, Sequence2[] node, TypeBody attr) throws ParseFailure
   {
      super.interfaceDeclaration(directive,option,name,node,attr);
      DefaultResponse name2 = (DefaultResponse) name;
      NodeAttributes attr2 = (NodeAttributes) attr;
      // true marks the group as an interface, where classDeclaration passes false for a class.
      Group node2 = new Group(name2.getValue(), true);
 
      PipelineDriver.sourceOf(sink).emitGroup(node2, name.getSpan().getEnd(), name.getSpan().getStart());
 
      attr2.setGroup(node2);
   }

    public void methodDeclaration(MemberDeclaration label, Modifier[] item, Sequence2 param, int e, Sequence3 name3, Modifier[][] option3, Sequence2[] field3, int[] e3, Sequence3[] name4, Sequence2[] field4) throws ParseFailure
   {
     super.methodDeclaration(label,item,param,e,name3,option3,field3,e3,name4,field4);
     DefaultResponse text3 = (DefaultResponse) name3;
     NodeAttributesBuilder attr = (NodeAttributesBuilder) label;
 
     if (attr.getGroup() != null)
     {
      // Methods, here and in methodDeclarationBody, become Title entries unless they match the
      // caption case.
      PipelineDriver.sourceOf(sink).emitTitle(new Title(text3.getValue()), attr.getGroup(), name3.getSpan().getEnd(), name3.getSpan().getStart());
    }
   }

    public void methodDeclarationBody(MemberDeclaration label, Modifier[] item, Sequence2 param, int e, Sequence3 name3, Modifier[][] option3, Sequence2[] field3, int[] e3, Sequence3[] name4, Sequence2[] field4, Statement arg4) throws ParseFailure
   {
     super.methodDeclarationBody(label,item,param,e,name3,option3,field3,e3,name4,field4,arg4);
     DefaultResponse text3 = (DefaultResponse) name3;
     NodeAttributesBuilder attr = (NodeAttributesBuilder) label;
 
     if (attr.getGroup() != null)
     {
       // No type and the same name as the enclosing group: emitted as a caption
       if ((param == null) && (text3.getValue().equals(attr.getGroup().getName())))
       {
         // Example: in group Grid, a member named Grid with a body and null param becomes a
         // Caption, while one named size, or Grid with a param, becomes a Title.
         PipelineDriver.sourceOf(sink).emitTitle(new Caption(text3.getValue()), attr.getGroup(), name3.getSpan().getEnd(), name3.getSpan().getStart());
       }
       else
       {
         PipelineDriver.sourceOf(sink).emitTitle(new Title(text3.getValue()), attr.getGroup(), name3.getSpan().getEnd(), name3.getSpan().getStart());
       }
     }
   }

   public void nestedInterfaceDeclaration(MemberDeclaration label, Modifier[] item, Sequence3 name, Sequence2[] node, TypeBody attr) throws ParseFailure
   {
     super.nestedInterfaceDeclaration(label,item,name,node,attr);
     DefaultResponse text2 = (DefaultResponse) name;
     NodeAttributesBuilder attr2 = (NodeAttributesBuilder) label;
     NodeAttributes attr3 = (NodeAttributes) attr;

     if (attr2.getGroup() != null)
     {
       Group node2 = new Group(text2.getValue(), true);
 
       PipelineDriver.sourceOf(sink).emitNestedGroup(node2, attr2.getGroup(), name.getSpan().getEnd(), name.getSpan().getStart());
       attr3.setGroup(node2);
     }
   }

   public void staticInitializer(MemberDeclaration label, Statement arg) throws ParseFailure
   {
      super.staticInitializer(label,arg);
   }

   public void typeBodyDeclaration(TypeBody attr, MemberDeclaration label) throws ParseFailure
   {
      super.typeBodyDeclaration(attr,label);
      // The alive check runs once for each member declaration, after the superclass has handled
      // it.
      SessionManager.ensureAlive(PipelineDriver.optionsOf(sink));
      NodeAttributes attr2 = (NodeAttributes) attr;
      NodeAttributesBuilder label2 = (NodeAttributesBuilder) label;
      // Members of a nested type body get null here when the enclosing member had no group, so
      // nothing below that member is emitted.
      label2.setGroup(attr2.getGroup());
   }

   /**
    * Each factory override returns the concrete type that the matching callbacks cast to;
    * createTypeDeclaration returns NodeHolder.
    */
   public Sequence3 createIdentifier()
   {
      return new DefaultResponse();
   }

   public MemberDeclaration createMemberDeclaration()
   {
      return new NodeAttributesBuilder();
   }

   public Statement createStatement()
   {
      return new DefaultRequest();
   }

   public TypeBody createTypeBody()
   {
      return new NodeAttributes();
   }

   public TypeDeclaration createTypeDeclaration()
   {
      return new NodeHolder();
   }

   TreeBuilder(PipelineDriver sink)
   {
      super();
      this.sink = sink;
   }
}
