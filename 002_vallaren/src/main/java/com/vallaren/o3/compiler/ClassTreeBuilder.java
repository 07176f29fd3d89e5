/*
 * Builds the compiler's class model from Java source by overriding the SourceParser callbacks.
 * Each callback first calls super, then casts the parser's node objects (made by the create*
 * factories at the end of the class) to their concrete types. On the way down it passes context to
 * child nodes: the class or member, the name table and an enabled flag. End callbacks lift results
 * back up, including values computed from literals and combined by operators. Declarations create
 * class, field, method, constructor and initializer symbols through the TypeEnvironment and record
 * them in the RenderList by source row and column. A member reparse looks those entries up again
 * at the same positions instead of creating new ones, so parse must fill the RenderList before
 * reparseMember is called.
 */
package com.vallaren.o3.compiler;

import com.vallaren.evaluator.AccessKinds;
import com.vallaren.parser.ArgVisitor;
import com.vallaren.evaluator.ClassSymbol;
import com.vallaren.evaluator.ConstructorSignature;
import com.vallaren.evaluator.FieldSignature;
import com.vallaren.evaluator.TypeLookup;
import com.vallaren.evaluator.MethodSignature;
import com.vallaren.evaluator.Opcodes;
import com.vallaren.evaluator.PackageNode;
import com.vallaren.evaluator.Type;
import com.vallaren.evaluator.TypeEnvironment;
import com.vallaren.parser.Visitor;
import com.vallaren.errors.DuplicateClassException;
import com.vallaren.errors.AmbiguousFieldException;
import com.vallaren.errors.FieldNotFoundException;
import com.vallaren.errors.MalformedLiteralException;
import com.vallaren.errors.MemberNotFoundException;
import com.vallaren.errors.SymbolNotFoundException;
import com.vallaren.parser.CompilationUnit;
import com.vallaren.parser.Expression;
import com.vallaren.parser.Sequence3;
import com.vallaren.parser.MemberDeclaration;
import com.vallaren.parser.Modifier;
import com.vallaren.parser.Sequence2;
import com.vallaren.parser.Operator;
import com.vallaren.parser.ParseFailure;
import com.vallaren.parser.SourceLexException;
import com.vallaren.parser.SourceParseException;
import com.vallaren.parser.SourceParser;
import com.vallaren.parser.SourcePosition;
import com.vallaren.parser.Statement;
import com.vallaren.parser.TypeBody;
import com.vallaren.parser.TypeDeclaration;

import java.io.Reader;

/**
 * Callbacks come in pairs: the plain one runs before a child is parsed and pushes context down,
 * and the matching *End one runs after and reads results back. Every cast assumes the node was
 * made by this class's own factory methods, so RuleContext, TargetBinding, TargetState and the
 * other concrete node types must stay in step with those factories.
 */
public class ClassTreeBuilder extends SourceParser implements Opcodes, AccessKinds {
   /**
    * Maps source positions to symbols: renderItem and renderNode store entries at a row and
    * column, getEntry reads them back during a reparse, and renderBox records a member's span
    * together with its body's span. It is set by parse and reparseMember, so no callback may run
    * before one of them.
    */
   private RenderList positions;
   /**
    * Expected name chains, each a package path followed by a type name. packageDeclaration matches
    * the declared package against the chains' leading parts, and the class and interface callbacks
    * compare a public type's name with the last element of the first chain.
    */
   private String[][] nameChains;
   /**
    * Supplies the root package, type resolution and literal parsing. It is replaced on every parse
    * or reparseMember call.
    */
   private TypeEnvironment typeFactory;

   /**
    * Modifier kinds stored on KindLabel nodes and read by every modifier switch below: abstract 0,
    * final 1, native 2, private 3, protected 4, public 5, static 6, synchronized 7, transient 8,
    * volatile 9. The access levels built from them are public 1, private 2 and protected 3, with 0
    * when none of these is given.
    */
   public void abstractModifier(Modifier node) throws ParseFailure {
      super.abstractModifier(node);
      ((KindLabel)node).setKind(0);
   }

   /**
    * Resolves a simple name at the start of an expression, but only when the context is enabled. A
    * matching field puts its value into the grammar. A type or package is stored as the handler
    * instead, which ambiguousQualifiedName and instanceFieldAccess then use as the qualifier of
    * the next name part.
    */
   public void ambiguousName(Expression node, Sequence3 identifier) throws ParseFailure {
      super.ambiguousName(node, identifier);
      RuleContext ctx = (RuleContext)node;
      StringValue v1 = (StringValue)identifier;
      if (ctx.isEnabled()) {
         ClassSymbol c = ctx.getNode().getCloneableClass();

         // the name is tried as a field, then as a type, then as a package
         try {
            // An AmbiguousFieldException ends the search here: the type and package lookups sit in
            // the FieldNotFoundException branch only, so an ambiguous field leaves both grammar
            // and handler unset.
            ctx.setGrammar(c.resolveOwnField(v1.getValue()).getExceptionTypes());
         } catch (AmbiguousFieldException e) {
         } catch (FieldNotFoundException e) {
            try {
               // Looks the name up as a one-part type path through the context's table, relative
               // to the current class. The result is cast to ClassSymbol, so the table is expected
               // to return class symbols for type lookups.
               ctx.setHandler((ClassSymbol)ctx.getTable().resolve(ctx.getNode().getCloneableClass(), new String[]{v1.getValue()}, 0));
            } catch (SymbolNotFoundException e1) {
               try {
                  // Last fallback: a top-level package member of the root. If this fails too, the
                  // node has neither a value nor a handler, and any qualified name built on it
                  // resolves to nothing.
                  ctx.setHandler(this.typeFactory.getRootPackage().resolveMember(ctx.getNode().getCloneableClass(), v1.getValue()));
               } catch (MemberNotFoundException e2) {
               }
            }
         }
      }

   }

   /**
    * Extends a qualified name by one part. The node first takes the qualifier's class and table so
    * later parts resolve in the same scope. Example for p.C.f: p is a package handler, so C is
    * found by member lookup and becomes a class handler; f is then tried as a field of C and its
    * value becomes the grammar.
    */
   public void ambiguousQualifiedName(Expression node, Expression qualifier, Sequence3 identifier) throws ParseFailure {
      super.ambiguousQualifiedName(node, qualifier, identifier);
      RuleContext ctx = (RuleContext)node;
      RuleContext c = (RuleContext)qualifier;
      StringValue v1 = (StringValue)identifier;
      ctx.setNode(c.getNode());
      ctx.setTable(c.getTable());
      if (c.getHandler() != null) {
         try {
            if (c.getHandler() instanceof ClassSymbol) {
               // A field found here is checked for access from the current class, unlike the
               // resolveOwnField lookup used for unqualified names.
               ctx.setGrammar(((ClassSymbol)c.getHandler()).resolveField(ctx.getNode().getCloneableClass(), v1.getValue()).getExceptionTypes());
            } else {
               // A package handler cannot own fields, so this throw sends control to the member
               // lookup in the catch block below, where a subpackage or class with that name
               // becomes the new handler.
               throw new FieldNotFoundException();
            }
         } catch (FieldNotFoundException e) {
            try {
               // An ambiguous field falls through to the second catch and stops resolution at this
               // part, with no member lookup.
               ctx.setHandler(c.getHandler().resolveMember(ctx.getNode().getCloneableClass(), v1.getValue()));
            } catch (MemberNotFoundException e1) {
            }
         } catch (AmbiguousFieldException e) {
         }
      }

   }

   /**
    * Passes the call's class and table down to each argument before it is parsed. The enabled flag
    * is not copied here.
    */
   public void argument(Expression node, Expression argument) throws ParseFailure {
      super.argument(node, argument);
      RuleContext ctx = (RuleContext)node;
      RuleContext c = (RuleContext)argument;
      c.setNode(ctx.getNode());
      c.setTable(ctx.getTable());
   }

   /**
    * The array part is already parsed when this runs, so its context is handed to the index
    * expression.
    */
   public void arrayAccess(Expression node, Expression array, Expression index) throws ParseFailure {
      super.arrayAccess(node, array, index);
      RuleContext ctx = (RuleContext)array;
      RuleContext c = (RuleContext)index;
      c.setNode(ctx.getNode());
      c.setTable(ctx.getTable());
   }

   /**
    * Lifts the index's context back to the whole access, so the surrounding expression sees
    * whatever scope the index ended with.
    */
   public void arrayAccessEnd(Expression node, Expression array, Expression index) throws ParseFailure {
      super.arrayAccessEnd(node, array, index);
      RuleContext ctx = (RuleContext)node;
      RuleContext c = (RuleContext)index;
      ctx.setNode(c.getNode());
      ctx.setTable(c.getTable());
   }

   /**
    * Each dimension expression in an array creation is evaluated in the creation's class and
    * table.
    */
   public void arrayDimension(Expression node, Expression dimension) throws ParseFailure {
      super.arrayDimension(node, dimension);
      RuleContext ctx = (RuleContext)node;
      RuleContext c = (RuleContext)dimension;
      c.setNode(ctx.getNode());
      c.setTable(ctx.getTable());
   }

   /**
    * The initializer list takes the creation's class and table.
    */
   public void arrayInitializer(Expression node, Sequence2 type, int dimensions, Expression initializer) throws ParseFailure {
      super.arrayInitializer(node, type, dimensions, initializer);
      RuleContext ctx = (RuleContext)node;
      RuleContext c = (RuleContext)initializer;
      c.setNode(ctx.getNode());
      c.setTable(ctx.getTable());
   }

   /**
    * Swaps in the result of copy() on the block's table before its statements run, so every child
    * of this block receives that table rather than the object the parent passed in.
    */
   public void block(Statement node) throws ParseFailure {
      super.block(node);
      TargetBinding binding = (TargetBinding)node;
      binding.setTarget(binding.getTarget().copy());
   }

   /**
    * Each statement of a block receives the block's class context (bindings) and name table
    * (target).
    */
   public void blockStatement(Statement node, Statement child) throws ParseFailure {
      super.blockStatement(node, child);
      TargetBinding binding = (TargetBinding)node;
      TargetBinding c = (TargetBinding)child;
      c.setBindings(binding.getBindings());
      c.setTarget(binding.getTarget());
   }

   // A constructor body's first statement: set up like any other statement of the block.
   public void openStatement(Statement node, Statement child) throws ParseFailure {
      super.openStatement(node, child);
      TargetBinding binding = (TargetBinding)node;
      TargetBinding c = (TargetBinding)child;
      c.setBindings(binding.getBindings());
      c.setTarget(binding.getTarget());
   }

   /**
    * Same hand-off as blockStatement, for the statement-list rule.
    */
   public void blockStatements(Statement node, Statement child) throws ParseFailure {
      super.blockStatements(node, child);
      TargetBinding binding = (TargetBinding)node;
      TargetBinding c = (TargetBinding)child;
      c.setBindings(binding.getBindings());
      c.setTarget(binding.getTarget());
   }

