package com.vallaren.compiler.flow;

import java.util.Enumeration;
import com.vallaren.parser.SourceParser;
import com.vallaren.compiler.parser.DeclarationNode;
import com.vallaren.compiler.parser.ModifierNode;
import com.vallaren.compiler.parser.NameNode;
import com.vallaren.compiler.parser.IdentifierNode;
import com.vallaren.compiler.parser.OperatorNode;
import com.vallaren.parser.Expression;
import com.vallaren.parser.Statement;
import com.vallaren.parser.Span;
import com.vallaren.parser.ParseFailure;
import com.vallaren.evaluator.Opcodes;
import com.vallaren.evaluator.Flags;
import com.vallaren.evaluator.TokenKinds;
import com.vallaren.evaluator.AccessKinds;
import com.vallaren.evaluator.TypeEnvironment;
import com.vallaren.evaluator.FieldSignature;
import com.vallaren.evaluator.Type;
import com.vallaren.compiler.evaluator.errors.LookupFailure;
import com.vallaren.compiler.evaluator.errors.FormatFailure;
import com.vallaren.compiler.evaluator.errors.AssignmentFailure;
import com.vallaren.compiler.evaluator.errors.SignatureFailure;
import com.vallaren.o3.compiler.RenderList;

/**
 * Each override runs the superclass action first, then casts the generic parser nodes to this
 * package's concrete types. The parser must build those types (FrameState, QualifiedName,
 * CodeMessage, FlowContext, Environment, ResourceText), or these casts throw ClassCastException.
 */
public class CodeVerifier extends SourceParser implements Opcodes, Flags, TokenKinds, AccessKinds {
	
	private TypeEnvironment symbols;
	private String[][] descriptors;
	private RenderList classLoader;
	private TextWriter reporter;
	private Listener context2;
	private boolean changed = false;
	private Emitter context4;

