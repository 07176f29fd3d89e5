package com.vallaren.compiler.flow;

import com.vallaren.evaluator.AccessKinds;
import com.vallaren.evaluator.ClassSymbol;
import com.vallaren.evaluator.Flags;
import com.vallaren.compiler.evaluator.MethodDefinition;
import com.vallaren.evaluator.MethodSignature;
import com.vallaren.evaluator.Opcodes;
import com.vallaren.evaluator.TokenKinds;
import com.vallaren.evaluator.Type;
import com.vallaren.evaluator.TypeEnvironment;
import com.vallaren.compiler.evaluator.errors.AmbiguousException;
import com.vallaren.compiler.evaluator.errors.DuplicateEntryException;
import com.vallaren.compiler.evaluator.errors.InaccessibleException;
import com.vallaren.compiler.evaluator.errors.IncompatibleTypesException;
import com.vallaren.compiler.evaluator.errors.MissingInstanceException;
import com.vallaren.compiler.evaluator.errors.NoApplicableException;
import com.vallaren.compiler.evaluator.errors.ResolveException;
import com.vallaren.compiler.parser.BlockNode;
import com.vallaren.parser.Expression;
import com.vallaren.compiler.parser.InstructionNode;
import com.vallaren.compiler.parser.OperatorNode;
import com.vallaren.parser.ParseFailure;
import com.vallaren.parser.SourceParser;
import com.vallaren.parser.SourcePosition;
import com.vallaren.parser.Statement;
import com.vallaren.compiler.parser.SyntaxNode;
import com.vallaren.o3.compiler.RenderList;
import java.util.Enumeration;