   /**
    * Turns the literal text into a value through the type environment. Nothing is computed when
    * the context is disabled, so the node keeps no grammar.
    */
   public void booleanLiteral(Expression node, String v1, boolean value) throws ParseFailure {
      super.booleanLiteral(node, v1, value);
      RuleContext ctx = (RuleContext)node;
      if (ctx.isEnabled()) {
         ctx.setGrammar(this.typeFactory.parseBooleanConstant(v1));
      }

   }

   /**
    * The operand takes the cast's class, table and enabled flag before it is parsed, so literals
    * inside a cast are evaluated only when the cast itself is enabled.
    */
   public void castExpression(Expression node, Sequence2 type, int dimensions, Expression operand) throws ParseFailure {
      super.castExpression(node, type, dimensions, operand);
      RuleContext ctx = (RuleContext)node;
      RuleContext c2 = (RuleContext)operand;
      c2.setNode(ctx.getNode());
      c2.setTable(ctx.getTable());
      c2.setEnabled(ctx.isEnabled());
   }

   /**
    * Resolves the target type, with its array dimensions, relative to the current class, then
    * converts the operand's value to it. An unknown type name or an ArithmeticException from the
    * conversion leaves the cast without a value, and the parse goes on.
    */
   public void castExpressionEnd(Expression node, Sequence2 type, int dimensions, Expression operand) throws ParseFailure {
      super.castExpressionEnd(node, type, dimensions, operand);
      RuleContext ctx = (RuleContext)node;
      RuleContext c2 = (RuleContext)operand;
      QualifiedName name = (QualifiedName)type;
      if (ctx.isEnabled() && c2.hasGrammar()) {
         try {
            Type atype = this.typeFactory.resolveType(ctx.getNode().getCloneableClass(), name.getParts(), dimensions);
            ctx.setGrammar(c2.getGrammar().convertTo(atype));
         } catch (SymbolNotFoundException e) {
         } catch (ArithmeticException e) {
         }
      }

   }

   /**
    * Character literal text is parsed by the type environment, only when the context is enabled.
    */
   public void characterLiteral(Expression node, String v1) throws ParseFailure {
      super.characterLiteral(node, v1);
      RuleContext ctx = (RuleContext)node;
      if (ctx.isEnabled()) {
         ctx.setGrammar(this.typeFactory.parseCharConstant(v1));
      }

   }

   /**
    * Creates the symbol for a top-level class in the package that typeDeclaration stored in the
    * template's tag. It records the symbol at the declaration's start position, adds it to the
    * render list, binds the body to it, and copies the file's on-demand imports (defaults) and
    * single-type imports (rows) onto it.
    */
   public void classDeclaration(TypeDeclaration declaration, Modifier[] modifiers, Sequence3 typeName, Sequence2 superclass, Sequence2[] interfaces, TypeBody body) throws ParseFailure {
      super.classDeclaration(declaration, modifiers, typeName, superclass, interfaces, body);
      TemplateNode template = (TemplateNode)declaration;
      StringValue identifier = (StringValue)typeName;
      QualifiedName n = (QualifiedName)superclass;
      NodeBinding binding = (NodeBinding)body;

      ClassSymbol newClass;
      // A class name already present in the package surfaces here as DuplicateClassException.
      try {
         // A DuplicateClassException from the package aborts the whole parse as a
         // SourceParseException.
         newClass = template.getTag().findClassNode(identifier.getValue());
      } catch (DuplicateClassException e) {
         throw new SourceParseException();
      }

      // The position entry is keyed on the declaration's start row and column, so a later reparse
      // can find the class there.
      this.positions.renderNode(template.getStart().getRow(), template.getStart().getColumn(), newClass);
      this.positions.add(newClass);
      // The body binding must be set before the body is parsed, because typeBodyDeclaration hands
      // this class to every member.
      binding.setNode(newClass);
      newClass.initialize();
      newClass.markFinal();
      newClass.setImportPaths(template.getDefaults());
      newClass.setAliasPaths(template.getRows());

      // Interfaces and the superclass are passed as raw name parts from QualifiedName; a missing
      // extends clause gives a null superclass node, which is skipped.
      for(int i = 0; i < interfaces.length; ++i) {
         newClass.addInterface(((QualifiedName)interfaces[i]).getParts());
      }

      if (n != null) {
         newClass.setSuperclass(n.getParts());
      }

      boolean isFinal = false;
      boolean isAbstract = false;
      int access = 0;

      // Abstract and final exclude each other and the first one seen wins: for "final abstract
      // class" the final kind sets isFinal, and the later abstract kind is ignored because isFinal
      // is already true. Private and protected fall to the default case and have no effect on a
      // top-level class.
      for(int i = 0; i < modifiers.length; ++i) {
         switch(((KindLabel)modifiers[i]).getKind()) {
         case 0:
            if (!isFinal) {
               isAbstract = true;
            }
            break;
         case 1:
            if (!isAbstract) {
               isFinal = true;
            }
            break;
         case 5:
            // Public counts only if the class name equals the last element of the first name
            // chain. Example: with nameChains[0] = {"p", "Foo"}, "public class Foo" gets access 1,
            // while "public class Bar" keeps access 0.
            if (access == 0 && identifier.getValue().equals(this.nameChains[0][this.nameChains[0].length - 1])) {
               access = 1;
            }
            break;
         default:
            break;
         }
      }

      // The final flag is passed to setAnonymous and the abstract flag to setStrict, the same
      // mapping the nested and local class callbacks use.
      newClass.setAnonymous(isFinal);
      newClass.setStrict(isAbstract);
      newClass.setAccessLevel(access);
   }

   public void classDeclarationEnd(TypeDeclaration declaration, TypeBody body) throws ParseFailure {
      super.classDeclarationEnd(declaration, body);
   }

   /**
    * Finds the package the file declares and stores it as the unit's tag, which typeDeclaration
    * later hands to each type. The package is accepted only if it matches the leading parts of
    * some name chain. If it does not, the whole parse fails with SourceParseException.
    */
   public void packageDeclaration(CompilationUnit unit, Sequence2 packageName) throws ParseFailure {
      super.packageDeclaration(unit, packageName);
      LayoutTemplate link = (LayoutTemplate)unit;
      QualifiedName n = (QualifiedName)packageName;
      // With no package clause, some chain must consist of a type name alone, and the root package
      // is used.
      if (n == null) {
         for(int nameComponentIndex = 0; nameComponentIndex < this.nameChains.length; ++nameComponentIndex) {
            if (this.nameChains[nameComponentIndex].length == 1) {
               link.setTag(this.typeFactory.getRootPackage());
               return;
            }
         }

         throw new SourceParseException();
      }

      for(int nameComponentIndex = 0; nameComponentIndex < this.nameChains.length; ++nameComponentIndex) {
         // Only chains one element longer than the package name are tried. Example: "package a.b"
         // with chain {"a", "b", "Foo"} has length 3 = 2 + 1, so it is walked part by part from
         // the root.
         if (this.nameChains[nameComponentIndex].length == n.getParts().length + 1) {
            PackageNode currentPackage = this.typeFactory.getRootPackage();
            int part = 0;

            // Walks down the subpackages while the declared parts equal the chain's parts.
            // Reaching the end of the declared name selects the current package. A mismatched
            // part, or a missing subpackage, breaks out to try the next chain.
            while(true) {
               if (part >= n.getParts().length) {
                  link.setTag(currentPackage);
                  return;
               }

               try {
                  if (!n.getParts()[part].equals(this.nameChains[nameComponentIndex][part])) {
                     break;
                  }

                  currentPackage = currentPackage.findSubpackage(n.getParts()[part]);
                  ++part;
               } catch (MemberNotFoundException e) {
                  break;
               }
            }
         }
      }

      // No chain matched, so the declared package is rejected.
      throw new SourceParseException();
   }

   /**
    * Appends one single-type import to the unit's rows array by building a new array one slot
    * longer. Example: with two imports already stored, the new array has length 3 and the new path
    * goes at index 2. Order is kept and duplicates are not filtered. The existing rows array must
    * be non-null.
    */
   public void singleTypeImport(CompilationUnit unit, Sequence3[] parts) {
      super.singleTypeImport(unit, parts);
      LayoutTemplate cd = (LayoutTemplate)unit;
      String[][] sca = new String[cd.getRows().length + 1][];

      for(int i = 0; i < cd.getRows().length; ++i) {
         sca[i] = cd.getRows()[i];
      }

      String[] scf = new String[parts.length];

      for(int i = 0; i < parts.length; ++i) {
         scf[i] = ((StringValue)parts[i]).getValue();
      }

      sca[cd.getRows().length] = scf;
      cd.setRows(sca);
   }

   /**
    * Same append scheme as singleTypeImport, applied to the on-demand imports held in defaults.
    * classDeclaration later passes these to setImportPaths.
    */
   public void onDemandImport(CompilationUnit unit, Sequence3[] parts) {
      super.onDemandImport(unit, parts);
      LayoutTemplate cd = (LayoutTemplate)unit;
      String[][] ia = new String[cd.getDefaults().length + 1][];

      for(int i = 0; i < cd.getDefaults().length; ++i) {
         ia[i] = cd.getDefaults()[i];
      }

      String[] scf = new String[parts.length];

      for(int i = 0; i < parts.length; ++i) {
         scf[i] = ((StringValue)parts[i]).getValue();
      }

      ia[cd.getDefaults().length] = scf;
      cd.setDefaults(ia);
   }

   /**
    * Copies the unit's imports and package onto the type declaration before its body is parsed.
    * Imports and the package clause must therefore already be processed; anything added later
    * would not reach this type.
    */
   public void typeDeclaration(CompilationUnit unit, TypeDeclaration declaration) throws ParseFailure {
      super.typeDeclaration(unit, declaration);
      LayoutTemplate link = (LayoutTemplate)unit;
      TemplateNode cd = (TemplateNode)declaration;
      cd.setDefaults(link.getDefaults());
      cd.setRows(link.getRows());
      cd.setTag(link.getTag());
   }

   public void typeDeclarationEnd(CompilationUnit unit, TypeDeclaration declaration) throws ParseFailure {
      super.typeDeclarationEnd(unit, declaration);
   }

   public void compilationUnitEnd(CompilationUnit unit) throws ParseFailure {
      super.compilationUnitEnd(unit);
   }

   /**
    * The true branch takes the condition's class, table and enabled flag.
    */
   public void conditionalTrueBranch(Expression node, Expression ctn, Expression idn) throws ParseFailure {
      super.conditionalTrueBranch(node, ctn, idn);
      RuleContext ctx = (RuleContext)ctn;
      RuleContext c = (RuleContext)idn;
      c.setNode(ctx.getNode());
      c.setTable(ctx.getTable());
      c.setEnabled(ctx.isEnabled());
   }