	/**
	 * Resolves the block's name, then checks its modifiers. A repeated modifier gets a tip, a
	 * conflicting one among 5, 3 and 4 gets an error, and an unlisted code goes to writeField.
	 */
	public void interpretBlock(DeclarationNode node, ModifierNode[] result, NameNode n2) throws ParseFailure {
		super.interpretBlock(node, result, n2);
		FrameState frame = (FrameState) node; 
		QualifiedName qname = (QualifiedName) n2;
		// The type is looked up only on the first visit. getNode takes the start token's end
		// before its start.
		if (frame.getType() == null) {
			frame.setType(classLoader.getNode(frame.getStart().getEnd(), frame.getStart().getStart()));
		}
		try {
			// A failed lookup is reported, not rethrown, so the modifier checks below still run.
			frame.getScope().invokeSimple(frame.getType(), qname.getSegments(), 0);
		} catch (LookupFailure oEx) {
			reporter.writeChunk(qname.getStart(), qname.getEnd(), qname.joinSegments());
		}
		
		boolean hasDeinit = false;
		boolean hasInit = false;
		boolean hasDecref = false;
		boolean hasInvoke = false;
		// 0 while none of the mutually exclusive modifiers 5, 3 and 4 has been seen, else 1, 2 or 3
		int state = 0;
		
		// Example: codes 5, 5, 3 give a tip for the second 5 (state is already 1), then an error
		// for the 3 (state is 1, not 2).
		for(int i = 0; i < result.length; i++) {
			switch (((CodeMessage) result[i]).getCode()) {
				
				case 1 : {
					if(hasDeinit) {
						reporter.writeTip(((CodeMessage) result[i]).getStart(), ((CodeMessage) result[i]).getEnd(), ((CodeMessage) result[i]).getMessage());
					}
					hasDeinit = true;
					break;
				}
				
				// On a leaf type the code is reported through writeField and state stays 0, so a
				// later 4 or 5 is still accepted.
				case 3 : {
					if(state == 2) {
						reporter.writeTip(((CodeMessage) result[i]).getStart(), ((CodeMessage) result[i]).getEnd(), ((CodeMessage) result[i]).getMessage());
					} else if(state != 0) {
						reporter.writeError(((CodeMessage) result[i]).getStart(), ((CodeMessage) result[i]).getEnd(), ((CodeMessage) result[i]).getMessage());
					} else {
						if(frame.getType().isLeaf()) {
							reporter.writeField(((CodeMessage) result[i]).getStart(), ((CodeMessage) result[i]).getEnd(), ((CodeMessage) result[i]).getMessage());
						} else {
							state = 2;
						}
						
					}
					break;
				}
				
				case 4 : {
					if(state == 3) {
						reporter.writeTip(((CodeMessage) result[i]).getStart(), ((CodeMessage) result[i]).getEnd(), ((CodeMessage) result[i]).getMessage());
					} else if(state != 0) {
						reporter.writeError(((CodeMessage) result[i]).getStart(), ((CodeMessage) result[i]).getEnd(), ((CodeMessage) result[i]).getMessage());
					} else {
						if(frame.getType().isLeaf()) {
							reporter.writeField(((CodeMessage) result[i]).getStart(), ((CodeMessage) result[i]).getEnd(), ((CodeMessage) result[i]).getMessage());
						} else {
							state = 3;
						}
						
					}
					break;
				}
					
				// Unlike 3 and 4, code 5 is never checked against a leaf type.
				case 5 : {
					if(state == 1) {
						reporter.writeTip(((CodeMessage) result[i]).getStart(), ((CodeMessage) result[i]).getEnd(), ((CodeMessage) result[i]).getMessage());
					} else if(state != 0) {
						reporter.writeError(((CodeMessage) result[i]).getStart(), ((CodeMessage) result[i]).getEnd(), ((CodeMessage) result[i]).getMessage());
					} else {
						state = 1;
					}
					break;
				}
				
				// Only the first 6 is checked against the type; a non-intermediate type gets
				// writeOpen, and every later 6 gets a tip.
				case 6 : {
					if(hasInit) {
						reporter.writeTip(((CodeMessage) result[i]).getStart(), ((CodeMessage) result[i]).getEnd(), ((CodeMessage) result[i]).getMessage());
					} else if(!frame.getType().isIntermediate()) {
						reporter.writeOpen(((CodeMessage) result[i]).getStart(), ((CodeMessage) result[i]).getEnd());
					}
					hasInit = true;
					break;
				}
				
				case 8 : {
					if(hasDecref) {
						reporter.writeTip(((CodeMessage) result[i]).getStart(), ((CodeMessage) result[i]).getEnd(), ((CodeMessage) result[i]).getMessage());
					} else {
						if(frame.getType().isLeaf()) {
							reporter.writeField(((CodeMessage) result[i]).getStart(), ((CodeMessage) result[i]).getEnd(), ((CodeMessage) result[i]).getMessage());
						} 
					}
					hasDecref = true;
					break;
				}
				
				case 9 : {
					if(hasInvoke) {
						reporter.writeTip(((CodeMessage) result[i]).getStart(), ((CodeMessage) result[i]).getEnd(), ((CodeMessage) result[i]).getMessage());
					} else {
						if(frame.getType().isLeaf()) {
							reporter.writeField(((CodeMessage) result[i]).getStart(), ((CodeMessage) result[i]).getEnd(), ((CodeMessage) result[i]).getMessage());
						} 
					}
					
					hasInvoke = true;
					break;
				}
				
				default : {
					reporter.writeField(((CodeMessage) result[i]).getStart(), ((CodeMessage) result[i]).getEnd(), ((CodeMessage) result[i]).getMessage());
					break;
				}
			}
		} // for (int i = 0; i < result.length; i++)
	}

