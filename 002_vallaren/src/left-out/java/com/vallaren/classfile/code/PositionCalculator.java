package com.vallaren.classfile.code;

import java.util.Hashtable;

import com.vallaren.classfile.constant.ConstantPool2;
import com.vallaren.rangemap.Console;

public class PositionCalculator {
	/*
	 *	Records the position of each instruction, keyed by its handle, as the
	 *	code is laid out for serialization.
	 */
	private static boolean debug = false;
	
	Hashtable positions = new Hashtable();
	
	private int relayout(InstructionList list, ConstantPool2 pool) {
		// Lays the code out again as long as a goto or jsr instruction asks
		// for a wider offset.  Each such instruction grows by two bytes, in
		// this pass and the later ones, and the positions from there on are
		// recorded again.

		int position = 0, jsrCount = 0;
		int iteration = 1;
		InstructionIterator iterator = list.iterator();
		Hashtable handles = new Hashtable();
		
		while(iteration!=0){
			iteration = 0;
			for(position = 0, iterator.reset(); !iterator.isLast(); iterator.advance()){
				InstructionNode ins = iterator.current();
				if(iteration!=0){
					positions.put(iterator.currentHandle(), new Integer(position));
				}
				if(ins instanceof LoadConstantInstruction){
					position += ((LoadConstantInstruction)ins).sizeFor(position, pool);
				}else{
					position += ins.getSize(position);
				}
				if(handles.containsKey(iterator.currentHandle())){
					position += 2;
				}
				// the offset counts from the opcode, three bytes back
				if((ins instanceof GotoInstruction || 
					ins instanceof JsrInstruction) && 
					!handles.containsKey(iterator.currentHandle()) &&
					((BranchInstruction)ins).needsWideOffset(position - 3, this)) {
					handles.put(iterator.currentHandle(), iterator.currentHandle());
					position += 2;
					iteration = 1;
				}
			}
			InstructionNode ins =  iterator.current();
			if(iteration!=0){
				positions.put(iterator.currentHandle(), new Integer(position));
			}
			if(ins instanceof LoadConstantInstruction){
				position += ((LoadConstantInstruction)ins).sizeFor(position, pool);
			}else{
				position += ins.getSize(position);
			}
			if(handles.containsKey(iterator.currentHandle())){
				position += 2;
			}
			if((ins instanceof GotoInstruction || 
				ins instanceof JsrInstruction) && 
				!handles.containsKey(iterator.currentHandle()) &&
				((BranchInstruction)ins).needsWideOffset(position - 3, this)) {
				handles.put(iterator.currentHandle(), iterator.currentHandle());
				position += 2;
				iteration = 1;
			}
		}
		positions.put(new EndHandle(), new Integer(position));
		return position;
	}
	public int layout(InstructionList list, ConstantPool2 pool) 
	{
		int position = 0;
		InstructionIterator iterator = list.iterator();
		
		/*
		 *	Take into account instruction sizes.  
		 */
		 
		 while(!iterator.isLast()){
			InstructionNode ins = iterator.current();
			/*
			 * Keep track of addresses
			 */
			
			positions.put(iterator.currentHandle(), new Integer(position));
			
			if(debug){
				Console.print(decode("")+position+decode("")+ins.getDisplayName());
			}
		
			if(ins instanceof LoadConstantInstruction){
				position += ((LoadConstantInstruction)ins).sizeFor(position, pool);
			}else{	
				position += ins.getSize(position);
			}
			iterator.advance();
		}
		InstructionNode ins = iterator.current();
		positions.put(iterator.currentHandle(), new Integer(position));
		if(ins instanceof LoadConstantInstruction){
		position += ((LoadConstantInstruction)ins).sizeFor(position, pool);
		}else{	
		position += ins.getSize(position);
		}

        /*
         * Keep track of ending address of last instruction
         */
		 				
		positions.put(new EndHandle(), new Integer(position));

		if(position > 32767){
			position = relayout(list, pool);
		}

		return position;
	}
	public int getPosition(InstructionHandle handle){
		return ((Integer)positions.get(handle)).intValue();
	}
	private static String decode(String s) {
		char[] c = s.toCharArray();
		char[] k = "".toCharArray();

		int clen = c.length;
		int klen = k.length;
		
		int i;

		for(int index = 0; index < clen; ++index){
			int j = k[index % klen];
			i = (int) c[index] -j;
			if(i <= 0){
				i += 127;
			}
			c[index] = (char) i;
		}
		return new String(c);
	}
}