   /**
    * The false branch is also given the condition's context, not the true branch's.
    */
   public void conditionalFalseBranch(Expression node, Expression ctn, Expression argExpression, Expression contextExpression) throws ParseFailure {
      super.conditionalFalseBranch(node, ctn, argExpression, contextExpression);
      RuleContext ctx = (RuleContext)ctn;
      RuleContext fc = (RuleContext)contextExpression;
      fc.setNode(ctx.getNode());
      fc.setTable(ctx.getTable());
      fc.setEnabled(ctx.isEnabled());
   }

   /**
    * The whole expression takes its table from the false branch and its enabled flag from the
    * condition. A value is built only when the condition and both branches all have one: assign is
    * called on the condition's value with the true and false values. An ArithmeticException leaves
    * no value.
    */
   public void conditionalExpression(Expression node, Expression ctx, Expression argExpression, Expression contextExpression) throws ParseFailure {
      super.conditionalExpression(node, ctx, argExpression, contextExpression);
      RuleContext ctx2 = (RuleContext)node;
      RuleContext aec = (RuleContext)ctx;
      RuleContext aaec = (RuleContext)argExpression;
      RuleContext ce = (RuleContext)contextExpression;
      ctx2.setTable(ce.getTable());
      ctx2.setEnabled(aec.isEnabled());
      if (ctx2.isEnabled() && aaec.hasGrammar() && ce.hasGrammar() && aec.hasGrammar()) {
         try {
            ctx2.setGrammar(aec.getGrammar().assign(aaec.getGrammar(), ce.getGrammar()));
         } catch (ArithmeticException e) {
         }
      }

   }

   /**
    * The exit node of a do loop inherits the statement's class context and table.
    */
   public void doBody(Statement node, Statement exitNode) throws ParseFailure {
      super.doBody(node, exitNode);
      TargetBinding binding = (TargetBinding)node;
      TargetBinding exitContext = (TargetBinding)exitNode;
      exitContext.setBindings(binding.getBindings());
      exitContext.setTarget(binding.getTarget());
   }

   /**
    * The condition receives the statement's bindings as its node and the statement's target as its
    * table; this statement-to-expression mapping is the same in every statement callback below.
    */
   public void doCondition(Statement node, Statement exitNode, Expression valueNode) throws ParseFailure {
      super.doCondition(node, exitNode, valueNode);
      TargetBinding binding = (TargetBinding)node;
      TargetBinding exitContext = (TargetBinding)exitNode;
      RuleContext ctx = (RuleContext)valueNode;
      ctx.setNode(binding.getBindings());
      ctx.setTable(binding.getTarget());
   }

   /**
    * A malformed double literal is caught, and the node is left without a value instead of failing
    * the parse.
    */
   public void doubleLiteral(Expression node, String v1) throws ParseFailure {
      super.doubleLiteral(node, v1);
      RuleContext ctx = (RuleContext)node;
      if (ctx.isEnabled()) {
         try {
            ctx.setGrammar(this.typeFactory.parseDoubleConstant(v1));
         } catch (MalformedLiteralException e) {
         }
      }

   }

   /**
    * An expression statement gives its expression the enclosing bindings and target.
    */
   public void expressionStatement(Statement node, Expression valueNode) throws ParseFailure {
      super.expressionStatement(node, valueNode);
      TargetBinding binding = (TargetBinding)node;
      RuleContext ctx = (RuleContext)valueNode;
      ctx.setNode(binding.getBindings());
      ctx.setTable(binding.getTarget());
   }

   /**
    * Runs before the initializer is parsed. On a reparse the field is fetched from the render list
    * at the identifier's start, not the member's, and the member is rebound to that field's class.
    * Otherwise a new field is created and stored at the same identifier key. The initializer is
    * evaluated with the field as its node, the member's bindings as its table, and enabled set to
    * true, so its literals are evaluated.
    */
   public void fieldWithInitializer(MemberDeclaration declaration, Modifier[] modifiers, Sequence2 type, Sequence3 identifier, int dimensions, Expression initializer) throws ParseFailure {
      super.fieldWithInitializer(declaration, modifiers, type, identifier, dimensions, initializer);
      TargetState member = (TargetState)declaration;
      RuleContext ctx = (RuleContext)initializer;
      StringValue variableName = (StringValue)identifier;
      QualifiedName n = (QualifiedName)type;
      FieldSignature field;
      if (member.isActive()) {
         // when reparsing, the symbol recorded at this position is reused
         field = (FieldSignature)this.positions.getEntry(variableName.getStart().getRow(), variableName.getStart().getColumn());
         member.setNode(field.getCloneableClass());
         this.positions.renderNode(member.getStart().getRow(), member.getStart().getColumn(), field.getCloneableClass());
      } else {
         field = member.getNode().createField(variableName.getValue(), n.getParts(), dimensions);
         this.positions.renderItem(variableName.getStart().getRow(), variableName.getStart().getColumn(), field);
      }

      // Enabling the initializer here starts value computation for every literal and operator
      // beneath it.
      ctx.setNode(field);
      member.setTarget(field);
      ctx.setEnabled(true);
      ctx.setTable(member.getBindings());
   }

   /**
    * Applies modifiers once the initializer has a value. The first access modifier wins. Because &
    * binds tighter than |, the static flag is (static and implicit owner) or open owner. For an
    * owner where isOpen() is true, the final and static flags are forced on, volatile and
    * transient are forced off, and access becomes 1.
    */
   public void fieldWithInitializerEnd(MemberDeclaration declaration, Modifier[] modifiers, Sequence2 type, Sequence3 identifier, int dimensions, Expression initializer) throws ParseFailure {
      super.fieldWithInitializerEnd(declaration, modifiers, type, identifier, dimensions, initializer);
      TargetState member = (TargetState)declaration;
      StringValue variableName = (StringValue)identifier;
      QualifiedName n = (QualifiedName)type;
      RuleContext ctx = (RuleContext)initializer;
      FieldSignature field = (FieldSignature)member.getTarget();
      boolean isFinal = false;
      boolean isStatic = false;
      boolean isTransient = false;
      boolean isVolatile = false;
      int access = 0;

      for(int i = 0; i < modifiers.length; ++i) {
         switch(((KindLabel)modifiers[i]).getKind()) {
         case 1:
            isFinal = true;
            break;
         case 3:
            if (access == 0) {
               access = 2;
            }
            break;
         case 4:
            if (access == 0) {
               access = 3;
            }
            break;
         case 5:
            if (access == 0) {
               access = 1;
            }
            break;
         case 6:
            isStatic = true;
            break;
         case 8:
            isTransient = true;
            break;
         case 9:
            isVolatile = true;
            break;
         default:
            break;
         }
      }

      boolean finalField = isFinal | member.getNode().isOpen();
      boolean staticField = isStatic & member.getNode().isImplicit() | member.getNode().isOpen();
      boolean volatileField = isVolatile & !member.getNode().isOpen();
      boolean transientField = isTransient & !member.getNode().isOpen();
      if (member.getNode().isOpen()) {
         access = 1;
      }

      // The flags are passed to setters in this pairing: final to setSynthetic, static to
      // setAbstract, volatile to setDeprecated, transient to setFinal.
      field.setSynthetic(finalField);
      field.setAbstract(staticField);
      field.setDeprecated(volatileField);
      field.setFinal(transientField);
      field.setKind(access);
      // The initializer's value is kept only for final fields whose initializer produced one.
      // Example: "final int X = 2 * 3" keeps the value computed for 2 * 3, while a non-final field
      // keeps nothing.
      if (finalField && ctx.hasGrammar()) {
         field.setExceptionInfo(ctx.getGrammar());
      }

   }

   /**
    * The form with no initializer, handled entirely in one callback since there is no End call: it
    * creates or reuses the field at the identifier's position, marks it with setVarargs(true), and
    * applies the same modifier mapping as fieldWithInitializerEnd.
    */
   public void fieldWithoutInitializer(MemberDeclaration declaration, Modifier[] modifiers, Sequence2 type, Sequence3 identifier, int dimensions) throws ParseFailure {
      super.fieldWithoutInitializer(declaration, modifiers, type, identifier, dimensions);
      TargetState member = (TargetState)declaration;
      StringValue variableName = (StringValue)identifier;
      QualifiedName n = (QualifiedName)type;
      FieldSignature field;
      if (member.isActive()) {
         field = (FieldSignature)this.positions.getEntry(variableName.getStart().getRow(), variableName.getStart().getColumn());
         member.setNode(field.getCloneableClass());
         this.positions.renderNode(member.getStart().getRow(), member.getStart().getColumn(), field.getCloneableClass());
      } else {
         field = member.getNode().createField(variableName.getValue(), n.getParts(), dimensions);
         this.positions.renderItem(variableName.getStart().getRow(), variableName.getStart().getColumn(), field);
      }

      member.setTarget(field);
      field.setVarargs(true);
      boolean isFinal = false;
      boolean isStatic = false;
      boolean isTransient = false;
      boolean isVolatile = false;
      int access = 0;

      for(int i = 0; i < modifiers.length; ++i) {
         switch(((KindLabel)modifiers[i]).getKind()) {
         case 1:
            isFinal = true;
            break;
         case 3:
            if (access == 0) {
               access = 2;
            }
            break;
         case 4:
            if (access == 0) {
               access = 3;
            }
            break;
         case 5:
            if (access == 0) {
               access = 1;
            }
            break;
         case 6:
            isStatic = true;
            break;
         case 8:
            isTransient = true;
            break;
         case 9:
            isVolatile = true;
            break;
         default:
            break;
         }
      }

      // Same precedence as the initializer form: the static flag is (static and implicit owner) or
      // open owner.
      boolean finalField = isFinal | member.getNode().isOpen();
      boolean staticField = isStatic & member.getNode().isImplicit() | member.getNode().isOpen();
      boolean volatileField = isVolatile & !member.getNode().isOpen();
      boolean transientField = isTransient & !member.getNode().isOpen();
      if (member.getNode().isOpen()) {
         access = 1;
      }

      field.setSynthetic(finalField);
      field.setAbstract(staticField);
      field.setDeprecated(volatileField);
      field.setFinal(transientField);
      field.setKind(access);
   }

   /**
    * Kind 1 is the final modifier.
    */
   public void finalModifier(Modifier node) throws ParseFailure {
      super.finalModifier(node);
      ((KindLabel)node).setKind(1);
   }

   /**
    * A malformed float literal leaves the node without a value.
    */
   public void floatLiteral(Expression node, String v1) throws ParseFailure {
      super.floatLiteral(node, v1);
      RuleContext ctx = (RuleContext)node;
      if (ctx.isEnabled()) {
         try {
            ctx.setGrammar(this.typeFactory.parseFloatConstant(v1));
         } catch (MalformedLiteralException e) {
         }
      }

   }

   /**
    * A for statement replaces its own table with copy() before the init part runs, and the init
    * part gets the class context.
    */
   public void forStatement(Statement node, Statement init) throws ParseFailure {
      super.forStatement(node, init);
      TargetBinding binding = (TargetBinding)node;
      TargetBinding c = (TargetBinding)init;
      binding.setTarget(binding.getTarget().copy());
      c.setBindings(binding.getBindings());
   }