	/**
	 * Binds the name's entry to the call expression and tries to install its signature on the
	 * frame's type.
	 */
	public void interpretCall(DeclarationNode node, ModifierNode[] code, NameNode n2, IdentifierNode n3, int count, Expression expr) throws ParseFailure {
		super.interpretCall(node, code, n2, n3, count, expr);
		FrameState frame = (FrameState) node; 
		FlowContext frame2;
		Span cpName;
		
		frame2 = (FlowContext) expr;
		cpName = (StringValue)n3;
		
		// getHandlerInfo below is read while the locals hold this entry; the locals are only
		// switched to the frame's scope afterwards, so keep this order.
		frame2.setLocals(classLoader.getEntry(cpName.getStart().getEnd(), cpName.getStart().getStart()));
		
		try {
			frame.getType().setSignature((FieldSignature) frame2.getHandlerInfo());
		} catch(SignatureFailure oEx) {  
			reporter.writeBullet(cpName.getStart(), cpName.getEnd());
		}
		
		frame2.setLocals(frame.getScope());
		
	}

	/**
	 * Reports each handler entry, then checks the resolved member's type against the expression.
	 */
	public void interpretInvoke(DeclarationNode node, ModifierNode[] code, NameNode n2, IdentifierNode n3, int count, Expression expr) throws ParseFailure {
		super.interpretInvoke(node, code,n2,n3,count,expr);
		FrameState frame = (FrameState) node; 
		FlowContext frame2;
		Span cpName;
		QualifiedName qname;
		Type matType = null;
		Enumeration exList;
		ExceptionEntry exInfo;
		
		qname = (QualifiedName) n2;
		frame2 = (FlowContext) expr;
		cpName = (StringValue)n3;
		exList = frame2.getHandlers().getEntries();
		
		// Every handler entry is reported through writeCaveat before any lookup is tried.
		while (exList.hasMoreElements()) {
			exInfo = (ExceptionEntry) exList.nextElement();
			reporter.writeCaveat(exInfo.getStart(), exInfo.getEnd(), exInfo.getType().getDescriptorString());
		}
		
		// A failed lookup is dropped on purpose: matType stays null and the assignment check below
		// is skipped.
		try {
			matType = frame.getScope().invokeSimple(frame.getType(),qname.getSegments(),count);
		} catch(LookupFailure oEx) {
		}
		
		// If the expression has a method, that method is checked; otherwise its type info is. A
		// mismatch is reported as a pair of descriptors spanning from the name's start to the
		// expression's end.
		if(frame2.getTypeInfo() != null && matType != null) {
			try {
				if(frame2.hasMethod()) matType.emit(17, frame2.getMethod());
				else matType.emit(17, frame2.getTypeInfo());
			} catch(AssignmentFailure oEx) {
				reporter.writePair(cpName.getStart(), frame2.getEnd(), matType.getDescriptorString(), frame2.getTypeInfo().getDescriptorString());
			}
		}
		
	}

	/**
	 * Installs the signature named by the entry, then rejects code-1 modifiers when the type is a
	 * leaf.
	 */
	public void interpretSwitch(DeclarationNode node, ModifierNode[] result, NameNode n2, IdentifierNode n3, int count) throws ParseFailure {
		super.interpretSwitch(node, result, n2, n3, count);
		FrameState frame = (FrameState) node; 
		Span cpName = (StringValue)n3;
		QualifiedName qname = (QualifiedName) n2;
		FieldSignature signature = (FieldSignature) classLoader.getEntry(cpName.getStart().getEnd(), cpName.getStart().getStart());
		
		try {
			frame.getType().setSignature(signature);
		} catch(SignatureFailure oEx) {  
			reporter.writeBullet(cpName.getStart(), cpName.getEnd());
		}
		
		// Code 1 is the code markFinal assigns. No other code is reported here.
		if(frame.getType().isLeaf()) {
			for(int i = 0; i < result.length; i++) {
				switch (((CodeMessage) result[i]).getCode()) {
					case 1 : {
						 reporter.writeField(((CodeMessage) result[i]).getStart(), ((CodeMessage) result[i]).getEnd(), ((CodeMessage) result[i]).getMessage());
						break;
					}
					default : {
						break;
					}
				}
			}
		}
	}
	
