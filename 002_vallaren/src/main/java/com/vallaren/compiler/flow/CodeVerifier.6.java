package com.vallaren.compiler.flow;

import com.vallaren.evaluator.AccessKinds;
import com.vallaren.evaluator.ClassSymbol;
import com.vallaren.evaluator.Flags;
import com.vallaren.evaluator.MethodSignature2;
import com.vallaren.evaluator.Opcodes;
import com.vallaren.evaluator.TokenKinds;
import com.vallaren.evaluator.TypeEnvironment;
import com.vallaren.errors.AppFailure1;
import com.vallaren.errors.AppFailure2;
import com.vallaren.errors.AppFailure7;
import com.vallaren.errors.AppFailure8;
import com.vallaren.errors.AppFailure9;
import com.vallaren.errors.AppFailure10;
import com.vallaren.o3.compiler.RenderList;
import com.vallaren.parser.Expression;
import com.vallaren.parser.ParseFailure;
import com.vallaren.parser.Sequence1;
import com.vallaren.parser.Sequence2;
import com.vallaren.parser.Sequence3;
import com.vallaren.parser.Sequence5;
import com.vallaren.parser.Sequence6;
import com.vallaren.parser.Sequence7;
import com.vallaren.parser.SourceParser;
import com.vallaren.parser.Span;
import com.vallaren.parser.Statement;

/**
 * Checks declarations and constants after the base parser has handled them. Each override calls
 * super first, then reports problems through the reporter at the source span involved.
 */
public class CodeVerifier extends SourceParser implements Opcodes, Flags, TokenKinds, AccessKinds {
	
	private Emitter emitter;
	private Listener listener;
	private boolean changed=false;
	    private TextWriter reporter;
	    private RenderList classLoader;
    private String[][] descriptors;
    private TypeEnvironment symbols;

    @Override
    public void initialize(Sequence5 container,Sequence6 registry) throws ParseFailure {
        super.initialize(container,registry);
    }

	/**
	 * The node is reset to its killed value before parsing. If parsing fails, the node keeps that
	 * value, gets no int type, and the raw text is reported at the node's span.
	 */
	public void checkLdc2(Expression node,String value) throws ParseFailure {
		super.checkLdc2(node,value);
		FlowContext ctx=(FlowContext)node;
		ctx.setBoth(ctx.getKilled());
		try {
			ctx.setBoth(symbols.parseIntConstant(value));
			ctx.setBoth(symbols.getIntType());
		}
		catch(AppFailure2 ex) {
			reporter.writeCell(ctx.getStart(),ctx.getEnd(),value);
		}
	}

	/**
	 * The target frame takes its parent from the source frame's owner. A name that already matches
	 * the source options is reported at the token's span; otherwise it is resolved against the
	 * target frame.
	 */
	public void mergeFrames(Statement node,Sequence3 other,Statement result) throws ParseFailure {
		super.mergeFrames(node,other,result);
		Environment ctx1=(Environment)node;
		Environment ctx2=(Environment)result;	
		StringValue tok=(StringValue)other;

		ctx2.setParent(ctx1.getOwner());

		if(ctx1.getOptions().matches(tok.getValue())) {
			ctx2.setOptions(ctx1.getOptions());
			reporter.writeAttribute(tok.getStart(),tok.getEnd(),tok.getValue());
		}
		else {
			ctx2.setOptions(ctx1.getOptions().resolve(tok.getValue(),ctx2));
		}

		ctx2.setOptions(ctx1.getParent());
		ctx2.setOuter(ctx1.getOuter());
		ctx2.setVisible(ctx1.isVisible());
		ctx2.setGlobals(ctx1.getGlobals());
	}