   /**
    * The init part receives the for statement's bindings and table.
    */
   public void forInit(Statement node, Statement init, Statement body) throws ParseFailure {
      super.forInit(node, init, body);
      TargetBinding binding = (TargetBinding)node;
      TargetBinding c = (TargetBinding)init;
      c.setBindings(binding.getBindings());
      c.setTarget(binding.getTarget());
   }

   /**
    * The condition expression takes the loop's class context and table.
    */
   public void forCondition(Statement node, Expression condition, Statement body) throws ParseFailure {
      super.forCondition(node, condition, body);
      TargetBinding binding = (TargetBinding)node;
      RuleContext ctx = (RuleContext)condition;
      ctx.setNode(binding.getBindings());
      ctx.setTable(binding.getTarget());
   }

   /**
    * Update statements take the loop's bindings and table.
    */
   public void forUpdate(Statement node, Statement update, Statement body) throws ParseFailure {
      super.forUpdate(node, update, body);
      TargetBinding binding = (TargetBinding)node;
      TargetBinding c = (TargetBinding)update;
      c.setBindings(binding.getBindings());
      c.setTarget(binding.getTarget());
   }

   /**
    * The body receives only the loop's table here.
    */
   public void forBody(Statement node, Expression condition, Statement body) throws ParseFailure {
      super.forBody(node, condition, body);
      TargetBinding binding = (TargetBinding)node;
      ((TargetBinding)body).setTarget(binding.getTarget());
   }

   /**
    * Stores the identifier text. Every StringValue read elsewhere in this class gets its value
    * from this callback.
    */
   public void identifier(Sequence3 node, String value) throws ParseFailure {
      super.identifier(node, value);
      ((StringValue)node).setValue(value);
   }

   /**
    * The if condition takes the statement's class and table.
    */
   public void ifCondition(Statement node, Expression valueNode) throws ParseFailure {
      super.ifCondition(node, valueNode);
      TargetBinding binding = (TargetBinding)node;
      RuleContext ctx = (RuleContext)valueNode;
      ctx.setNode(binding.getBindings());
      ctx.setTable(binding.getTarget());
   }

   /**
    * The then branch inherits the statement's bindings and target.
    */
   public void ifThen(Statement node, Expression condition, Statement thenStatement) throws ParseFailure {
      super.ifThen(node, condition, thenStatement);
      TargetBinding binding = (TargetBinding)node;
      TargetBinding c = (TargetBinding)thenStatement;
      RuleContext ctx = (RuleContext)condition;
      c.setBindings(binding.getBindings());
      c.setTarget(binding.getTarget());
   }

   /**
    * The else branch takes its table from the condition's context, not from the if statement, so
    * it sees whatever table the condition carries after parsing.
    */
   public void ifThenElse(Statement node, Expression condition, Statement thenStatement, Statement elseStatement) throws ParseFailure {
      super.ifThenElse(node, condition, thenStatement, elseStatement);
      TargetBinding binding = (TargetBinding)node;
      TargetBinding c = (TargetBinding)elseStatement;
      RuleContext ctx = (RuleContext)condition;
      c.setBindings(binding.getBindings());
      c.setTarget(ctx.getTable());
   }

   /**
    * Each infix operator callback stores its own number as the operator code, such as 27 here.
    * infixExpressionEnd passes that code to evaluateBinary, so the numbers must stay in step with
    * what evaluateBinary expects.
    */
   public void infixOperator27(Operator node) throws ParseFailure {
      super.infixOperator27(node);
      ((CodeDescriptor)node).setCode(27);
   }

   public void infixOperator29(Operator node) throws ParseFailure {
      super.infixOperator29(node);
      ((CodeDescriptor)node).setCode(29);
   }

   public void infixOperator22(Operator node) throws ParseFailure {
      super.infixOperator22(node);
      ((CodeDescriptor)node).setCode(22);
   }

   public void infixOperator4(Operator node) throws ParseFailure {
      super.infixOperator4(node);
      ((CodeDescriptor)node).setCode(4);
   }

   public void infixOperator1(Operator node) throws ParseFailure {
      super.infixOperator1(node);
      ((CodeDescriptor)node).setCode(1);
   }

   public void infixOperator0(Operator node) throws ParseFailure {
      super.infixOperator0(node);
      ((CodeDescriptor)node).setCode(0);
   }

   public void infixOperator25(Operator node) throws ParseFailure {
      super.infixOperator25(node);
      ((CodeDescriptor)node).setCode(25);
   }

   public void infixOperator15(Operator node) throws ParseFailure {
      super.infixOperator15(node);
      ((CodeDescriptor)node).setCode(15);
   }

   public void infixOperator5(Operator node) throws ParseFailure {
      super.infixOperator5(node);
      ((CodeDescriptor)node).setCode(5);
   }

   public void infixOperator24(Operator node) throws ParseFailure {
      super.infixOperator24(node);
      ((CodeDescriptor)node).setCode(24);
   }

   public void infixOperator3(Operator node) throws ParseFailure {
      super.infixOperator3(node);
      ((CodeDescriptor)node).setCode(3);
   }

   /**
    * After the left operand is parsed, its class, table and enabled flag go to the right operand,
    * and the expression node takes the left table.
    */
   public void infixExpression(Expression node, Expression left, Operator operator, Expression right) throws ParseFailure {
      super.infixExpression(node, left, operator, right);
      RuleContext ctx = (RuleContext)node;
      RuleContext rightCtx = (RuleContext)right;
      RuleContext leftCtx = (RuleContext)left;
      CodeDescriptor op = (CodeDescriptor)operator;
      rightCtx.setNode(leftCtx.getNode());
      rightCtx.setTable(leftCtx.getTable());
      rightCtx.setEnabled(leftCtx.isEnabled());
      ctx.setTable(leftCtx.getTable());
   }

   /**
    * The node takes the right operand's final context. A value is computed only if both operands
    * have one, so a single unresolved operand leaves this node, and every operator built on it,
    * without a value. An ArithmeticException from evaluateBinary is also dropped.
    */
   public void infixExpressionEnd(Expression node, Expression left, Operator operator, Expression right) throws ParseFailure {
      super.infixExpressionEnd(node, left, operator, right);
      RuleContext ctx = (RuleContext)node;
      RuleContext rightCtx = (RuleContext)right;
      RuleContext leftCtx = (RuleContext)left;
      CodeDescriptor op = (CodeDescriptor)operator;
      ctx.setNode(rightCtx.getNode());
      ctx.setTable(rightCtx.getTable());
      ctx.setEnabled(rightCtx.isEnabled());
      if (ctx.isEnabled() && leftCtx.hasGrammar() && rightCtx.hasGrammar()) {
         try {
            ctx.setGrammar(leftCtx.getGrammar().evaluateBinary(op.getCode(), rightCtx.getGrammar()));
         } catch (ArithmeticException e) {
         }
      }

   }

   public void infixOperator9(Operator node) throws ParseFailure {
      super.infixOperator9(node);
      ((CodeDescriptor)node).setCode(9);
   }

   public void infixOperator10(Operator node) throws ParseFailure {
      super.infixOperator10(node);
      ((CodeDescriptor)node).setCode(10);
   }

   public void infixOperator23(Operator node) throws ParseFailure {
      super.infixOperator23(node);
      ((CodeDescriptor)node).setCode(23);
   }

   public void infixOperator2(Operator node) throws ParseFailure {
      super.infixOperator2(node);
      ((CodeDescriptor)node).setCode(2);
   }

   public void infixOperator6(Operator node) throws ParseFailure {
      super.infixOperator6(node);
      ((CodeDescriptor)node).setCode(6);
   }

   public void infixOperator18(Operator node) throws ParseFailure {
      super.infixOperator18(node);
      ((CodeDescriptor)node).setCode(18);
   }

   public void infixOperator14(Operator node) throws ParseFailure {
      super.infixOperator14(node);
      ((CodeDescriptor)node).setCode(14);
   }

   public void infixOperator26(Operator node) throws ParseFailure {
      super.infixOperator26(node);
      ((CodeDescriptor)node).setCode(26);
   }

   public void infixOperator16(Operator node) throws ParseFailure {
      super.infixOperator16(node);
      ((CodeDescriptor)node).setCode(16);
   }

   public void infixOperator19(Operator node) throws ParseFailure {
      super.infixOperator19(node);
      ((CodeDescriptor)node).setCode(19);
   }

   public void infixOperator11(Operator node) throws ParseFailure {
      super.infixOperator11(node);
      ((CodeDescriptor)node).setCode(11);
   }

   public void infixOperator20(Operator node) throws ParseFailure {
      super.infixOperator20(node);
      ((CodeDescriptor)node).setCode(20);
   }

   public void infixOperator12(Operator node) throws ParseFailure {
      super.infixOperator12(node);
      ((CodeDescriptor)node).setCode(12);
   }

   public void infixOperator17(Operator node) throws ParseFailure {
      super.infixOperator17(node);
      ((CodeDescriptor)node).setCode(17);
   }

   public void infixOperator7(Operator node) throws ParseFailure {
      super.infixOperator7(node);
      ((CodeDescriptor)node).setCode(7);
   }

   public void infixOperator8(Operator node) throws ParseFailure {
      super.infixOperator8(node);
      ((CodeDescriptor)node).setCode(8);
   }

   public void infixOperator28(Operator node) throws ParseFailure {
      super.infixOperator28(node);
      ((CodeDescriptor)node).setCode(28);
   }

   public void infixOperator30(Operator node) throws ParseFailure {
      super.infixOperator30(node);
      ((CodeDescriptor)node).setCode(30);
   }

   public void infixOperator21(Operator node) throws ParseFailure {
      super.infixOperator21(node);
      ((CodeDescriptor)node).setCode(21);
   }

   public void infixOperator13(Operator node) throws ParseFailure {
      super.infixOperator13(node);
      ((CodeDescriptor)node).setCode(13);
   }