	/**
	 * Tagging with code 1 makes interpretBlock report a repeat with a tip, and makes
	 * interpretSwitch report it on leaf types.
	 */
	public void markFinal(ModifierNode node) throws ParseFailure {
		super.markFinal(node);
		((CodeMessage) node).setCode(1);
	}
	
	/**
	 * Text that fromText cannot parse is reported over the whole expression span together with the
	 * raw text.
	 */
	public void interpretString(Expression frame2, String cpName) throws ParseFailure {
		super.interpretString(frame2, cpName);
		FlowContext fState = (FlowContext) frame2;
		fState.setLocals(fState.getKilled());
		try {
			fState.setLocals(symbols.fromText(cpName));
			fState.setLocals(symbols.empty());
		} catch(FormatFailure oEx) {  
			reporter.writeSpan(fState.getStart(), fState.getEnd(), cpName);
		}
	}
	
	public void copyPair(Statement input, Statement matData) throws ParseFailure {
		super.copyPair(input, matData);
		Environment inData = (Environment) input;
		Environment out = (Environment) matData;
		inData.setStrict(true);
		inData.setLocals(inData.getGlobals().copy());
		out.setLocals(inData.getOptions().copy());
		out.setGlobals(inData.getGlobals().copy());
		out.setLocals(inData.getSource());
		out.setLocals(inData.getPending());
	}
	
	public void combineBinary(Statement first, Statement second, Statement matData) throws ParseFailure {
		super.combineBinary(first, second, matData);
		Environment inData1 = (Environment) first;
		Environment inData2 = (Environment) second;
		Environment out = (Environment) matData;
		inData2.setLocals(inData1.getSource());
		inData2.setLocals(inData1.getPending());
		inData2.setLocals(out.getOptions());
		inData2.setGlobals(inData1.getLocals());
	}
	
	public void combineCompare(Statement first, Statement second, Statement matData) throws ParseFailure {
		super.combineCompare(first, second, matData);
		Environment inData1 = (Environment) first;
		Environment inData2 = (Environment) second;
		Environment out = (Environment) matData;
		inData1.setLocals(inData2.getLocals());
		out.setGlobals(inData2.getLocals());
		inData1.setLocals(ExceptionTable.merge(inData1.getTypeInfo(), inData2.getTypeInfo()));
		
	}
	
	public void interpretLoad(Statement input, Expression frame2, Statement matData) throws ParseFailure {
		super.interpretLoad(input, frame2, matData);
		Environment inData2 = (Environment) matData;
		Environment inData1 = (Environment) input;
		FlowContext frame = (FlowContext) frame2;
		
		frame.setLocals(inData1.getSource());
		frame.setLocals(inData1.getPending());
		frame.setLocals(inData2.getOptions());
		frame.setGlobals(inData1.getLocals());
	}
	
	public void interpretStore(Statement input, Expression frame2, Statement matData) throws ParseFailure {
		super.interpretStore(input, frame2, matData);
		Environment inData1 = (Environment) input;
		FlowContext frame = (FlowContext) frame2;
		Environment out = (Environment) matData;
		
		// Any type info whose kind is not 10 is reported. Null type info is accepted silently.
		if(frame.getTypeInfo() != null && frame.getTypeInfo().getKind() != 10) reporter.writeClear(frame.getStart(), frame.getEnd());
		
		inData1.setLocals(frame.getAfter());
		out.setGlobals(frame.getAfter());
		// Handlers of the stored expression are merged into the input's type info, so they survive
		// past this statement.
		inData1.setLocals(ExceptionTable.merge(inData1.getTypeInfo(), frame.getHandlers()));
	}
	
