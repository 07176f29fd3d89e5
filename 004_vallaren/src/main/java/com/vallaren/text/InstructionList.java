/*
 * Keeps one shared MessageDigest, created lazily by init, which digest uses to hash byte arrays.
 * init must run before digest, or digest throws DigestNotInitializedException.
 */
package com.vallaren.text;

import com.vallaren.rangemap.DigestNotInitializedException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class InstructionList {
  private static MessageDigest messageDigest;

  public static byte[] digest(byte[] message){
    if(messageDigest == null){
      throw new DigestNotInitializedException();
    }
    else{
      // reset clears any partial input left on the shared instance, so each call hashes only the
      // given message.
      messageDigest.reset();
      return messageDigest.digest(message);
    }
  }

  public static void init() throws NoSuchAlgorithmException {
    if (messageDigest == null) {
      messageDigest = MessageDigest.getInstance(unscramble(""));
    }
  }

  
  /**
   * The constructor is private because only the static members are meant to be used.
   */
  private InstructionList(){}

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