   /**
    * Gets or creates the member class under the enclosing class. It records it at the member's
    * start, binds the body to it with the member's bindings, and applies modifiers. Unlike the
    * top-level case, it is not added to the render list, and any access modifier counts.
    */
   public void innerClassDeclaration(MemberDeclaration declaration, Modifier[] modifiers, Sequence3 typeName, Sequence2 superclass, Sequence2[] interfaces, TypeBody body) throws ParseFailure {
      super.innerClassDeclaration(declaration, modifiers, typeName, superclass, interfaces, body);
      TargetState member = (TargetState)declaration;
      StringValue identifier = (StringValue)typeName;
      QualifiedName n = (QualifiedName)superclass;
      NodeBinding binding = (NodeBinding)body;
      ClassSymbol newClass = member.getNode().getOrCreateChild(identifier.getValue());
      this.positions.renderNode(member.getStart().getRow(), member.getStart().getColumn(), newClass);
      binding.setNode(newClass);
      binding.setBindings(member.getBindings());
      newClass.initialize();
      newClass.markFinal();

      for(int i = 0; i < interfaces.length; ++i) {
         newClass.addInterface(((QualifiedName)interfaces[i]).getParts());
      }

      if (n != null) {
         newClass.setSuperclass(n.getParts());
      }

      boolean isAbstract = false;
      boolean isFinal = false;
      int isStatic = 0;
      int access = 0;

      // Abstract and final still exclude each other, with the first one winning, and the first
      // access modifier fixes the level.
      for(int i = 0; i < modifiers.length; ++i) {
         switch(((KindLabel)modifiers[i]).getKind()) {
         case 0:
            if (!isFinal) {
               isAbstract = true;
            }
            break;
         case 1:
            if (!isAbstract) {
               isFinal = true;
            }
            break;
         case 3:
            if (access == 0) {
               access = 2;
            }
            break;
         case 4:
            if (access == 0) {
               access = 3;
            }
            break;
         case 5:
            if (access == 0) {
               access = 1;
            }
            break;
         case 6:
            isStatic = 1;
            break;
         default:
            break;
         }
      }

      // The static flag reaches setAbstract only when the enclosing class's isImplicit() is true,
      // so a static member class inside another kind of owner gets false.
      newClass.setAbstract(isStatic != 0 && member.getNode().isImplicit());
      newClass.setStrict(isAbstract);
      newClass.setAnonymous(isFinal);
      newClass.setAccessLevel(access);
   }

   public void innerClassDeclarationEnd(MemberDeclaration declaration, TypeBody body) throws ParseFailure {
      super.innerClassDeclarationEnd(declaration, body);
   }

   /**
    * A plain creation expression takes its qualifier's class and table.
    */
   public void instanceCreation(Expression node, Expression qualifier, Sequence2 type) throws ParseFailure {
      super.instanceCreation(node, qualifier, type);
      RuleContext ctx = (RuleContext)node;
      RuleContext c = (RuleContext)qualifier;
      ctx.setNode(c.getNode());
      ctx.setTable(c.getTable());
   }

   /**
    * An anonymous class body gets a class symbol from the current class's getBaseClass(). The
    * node's class must already be set, since getNode() is used at once. The new class is recorded
    * at the expression's start, and both its body bindings and its outer table come from copy() on
    * the expression's table. The created type's name parts become its superclass.
    */
   public void instanceCreationWithBody(Expression node, Expression qualifier, Sequence2 type, SourcePosition position, Expression[] arguments, TypeBody body) throws ParseFailure {
      super.instanceCreationWithBody(node, qualifier, type, position, arguments, body);
      RuleContext ctx = (RuleContext)node;
      RuleContext c = (RuleContext)qualifier;
      QualifiedName n = (QualifiedName)type;
      NodeBinding binding = (NodeBinding)body;
      ClassSymbol anonymousClass = ctx.getNode().getBaseClass();
      this.positions.renderNode(ctx.getStart().getRow(), ctx.getStart().getColumn(), anonymousClass);
      binding.setNode(anonymousClass);
      binding.setBindings(ctx.getTable().copy());
      anonymousClass.setOuterTable(ctx.getTable().copy());
      anonymousClass.markFinal();
      anonymousClass.setSuperclass(n.getParts());
   }

   /**
    * Field access on a parsed target. It inherits the target's scope, and only a class handler is
    * searched for the field. A package handler or a missing or ambiguous field leaves no value,
    * with no fallback to member lookup.
    */
   public void instanceFieldAccess(Expression node, Expression target, Sequence3 identifier) throws ParseFailure {
      super.instanceFieldAccess(node, target, identifier);
      RuleContext ctx = (RuleContext)node;
      RuleContext c = (RuleContext)target;
      StringValue v1 = (StringValue)identifier;
      ctx.setNode(c.getNode());
      ctx.setTable(c.getTable());
      if (c.getHandler() != null) {
         try {
            if (c.getHandler() instanceof ClassSymbol) {
               ctx.setGrammar(((ClassSymbol)c.getHandler()).resolveField(ctx.getNode().getCloneableClass(), v1.getValue()).getExceptionTypes());
            } else {
               throw new FieldNotFoundException();
            }
         } catch (FieldNotFoundException e) {
         } catch (AmbiguousFieldException e) {
         }
      }

   }

   /**
    * Creates an instance initializer through newContext, or on a reparse fetches it at the
    * member's start and rebinds the member to its class. The body statements get the initializer
    * as their bindings and the member's table as their target.
    */
   public void instanceInitializer(MemberDeclaration declaration, Statement body) throws ParseFailure {
      super.instanceInitializer(declaration, body);
      TargetState member = (TargetState)declaration;
      TargetBinding binding = (TargetBinding)body;
      TypeLookup initializer;
      if (member.isActive()) {
         initializer = this.positions.getEntry(member.getStart().getRow(), member.getStart().getColumn());
         member.setNode(initializer.getCloneableClass());
         this.positions.renderNode(member.getStart().getRow(), member.getStart().getColumn(), initializer.getCloneableClass());
      } else {
         initializer = member.getNode().newContext();
         this.positions.renderItem(member.getStart().getRow(), member.getStart().getColumn(), initializer);
      }

      member.setTarget(initializer);
      binding.setBindings(initializer);
      binding.setTarget(member.getBindings());
   }

   /**
    * When the owning class's isDeclared() is false, records the member's span together with its
    * body block's span, pointing at the initializer. The other *End callbacks for members use the
    * same rule.
    */
   public void instanceInitializerEnd(MemberDeclaration declaration, Statement body) throws ParseFailure {
      super.instanceInitializerEnd(declaration, body);
      TargetState member = (TargetState)declaration;
      Statement block = (TargetBinding)body;
      if (!member.getNode().isDeclared()) {
         this.positions.renderBox(member.getStart().getRow(), member.getStart().getColumn(), member.getEnd().getRow(), member.getEnd().getColumn(), block.getStart().getRow(), block.getStart().getColumn(), block.getEnd().getRow(), block.getEnd().getColumn(), member.getTarget());
      }

   }

   /**
    * A method name after a target takes the target's class and table.
    */
   public void instanceMethodName(Expression node, Expression target, Sequence3 identifier) throws ParseFailure {
      super.instanceMethodName(node, target, identifier);
      RuleContext ctx = (RuleContext)node;
      RuleContext c = (RuleContext)target;
      ctx.setNode(c.getNode());
      ctx.setTable(c.getTable());
   }

   /**
    * instanceof takes its operand's class and table.
    */
   public void instanceOf(Expression node, Expression operand, Sequence2 type, int dimensions) throws ParseFailure {
      super.instanceOf(node, operand, type, dimensions);
      RuleContext ctx = (RuleContext)node;
      RuleContext c = (RuleContext)operand;
      ctx.setNode(c.getNode());
      ctx.setTable(c.getTable());
   }

   /**
    * Interface counterpart of classDeclaration. It uses unmarkFinal instead of markFinal, has no
    * superclass, and always calls setStrict(true). Of all modifiers, only public is examined.
    */
   public void interfaceDeclaration(TypeDeclaration declaration, Modifier[] modifiers, Sequence3 typeName, Sequence2[] interfaces, TypeBody body) throws ParseFailure {
      super.interfaceDeclaration(declaration, modifiers, typeName, interfaces, body);
      TemplateNode template = (TemplateNode)declaration;
      StringValue identifier = (StringValue)typeName;
      NodeBinding binding = (NodeBinding)body;

      ClassSymbol newInterface;
      try {
         newInterface = template.getTag().findClassNode(identifier.getValue());
      } catch (DuplicateClassException e) {
         throw new SourceParseException();
      }

      this.positions.renderNode(template.getStart().getRow(), template.getStart().getColumn(), newInterface);
      this.positions.add(newInterface);
      binding.setNode(newInterface);
      newInterface.initialize();
      newInterface.unmarkFinal();
      newInterface.setImportPaths(template.getDefaults());
      newInterface.setAliasPaths(template.getRows());

      for(int i = 0; i < interfaces.length; ++i) {
         newInterface.addInterface(((QualifiedName)interfaces[i]).getParts());
      }

      int access = 0;

      for(int i = 0; i < modifiers.length; ++i) {
         switch(((KindLabel)modifiers[i]).getKind()) {
         case 5:
            // Same rule as for classes: public counts only if the name matches the last element of
            // the first name chain.
            if (access == 0 && identifier.getValue().equals(this.nameChains[0][this.nameChains[0].length - 1])) {
               access = 1;
            }
            break;
         default:
            break;
         }
      }

      newInterface.setStrict(true);
      newInterface.setAccessLevel(access);
   }

   public void interfaceDeclarationEnd(TypeDeclaration declaration, TypeBody body) throws ParseFailure {
      super.interfaceDeclarationEnd(declaration, body);
   }

   /**
    * An int literal is parsed only when the context is enabled; bad text leaves no value.
    */
   public void integerLiteral(Expression node, String v1) throws ParseFailure {
      super.integerLiteral(node, v1);
      RuleContext ctx = (RuleContext)node;
      if (ctx.isEnabled()) {
         try {
            ctx.setGrammar(this.typeFactory.parseIntConstant(v1));
         } catch (MalformedLiteralException e) {
         }
      }

   }

   /**
    * The labeled statement passes its bindings and target to the statement it labels.
    */
   public void labeledStatement(Statement node, Sequence3 label, Statement statement) throws ParseFailure {
      super.labeledStatement(node, label, statement);
      TargetBinding binding = (TargetBinding)node;
      TargetBinding c = (TargetBinding)statement;
      StringValue labelName = (StringValue)label;
      c.setBindings(binding.getBindings());
      c.setTarget(binding.getTarget());
   }

   /**
    * Gets the local class through the enclosing bindings and declares its name in the statement's
    * table. The table returned by declareClass replaces the statement's target before it is copied
    * for the class body and outer table, so the class's own name is visible inside it.
    */
   public void localClassDeclaration(Statement statement, Modifier[] modifiers, Sequence3 typeName, Sequence2 superclass, Sequence2[] interfaces, TypeBody body) throws ParseFailure {
      super.localClassDeclaration(statement, modifiers, typeName, superclass, interfaces, body);
      TargetBinding binding = (TargetBinding)statement;
      StringValue identifier = (StringValue)typeName;
      QualifiedName n = (QualifiedName)superclass;
      NodeBinding classBinding = (NodeBinding)body;
      ClassSymbol localClass = binding.getBindings().findClassByName(identifier.getValue());
      this.positions.renderNode(binding.getStart().getRow(), binding.getStart().getColumn(), localClass);
      classBinding.setNode(localClass);
      binding.setTarget(binding.getTarget().declareClass(identifier.getValue(), localClass));
      classBinding.setBindings(binding.getTarget().copy());
      localClass.setOuterTable(binding.getTarget().copy());
      localClass.markFinal();

      for(int i = 0; i < interfaces.length; ++i) {
         localClass.addInterface(((QualifiedName)interfaces[i]).getParts());
      }

      if (n != null) {
         localClass.setSuperclass(n.getParts());
      }

      boolean isAbstract = false;
      boolean isFinal = false;

      // Only abstract and final are considered, with the first one winning; access and static
      // modifiers have no effect on a local class.
      for(int i = 0; i < modifiers.length; ++i) {
         switch(((KindLabel)modifiers[i]).getKind()) {
         case 0:
            if (!isFinal) {
               isAbstract = true;
            }
            break;
         case 1:
            if (!isAbstract) {
               isFinal = true;
            }
            break;
         default:
            break;
         }
      }

      localClass.setStrict(isAbstract);
      localClass.setAnonymous(isFinal);
   }

