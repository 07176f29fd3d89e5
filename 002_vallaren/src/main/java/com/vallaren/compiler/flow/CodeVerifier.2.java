package com.vallaren.compiler.flow;

import com.vallaren.o3.compiler.RenderList;
import com.vallaren.evaluator.AccessKinds;
import com.vallaren.evaluator.ClassMember;
import com.vallaren.evaluator.ClassSymbol;
import com.vallaren.evaluator.Flags;
import com.vallaren.compiler.symbols.MethodSymbol;
import com.vallaren.evaluator.Opcodes;
import com.vallaren.evaluator.PackageNode;
import com.vallaren.evaluator.TokenKinds;
import com.vallaren.evaluator.Type;
import com.vallaren.evaluator.TypeEnvironment;
import com.vallaren.compiler.symbols.errors.IncompatibleTypesException;
import com.vallaren.compiler.symbols.errors.InvalidLiteralException;
import com.vallaren.compiler.symbols.errors.UnresolvedNameException;
import com.vallaren.compiler.symbols.errors.UnresolvedTypeException;
import com.vallaren.compiler.tree.ClassBodyNode;
import com.vallaren.compiler.tree.CompilationUnitNode;
import com.vallaren.compiler.tree.DeclarationNode;
import com.vallaren.parser.Expression;
import com.vallaren.compiler.tree.IdentifierNode;
import com.vallaren.compiler.tree.ModifierNode;
import com.vallaren.compiler.tree.NameNode;
import com.vallaren.parser.ParseFailure;
import com.vallaren.parser.SourceParseException;
import com.vallaren.parser.SourceParser;
import com.vallaren.parser.Statement;
import com.vallaren.compiler.tree.TypeDeclarationNode;