	public void interpretField(Statement input, Statement second, Statement matData) throws ParseFailure {
		super.interpretField(input, second, matData);
		Environment inData1 = (Environment) input;
		Environment inData2 = (Environment) matData;
		Environment out = (Environment) second;
		out.setLocals(inData1.getSource());
		out.setLocals(inData1.getPending());
		out.setLocals(inData2.getOptions());
		out.setGlobals(inData1.getLocals());
	}
	
	public void copyCast(Statement input, Statement matData) throws ParseFailure {
		super.copyCast(input, matData);
		Environment inData1 = (Environment) input;
		Environment out = (Environment) matData;
		inData1.setLocals(out.getLocals());
		inData1.setLocals(ExceptionTable.merge(inData1.getTypeInfo(), out.getTypeInfo()));
	}
	
	/**
	 * The output takes the input's flow state. Its visibility is cleared in one case only.
	 */
	public void combineMerge(Statement first, Expression frame2, Statement matData) throws ParseFailure {
		super.combineMerge(first, frame2, matData);
		Environment inData1 = (Environment) first;
		FlowContext frame = (FlowContext) frame2;
		Environment out = (Environment) matData;
		out.setLocals(out.getOptions());
		out.setLocals(inData1);
		out.setGlobals(inData1);
		// frame may be null here. Only a kind-10 expression whose method is not defined hides the
		// output; in every other case the input's visibility carries over.
		if(frame != null && frame.getTypeInfo() != null && frame.getTypeInfo().getKind() == 10 && frame.hasMethod() && !frame.getMethod().isDefined()) {
			out.setVisible(false);
		} else {
			out.setVisible(inData1.isVisible());
		}
	}
	
	/**
	 * Computes whether the input is enabled and which locals stay set, then reports it if it is
	 * not visible.
	 */
	public void interpretArith(Statement input, Expression frame2, Statement frame3) throws ParseFailure {
		super.interpretArith(input, frame2, frame3);
		Environment inData1 = (Environment) input;
		Environment inData2 = (Environment) frame3;
		FlowContext frame = (FlowContext) frame2;
		inData1.setLocals(ExceptionTable.merge(inData1.getTypeInfo(), inData2.getTypeInfo()));
		// With no expression, or a kind-10 expression with a defined method, enabling depends only
		// on non-empty definitions. Otherwise visibility alone is also enough.
		if(frame2 == null || (frame2 != null && frame.getTypeInfo() != null && frame.getTypeInfo().getKind() == 10 && frame.hasMethod() && frame.getMethod().isDefined())) {
			inData1.setEnabled(!inData2.getDefinitions().isEmpty());
		} else {
			inData1.setEnabled(inData1.isVisible() || !inData2.getDefinitions().isEmpty());
		}
		// A disabled input gets an all-clear bit vector as long as its options. An enabled one
		// keeps the expression's before-bits, narrowed by the definition bits when there are any.
		if(!inData1.isEnabled()) {
			inData1.setLocals(new BitVector(inData1.getOptions().getLength()));
		} else {
			if(frame == null) {
				if(inData2.getDefinitions().isEmpty()) {
					inData1.setLocals(new BitVector(inData1.getOptions().getLength()));
				} else {
					inData1.setLocals(inData2.getDefinitions().getBits());
				}
			} else {
				if(inData2.getDefinitions().isEmpty()) {
					inData1.setLocals(frame.getBefore());
				} else {
					inData1.setLocals(BitVector.intersect(frame.getBefore(), inData2.getDefinitions().getBits()));
				}
			}
		}
		// Locals are forced to the options length. For example, with 8 options the vector is
		// always 8 bits, whichever branch produced it.
		inData1.setLocals(inData1.getLocals().resize(inData1.getOptions().getLength()));
				
		inData1.setLocals(inData2.getDefinitions().excluding(inData1));
		inData1.setGlobals(inData2.getAliasSet().excluding(inData1));
		// A gap is reported only after all state above has been updated.
		if(!inData1.isVisible()) reporter.writeGap(inData1.getStart(), inData1.getEnd());
	}
	
	
	public void interpretStringLiteral(IdentifierNode frame2, String cpName) throws ParseFailure {
		super.interpretStringLiteral(frame2, cpName);
		((StringValue) frame2).setValue(cpName);
	}
	