   public void localClassDeclarationEnd(Statement statement, TypeBody body) throws ParseFailure {
      super.localClassDeclarationEnd(statement, body);
   }

   /**
    * Interface counterpart of localClassDeclaration: the name is declared in the table before the
    * copies are taken, unmarkFinal is used, and modifiers are not examined.
    */
   public void localInterfaceDeclaration(Statement statement, Modifier[] modifiers, Sequence3 typeName, Sequence2[] interfaces, TypeBody body) throws ParseFailure {
      super.localInterfaceDeclaration(statement, modifiers, typeName, interfaces, body);
      TargetBinding binding = (TargetBinding)statement;
      StringValue identifier = (StringValue)typeName;
      NodeBinding classBinding = (NodeBinding)body;
      ClassSymbol localInterface = binding.getBindings().findClassByName(identifier.getValue());
      this.positions.renderNode(binding.getStart().getRow(), binding.getStart().getColumn(), localInterface);
      classBinding.setNode(localInterface);
      binding.setTarget(binding.getTarget().declareClass(identifier.getValue(), localInterface));
      classBinding.setBindings(binding.getTarget().copy());
      localInterface.setOuterTable(binding.getTarget().copy());
      localInterface.unmarkFinal();

      for(int i = 0; i < interfaces.length; ++i) {
         localInterface.addInterface(((QualifiedName)interfaces[i]).getParts());
      }

   }

   public void localInterfaceDeclarationEnd(Statement statement, TypeBody body) throws ParseFailure {
      super.localInterfaceDeclarationEnd(statement, body);
   }

   /**
    * A long literal is parsed only when enabled; bad text leaves no value.
    */
   public void longLiteral(Expression node, String v1) throws ParseFailure {
      super.longLiteral(node, v1);
      RuleContext ctx = (RuleContext)node;
      if (ctx.isEnabled()) {
         try {
            ctx.setGrammar(this.typeFactory.parseLongConstant(v1));
         } catch (MalformedLiteralException e) {
         }
      }

   }

   /**
    * Handles a method with no body. On a first parse it builds the parameter type paths and names
    * and creates the method, recording it at the member's start. The loops are sized by
    * parameterNames, so parameterTypes must be at least as long. A null return type node creates
    * the method with null parts and dimension 0. On a reparse the method is fetched at that
    * position.
    */
   public void methodDeclaration(MemberDeclaration declaration, Modifier[] modifiers, Sequence2 returnType, int dimensions, Sequence3 identifier, Modifier[][] parameterModifiers, Sequence2[] parameterTypes, int[] parameterDimensions, Sequence3[] parameterNames, Sequence2[] exceptionTypes) throws ParseFailure {
      super.methodDeclaration(declaration, modifiers, returnType, dimensions, identifier, parameterModifiers, parameterTypes, parameterDimensions, parameterNames, exceptionTypes);
      TargetState member = (TargetState)declaration;
      StringValue methodName = (StringValue)identifier;
      QualifiedName n = (QualifiedName)returnType;
      MethodSignature method;
      if (!member.isActive()) {
         String[][] typeParts = new String[parameterNames.length][];

         for(int i = 0; i < typeParts.length; ++i) {
            typeParts[i] = ((QualifiedName)parameterTypes[i]).getParts();
         }

         String[] names = new String[parameterNames.length];

         for(int i = 0; i < names.length; ++i) {
            names[i] = ((StringValue)parameterNames[i]).getValue();
         }

         if (n != null) {
            method = member.getNode().createMethod(methodName.getValue(), n.getParts(), dimensions, typeParts, parameterDimensions, names);
         } else {
            method = member.getNode().createMethod(methodName.getValue(), null, 0, typeParts, parameterDimensions, names);
         }

         this.positions.renderItem(member.getStart().getRow(), member.getStart().getColumn(), method);
      } else {
         method = (MethodSignature)this.positions.getEntry(member.getStart().getRow(), member.getStart().getColumn());
         member.setNode(method.getCloneableClass());
         this.positions.renderNode(member.getStart().getRow(), member.getStart().getColumn(), method.getCloneableClass());
      }

      member.setTarget(method);
      String[][] exceptions = new String[exceptionTypes.length][];

      for(int i = 0; i < exceptionTypes.length; ++i) {
         exceptions[i] = ((QualifiedName)exceptionTypes[i]).getParts();
      }

      method.setTypeArrays(exceptions);
      int isFinal = 0;
      int isStatic = 0;
      int isAbstract = 0;
      int isSynchronized = 0;
      int isNative = 0;
      int access = 0;

      // Order decides conflicts. Abstract is taken only if final, static and native were not seen
      // earlier and access is not private. Final, native and static are taken only if abstract was
      // not seen earlier. Example: "abstract static" keeps abstract, while "static abstract" keeps
      // static.
      for(int i = 0; i < modifiers.length; ++i) {
         switch(((KindLabel)modifiers[i]).getKind()) {
         case 0:
            if (isFinal == 0 && isStatic == 0 && isNative == 0 && access != 2) {
               isAbstract = 1;
            }
            break;
         case 1:
            if (isAbstract == 0) {
               isFinal = 1;
            }
            break;
         case 2:
            if (isAbstract == 0) {
               isNative = 1;
            }
            break;
         case 3:
            if (access == 0 && isAbstract == 0) {
               access = 2;
            }
            break;
         case 4:
            if (access == 0) {
               access = 3;
            }
            break;
         case 5:
            if (access == 0) {
               access = 1;
            }
            break;
         case 6:
            if (isAbstract == 0) {
               isStatic = 1;
            }
            break;
         case 7:
            isSynchronized = 1;
            break;
         default:
            break;
         }
      }

      // The flags are passed as: final to setSynthetic, static with an implicit owner to
      // setAbstract, synchronized to setFinal, abstract to setDeprecated, native to setBridge. An
      // owner where isOpen() is true turns the first four off except setDeprecated, which it turns
      // on, and forces access 1.
      method.setSynthetic(isFinal != 0 && !member.getNode().isOpen());
      method.setAbstract(isStatic != 0 && member.getNode().isImplicit() && !member.getNode().isOpen());
      method.setFinal(isSynchronized != 0 && !member.getNode().isOpen());
      method.setDeprecated(isAbstract != 0 || member.getNode().isOpen());
      method.setBridge(isNative != 0 && !member.getNode().isOpen());
      if (member.getNode().isOpen()) {
         access = 1;
      }

      method.setKind(access);
   }

   /**
    * Handles a method or constructor with a body. The body's table is the member's bindings.
    */
   public void methodDeclarationBody(MemberDeclaration declaration, Modifier[] modifiers, Sequence2 returnType, int dimensions, Sequence3 identifier, Modifier[][] parameterModifiers, Sequence2[] parameterTypes, int[] parameterDimensions, Sequence3[] parameterNames, Sequence2[] exceptionTypes, Statement body) throws ParseFailure {
      super.methodDeclarationBody(declaration, modifiers, returnType, dimensions, identifier, parameterModifiers, parameterTypes, parameterDimensions, parameterNames, exceptionTypes, body);
      TargetState member = (TargetState)declaration;
      StringValue methodName = (StringValue)identifier;
      QualifiedName n = (QualifiedName)returnType;
      TargetBinding binding = (TargetBinding)body;
      binding.setTarget(member.getBindings());
      // On a reparse the member is rebound to the stored symbol's class before the constructor
      // test, because that test compares against member.getNode().getName().
      if (member.isActive()) {
         TypeLookup existing = this.positions.getEntry(member.getStart().getRow(), member.getStart().getColumn());
         member.setNode(existing.getCloneableClass());
         this.positions.renderNode(member.getStart().getRow(), member.getStart().getColumn(), existing.getCloneableClass());
      }

      // without a return type and named after its class, the member is a constructor
      if (returnType == null && member.getNode().getName().equals(methodName.getValue()) && !member.getNode().isOpen()) {
         ConstructorSignature constructor;
         if (!member.isActive()) {
            String[][] typeParts = new String[parameterNames.length][];

            for(int i = 0; i < typeParts.length; ++i) {
               typeParts[i] = ((QualifiedName)parameterTypes[i]).getParts();
            }

            String[] names = new String[parameterNames.length];

            for(int i = 0; i < names.length; ++i) {
               names[i] = ((StringValue)parameterNames[i]).getValue();
            }

            constructor = member.getNode().createConstructor(typeParts, parameterDimensions, names);
            this.positions.renderItem(member.getStart().getRow(), member.getStart().getColumn(), constructor);
         } else {
            constructor = (ConstructorSignature)this.positions.getEntry(member.getStart().getRow(), member.getStart().getColumn());
         }

         member.setTarget(constructor);
         binding.setBindings(constructor);
         String[][] exceptions = new String[exceptionTypes.length][];

         for(int i = 0; i < exceptionTypes.length; ++i) {
            exceptions[i] = ((QualifiedName)exceptionTypes[i]).getParts();
         }

         constructor.setTypeArrays(exceptions);
         int access = 0;

         for(int i = 0; i < modifiers.length; ++i) {
            switch(((KindLabel)modifiers[i]).getKind()) {
            case 3:
               if (access == 0) {
                  access = 2;
               }
               break;
            case 4:
               if (access == 0) {
                  access = 3;
               }
               break;
            case 5:
               if (access == 0) {
                  access = 1;
               }
               break;
            default:
               break;
            }
         }

         // Only access modifiers are examined here; the constructor returns before the method
         // path.
         constructor.setKind(access);
         return;
      }

      MethodSignature method;
      // A non-constructor method with a body is created or fetched the same way as in
      // methodDeclaration, and becomes the body's bindings.
      if (!member.isActive()) {
         String[][] typeParts = new String[parameterNames.length][];

         for(int i = 0; i < typeParts.length; ++i) {
            typeParts[i] = ((QualifiedName)parameterTypes[i]).getParts();
         }

         String[] names = new String[parameterNames.length];

         for(int i = 0; i < names.length; ++i) {
            names[i] = ((StringValue)parameterNames[i]).getValue();
         }

         if (n != null) {
            method = member.getNode().createMethod(methodName.getValue(), n.getParts(), dimensions, typeParts, parameterDimensions, names);
         } else {
            method = member.getNode().createMethod(methodName.getValue(), null, 0, typeParts, parameterDimensions, names);
         }

         this.positions.renderItem(member.getStart().getRow(), member.getStart().getColumn(), method);
      } else {
         method = (MethodSignature)this.positions.getEntry(member.getStart().getRow(), member.getStart().getColumn());
      }

      member.setTarget(method);
      binding.setBindings(method);
      String[][] exceptions = new String[exceptionTypes.length][];

      for(int i = 0; i < exceptionTypes.length; ++i) {
         exceptions[i] = ((QualifiedName)exceptionTypes[i]).getParts();
      }

      method.setTypeArrays(exceptions);
      int isFinal = 0;
      int isStatic = 0;
      int isSynchronized = 0;
      int access = 0;

      // Unlike methodDeclaration, abstract and native are ignored here, and final and static are
      // taken whatever their order. setDeprecated receives only the owner's isOpen() result.
      for(int i = 0; i < modifiers.length; ++i) {
         switch(((KindLabel)modifiers[i]).getKind()) {
         case 1:
            isFinal = 1;
            break;
         case 3:
            if (access == 0) {
               access = 2;
            }
            break;
         case 4:
            if (access == 0) {
               access = 3;
            }
            break;
         case 5:
            if (access == 0) {
               access = 1;
            }
            break;
         case 6:
            isStatic = 1;
            break;
         case 7:
            isSynchronized = 1;
            break;
         default:
            break;
         }
      }

      method.setSynthetic(isFinal != 0 && !member.getNode().isOpen());
      method.setAbstract(isStatic != 0 && member.getNode().isImplicit() && !member.getNode().isOpen());
      method.setFinal(isSynchronized != 0 && !member.getNode().isOpen());
      method.setDeprecated(member.getNode().isOpen());
      if (member.getNode().isOpen()) {
         access = 1;
      }

      method.setKind(access);
   }