public class CodeVerifier extends SourceParser implements Opcodes,
		Flags,
		TokenKinds,
		AccessKinds
{
	private Emitter emitter;
	private Listener listener;
	private boolean changed = false;
	private TextWriter reporter;
	private RenderList classLoader;
	private String[][] descriptors;
	private TypeEnvironment symbols;

	@Override public void checkMethodCall(Expression expression, NameNode typeName, int dimensions, Expression operand)
			throws ParseFailure
	{
		super.checkMethodCall(expression, typeName, dimensions, operand);

		FlowContext node = (FlowContext)expression;
		FlowContext expr = (FlowContext)operand;
		QualifiedName name = (QualifiedName)typeName;
		Type type = null;

		// The target type is resolved only when the operand has a type. If resolution fails, type
		// stays null and the cast and constant steps below are skipped.
		if (expr.getTypeInfo() != null)
		{
			try
			{
				type = node.getScope().resolveType(node.getHandlerInfo().getCurrentClass(), name.getSegments(), dimensions);
			}
			catch (UnresolvedTypeException e)
			{
				reporter.writeChunk(name.getStart(), name.getEnd(), name.joinSegments());
			}
		}

		node.setHandlers(expr.getHandlers());

		if (expr.getTypeInfo() != null && type != null)
		{
			try
			{
				node.setTypeInfo(expr.getTypeInfo().castTo(type).getResultType());
			}
			catch (IncompatibleTypesException e)
			{
				reporter.writeKeyValue(node.getStart(), node.getEnd(), type.getDescriptorString(), expr.getTypeInfo().getDescriptorString());
			}
		}

		if (expr.getTypeInfo() != null && expr.hasMethod() && type != null)
		{
			try
			{
				// The operand's constant is carried through the conversion. An ArithmeticException
				// is reported, and the node keeps no constant.
				node.setMethod(expr.getMethod().convertTo(type));
			}
			catch (ArithmeticException e)
			{
				reporter.writeSeparator(node.getStart(), node.getEnd());
			}
		}

		// The before and after sets pass straight through from the operand.
		node.setBefore(expr.getBefore());
		node.setAfter(expr.getAfter());
	}

	@Override public void checkLdc(Expression expression, String text)
			throws ParseFailure
	{
		super.checkLdc(expression, text);

		FlowContext accept = (FlowContext)expression;

		accept.setHandlers(accept.getKilled());
		accept.setTypeInfo(symbols.getCharType());
		accept.setMethod(symbols.parseCharConstant(text));
	}

	@Override public void checkMethodBody(TypeDeclarationNode declarationNode, ModifierNode[] modifiers, IdentifierNode nameNode, NameNode superclassName, NameNode[] interfaceNames, ClassBodyNode bodyNode)
			throws ParseFailure
	{
		super.checkMethodBody(declarationNode, modifiers, nameNode, superclassName, interfaceNames, bodyNode);

		DeclarationNode declaration = (ClassDeclaration)declarationNode;
		StringValue identifier = (StringValue)nameNode;
		QualifiedName body = (QualifiedName)superclassName;
		SlotBinding superclass = (SlotBinding)bodyNode;

		ClassSymbol symbol = classLoader.getNode(declaration.getName().getQualifier(), declaration.getName().getIdentifier());

		// A declaration with no class symbol cannot be checked further, so it is reported and
		// parsing stops.
		if (symbol == null)
		{
			reporter.writeBold(identifier.getStart(), identifier.getEnd(), identifier.getValue());
			throw new SourceParseException();
		}

		superclass.setTarget(symbol);

		for (int index0 = 0; index0 < interfaceNames.length; index0++)
		{
			try
			{
				// A final type named in the interface list is reported. An unresolved name gets
				// writeChunk instead.
				if (((ClassSymbol)symbols.resolveType(symbol, ((QualifiedName)interfaceNames[index0]).getSegments(), 0)).isFinal())
				{
					reporter.writeCode(((QualifiedName)interfaceNames[index0]).getStart(), ((QualifiedName)interfaceNames[index0]).getEnd(), ((QualifiedName)interfaceNames[index0]).joinSegments());
				}
			}
			catch (UnresolvedTypeException e)
			{
				reporter.writeChunk(((QualifiedName)interfaceNames[index0]).getStart(), ((QualifiedName)interfaceNames[index0]).getEnd(), ((QualifiedName)interfaceNames[index0]).joinSegments());
			}
		}

		if (body != null)
		{
			try
			{
				ClassSymbol resolved = (ClassSymbol)symbols.resolveType(symbol, body.getSegments(), 0);

				// An open superclass gets writeStrong, and an anonymous one gets writeUnderline.
				if (resolved.isOpen())
				{
					reporter.writeStrong(body.getStart(), body.getEnd(), body.joinSegments());
				}
				else if (resolved.isAnonymous())
				{
					reporter.writeUnderline(body.getStart(), body.getEnd(), body.joinSegments());
				}
			}
			catch (UnresolvedTypeException e)
			{
				reporter.writeChunk(body.getStart(), body.getEnd(), body.joinSegments());
			}
		}

		boolean noSuperinterfaces = false;
		boolean noSuperclass = false;
		int warned = 0;
		final int WARN_NO_SUPERCLASS = 0;
		final int WARN_NO_SUPERINTERFACES = 1;
		final int WARN_STRICTFP = 5;

		for (int index0 = 0; index0 < modifiers.length; index0++)
		{
			// Codes 0 and 1 exclude each other. A repeat of either gets writeTip, and the second
			// of the pair gets writeConflict. Code 10 is accepted silently, and any other code
			// goes to writeField.
			switch (((CodeMessage)modifiers[index0]).getCode())
			{
				case WARN_NO_SUPERCLASS:
					if (noSuperclass)
					{
						reporter.writeTip(((CodeMessage)modifiers[index0]).getStart(), ((CodeMessage)modifiers[index0]).getEnd(), ((CodeMessage)modifiers[index0]).getMessage());
					}
					else if (noSuperinterfaces)
					{
						reporter.writeConflict(((CodeMessage)modifiers[index0]).getStart(), ((CodeMessage)modifiers[index0]).getEnd(), ((CodeMessage)modifiers[index0]).getMessage());
					}

					noSuperclass = true;
					break;

				case WARN_NO_SUPERINTERFACES:
					if (noSuperinterfaces)
					{
						reporter.writeTip(((CodeMessage)modifiers[index0]).getStart(), ((CodeMessage)modifiers[index0]).getEnd(), ((CodeMessage)modifiers[index0]).getMessage());
					}
					else if (noSuperclass)
					{
						reporter.writeConflict(((CodeMessage)modifiers[index0]).getStart(), ((CodeMessage)modifiers[index0]).getEnd(), ((CodeMessage)modifiers[index0]).getMessage());
					}

					noSuperinterfaces = true;
					break;

				case WARN_STRICTFP:
					// Once code 5 has been accepted, warned is 1 and any later code 5 gets
					// writeTip.
					if (warned == 1)
					{
						reporter.writeTip(((CodeMessage)modifiers[index0]).getStart(), ((CodeMessage)modifiers[index0]).getEnd(), ((CodeMessage)modifiers[index0]).getMessage());
						break;
					}

					if (warned != 0)
					{
						reporter.writeRepeated(((CodeMessage)modifiers[index0]).getStart(), ((CodeMessage)modifiers[index0]).getEnd(), ((CodeMessage)modifiers[index0]).getMessage());
						break;
					}

					// Code 5 is accepted only when the declared name equals the last entry of the
					// first descriptor row. A mismatch reports that expected name, not the
					// declared one.
					if (!identifier.getValue().equals(descriptors[0][descriptors[0].length - 1]))
					{
						reporter.writeHeading(((CodeMessage)modifiers[index0]).getStart(), ((CodeMessage)modifiers[index0]).getEnd(), descriptors[0][descriptors[0].length - 1]);
						break;
					}

					warned = 1;
					break;

				case 10:
					break;

				default:

					reporter.writeField(((CodeMessage)modifiers[index0]).getStart(), ((CodeMessage)modifiers[index0]).getEnd(), ((CodeMessage)modifiers[index0]).getMessage());
					break;
			}
		}

		if (symbol.hasCircularSuperclass())
		{
			reporter.writeSubtitle(identifier.getStart(), identifier.getEnd());
		}

		MethodSymbol[] superinterface = symbol.getUnhiddenMethods();

		// The method listing is skipped when code 0 was seen or when the class has no unhidden
		// methods.
		if (noSuperclass || superinterface.length == 0)
		{
			return;
		}

		String[] names = new String[superinterface.length];
		String[][] parameterTypes = new String[superinterface.length][];
		String[] owners = new String[superinterface.length];

		for (int index0 = 0; index0 < superinterface.length; index0++)
		{
			owners[index0] = superinterface[index0].getCloneableClass().getDescriptorString();
			names[index0] = superinterface[index0].getName();
			parameterTypes[index0] = new String[superinterface[index0].getParameterCount()];

			for (int index1 = 0; index1 < superinterface[index0].getParameterCount(); index1++)
			{
				try
				{
					parameterTypes[index0][index1] = superinterface[index0].getParameterType(index1).getDescriptorString();
				}
				catch (UnresolvedTypeException e)
				{
					// A parameter type that cannot be resolved is listed as an empty descriptor,
					// so the row keeps its length.
					parameterTypes[index0][index1] = "";
				}
			}
		}

		reporter.writeGridRows(identifier.getStart(), identifier.getEnd(), owners, names, parameterTypes);
	}

	@Override public void checkEnd(TypeDeclarationNode declarationNode, ClassBodyNode bodyNode)
			throws ParseFailure
	{
		super.checkEnd(declarationNode, bodyNode);
	}

	@Override public void checkInstanceOf(Expression expression, NameNode typeName, int dimensions)
			throws ParseFailure
	{
		super.checkInstanceOf(expression, typeName, dimensions);

		FlowContext node = (FlowContext)expression;
		QualifiedName name = (QualifiedName)typeName;

		node.setHandlers(node.getKilled());
		// The node's type is the object class whatever the named type resolves to.
		node.setTypeInfo((Type)symbols.getObjectClass());

		try
		{
			node.getScope().resolveType(node.getHandlerInfo().getCurrentClass(), name.getSegments(), dimensions);
		}
		catch (UnresolvedTypeException e)
		{
			// One specific name is exempt from the unresolved-type report.
			if (!name.joinSegments().equals(decodeLabel("z\u0019~*")))
			{
				reporter.writeChunk(name.getStart(), name.getEnd(), name.joinSegments());
			}
		}
	}

	@Override public void resolveName(CompilationUnitNode unitNode, NameNode packageName)
			throws ParseFailure
	{
		super.resolveName(unitNode, packageName);

		TargetState object = (TargetState)unitNode;
		QualifiedName identifier = (QualifiedName)packageName;

		// With no package clause, the unit is placed in the root package only if some descriptor
		// row has length 1. Otherwise it is reported and parsing stops.
		if (identifier == null)
		{
			for (int index0 = 0; index0 < descriptors.length; index0++)
			{
				if (descriptors[index0].length == 1)
				{
					object.setTarget(symbols.getRootPackage());

					return;
				}
			}

			reporter.writeBox(object.getUnit(), object.getUnit().getFileName());

			throw new SourceParseException();
		}

		for (int index0 = 0; index0 < descriptors.length; index0++)
		{
			// A descriptor row holds the package segments plus one trailing entry. For package
			// a.b, only rows of length 3 are compared, and the segments are matched in order
			// against the row's first two entries.
			if (descriptors[index0].length == identifier.getSegments().length + 1)
			{
				PackageNode packageNode = symbols.getRootPackage();
				int index1 = 0;

				// walk down the package tree while the segments match the expected path
				while (true)
				{
					if (index1 >= identifier.getSegments().length)
					{
						object.setTarget(packageNode);

						return;
					}

					try
					{
						if (!identifier.getSegments()[index1].equals(descriptors[index0][index1]))
						{
							break;
						}

						packageNode = packageNode.findSubpackage(identifier.getSegments()[index1]);
						index1++;
					}
					catch (UnresolvedNameException e)
					{
						// A missing subpackage counts as a mismatch for this row, and the next row
						// is tried.
						break;
					}
				}
			}
		}

		// No row matched the declared package. This ends the compilation unit with
		// SourceParseException.
		reporter.writeColumn(identifier.getStart(), identifier.getEnd(), identifier.joinSegments());

		throw new SourceParseException();
	}

	@Override public void resolveQualifiedName(CompilationUnitNode unitNode, IdentifierNode[] parts)
	{
		super.resolveQualifiedName(unitNode, parts);

		TargetState state = (TargetState)unitNode;
		ClassMember member = symbols.getRootPackage();
		int index0 = 0;

		// After this loop, index0 is the number of parts that resolved. If a.b.c fails at c,
		// index0 is 2.
		try
		{
			for (index0 = 0; index0 < parts.length; index0++)
			{
				member = member.resolveMember(state.getTarget(), ((StringValue)parts[index0]).getValue());
			}
		}
		catch (UnresolvedNameException e)
		{
			;
		}

		if (index0 == 0)
		{
			reporter.writePiece(((StringValue)parts[0]).getStart(), ((StringValue)parts[0]).getEnd(), ((StringValue)parts[0]).getValue());
		}
		else if (index0 < parts.length)
		{
			String segment = ((StringValue)parts[0]).getValue();

			// The name runs up to and including the part that failed. For a.b.c failing at c it is
			// "a.b.c", reported at c's position.
			for (int index1 = 1; index1 <= index0; index1++)
			{
				segment += "." + ((StringValue)parts[index1]).getValue();
			}

			// writeSegment is used when the last resolved member was a class, and writePiece
			// otherwise.
			if (member instanceof ClassSymbol)
			{
				reporter.writeSegment(((StringValue)parts[index0]).getStart(), ((StringValue)parts[index0]).getEnd(), segment);
			}
			else
			{
				reporter.writePiece(((StringValue)parts[index0]).getStart(), ((StringValue)parts[index0]).getEnd(), segment);
			}
		}
	}

	@Override public void resolvePartialName(CompilationUnitNode unitNode, IdentifierNode[] parts)
	{
		super.resolvePartialName(unitNode, parts);

		TargetState state = (TargetState)unitNode;
		ClassMember member = symbols.getRootPackage();
		int index0 = 0;

		try
		{
			for (index0 = 0; index0 < parts.length; index0++)
			{
				member = member.resolveMember(state.getTarget(), ((StringValue)parts[index0]).getValue());
			}
		}
		catch (UnresolvedNameException e)
		{
			;
		}

		// A single unresolved part goes to writeSegment, while the first of several goes to
		// writePiece.
		if (index0 == 0 && parts.length == 1)
		{
			reporter.writeSegment(((StringValue)parts[0]).getStart(), ((StringValue)parts[0]).getEnd(), ((StringValue)parts[0]).getValue());
		}
		else if (index0 == 0 && parts.length != 1)
		{
			reporter.writePiece(((StringValue)parts[0]).getStart(), ((StringValue)parts[0]).getEnd(), ((StringValue)parts[0]).getValue());
		}
		else if (index0 != parts.length)
		{
			// A failure at the final part uses writeSegment, and a failure earlier uses
			// writePiece.
			if (index0 == parts.length - 1)
			{
				String segment = ((StringValue)parts[0]).getValue();

				for (int index1 = 1; index1 <= index0; index1++)
				{
					segment += "." + ((StringValue)parts[index1]).getValue();
				}

				reporter.writeSegment(((StringValue)parts[index0]).getStart(), ((StringValue)parts[index0]).getEnd(), segment);
			}
			else
			{
				String segment = ((StringValue)parts[0]).getValue();

				for (int index1 = 1; index1 <= index0; index1++)
				{
					segment += "." + ((StringValue)parts[index1]).getValue();
				}

				reporter.writePiece(((StringValue)parts[index0]).getStart(), ((StringValue)parts[index0]).getEnd(), segment);
			}
		}
		else
		{
			// Every part resolved, but the name is reported unless it ends at a class. The loop
			// stops before index0, so the text is the whole name, placed at the last part.
			if (!(member instanceof ClassSymbol))
			{
				String segment = ((StringValue)parts[0]).getValue();

				for (int index1 = 1; index1 < index0; index1++)
				{
					segment += "." + ((StringValue)parts[index1]).getValue();
				}

				reporter.writeSegment(((StringValue)parts[index0 - 1]).getStart(), ((StringValue)parts[index0 - 1]).getEnd(), segment);
			}
		}
	}

	@Override public void checkTypedName(CompilationUnitNode unitNode, TypeDeclarationNode declarationNode)
			throws ParseFailure
	{
		super.checkTypedName(unitNode, declarationNode);

		TargetState state = (TargetState)unitNode;

		((ClassDeclaration)declarationNode).setPackage(state.getTarget());
	}

	@Override public void checkTypedAccess(CompilationUnitNode unitNode, TypeDeclarationNode declarationNode)
			throws ParseFailure
	{
		super.checkTypedAccess(unitNode, declarationNode);
	}

	@Override public void checkNameOnly(CompilationUnitNode unitNode)
			throws ParseFailure
	{
		super.checkNameOnly(unitNode);
	}

	@Override public void copyState(Expression expression, Expression source, Expression target)
			throws ParseFailure
	{
		super.copyState(expression, source, target);

		FlowContext from = (FlowContext)source;
		FlowContext to = (FlowContext)target;

		to.setHandlerInfo(from.getHandlerInfo());
		to.setDetails(from.getDetails());
		to.setScope(from.getScope());
		// The target starts from the source's after set via copy().
		to.setKilled(from.getAfter().copy());
	}

	@Override public void checkTernary(Expression expression, Expression condition, Expression middle, Expression target)
			throws ParseFailure
	{
		super.checkTernary(expression, condition, middle, target);

		FlowContext assignment = (FlowContext)condition;
		FlowContext binary = (FlowContext)target;

		// A condition is accepted only with type kind 10, the kind whose constant checkJump reads
		// with booleanValue().
		if (assignment.getTypeInfo() != null && assignment.getTypeInfo().getKind() != 10)
		{
			reporter.writeClear(assignment.getStart(), assignment.getEnd());
		}

		binary.setHandlerInfo(assignment.getHandlerInfo());
		binary.setDetails(assignment.getDetails());
		binary.setScope(assignment.getScope());
		// The target starts from the condition's before set.
		binary.setKilled(assignment.getBefore().copy());
	}

	@Override public void checkArithmetic(Expression expression, Expression first, Expression second, Expression third)
			throws ParseFailure
	{
		super.checkArithmetic(expression, first, second, third);

		FlowContext result = (FlowContext)expression;
		FlowContext left = (FlowContext)first;
		FlowContext right = (FlowContext)second;
		FlowContext last = (FlowContext)third;

		result.setScope(last.getScope());
		// Handlers are merged from all three operands, whether or not the types join.
		result.setHandlers(ExceptionTable.merge(left.getHandlers(), ExceptionTable.merge(right.getHandlers(), last.getHandlers())));

		if (left.getTypeInfo() != null && right.getTypeInfo() != null && last.getTypeInfo() != null)
		{
			try
			{
				// emitJoin is given a constant value instead of a type wherever the second or
				// third operand has one, so the result type can depend on those constants.
				if (!right.hasMethod() && !last.hasMethod())
				{
					result.setTypeInfo(left.getTypeInfo().emitJoin(right.getTypeInfo(), last.getTypeInfo()).getResultType());
				}
				else if (right.hasMethod() && !last.hasMethod())
				{
					result.setTypeInfo(left.getTypeInfo().emitJoin(right.getMethod(), last.getTypeInfo()).getResultType());
				}
				else if (!right.hasMethod() && last.hasMethod())
				{
					result.setTypeInfo(left.getTypeInfo().emitJoin(right.getTypeInfo(), last.getMethod()).getResultType());
				}
				else
				{
					result.setTypeInfo(left.getTypeInfo().emitJoin(right.getMethod(), last.getMethod()).getResultType());
				}
			}
			catch (IncompatibleTypesException e)
			{
				reporter.writeTriple(result.getStart(), result.getEnd(), left.getTypeInfo().getDescriptorString(), right.getTypeInfo().getDescriptorString(), last.getTypeInfo().getDescriptorString());
			}
		}

		// The value is folded only when all three operands are constants. Otherwise the result
		// keeps no constant.
		if (left.getTypeInfo() != null && right.getTypeInfo() != null && last.getTypeInfo() != null && right.hasMethod() && last.hasMethod() && left.hasMethod())
		{
			try
			{
				result.setMethod(left.getMethod().emitJoin(right.getMethod(), last.getMethod()));
			}
			catch (ArithmeticException e)
			{
				reporter.writeSeparator(result.getStart(), result.getEnd());
			}
		}

		// Both flow sets are intersections of two unions: after is (left.after ∪ right.after) ∩
		// (left.before ∪ right.after), and before is (left.after ∪ last.before) ∩ (left.before ∪
		// last.before). Keep this pairing if the operands change roles.
		result.setAfter(BitVector.intersect(BitVector.union(left.getAfter(), right.getAfter()), BitVector.union(left.getBefore(), right.getAfter())));
		result.setBefore(BitVector.intersect(BitVector.union(left.getAfter(), last.getBefore()), BitVector.union(left.getBefore(), last.getBefore())));
	}

	@Override public void checkReturnValue(Statement statement, IdentifierNode label)
			throws ParseFailure
	{
		super.checkReturnValue(statement, label);

		Environment definition = (Environment)statement;
		StringValue name = (StringValue)label;

		// An unlabeled jump needs an enclosing statement: with none it gets writeTitle, and a
		// non-strict one gets writeBreak. Only a strict target records an alias.
		if (name == null)
		{
			if (definition.getOuter() == null)
			{
				reporter.writeTitle(definition.getStart(), definition.getEnd());
			}
			else if (!definition.getOuter().isStrict())
			{
				reporter.writeBreak(definition.getStart(), definition.getEnd());
			}
			else
			{
				if (definition.isVisible())
				{
					definition.setAliases(new DefinitionSet(definition, definition.getOuter()));
				}
			}
		}
		else
		{
			if (definition.getOptions().findLabel(name.getValue()) == null)
			{
				reporter.writeLabel(name.getStart(), name.getEnd(), name.getValue());
			}
			else
			{
				if (!definition.getOptions().findLabel(name.getValue()).isStrict())
				{
					reporter.writeTitle(definition.getStart(), definition.getEnd());
				}
				else
				{
					if (definition.isVisible())
					{
						definition.setAliases(new DefinitionSet(definition, definition.getOptions().findLabel(name.getValue())));
					}
				}
			}
		}

		// Code after this statement starts disabled, and locals are reset to a fresh vector sized
		// to the method's variable count.
		definition.setEnabled(false);
		definition.setLocals(new BitVector(definition.getOptions().getVariableCount()));

		if (!definition.isVisible())
		{
			reporter.writeGap(definition.getStart(), definition.getEnd());
		}
	}

	@Override public void copyBranchState(Statement source, Statement target)
			throws ParseFailure
	{
		super.copyBranchState(source, target);

		Environment declaration = (Environment)source;
		Environment immutable = (Environment)target;

		immutable.setOwner(declaration.getOwner());
		immutable.setExports(declaration.getExports());
		immutable.setOptions(declaration.getOptions());
		immutable.setGlobals(declaration.getGlobals());
		immutable.setParent(declaration);
		immutable.setOuter(declaration);
		immutable.setVisible(declaration.isVisible());

		// Marking the source strict is what checkReturnValue tests on the outer statement.
		declaration.setStrict(true);
	}

	@Override public void mergeSavedState(Statement source, Statement saved, Expression target)
			throws ParseFailure
	{
		super.mergeSavedState(source, saved, target);

		Environment declaration = (Environment)source;
		Environment immutable = (Environment)saved;
		FlowContext call = (FlowContext)target;

		call.setHandlerInfo(declaration.getOwner());
		call.setDetails(declaration.getExports());
		call.setScope(declaration.getOptions());

		// With nothing pending, the saved locals are used as they are. Otherwise they are
		// intersected with the union of the pending sets.
		if (immutable.getPending().isEmpty())
		{
			call.setKilled(immutable.getLocals());
		}
		else
		{
			call.setKilled(BitVector.intersect(immutable.getLocals(), immutable.getPending().unionBits()));
		}
	}

	@Override public void checkJump(Statement statement, Statement inner, Expression condition)
			throws ParseFailure
	{
		super.checkJump(statement, inner, condition);

		Environment structure = (Environment)statement;
		Environment end = (Environment)inner;
		FlowContext block = (FlowContext)condition;

		if (block.getTypeInfo() != null && block.getTypeInfo().getKind() != 10)
		{
			reporter.writeClear(block.getStart(), block.getEnd());
		}

		// Under a condition with constant value true, the statement completes only through a
		// pending entry, not by falling out of the body.
		if (block.getTypeInfo() != null && block.getTypeInfo().getKind() == 10 && block.hasMethod() && block.getMethod().booleanValue())
		{
			structure.setEnabled(!end.getPending().isEmpty());
		}
		else
		{
			structure.setEnabled(end.isEnabled() || !end.getPending().isEmpty());
		}

		structure.setSource(ExceptionTable.merge(block.getHandlers(), end.getSource()));

		// When disabled, locals get a fresh vector. Otherwise they are the condition's before set,
		// narrowed by the pending entries when there are any.
		if (!structure.isEnabled())
		{
			structure.setLocals(new BitVector(structure.getOptions().getVariableCount()));
		}
		else if (end.getPending().isEmpty())
		{
			structure.setLocals(block.getBefore());
		}
		else
		{
			structure.setLocals(BitVector.intersect(block.getBefore(), end.getPending().unionBits()));
		}

		// Pending entries and aliases that target this statement are dropped here, so they do not
		// pass outward.
		structure.setPending(end.getPending().excluding(structure));
		structure.setAliases(end.getAliases().excluding(structure));

		if (!structure.isVisible())
		{
			reporter.writeGap(structure.getStart(), structure.getEnd());
		}
	}

	@Override public void checkFieldRead(Expression expression, String text)
			throws ParseFailure
	{
		super.checkFieldRead(expression, text);

		FlowContext result = (FlowContext)expression;

		result.setHandlers(result.getKilled());

		try
		{
			// The constant is set before the type, so an invalid literal leaves both unset.
			result.setMethod(symbols.parseDoubleConstant(text));
			result.setTypeInfo(symbols.getDoubleType());
		}
		catch (InvalidLiteralException e)
		{
			reporter.writeCell(result.getStart(), result.getEnd(), text);
		}
	}

	@Override public void checkAssignEnd(Statement statement)
			throws ParseFailure
	{
		super.checkAssignEnd(statement);

		Environment global = (Environment)statement;

		// Locals are reset from the globals, and the statement is enabled only when visible.
		global.setLocals(global.getGlobals());
		global.setEnabled(global.isVisible());

		if (!global.isVisible())
		{
			reporter.writeGap(global.getStart(), global.getEnd());
		}
	}

	@Override public void checkLoadVariable(Statement statement, Expression target)
			throws ParseFailure
	{
		super.checkLoadVariable(statement, target);

		Environment environment = (Environment)statement;
		FlowContext range = (FlowContext)target;

		range.setHandlerInfo(environment.getOwner());
		range.setDetails(environment.getExports());
		range.setScope(environment.getOptions());
		range.setKilled(environment.getGlobals());
		range.setReachable(environment.isDetached());
	}

	@Override public void checkStoreVariable(Statement statement, Expression value)
			throws ParseFailure
	{
		super.checkStoreVariable(statement, value);

		Environment root = (Environment)statement;
		FlowContext context = (FlowContext)value;

		// The state comes from the value expression. A non-strict value gets writeClose, and the
		// gap report is made only otherwise.
		root.setFrozen(context.isExact());
		root.setLocals(context.getCommon());
		root.setEnabled(root.isVisible());

		if (!context.isStrict())
		{
			reporter.writeClose(root.getStart(), root.getEnd());
		}
		else
		{
			if (!root.isVisible())
			{
				reporter.writeGap(root.getStart(), root.getEnd());
			}
		}

		root.setSource(context.getHandlers());
	}
}