	public void interpretGet(Statement input, Expression frame2) throws ParseFailure {
		super.interpretGet(input, frame2);
		Environment inData1 = (Environment) input;
		FlowContext frame = (FlowContext) frame2;
		frame.setLocals(inData1.getSource());
		frame.setLocals(inData1.getPending());
		frame.setLocals(inData1.getOptions());
		frame.setGlobals(inData1.getGlobals());
	}
	
	public void interpretReturn(Statement input, Expression frame2, Statement matData) throws ParseFailure {
		super.interpretReturn(input, frame2, matData);
		Environment inData1 = (Environment) input;
		Environment out = (Environment) matData;
		FlowContext frame = (FlowContext) frame2;
		
		// Same kind-10 rule as interpretStore: other non-null type info is reported through
		// writeClear.
		if(frame.getTypeInfo() != null && frame.getTypeInfo().getKind() != 10) reporter.writeClear(frame.getStart(), frame.getEnd());
		
		out.setLocals(inData1.getSource());
		out.setLocals(inData1.getPending());
		out.setLocals(inData1.getOptions());
				
		out.setLocals(inData1.getMarkers());
		out.setGlobals(inData1.getAliases());
		out.setGlobals(frame.getAfter().getValue());
		out.setVisible(inData1.isVisible());
	}
	
	public void interpretSelect(Statement input1, Expression frame2, Statement input2, Statement matData) throws ParseFailure {
		super.interpretSelect(input1, frame2, input2, matData);
		Environment inData1 = (Environment) input1;
		Environment out = (Environment) matData;
		FlowContext frame = (FlowContext) frame2;
		out.setLocals(inData1.getSource());
		out.setLocals(inData1.getPending());
		out.setLocals(frame.getExports());
		out.setLocals(inData1.getMarkers());
		out.setGlobals(inData1.getAliases());
		out.setGlobals(frame.getBefore().getValue());
		out.setVisible(inData1.isVisible());
	}
	
	/**
	 * out may be null, meaning there is no second branch. frame is read in both cases, so it must
	 * not be null.
	 */
	public void interpretPhi(Statement input1, Expression frame2, Statement input2, Statement matData) throws ParseFailure {
		super.interpretPhi(input1, frame2, input2, matData);
		Environment inData1 = (Environment) input1;
		Environment out = (Environment) matData;
		Environment inData2 = (Environment) input2;
		FlowContext frame = (FlowContext) frame2;
		
		// With no second branch, enabled follows visibility and definitions, aliases and handlers
		// come from input2 alone. Otherwise they are unions or merges of both branches.
		if(out == null) inData1.setEnabled(inData1.isVisible());
		else inData1.setEnabled(inData2.isEnabled() || out.isEnabled());
		
		if(out == null) inData1.setLocals(inData2.getDefinitions());
		else inData1.setLocals(DefinitionSet.union(inData2.getDefinitions(), out.getDefinitions()));
		
		if(out == null) inData1.setGlobals(inData2.getAliasSet());
		else inData1.setGlobals(DefinitionSet.union(inData2.getAliasSet(), out.getAliasSet()));
				
		// Nesting order: the frame's handlers are merged with input2's first, and then with out's.
		if(out == null) inData1.setLocals(ExceptionTable.merge(frame.getHandlers(), inData2.getTypeInfo()));
		else inData1.setLocals(ExceptionTable.merge(out.getTypeInfo(), ExceptionTable.merge(frame.getHandlers(), inData2.getTypeInfo())));
		
		// When enabled, locals are the intersection with the frame's before-bits if there is no
		// second branch, else with out's locals.
		if(!inData1.isEnabled()) inData1.setLocals(new BitVector(inData1.getOptions().getLength()));
		else {
			if(out == null) inData1.setLocals(BitVector.intersect(frame.getBefore(), inData2.getLocals()));
			else inData1.setLocals(BitVector.intersect(out.getLocals(), inData2.getLocals()));
		}
		
		if(!inData1.isVisible()) reporter.writeGap(inData1.getStart(), inData1.getEnd());
	}
	