   /**
    * Records the method's span and its body's span against the created symbol when the owning
    * class's isDeclared() is false.
    */
   public void methodDeclarationEnd(MemberDeclaration declaration, Sequence2[] exceptionTypes, Statement body) throws ParseFailure {
      super.methodDeclarationEnd(declaration, exceptionTypes, body);
      TargetState member = (TargetState)declaration;
      Statement block = (TargetBinding)body;
      if (!member.getNode().isDeclared()) {
         this.positions.renderBox(member.getStart().getRow(), member.getStart().getColumn(), member.getEnd().getRow(), member.getEnd().getColumn(), block.getStart().getRow(), block.getStart().getColumn(), block.getEnd().getRow(), block.getEnd().getColumn(), member.getTarget());
      }

   }

   /**
    * Stores the dotted name's parts. Every QualifiedName read elsewhere gets its parts from this
    * callback.
    */
   public void name(Sequence2 node, String[] parts) throws ParseFailure {
      super.name(node, parts);
      ((QualifiedName)node).setParts(parts);
   }

   public void nativeModifier(Modifier node) throws ParseFailure {
      super.nativeModifier(node);
      ((KindLabel)node).setKind(2);
   }

   /**
    * Member interface: gets or creates it under the enclosing class and takes the member's
    * bindings. Any access modifier counts, the first one winning, and setAbstract and setStrict
    * are both always true.
    */
   public void nestedInterfaceDeclaration(MemberDeclaration declaration, Modifier[] modifiers, Sequence3 typeName, Sequence2[] interfaces, TypeBody body) throws ParseFailure {
      super.nestedInterfaceDeclaration(declaration, modifiers, typeName, interfaces, body);
      TargetState member = (TargetState)declaration;
      StringValue identifier = (StringValue)typeName;
      NodeBinding binding = (NodeBinding)body;
      ClassSymbol newInterface = member.getNode().getOrCreateChild(identifier.getValue());
      this.positions.renderNode(member.getStart().getRow(), member.getStart().getColumn(), newInterface);
      binding.setNode(newInterface);
      binding.setBindings(member.getBindings());
      newInterface.initialize();
      newInterface.unmarkFinal();

      for(int i = 0; i < interfaces.length; ++i) {
         newInterface.addInterface(((QualifiedName)interfaces[i]).getParts());
      }

      int access = 0;

      for(int i = 0; i < modifiers.length; ++i) {
         switch(((KindLabel)modifiers[i]).getKind()) {
         case 3:
            if (access == 0) {
               access = 2;
            }
            break;
         case 4:
            if (access == 0) {
               access = 3;
            }
            break;
         case 5:
            if (access == 0) {
               access = 1;
            }
            break;
         default:
            break;
         }
      }

      newInterface.setAbstract(true);
      newInterface.setStrict(true);
      newInterface.setAccessLevel(access);
   }

   public void nestedInterfaceDeclarationEnd(MemberDeclaration declaration, TypeBody body) throws ParseFailure {
      super.nestedInterfaceDeclarationEnd(declaration, body);
   }

   /**
    * The null literal produces the environment's null value when enabled.
    */
   public void nullLiteral(Expression node) throws ParseFailure {
      super.nullLiteral(node);
      RuleContext ctx = (RuleContext)node;
      if (ctx.isEnabled()) {
         ctx.setGrammar(this.typeFactory.nullConstant());
      }

   }

   /**
    * Parentheses pass their whole context, including the enabled flag, to the inner expression.
    */
   public void parenthesizedExpression(Expression node, Expression inner) throws ParseFailure {
      super.parenthesizedExpression(node, inner);
      RuleContext ctx = (RuleContext)node;
      RuleContext c = (RuleContext)inner;
      c.setNode(ctx.getNode());
      c.setTable(ctx.getTable());
      c.setEnabled(ctx.isEnabled());
   }

   /**
    * The inner value is copied up as is, so an inner expression with no value leaves the
    * parentheses without one.
    */
   public void parenthesizedExpressionEnd(Expression node, Expression inner) throws ParseFailure {
      super.parenthesizedExpressionEnd(node, inner);
      ((RuleContext)node).setGrammar(((RuleContext)inner).getGrammar());
   }

   /**
    * Unary operator codes are 31 for postfix increment, 32 for postfix decrement, and 34 to 40 for
    * the prefix forms; prefixExpressionEnd passes them to evaluateUnary.
    */
   public void postfixDecrement(Operator node) throws ParseFailure {
      super.postfixDecrement(node);
      ((CodeDescriptor)node).setCode(32);
   }

   /**
    * A postfix expression lifts its operand's context but computes no value.
    */
   public void postfixExpression(Expression node, Expression operand, Operator operator) throws ParseFailure {
      super.postfixExpression(node, operand, operator);
      RuleContext ctx = (RuleContext)node;
      RuleContext c = (RuleContext)operand;
      ctx.setNode(c.getNode());
      ctx.setTable(c.getTable());
      ctx.setEnabled(c.isEnabled());
   }

   public void postfixIncrement(Operator node) throws ParseFailure {
      super.postfixIncrement(node);
      ((CodeDescriptor)node).setCode(31);
   }

   public void prefixComplement(Operator node) throws ParseFailure {
      super.prefixComplement(node);
      ((CodeDescriptor)node).setCode(37);
   }

   public void prefixDecrement(Operator node) throws ParseFailure {
      super.prefixDecrement(node);
      ((CodeDescriptor)node).setCode(34);
   }

   /**
    * The operand inherits the prefix expression's class, table and enabled flag.
    */
   public void prefixExpression(Expression node, Operator operator, Expression operand) throws ParseFailure {
      super.prefixExpression(node, operator, operand);
      RuleContext ctx = (RuleContext)node;
      RuleContext c = (RuleContext)operand;
      c.setNode(ctx.getNode());
      c.setTable(ctx.getTable());
      c.setEnabled(ctx.isEnabled());
   }

   /**
    * Applies the unary operator to the operand's value when there is one. An ArithmeticException
    * leaves the node without a value.
    */
   public void prefixExpressionEnd(Expression node, Operator operator, Expression operand) throws ParseFailure {
      super.prefixExpressionEnd(node, operator, operand);
      RuleContext ctx = (RuleContext)node;
      RuleContext c = (RuleContext)operand;
      CodeDescriptor op = (CodeDescriptor)operator;
      if (ctx.isEnabled() && c.hasGrammar()) {
         try {
            ctx.setGrammar(c.getGrammar().evaluateUnary(op.getCode()));
         } catch (ArithmeticException e) {
         }
      }

   }

   public void prefixIncrement(Operator node) throws ParseFailure {
      super.prefixIncrement(node);
      ((CodeDescriptor)node).setCode(40);
   }

   public void prefixMinus(Operator node) throws ParseFailure {
      super.prefixMinus(node);
      ((CodeDescriptor)node).setCode(38);
   }

   public void prefixNot(Operator node) throws ParseFailure {
      super.prefixNot(node);
      ((CodeDescriptor)node).setCode(36);
   }

   public void prefixPlus(Operator node) throws ParseFailure {
      super.prefixPlus(node);
      ((CodeDescriptor)node).setCode(35);
   }

   public void privateModifier(Modifier node) throws ParseFailure {
      super.privateModifier(node);
      ((KindLabel)node).setKind(3);
   }

   public void protectedModifier(Modifier node) throws ParseFailure {
      super.protectedModifier(node);
      ((KindLabel)node).setKind(4);
   }

   public void publicModifier(Modifier node) throws ParseFailure {
      super.publicModifier(node);
      ((KindLabel)node).setKind(5);
   }

   /**
    * A return value is evaluated in the statement's class context and table.
    */
   public void returnStatement(Statement node, Expression valueNode) throws ParseFailure {
      super.returnStatement(node, valueNode);
      TargetBinding binding = (TargetBinding)node;
      RuleContext ctx = (RuleContext)valueNode;
      ctx.setNode(binding.getBindings());
      ctx.setTable(binding.getTarget());
   }

   /**
    * Static counterpart of instanceInitializer: a new initializer comes from newCursor instead of
    * newContext, and is stored and reused at the member's start position.
    */
   public void staticInitializer(MemberDeclaration declaration, Statement body) throws ParseFailure {
      super.staticInitializer(declaration, body);
      TargetState member = (TargetState)declaration;
      TargetBinding binding = (TargetBinding)body;
      TypeLookup initializer;
      if (member.isActive()) {
         initializer = this.positions.getEntry(member.getStart().getRow(), member.getStart().getColumn());
         member.setNode(initializer.getCloneableClass());
         this.positions.renderNode(member.getStart().getRow(), member.getStart().getColumn(), initializer.getCloneableClass());
      } else {
         initializer = member.getNode().newCursor();
         this.positions.renderItem(member.getStart().getRow(), member.getStart().getColumn(), initializer);
      }

      member.setTarget(initializer);
      binding.setBindings(initializer);
      binding.setTarget(member.getBindings());
   }