	/**
	 * Copies state from result into node. Links are set once against node and then again against
	 * result, so the result links are the ones kept.
	 */
	public void copyFrame(Statement node,Sequence3 other,Statement result) throws ParseFailure {
		super.copyFrame(node,other,result);
		Environment ctx1=(Environment)node;
		Environment ctx2=(Environment)result;	
		StringValue tok=(StringValue)other;

		ctx1.setPending(ctx2.getPending().link(ctx1));
		ctx1.setAliases(ctx2.getAliases().link(ctx1));
		// The frame stays enabled if result was enabled or still has pending entries.
		ctx1.setEnabled(ctx2.isEnabled() ||!ctx2.getPending().isEmpty());
		ctx1.setSource(ctx2.getSource());
		ctx1.setLocals(ctx2.getLocals());

		ctx1.setPending(ctx2.getPending().link(ctx2));
		ctx1.setAliases(ctx2.getAliases().link(ctx2));
		
		// A frame that is not visible is reported as a gap over its whole span.
		if(!ctx1.isVisible()) {
			reporter.writeGap(ctx1.getStart(),ctx1.getEnd());
		}
	}

	/**
	 * Resolves the class symbol for this declaration, then checks its thrown types, its base class
	 * and its annotations. Every getNode and getEntry call here passes the span end before the
	 * start.
	 */
	public void checkInvokeStatic(Statement node,Sequence1[] annotations,Sequence3 options,Sequence2 baseClassName,Sequence2[] exceptions,Sequence6 target) throws ParseFailure {
		super.checkInvokeStatic(node,annotations,options,baseClassName,exceptions,target);
		Environment ctx1=(Environment)node;	
		StringValue tok1=(StringValue)options;
		QualifiedName chain2=(QualifiedName)baseClassName;	
		SlotBinding ctx5=(SlotBinding)target;
		ClassSymbol cls;
		int metaPhase=0;
		int phase=0;
		ClassSymbol thrownClass;

		cls=classLoader.getNode(ctx1.getStart().getEnd(),ctx1.getStart().getStart());

		ctx5.setTarget(cls);
		ctx1.setOptions(ctx1.getOptions().resolve(tok1.getValue(),cls));
		ctx5.setMeta(ctx1.getOptions().getSuperclassName());
		// Locals are reset to globals only after the options have been resolved against the class.
		ctx1.setLocals(ctx1.getGlobals());
		
		// Each thrown name is resolved with feature 0. A final class is reported, and a name that
		// fails to resolve is reported without stopping the loop.
		for(int i=0;i<exceptions.length;i++) {
			thrownClass=null;
			try {
				thrownClass=(ClassSymbol)ctx1.getOptions().invokeSimple(cls,((QualifiedName)exceptions[i]).getSegments(),0);
				if(thrownClass.isFinal()) {
					reporter.writeCode(((QualifiedName)exceptions[i]).getStart(),((QualifiedName)exceptions[i]).getEnd(),((QualifiedName)exceptions[i]).getValue());
				}
			}
			catch(AppFailure1 ex) {
				reporter.writeChunk(((QualifiedName)exceptions[i]).getStart(),((QualifiedName)exceptions[i]).getEnd(),((QualifiedName)exceptions[i]).getValue());
			}
		}

		// A null base name means none was written, so there is nothing to check.
		if(chain2!=null) {
			thrownClass=null;
			try {
				thrownClass=(ClassSymbol)ctx1.getOptions().invokeSimple(cls,chain2.getSegments(),0);
				if(thrownClass.isOpen()) {
					reporter.writeStrong(chain2.getStart(),chain2.getEnd(),chain2.getValue());
				}
				else if(thrownClass.isAnonymous()) {
					reporter.writeUnderline(chain2.getStart(),chain2.getEnd(),chain2.getValue());
				}
			}
			catch(AppFailure1 ex) {
				reporter.writeChunk(chain2.getStart(),chain2.getEnd(),chain2.getValue());
			}
		}

		// Codes 0 and 1 may each appear once. A repeat gives a tip, and seeing one after the other
		// gives a note. For example [1,0] notes the 0, and [0,0] tips the second 0. Any other code
		// is reported as a field.
		for(int i=0;i<annotations.length;i++) {
			switch(((CodeMessage)annotations[i]).getCode()) {
				case 0:
					if(phase!=0) {
						reporter.writeTip(((CodeMessage)annotations[i]).getStart(),((CodeMessage)annotations[i]).getEnd(),((CodeMessage)annotations[i]).getMessage());
					}
					else if(metaPhase!=0) {
						reporter.writeNote(((CodeMessage)annotations[i]).getStart(),((CodeMessage)annotations[i]).getEnd(),((CodeMessage)annotations[i]).getMessage());
					}
					phase=1;
					break;
				case 1:
					if(metaPhase!=0) {
						reporter.writeTip(((CodeMessage)annotations[i]).getStart(),((CodeMessage)annotations[i]).getEnd(),((CodeMessage)annotations[i]).getMessage());
					}
					else if(phase!=0) {
						reporter.writeNote(((CodeMessage)annotations[i]).getStart(),((CodeMessage)annotations[i]).getEnd(),((CodeMessage)annotations[i]).getMessage());
					}
					metaPhase=1;
					break;
				default:
					reporter.writeField(((CodeMessage)annotations[i]).getStart(),((CodeMessage)annotations[i]).getEnd(),((CodeMessage)annotations[i]).getMessage());
					break;
			}
		}

		if(cls.hasCircularSuperclass()) {
			reporter.writeSubtitle(tok1.getStart(),tok1.getEnd());
		}

		MethodSignature2 methods[]=cls.getUnhiddenMethods();

		// The method grid is written only if no code-0 annotation was seen and the class has at
		// least one unhidden method.
		if(phase==0 && methods.length!=0) {
			String funcName[]=new String[methods.length];
			String funcGenerics[][]=new String[methods.length][];
			String funcReturnType[]=new String[methods.length];

			// These are parallel arrays, one row per method, and funcGenerics holds one entry per
			// parameter.
			for(int i=0;i<methods.length;i++) {
				funcReturnType[i]=methods[i].getCloneableClass().getDescriptorString();
				funcName[i]=methods[i].getName();
				funcGenerics[i]=new String[methods[i].getParameterCount()];
				for(int j=0;j<methods[i].getParameterCount();j++) try {
					funcGenerics[i][j]=methods[i].getParameterType(j).getDescriptorString();
				}
				catch(AppFailure1 ex) {
					funcGenerics[i][j]="";
				}
			}

			reporter.writeGridRows(tok1.getStart(),tok1.getEnd(),funcReturnType,funcName,funcGenerics);
		}
    }