	public void markIload1(OperatorNode node) throws ParseFailure {
		super.markIload1(node);
		((ResourceText) node).setCode(27);
	}
	
	public void markIload3(OperatorNode node) throws ParseFailure {
		super.markIload3(node);
		((ResourceText) node).setCode(29);
	}
	
	public void markLload(OperatorNode node) throws ParseFailure {
		super.markLload(node);
		((ResourceText) node).setCode(22);
	}
	
	public void markIconst1(OperatorNode node) throws ParseFailure {
		super.markIconst1(node);
		((ResourceText) node).setCode(4);
	}
	
	public void markAconstNull(OperatorNode node) throws ParseFailure {
		super.markAconstNull(node);
		((ResourceText) node).setCode(1);
	}
	
	public void markNop(OperatorNode node) throws ParseFailure {
		super.markNop(node);
		((ResourceText) node).setCode(0);
	}
	
	public void markAload(OperatorNode node) throws ParseFailure {
		super.markAload(node);
		((ResourceText) node).setCode(25);
	}
	
	public void markDconst1(OperatorNode node) throws ParseFailure {
		super.markDconst1(node);
		((ResourceText) node).setCode(15);
	}
	
	public void markIconst2(OperatorNode node) throws ParseFailure {
		super.markIconst2(node);
		((ResourceText) node).setCode(5);
	}
	
	public void markDload(OperatorNode node) throws ParseFailure {
		super.markDload(node);
		((ResourceText) node).setCode(24);
	}
	
	public void markIconst0(OperatorNode node) throws ParseFailure {
		super.markIconst0(node);
		((ResourceText) node).setCode(3);
	}
	
	
	
	/**
	 * Copies the source expression's handler info, aliases and exports to the result, then picks
	 * its globals by the operator code set in the mark methods above.
	 */
	public void interpretReturnValue(Expression lvalue, Expression frame2, OperatorNode code, Expression rvalue) throws ParseFailure {
		super.interpretReturnValue(lvalue, frame2, code, rvalue);
		FlowContext frame = (FlowContext) lvalue;
		FlowContext rframe = (FlowContext) rvalue;
		FlowContext rframe1 = (FlowContext) frame2;
		ResourceText rcode = (ResourceText) code;
		rframe.setLocals(rframe1.getHandlerInfo());
		rframe.setLocals(rframe1.getAliases());
		rframe.setLocals(rframe1.getExports());
		frame.setLocals(rframe1.getExports());
		// Code 0 (markNop) takes the before value and code 1 (markAconstNull) the after value.
		// Codes 3 to 5 (the iconst marks), 22 (markLload) and 24 (markDload) take the target's
		// value.
		switch(rcode.getCode()) {
			case 0 : {
				rframe.setGlobals(rframe1.getBefore().getValue());
				break;
			}
			case 1 : {
				rframe.setGlobals(rframe1.getAfter().getValue());
				break;
			}
			case 2 :
			case 3 :
			case 4 :
			case 5 :
			case 6 :
			case 17 :
			case 22 :
			case 23 :
			case 24 : {
				rframe.setGlobals(rframe1.getTarget().getValue());
				break;
			}
			// Codes not listed above, such as 25, 27, 29 and 15, take the target object itself
			// rather than its value.
			default: {
				rframe.setGlobals(rframe1.getTarget());
				break;
			}
		}
	}
}