   public void staticInitializerEnd(MemberDeclaration declaration, Statement body) throws ParseFailure {
      super.staticInitializerEnd(declaration, body);
      TargetState member = (TargetState)declaration;
      Statement block = (TargetBinding)body;
      if (!member.getNode().isDeclared()) {
         this.positions.renderBox(member.getStart().getRow(), member.getStart().getColumn(), member.getEnd().getRow(), member.getEnd().getColumn(), block.getStart().getRow(), block.getStart().getColumn(), block.getEnd().getRow(), block.getEnd().getColumn(), member.getTarget());
      }

   }

   public void staticModifier(Modifier node) throws ParseFailure {
      super.staticModifier(node);
      ((KindLabel)node).setKind(6);
   }

   /**
    * A string literal becomes a value through the environment when enabled.
    */
   public void stringLiteral(Expression node, String v1) throws ParseFailure {
      super.stringLiteral(node, v1);
      RuleContext ctx = (RuleContext)node;
      if (ctx.isEnabled()) {
         ctx.setGrammar(this.typeFactory.stringLiteral(v1));
      }

   }

   /**
    * An unqualified super has a null qualifier, so the node keeps whatever class and table it was
    * given.
    */
   public void superAccess(Expression node, Expression qualifier) throws ParseFailure {
      super.superAccess(node, qualifier);
      RuleContext ctx = (RuleContext)node;
      RuleContext c = (RuleContext)qualifier;
      if (qualifier != null) {
         ctx.setNode(c.getNode());
         ctx.setTable(c.getTable());
      }

   }

   /**
    * The switch selector takes the statement's class and table.
    */
   public void switchExpression(Statement node, Expression valueNode) throws ParseFailure {
      super.switchExpression(node, valueNode);
      TargetBinding binding = (TargetBinding)node;
      RuleContext ctx = (RuleContext)valueNode;
      ctx.setNode(binding.getBindings());
      ctx.setTable(binding.getTarget());
   }

   /**
    * The switch block's table is set from copy() on the selector's table, so the labels and
    * statements below see the selector's scope.
    */
   public void switchBlock(Statement node, Expression valueNode) throws ParseFailure {
      super.switchBlock(node, valueNode);
      ((TargetBinding)node).setTarget(((RuleContext)valueNode).getTable().copy());
   }

   /**
    * Each case label is evaluated in the switch's bindings and table.
    */
   public void switchLabel(Statement node, Expression selector, Expression label) throws ParseFailure {
      super.switchLabel(node, selector, label);
      TargetBinding binding = (TargetBinding)node;
      RuleContext ctx = (RuleContext)label;
      ctx.setNode(binding.getBindings());
      ctx.setTable(binding.getTarget());
   }

   /**
    * Statements inside a switch block inherit its bindings and table.
    */
   public void switchBlockStatement(Statement node, Statement child) throws ParseFailure {
      super.switchBlockStatement(node, child);
      TargetBinding binding = (TargetBinding)node;
      TargetBinding c = (TargetBinding)child;
      c.setBindings(binding.getBindings());
      c.setTarget(binding.getTarget());
   }

   public void synchronizedModifier(Modifier node) throws ParseFailure {
      super.synchronizedModifier(node);
      ((KindLabel)node).setKind(7);
   }

   /**
    * The lock expression takes the statement's class and table.
    */
   public void synchronizedStatement(Statement node, Expression valueNode) throws ParseFailure {
      super.synchronizedStatement(node, valueNode);
      TargetBinding binding = (TargetBinding)node;
      RuleContext ctx = (RuleContext)valueNode;
      ctx.setNode(binding.getBindings());
      ctx.setTable(binding.getTarget());
   }

   /**
    * The body takes the lock expression's table after it is parsed, along with the statement's
    * bindings.
    */
   public void synchronizedStatementBody(Statement node, Expression lock, Statement body) throws ParseFailure {
      super.synchronizedStatementBody(node, lock, body);
      TargetBinding binding = (TargetBinding)node;
      TargetBinding c = (TargetBinding)body;
      RuleContext ctx = (RuleContext)lock;
      c.setBindings(binding.getBindings());
      c.setTarget(ctx.getTable());
   }

   public void throwStatement(Statement node, Expression valueNode) throws ParseFailure {
      super.throwStatement(node, valueNode);
      TargetBinding binding = (TargetBinding)node;
      RuleContext ctx = (RuleContext)valueNode;
      ctx.setNode(binding.getBindings());
      ctx.setTable(binding.getTarget());
   }

   public void transientModifier(Modifier node) throws ParseFailure {
      super.transientModifier(node);
      ((KindLabel)node).setKind(8);
   }

   /**
    * The try block inherits the statement's bindings and table.
    */
   public void tryBlock(Statement node, Statement block) throws ParseFailure {
      super.tryBlock(node, block);
      TargetBinding binding = (TargetBinding)node;
      TargetBinding c = (TargetBinding)block;
      c.setBindings(binding.getBindings());
      c.setTarget(binding.getTarget());
   }

   /**
    * A catch clause gets the try statement's table and bindings. The caught variable is not added
    * to the table here.
    */
   public void tryCatch(Statement node, Modifier[] modifiers, Sequence2 type, Sequence3 identifier, Statement block, Statement clause) throws ParseFailure {
      super.tryCatch(node, modifiers, type, identifier, block, clause);
      TargetBinding binding = (TargetBinding)node;
      TargetBinding c = (TargetBinding)clause;
      c.setTarget(binding.getTarget());
      c.setBindings(binding.getBindings());
   }

   /**
    * The finally block inherits the statement's bindings and table.
    */
   public void tryFinally(Statement node, Statement block) throws ParseFailure {
      super.tryFinally(node, block);
      TargetBinding binding = (TargetBinding)node;
      TargetBinding c = (TargetBinding)block;
      c.setBindings(binding.getBindings());
      c.setTarget(binding.getTarget());
   }

   /**
    * Each member of a type body gets the body's class and its own copy() of the body's bindings,
    * so every member starts from the class-level table.
    */
   public void typeBodyDeclaration(TypeBody body, MemberDeclaration declaration) throws ParseFailure {
      super.typeBodyDeclaration(body, declaration);
      NodeBinding binding = (NodeBinding)body;
      TargetState member = (TargetState)declaration;
      member.setNode(binding.getNode());
      member.setBindings(binding.getBindings().copy());
   }

   public void typeBodyDeclarationEnd(TypeBody body, MemberDeclaration declaration) throws ParseFailure {
      super.typeBodyDeclarationEnd(body, declaration);
   }

   public void unqualifiedThis(Expression node) throws ParseFailure {
      super.unqualifiedThis(node);
   }

   /**
    * A simple variable name is tried only as a field of the current class, with no type or package
    * fallback as in ambiguousName. A missing or ambiguous field leaves no value.
    */
   public void variableAccess(Expression node, Sequence3 identifier) throws ParseFailure {
      super.variableAccess(node, identifier);
      RuleContext ctx = (RuleContext)node;
      StringValue v1 = (StringValue)identifier;
      if (ctx.isEnabled()) {
         ClassSymbol c = ctx.getNode().getCloneableClass();

         try {
            ctx.setGrammar(c.resolveOwnField(v1.getValue()).getExceptionTypes());
         } catch (AmbiguousFieldException e) {
         } catch (FieldNotFoundException e) {
         }
      }

   }

   /**
    * The initializer is evaluated in the declaring statement's class and table.
    */
   public void variableDeclaration(Statement node, Modifier[] modifiers, Sequence2 type, Sequence3 identifier, int dimensions, Expression initializer) throws ParseFailure {
      super.variableDeclaration(node, modifiers, type, identifier, dimensions, initializer);
      TargetBinding binding = (TargetBinding)node;
      StringValue variableName = (StringValue)identifier;
      QualifiedName n = (QualifiedName)type;
      RuleContext ctx = (RuleContext)initializer;
      ctx.setNode(binding.getBindings());
      ctx.setTable(binding.getTarget());
   }

   public void volatileModifier(Modifier node) throws ParseFailure {
      super.volatileModifier(node);
      ((KindLabel)node).setKind(9);
   }

   /**
    * The while condition takes the statement's class and table.
    */
   public void whileCondition(Statement node, Expression valueNode) throws ParseFailure {
      super.whileCondition(node, valueNode);
      TargetBinding binding = (TargetBinding)node;
      RuleContext ctx = (RuleContext)valueNode;
      ctx.setNode(binding.getBindings());
      ctx.setTable(binding.getTarget());
   }

   /**
    * The body takes both its bindings and its table from the condition after it is parsed, not
    * from the while statement.
    */
   public void whileBody(Statement node, Expression condition, Statement body) throws ParseFailure {
      super.whileBody(node, condition, body);
      TargetBinding binding = (TargetBinding)node;
      TargetBinding c = (TargetBinding)body;
      RuleContext ctx = (RuleContext)condition;
      c.setBindings(ctx.getNode());
      c.setTarget(ctx.getTable());
   }

   /**
    * Every callback casts parser nodes to these concrete classes, so changing a factory's return
    * type makes those casts throw ClassCastException.
    */
   public CompilationUnit createCompilationUnit() {
      return new LayoutTemplate();
   }

   public Expression createExpression() {
      return new RuleContext();
   }

   public Sequence3 createIdentifier() {
      return new StringValue();
   }

   public MemberDeclaration createMemberDeclaration() {
      return new TargetState();
   }

   public Modifier createModifier() {
      return new KindLabel();
   }

   public Sequence2 createName() {
      return new QualifiedName();
   }

   public Operator createOperator() {
      return new CodeDescriptor();
   }

   public Statement createStatement() {
      return new TargetBinding();
   }

   public TypeBody createTypeBody() {
      return new NodeBinding();
   }

   public TypeDeclaration createTypeDeclaration() {
      return new TemplateNode();
   }

   /**
    * Clears the environment's packages before a full parse, then installs the environment, the
    * render list and the name chains that the callbacks read, and only then starts the parser.
    */
   public void parse(TypeEnvironment environment, Reader reader, RenderList positions, String[][] nameChains) throws SourceParseException {
      environment.clearPackages();
      this.typeFactory = environment;
      this.positions = positions;
      this.nameChains = nameChains;
      super.parse(new ArgVisitor(), reader);
   }

   /**
    * Reparses the single member found between the given start and end positions. The member node
    * is marked active before parsing, which makes every member callback fetch its symbol from the
    * render list instead of creating one. The given positions must be the list filled by an
    * earlier parse of the same source layout. nameChains keeps its previous value; none of the
    * member callbacks read it.
    */
   public void reparseMember(TypeEnvironment environment, int startLine, int startColumn, int endLine, int endColumn, Reader reader, RenderList positions) throws SourceLexException {
      environment.clearPackages();
      this.typeFactory = environment;
      this.positions = positions;
      TargetState member = (TargetState)this.createMemberDeclaration();
      member.setActive(true);
      super.parse(new ArgVisitor(), startLine, startColumn, endLine, endColumn, reader, member);
   }
}