	public void checkReturn(Statement node,Sequence6 target) throws ParseFailure {
		super.checkReturn(node,target);
	}

	/**
	 * Same flow as checkInvokeStatic, without a base class or method grid. Final thrown types go
	 * to writeInline, and only code 0 is tracked for repeats.
	 */
	public void checkInvokeVirtual(Statement node,Sequence1[] annotations,Sequence3 options,Sequence2[] exceptions,Sequence6 target) throws ParseFailure {
		super.checkInvokeVirtual(node,annotations,options,exceptions,target);
		Environment ctx1=(Environment)node;	
		StringValue tok1=(StringValue)options;
		SlotBinding ctx5=(SlotBinding)target;
		ClassSymbol cls1;
		int phase=0;

		cls1=classLoader.getNode(ctx1.getStart().getEnd(),ctx1.getStart().getStart());

		ctx5.setTarget(cls1);
		ctx1.setOptions(ctx1.getOptions().resolve(tok1.getValue(),cls1));
		ctx5.setMeta(ctx1.getOptions().getSuperclassName());
		ctx1.setLocals(ctx1.getGlobals());

		for(int i=0;i<exceptions.length;i++) {
			try {
				if(((ClassSymbol)ctx1.getOptions().invokeSimple(cls1,((QualifiedName)exceptions[i]).getSegments(),0)).isFinal()) {
					reporter.writeInline(((QualifiedName)exceptions[i]).getStart(),((QualifiedName)exceptions[i]).getEnd(),((QualifiedName)exceptions[i]).getValue());
				}
			}
			catch(AppFailure1 ex) {
				reporter.writeChunk(((QualifiedName)exceptions[i]).getStart(),((QualifiedName)exceptions[i]).getEnd(),((QualifiedName)exceptions[i]).getValue());
			}
		}

		for(int i=0;i<annotations.length;i++) {
			switch(((CodeMessage)annotations[i]).getCode()) {
				case 0:
					if(phase!=0) {
						reporter.writeTip(((CodeMessage)annotations[i]).getStart(),((CodeMessage)annotations[i]).getEnd(),((CodeMessage)annotations[i]).getMessage());
					}
					phase=1;
					break;
				default:
					reporter.writeField(((CodeMessage)annotations[i]).getStart(),((CodeMessage)annotations[i]).getEnd(),((CodeMessage)annotations[i]).getMessage());
					break;
			}
		}

		if(cls1.hasCircularSuperclass()) {
			reporter.writeSubtitle(tok1.getStart(),tok1.getEnd());
		}
	}

