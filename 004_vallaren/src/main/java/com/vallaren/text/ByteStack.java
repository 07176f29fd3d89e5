/*
 * Growable stack of primitive bytes backed by an array that doubles when full. pop and peek read
 * just below the size counter and turn an empty stack into NoSuchElementException.
 */
package com.vallaren.text;

import java.util.NoSuchElementException;

public class ByteStack {
  private byte[] data;
  private int size;

  public ByteStack(){
    this(10);
  }

  public ByteStack(int initial){
    data = new byte[initial];
  }

  public byte pop(){
    try{
      // The pre-decrement moves size before the read. On an empty stack size becomes -1, the read
      // fails, and the catch puts size back to 0 so later pushes start at index 0.
      return data[--size];
    }
    catch(ArrayIndexOutOfBoundsException e){
      size = 0;
      throw new NoSuchElementException(unscramble(""));
    }
  }

  public void push(byte b){
    if(size == data.length){
      // Doubling keeps pushes cheap on average; for example, capacity 10 grows to 20 on the
      // eleventh push.
      byte[] b2 = new byte[data.length*2];
      System.arraycopy(data, 0, b2, 0, data.length);
      data = b2;
    }
    data[size++] = b;
  }

  public byte peek(){
    try{
      return data[size-1];
    }
    catch(ArrayIndexOutOfBoundsException e){
      throw new NoSuchElementException(unscramble(""));
    }
  }

public void clear(){
    size = 0;
}

public int size(){
    return size;
}

private static String unscramble(String string){
  	char[] data = string.toCharArray();
  	char[] mask = "".toCharArray();
  	int dataLen = data.length;
  	int maskLen = mask.length;
  	for (int i=0; i<dataLen;i++){
  	  int index = i%maskLen;
  	  int ch=(int)data[i]-(int)mask[index];
  	  if (ch<=0) ch=127+ch;
  	  data[i]=(char)ch;
  	}
  	return new String(data);	
  }
}