public class CodeVerifier extends SourceParser implements Opcodes, Flags,
		TokenKinds, AccessKinds {
	private boolean changed = false;
	private RenderList renderList;
	private Listener context2;
	private Emitter context4;
	private TextWriter reporter;
	private String[][] descriptors;
	private TypeEnvironment symbols;

	/**
	 * super runs first, and then the right operand's handlers, type, method and state are carried
	 * to the left. Code 40 is the one visitIfNull sets, and 38 the one visitIfNonNull sets.
	 */
	public void evaluateBinary(Expression left, OperatorNode token, Expression right)
			throws ParseFailure {
		super.evaluateBinary(left, token, right);
		FlowContext l = (FlowContext) left, r = (FlowContext) right;
		ResourceText tok = (ResourceText) token;
		l.setHandlers(r.getHandlers());
		switch (tok.getCode()) {
		case 34:
		case 40:
			// A synthetic operand that is not a leaf reports nothing here, but the left side is
			// still marked strict.
			if (!r.isSynthetic()) {
				reporter.writeRow(r.getStart(), r.getEnd(), tok.getText());
			} else if (r.isLeaf()) {
				reporter.writeEmphasis(r.getStart(), r.getEnd(), tok.getText());
			}
			l.setStrict(true);
			break;
		}
		// On incompatible access the left type stays unset and the error names the operator and
		// the right type.
		try {
			if (r.getTypeInfo() != null)
				l.setTypeInfo(r.getTypeInfo().emitAccess(tok.getCode()).accessed());
		} catch (IncompatibleTypesException err) {
			reporter.writeSpacedPairAlt(l.getStart(), l.getEnd(),
					tok.getText(), r.getTypeInfo().getDescriptorString());
		}
		// The method is only carried when the right side has a type. An ArithmeticException from
		// emitAccess is reported as a separator.
		if (r.getTypeInfo() != null && r.hasMethod()) {
			try {
				l.setMethod(r.getMethod().emitAccess(tok.getCode()));
			} catch (ArithmeticException exc) {
				reporter.writeSeparator(l.getStart(), l.getEnd());
			}
		}
		switch (tok.getCode()) {
		case 34:
		case 40:
			if (r.hasVariable())
				l.setState(r.getState().emitMark(r.getVariable().getStart()));
			else l.setState(r.getState());
			break;
		case 35:
		case 36:
		case 37:
			l.setState(r.getState());
			break;
		// Before and after are swapped: the right's before becomes the left's after.
		case 38:
			l.setAfter(r.getBefore());
			l.setBefore(r.getAfter());
			break;
		}
	}

	public void visitIfNull(OperatorNode token) throws ParseFailure {
		super.visitIfNull(token);
		((ResourceText) token).setCode(40);
	}

	public void visitIfNonNull(OperatorNode token) throws ParseFailure {
		super.visitIfNonNull(token);
		((ResourceText) token).setCode(38);
	}

	public void visitLoopEntry(OperatorNode token) throws ParseFailure {
		super.visitLoopEntry(token);
		((ResourceText) token).setCode(36);
	}

	public void visitLoopExit(OperatorNode token) throws ParseFailure {
		super.visitLoopExit(token);
		((ResourceText) token).setCode(35);
	}

	public void visitPush(InstructionNode token) throws ParseFailure {
		super.visitPush(token);
		((CodeMessage) token).setCode(3);
	}

	public void visitPop(InstructionNode token) throws ParseFailure {
		super.visitPop(token);
		((CodeMessage) token).setCode(4);
	}

	public void visitDup(InstructionNode token) throws ParseFailure {
		super.visitDup(token);
		((CodeMessage) token).setCode(5);
	}

	/**
	 * The receiver starts from the statement's initial state, not its current one.
	 * visitConditional uses the current state instead.
	 */
	public void visitFieldRead(Statement id, Expression recv)
			throws ParseFailure {
		super.visitFieldRead(id, recv);
		Environment d = (Environment) id;
		FlowContext r = (FlowContext) recv;
		r.setSource(d.getSource());
		r.setContext(d.getContext());
		r.setFrame(d.getFrame());
		r.setEntryState(d.getInitialState());
	}

	/**
	 * The statement is marked unreachable before checking, and afterwards its state restarts as an
	 * empty vector sized to the frame's locals.
	 */
	public void visitFieldInvoke(Statement id, Expression args)
			throws ParseFailure {
		super.visitFieldInvoke(id, args);
		Environment d = (Environment) id;
		FlowContext r = (FlowContext) args;
		d.setReachable(false);
		if (d.getSource() instanceof MethodDefinition) {
			try {
				Type retType = ((MethodDefinition) d.getSource())
						.getReturnType();
				// A missing value is reported only when a return type exists and its kind is not
				// 1.
				if (r == null) {
					if (retType != null && retType.getKind() != 1) {
						reporter.writeSelf(d.getEnd(),
								((MethodDefinition) d.getSource())
								.getReturnType().getDescriptorString());
					}
				} else if (r.getTypeInfo() != null && retType != null) {
					try {
						// The method is preferred over the plain type for the assignability check.
						// Resolve errors in this branch are ignored.
						if (r.hasMethod()) {
							retType.emitUnary(17, r.getMethod());
						} else retType.emitUnary(17, r.getTypeInfo());
					} catch (IncompatibleTypesException err) {
						reporter.writeNotice(r.getStart(), r.getEnd(),
								r.getTypeInfo().getDescriptorString());
					}
				}
			} catch (ResolveException err) {}
		} else if (d.getSource() instanceof MethodSignature) {
			// Under a MethodSignature source, any supplied value is reported.
			if (r != null)
				reporter.writeDot(r.getStart(), r.getEnd());
		} else {
			reporter.writeBlankLine(d.getStart(), d.getEnd());
		}
		if (r != null) {
			d.setExceptions(r.getHandlers());
		}
		d.setState(new BitVector(d.getFrame().getLocalCount()));
		if (!d.canComplete())
			reporter.writeGap(d.getStart(), d.getEnd());
	}

	/**
	 * The type is entered only once, when still null. The exit is recorded every time, with the
	 * end passed before the start.
	 */
	public void visitArrayLoad(BlockNode token, Statement id) throws ParseFailure {	
		super.visitArrayLoad(token, id);
		FrameState t = (FrameState) token;
		Environment l = (Environment) id;
		if (t.getType() == null) {			
			t.setType(renderList.enter(t.getStart().getEnd(), t.getStart().getStart()));
		}
		l.setBlock(renderList.exit(t.getStart().getEnd(), t.getStart().getStart()));
		l.setScope(t.getScope());		
	}

	/**
	 * Each exception entry still pending at this point is reported. getType() is read without a
	 * null check, so it relies on a type set earlier, as visitArrayLoad does.
	 */
	public void visitArrayStore(BlockNode token, Statement id)
			throws ParseFailure {
		super.visitArrayStore(token, id);
		FrameState t = (FrameState) token;
		Environment l = (Environment) id;
		Enumeration entries = l.getExceptions().entries();
		ExceptionEntry e;
		while (entries.hasMoreElements()) {
			e = (ExceptionEntry) entries.nextElement();
			reporter.writeWarningText(e.getStart(), e.getEnd(),
					e.getType().getDescriptorString());
		}
		if (!t.getType().isStrict()) {
			reporter.writeLoud(t.getStart(), t.getEnd());
		}
		if (!l.isReachable()) {
			reporter.writeEmpty(t.getEnd());
		}
	}

	public void visitLoad(InstructionNode token) throws ParseFailure {
		super.visitLoad(token);
		((CodeMessage) token).setCode(6);
	}

	public void visitStore(InstructionNode token) throws ParseFailure {
		super.visitPushMarker(token);
		((CodeMessage) token).setCode(10);
	}

	public void visitNamedValue(Expression id, String s) throws ParseFailure {
		super.visitNamedValue(id, s);
		FlowContext l = (FlowContext) id;
		l.setSource(l.getSource());
		l.setTypeInfo((Type) symbols.getStringClass());
		l.setMethod(symbols.stringLiteral(s));
	}

	public void visitCompare(Expression token, Expression id) throws ParseFailure {
		super.visitCompare(token, id);
		FlowContext l = (FlowContext) token;
		FlowContext r = (FlowContext) id;
		if (id != null)
		{
			l.setMember(r.getMember());
			l.setLabel(r.getLabel());
			l.setScope(r.getScope());
			l.setEntryState(r.getState());
			l.setHandlers(r.getHandlers());
		}
	}

	/**
	 * Each argument contributes one span, from its accessed start to its end. For two arguments
	 * that gives two spans. With no arguments, one span from the accessed token to the method end
	 * is used, so the position arrays are never empty.
	 */
	public void invokeWithArgs(Expression method, Expression args,
			SourcePosition token, Expression[] params) throws ParseFailure {
		super.invokeWithArgs(method, args, token, params);
		FlowContext m = (FlowContext) method, a = (FlowContext) args;
		m.setStrict(true);
		m.setExact(true);
			
		try {
			SourcePosition[] positions1, positions2;
			if (params.length != 0) {
				positions1 = new SourcePosition[params.length];
				positions2 = new SourcePosition[params.length];
				for (int i = 0; i < params.length; i++)
				{
					positions1[i] = params[i].getStart().accessed();
					positions2[i] = params[i].getEnd();
				}
			} else
			{
				positions1 = new SourcePosition[]{token.accessed()};
				positions2 = new SourcePosition[]{m.getEnd()};
			}  			
			// A ResolveException while entering the call is ignored, and resolution below still
			// runs.
			context4.enter(token, positions1, positions2, m.getMember().getClassSymbol().getSuperclass(), m.getMember().getClassSymbol());
		} catch (ResolveException err)
		{
						
		}
		// cleared when an argument type is missing or there are no arguments
		boolean resolved = true;
		Type[] types = null;
		if (params != null)
		{
			types = new Type[params.length];
			for (int i = 0; i < params.length; i++)
			{
				if (((FlowContext) params[i]).getTypeInfo() == null)
					resolved = false;
				types[i] = ((FlowContext) params[i]).getTypeInfo();
			}
		} else {
			resolved = false;
		}
		// Constructor lookup runs only when every argument has a type, so types holds no null when
		// descriptors are built.
		if (resolved) {
			try {
				ClassSymbol bnd = m.getMember().getClassSymbol().getSuperclass();
				boolean valid = true;
				try {
					// Each failing qualifier check reports once and clears valid, which skips the
					// constructor lookup. A present qualifier always clears valid. An unqualified
					// call is checked for accessibility only when the superclass is neither
					// implicit nor declared.
					if (a == null) {
						if (!bnd.isImplicit() && !bnd.isDeclared()) {
							try {
								bnd.getRootClass().checkAccessibleFrom(m.getMember());
							} catch (InaccessibleException err) {
								reporter.writeAlert(m.getStart(), m.getEnd(), bnd.getRootClass()
										.getDescriptorString());
								valid = false;
							} catch (MissingInstanceException js) {
								reporter.writeWarning(m.getStart(), m.getEnd(), bnd.getRootClass()
										.getDescriptorString());
								valid = false;
							}
						}
					} else if (a.getQualifier() != null) {
						if (!bnd.isImplicit() && !bnd.isDeclared()) {
							reporter.writeAlert(a.getStart(), a.getEnd(), bnd.getRootClass()
									.getDescriptorString());
							valid = false;
						} else {
							reporter.writeStatus(a.getStart(), a.getEnd());
							valid = false;
						}
					} else if (a.getTypeInfo() != null) {
						if (!bnd.isImplicit() && !bnd.isDeclared()) {
							if (a.getTypeInfo() != bnd.getRootClass()) {
								reporter.writeAlert(m.getStart(), m.getEnd(), bnd.getRootClass()
								.getDescriptorString());
								valid = false;
							}
						} else {
							reporter.writeStatus(a.getStart(), a.getEnd());
							valid = false;
						}
					}
				} catch (ResolveException err)
				{}
				if (valid) {
					if (m.isReachable() && m.getMember() instanceof MethodSignature) {
						try {
							MethodSignature meth = bnd
									.findConstructors(m.getMember()
											.getClassSymbol(), types);
							// Each constructor parameter is added to the handlers, and entries
							// already present are skipped.
							for (int i = 0; i < meth.getParameterCount(); i++)
							{
								try {
									m.setHandlers(m.getHandlers().add(m.getStart(), m.getEnd(), meth.getParameter(i)));
								} catch (DuplicateEntryException err)
								{}
							}
							return;
						} catch (NoApplicableException r) {
							String[] d = new String[types.length];
							for (int a1 = 0; a1 < types.length; a1++) {
								d[a1] = types[a1]
										.getDescriptorString();
							}
							reporter.writeJoined(m.getStart(), m.getEnd(),
									bnd.getDescriptorString(), d);
							return;
						} catch (AmbiguousException d) {
							reporter.writeDivider(m.getStart(), m.getEnd());
							return;
						}
					}
					// Reached only when the checks passed but the call is unreachable or the
					// member is not a MethodSignature.
					reporter.writeRule(m.getStart(), m.getEnd());
				}
			} catch (ResolveException err)
			{}
		}
	}

	/**
	 * The type becomes the member's superclass. A hint is written only for static members, and
	 * resolve errors leave the type unset.
	 */
	public void visitReturn(Expression id) throws ParseFailure {
		super.visitReturn(id);
		FlowContext l = (FlowContext) id;
		l.setSource(l.getSource());
		try {
			l.setTypeInfo((Type) l.getMember().getClassSymbol()
					.getSuperclass());
			if (!l.getMember().isStatic())
				return;
			reporter.writeHint(l.getStart(), l.getEnd(), l.getMember().getClassSymbol()
					.getDescriptorString());
		} catch (ResolveException err)
		{
			
		}
	}

	public void visitFieldAssign(Statement left, Expression right)
			throws ParseFailure {
		super.visitFieldAssign(left, right);
		Environment l = (Environment) left;
		FlowContext r = (FlowContext) right;
		r.setSource(l.getSource());
		r.setContext(l.getContext());
		r.setFrame(l.getFrame());
		r.setEntryState(l.getInitialState());
	}

	/**
	 * Only kinds 3 to 6 pass. Any other kind is reported and the type is cleared so later checks
	 * skip it.
	 */
	public void visitArrayAssign(Statement token, Expression val)
			throws ParseFailure {
		super.visitArrayAssign(token, val);
		Environment l = (Environment) token;
		FlowContext r = (FlowContext) val;
		if (r.getTypeInfo() != null) {
			switch (r.getTypeInfo().getKind()) {
			case 3:
			case 4:
			case 5:
			case 6:
				break;
			default:
				reporter.writeRule(r.getStart(), r.getEnd(),
						r.getTypeInfo().getDescriptorString());
				r.setTypeInfo((Type) null);
			}
		}
		// The scope moves back to the outer scope, and the state is resized to the frame's local
		// count.
		l.setScope(r.getScope().getOuter());
		l.setLabel(r.getLabel());
		l.setState(r.getState().resize(l.getFrame().getLocalCount()));
		l.setExceptions(ExceptionTable.merge(l.getExceptions(), r.getHandlers()));
		l.setReachable(l.canComplete());
	}

	public void visitConditional(Statement left, Expression token,
			Expression right) throws ParseFailure {
		super.visitConditional(left, token, right);
		Environment l = (Environment) left;
		FlowContext r = (FlowContext) right;
		r.setSource(l.getSource());
		r.setContext(l.getContext());
		r.setFrame(l.getFrame());
		r.setEntryState(l.getState());
	}

	/**
	 * When the method is missing it is reported and no assignability check runs. Reachability is
	 * forced on afterwards.
	 */
	public void visitCompareBranch(Statement left, Expression token,
			Expression right) throws ParseFailure {
		super.visitCompareBranch(left, token, right);
		Environment l = (Environment) left;
		FlowContext t = (FlowContext) token, r = (FlowContext) right;

		if (!r.hasMethod()) {
			reporter.writeReport(r.getStart(), r.getEnd());
		}
		if (r.getTypeInfo() != null && t.getTypeInfo() != null
				&& r.hasMethod()) {
			try {
				t.getTypeInfo().emitUnary(17, r.getMethod());
				// The method kind is used as a local index: an unset index is added, and an
				// already set one is reported.
				if (!l.getLocals().isSet(r.getMethod().getKind())) {
					l.setLocals(l.getLocals().resize(r.getMethod().getKind()));
				} else
					reporter.writeInfo(r.getStart(), r.getEnd());
			} catch (IncompatibleTypesException err) {
				reporter.writeInfo(r.getStart(), r.getEnd(), r.getTypeInfo().getDescriptorString());
			}
		}
		l.setReachable(true);
		l.setState(t.getState().copy());
	}

	/**
	 * With no locals a note is reported. Otherwise the locals are replaced by their type.
	 */
	public void visitInstanceOf(Statement left, Expression token, Statement id)
			throws ParseFailure {
		super.visitInstanceOf(left, token, id);
		Environment l = (Environment) left;
		SyntaxNode r = (Environment) id;
		l.setState(((FlowContext) token).getState().copy());
		l.setReachable(true);
		if (l.getLocals().isEmpty()) {
			reporter.writeNote(r.getStart(), r.getEnd());
		} else {
			l.setLocals(l.getLocals().getType());
		}
	}

	/**
	 * The child inherits source, context, frame and loop, starts from the parent's current state,
	 * and is entered reachable only if the parent is.
	 */
	public void visitChildScope(Statement left, Statement right)
			throws ParseFailure {
		super.visitChildScope(left, right);
		Environment l = (Environment) left, r = (Environment) right;
		r.setSource(l.getSource());
		r.setContext(l.getContext());
		r.setFrame(l.getFrame());
		r.setParent(l);
		r.setLoop(l.getLoop());
		r.setInitialState(l.getState());
		r.setEnteredReachable(l.isReachable());
	}

	/**
	 * Breaks, continues and exceptions are merged, while state and reachability come from the
	 * right scope alone.
	 */
	public void visitMergeScope(Statement left, Statement right)
			throws ParseFailure {
		super.visitMergeScope(left, right);
		Environment l = (Environment) left, r = (Environment) right;
		l.setBreaks(JumpSet.merge(l.getBreaks(), r.getBreaks()));
		l.setContinues(JumpSet.merge(l.getContinues(), r.getContinues()));
		l.setState(r.getState());
		l.setExceptions(ExceptionTable.merge(l.getExceptions(), r.getExceptions()));
		l.setReachable(r.isReachable());
	}

	/**
	 * Reachability and state are derived differently depending on whether locals are recorded.
	 * With locals, reachability comes from canComplete and the state from the expression. Without
	 * them, the statement stays reachable if any break targets it, and an unreachable end restarts
	 * from an empty vector.
	 */
	public void visitStatementEnd(Statement left, Expression right)
			throws ParseFailure {
		super.visitStatementEnd(left, right);
		Environment l = (Environment) left;
		FlowContext r = (FlowContext) right;
		if (!l.getLocals().isEmpty()) {
			l.setReachable(l.canComplete());
		} else {
			l.setReachable(!l.getBreaks().isEmpty() | l.isReachable());
		}
		if (!l.getLocals().isEmpty()) {
			l.setState(r.getState());
		} else if (!l.isReachable()) {
			l.setState(new BitVector(l.getFrame().getLocalCount()));
		} else if (!l.getBreaks().isEmpty()) {
			l.setState(BitVector.combine(l.getState(), l.getBreaks().getState()));
		}
		// The state is always resized to the frame's local count, so vectors merged later have the
		// same width.
		l.setState(l.getState().resize(l.getFrame().getLocalCount()));
		l.setBreaks(l.getBreaks().resolve(l));
		l.setContinues(l.getContinues());
		if (!l.canComplete()) {
			reporter.writeGap(l.getStart(), l.getEnd());
		}
	}

	public void visitBranch(InstructionNode token) throws ParseFailure {
		super.visitBranch(token);
		((CodeMessage) token).setCode(7);
	}

	public void visitFieldWrite(Statement id, Expression recv)
			throws ParseFailure {
		super.visitFieldWrite(id, recv);
		Environment d = (Environment) id;
		FlowContext r = (FlowContext) recv;
		r.setSource(d.getSource());
		r.setContext(d.getContext());
		r.setFrame(d.getFrame());
		r.setEntryState(d.getInitialState());
	}

	/**
	 * The branch starts from a copy of the condition's state. Types of kind 12, 11 or 2 pass, and
	 * a missing type is not reported.
	 */
	public void visitTernaryOp(Statement left, Expression token, Statement id)
			throws ParseFailure {
		super.visitTernaryOp(left, token, id);
		Environment l = (Environment) left, r = (Environment) id;
		FlowContext t = (FlowContext) token;
		r.setSource(l.getSource());
		r.setContext(l.getContext());
		r.setScope(t.getScope());
		r.setInitialState(t.getState().copy());
		r.setLabel(l.getLabel());
		r.setLoop(l.getLoop());
		r.setEnteredReachable(l.canComplete());
		if (t.getTypeInfo() != null && t.getTypeInfo().getKind() != 12 && t.getTypeInfo().getKind() != 11 &&
				t.getTypeInfo().getKind() != 2) {
			reporter.writeTag(t.getStart(), t.getEnd(), t.getTypeInfo().getDescriptorString());
		}
	}

	/**
	 * Breaks and continues are replaced by the right side's, not merged. Exceptions merge the
	 * condition's handlers with the branch's.
	 */
	public void visitConditionalJoin(Statement left, Expression token, Statement right)
			throws ParseFailure {
		super.visitConditionalJoin(left, token, right);
		Environment l = (Environment) left, r = (Environment) right;
		FlowContext t = (FlowContext) token;
		l.setBreaks(r.getBreaks());
		l.setContinues(r.getContinues());
		l.setState(r.getState());
		l.setReachable(r.isReachable());
		l.setExceptions(ExceptionTable.merge(t.getHandlers(), r.getExceptions()));
	}

	/**
	 * Unlike invokeWithArgs, this uses the member's own class for both entering and lookup, and
	 * has no qualifier checks. params is read without a null check. An empty array keeps resolved
	 * true and yields an empty types array.
	 */
	public void invokeConstructor(Expression method, SourcePosition token,
			Expression[] params) throws ParseFailure {
		super.invokeConstructor(method, token, params);
		FlowContext m = (FlowContext) method;
		m.setStrict(true);
		m.setExact(true);
		SourcePosition[] positions1, positions2;
		if (params.length != 0) {
			positions1 = new SourcePosition[params.length];
			positions2 = new SourcePosition[params.length];
			for (int i = 0; i < params.length; i++)
			{
				positions1[i] = params[i].getStart().accessed();
				positions2[i] = params[i].getEnd();
			}
		} else
		{
			positions1 = new SourcePosition[]{token.accessed()};
			positions2 = new SourcePosition[]{m.getEnd()};
		}
		context4.enter(token, positions1, positions2, m.getMember().getClassSymbol(), m.getMember().getClassSymbol());
		// cleared when an argument type is missing
		boolean resolved = true;
		Type[] types = new Type[params.length];
		for (int i = 0; i < params.length; i++)
		{
			if (((FlowContext) params[i]).getTypeInfo() == null)
				resolved = false;
			types[i] = ((FlowContext) params[i]).getTypeInfo();
		}
		if (resolved) {
			if (m.isReachable() && m.getMember() instanceof MethodSignature) {
				try {
					MethodSignature meth = m.getMember().getClassSymbol()
							.findConstructors(m.getMember().getClassSymbol(), types);
					for (int i = 0; i < meth.getParameterCount(); i++)
					{
						try {
							m.setHandlers(m.getHandlers().add(m.getStart(), m.getEnd(), meth.getParameter(i)));
						} catch (DuplicateEntryException err)
						{}
					}
					return;
				} catch (NoApplicableException err) {
					String[] d = new String[types.length];
					for (int a1 = 0; a1 < types.length; a1++) {
						d[a1] = types[a1].getDescriptorString();
					}
					reporter.writeJoined(m.getStart(), m.getEnd(),
							m.getMember().getClassSymbol().getDescriptorString(), d);
					return;
				} catch (AmbiguousException err) {
					reporter.writeDivider(m.getStart(), m.getEnd());
					return;
				}
			}
			reporter.writeRule(m.getStart(), m.getEnd());
		}
	}

}