	public void checkThrow(Statement node,Sequence6 target) throws ParseFailure {
		super.checkThrow(node,target);
	}

	public void checkInvokeSpecial(Expression node,String value) throws ParseFailure {
		super.checkInvokeSpecial(node,value);
		FlowContext ctx=(FlowContext)node;
		ctx.setBoth(ctx.getKilled());
		try {
			ctx.setBoth(symbols.parseLongConstant(value));
			ctx.setBoth(symbols.getLongType());
		}
		catch(AppFailure2 ex) {
			reporter.writeCell(ctx.getStart(),ctx.getEnd(),value);
		}
	}

	public void checkMethod(Sequence7 node,Sequence1[] annotations,Sequence2 tk,int features,Sequence3 options,Sequence1[][] argHints,Sequence2[] argNames,int[] argK,Sequence3[] argTypes,Sequence2[] exceptions) throws ParseFailure {
		super.checkMethod(node,annotations,tk,features,options,argHints,argNames,argK,argTypes,exceptions);
		FrameState ctx1=(FrameState)node;	
		Span tok1=(StringValue)options;
		QualifiedName chain2=(QualifiedName)tk;	
		int lastImplementsLevel=0;
		int lastArgKLevel2=0;
		int phase=0;
		int metaPhase=0;
		int metaPhase2=0;
		int lastCode7Level=0;
		int lastMissingArgLevel=0;
		ClassSymbol thrownClass;

		// The type is looked up only when absent, so a type set earlier is kept.
		if(ctx1.getType()==null) {
			ctx1.setType(classLoader.getNode(ctx1.getStart().getEnd(),ctx1.getStart().getStart()));
		}

		// Each of these four failure types gets its own report at the options span.
		try {
			ctx1.getType().checkMethod((MethodSignature2)classLoader.getEntry(ctx1.getStart().getEnd(),ctx1.getStart().getStart()));
		}
		catch(AppFailure7 ex) {
			reporter.writeNumbered(tok1.getStart(),tok1.getEnd());
		}
		catch(AppFailure8 ex) {
			reporter.writeTable(tok1.getStart(),tok1.getEnd());
		}
		catch(AppFailure9 ex) {
			reporter.writeImage(tok1.getStart(),tok1.getEnd());
		}
		catch(AppFailure10 ex) {
			reporter.writeLink(tok1.getStart(),tok1.getEnd());
		}

		for(int i=0;i<exceptions.length;i++) {
			thrownClass=null;
			try {
				thrownClass=(ClassSymbol)ctx1.getScope().invokeSimple(ctx1.getType(),((QualifiedName)exceptions[i]).getSegments(),0);
				// A thrown type that does not contain the class from getNullPointerClass is
				// reported with its descriptor.
				if(!thrownClass.containsClass(symbols.getNullPointerClass())) {
					reporter.writeDetail(exceptions[i].getStart(),exceptions[i].getEnd(),thrownClass.getDescriptorString());
				}
			}
			catch(AppFailure1 ex) {
				reporter.writeChunk(((QualifiedName)exceptions[i]).getStart(),((QualifiedName)exceptions[i]).getEnd(),((QualifiedName)exceptions[i]).getValue());
			}
		}

		// argNames, argK and argHints are indexed together, so argHints needs one row per name. A
		// resolution failure is reported, and the hints are still checked.
		for(int i=0;i<argNames.length;i++) {
			try {
				ctx1.getScope().invokeSimple(ctx1.getType(),((QualifiedName)argNames[i]).getSegments(),argK[i]);
			}
			catch(AppFailure1 ex) {
				reporter.writeChunk(((QualifiedName)argNames[i]).getStart(),((QualifiedName)argNames[i]).getEnd(),((QualifiedName)argNames[i]).getValue());
			}
			// Reset for each argument, so a repeated code-1 hint gives a tip only within the same
			// argument.
			metaPhase2=0;
			for(int j=0;j<argHints[i].length;j++) {
				if(((CodeMessage)argHints[i][j]).getCode()==1) {
					if(metaPhase2!=0) {
						reporter.writeTip(((CodeMessage)argHints[i][j]).getStart(),((CodeMessage)argHints[i][j]).getEnd(),((CodeMessage)argHints[i][j]).getMessage());
					}
					metaPhase2=1;
				}
				else {
					reporter.writeField(((CodeMessage)argHints[i][j]).getStart(),((CodeMessage)argHints[i][j]).getEnd(),((CodeMessage)argHints[i][j]).getMessage());
				}
			}
		}

		// With no name, writeFlush is reported. A single-segment name equal to the decoded label
		// is never resolved and is reported only when features is nonzero.
		if(chain2==null) {
			reporter.writeFlush(tok1.getStart(),tok1.getEnd());
		}
		else if(chain2.getSegments().length==1 && chain2.getSegments()[0].equals(decodeLabel("z\u0019~*"))) {
			if(features!=0) {
				reporter.writeChunk(chain2.getStart(),chain2.getEnd(),chain2.getValue());
			}
		}
		else {
			try {
				ctx1.getScope().invokeSimple(ctx1.getType(),chain2.getSegments(),features);
			}
			catch(AppFailure1 ex) {
				reporter.writeChunk(chain2.getStart(),chain2.getEnd(),chain2.getValue());
			}
		}

		// Each code tracks its own earlier occurrence. lastMissingArgLevel records whichever of
		// codes 5, 3 or 4 came first, as 1, 2 or 3. It is set only when no earlier branch
		// reported. On a non-open type with no code 0 seen, [3,3] sets the level to 2 and then
		// tips the second 3. [3,4] sets 2 and then reports the 4 as an error. Code 10 is ignored.
		for(int i=0;i<annotations.length;i++) {
			switch(((CodeMessage)annotations[i]).getCode()) {
				// A code 0 after codes 1, 2, 6, or a first code 3 that set the level, is reported
				// as a note.
				case 0:
					if(metaPhase!=0) {
						reporter.writeTip(((CodeMessage)annotations[i]).getStart(),((CodeMessage)annotations[i]).getEnd(),((CodeMessage)annotations[i]).getMessage());
					}
					else if(phase!=0 || lastImplementsLevel!=0 || lastArgKLevel2!=0 || lastMissingArgLevel==2) {
						reporter.writeNote(((CodeMessage)annotations[i]).getStart(),((CodeMessage)annotations[i]).getEnd(),((CodeMessage)annotations[i]).getMessage());
					}
					metaPhase=1;
					break;
				case 1:
					if(phase!=0) {
						reporter.writeTip(((CodeMessage)annotations[i]).getStart(),((CodeMessage)annotations[i]).getEnd(),((CodeMessage)annotations[i]).getMessage());
					}
					else if(ctx1.getType().isOpen()) {
						reporter.writeField(((CodeMessage)annotations[i]).getStart(),((CodeMessage)annotations[i]).getEnd(),((CodeMessage)annotations[i]).getMessage());
					}
					else if(metaPhase!=0) {
						reporter.writeNote(((CodeMessage)annotations[i]).getStart(),((CodeMessage)annotations[i]).getEnd(),((CodeMessage)annotations[i]).getMessage());
					}
					phase=1;
					break;
				case 2:
					if(lastArgKLevel2!=0) {
						reporter.writeTip(((CodeMessage)annotations[i]).getStart(),((CodeMessage)annotations[i]).getEnd(),((CodeMessage)annotations[i]).getMessage());
					}
					else if(ctx1.getType().isOpen()) {
						reporter.writeField(((CodeMessage)annotations[i]).getStart(),((CodeMessage)annotations[i]).getEnd(),((CodeMessage)annotations[i]).getMessage());
					}
					else if(metaPhase!=0) {
						reporter.writeNote(((CodeMessage)annotations[i]).getStart(),((CodeMessage)annotations[i]).getEnd(),((CodeMessage)annotations[i]).getMessage());
					}
					lastArgKLevel2=1;
					break;
				case 3:
					if(lastMissingArgLevel==2) {
						reporter.writeTip(((CodeMessage)annotations[i]).getStart(),((CodeMessage)annotations[i]).getEnd(),((CodeMessage)annotations[i]).getMessage());
					}
					else if(lastMissingArgLevel!=0) {
						reporter.writeError(((CodeMessage)annotations[i]).getStart(),((CodeMessage)annotations[i]).getEnd(),((CodeMessage)annotations[i]).getMessage());
					}
					else if(ctx1.getType().isOpen()) {
						reporter.writeField(((CodeMessage)annotations[i]).getStart(),((CodeMessage)annotations[i]).getEnd(),((CodeMessage)annotations[i]).getMessage());
					}
					else if(metaPhase!=0) {
						reporter.writeNote(((CodeMessage)annotations[i]).getStart(),((CodeMessage)annotations[i]).getEnd(),((CodeMessage)annotations[i]).getMessage());
					}
					else {
						lastMissingArgLevel=2;
					}
					break;
				case 4:
					if(lastMissingArgLevel==3) {
						reporter.writeTip(((CodeMessage)annotations[i]).getStart(),((CodeMessage)annotations[i]).getEnd(),((CodeMessage)annotations[i]).getMessage());
					}
					else if(lastMissingArgLevel!=0) {
						reporter.writeError(((CodeMessage)annotations[i]).getStart(),((CodeMessage)annotations[i]).getEnd(),((CodeMessage)annotations[i]).getMessage());
					}
					else if(ctx1.getType().isOpen()) {
						reporter.writeField(((CodeMessage)annotations[i]).getStart(),((CodeMessage)annotations[i]).getEnd(),((CodeMessage)annotations[i]).getMessage());
					}
					else {
						lastMissingArgLevel=3;
					}
					break;
				case 5:
					if(lastMissingArgLevel==1) {
						reporter.writeTip(((CodeMessage)annotations[i]).getStart(),((CodeMessage)annotations[i]).getEnd(),((CodeMessage)annotations[i]).getMessage());
					}
					else if(lastMissingArgLevel!=0) {
						reporter.writeError(((CodeMessage)annotations[i]).getStart(),((CodeMessage)annotations[i]).getEnd(),((CodeMessage)annotations[i]).getMessage());
					}
					else {
						lastMissingArgLevel=1;
					}
					break;
				case 6:
					if(lastImplementsLevel!=0) {
						reporter.writeTip(((CodeMessage)annotations[i]).getStart(),((CodeMessage)annotations[i]).getEnd(),((CodeMessage)annotations[i]).getMessage());
					}
					else if(ctx1.getType().isImplicit()) {
						if(ctx1.getType().isOpen()) {
							reporter.writeField(((CodeMessage)annotations[i]).getStart(),((CodeMessage)annotations[i]).getEnd(),((CodeMessage)annotations[i]).getMessage());
						}
						else if(metaPhase!=0) {
							reporter.writeNote(((CodeMessage)annotations[i]).getStart(),((CodeMessage)annotations[i]).getEnd(),((CodeMessage)annotations[i]).getMessage());
						}
					}
					else {
						reporter.writeOpen(((CodeMessage)annotations[i]).getStart(),((CodeMessage)annotations[i]).getEnd());
					}
					lastImplementsLevel=1;
					break;
				case 7:
					if(lastCode7Level!=0) {
						reporter.writeTip(((CodeMessage)annotations[i]).getStart(),((CodeMessage)annotations[i]).getEnd(),((CodeMessage)annotations[i]).getMessage());
					}
					else if(ctx1.getType().isOpen()) {
						reporter.writeField(((CodeMessage)annotations[i]).getStart(),((CodeMessage)annotations[i]).getEnd(),((CodeMessage)annotations[i]).getMessage());
					}
					lastCode7Level=1;
					break;
				case 10:
					break;
				default:
					reporter.writeField(((CodeMessage)annotations[i]).getStart(),((CodeMessage)annotations[i]).getEnd(),((CodeMessage)annotations[i]).getMessage());
					break;
			}
		}

		// writeReset is reported when neither code 0 nor code 2 appeared and the type is not open.
		if(metaPhase==0 && lastArgKLevel2==0 && !ctx1.getType().isOpen()) {
			reporter.writeReset(tok1.getStart(),tok1.getEnd());
		}
	}

}
