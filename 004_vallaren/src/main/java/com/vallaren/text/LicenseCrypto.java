/*
 * Builds and checks signed license texts. decrypt signs the semicolon-joined parts with a
 * serialized PrivateKey and returns the parts plus the signature from SignatureUtil.toHex, each
 * quoted for a ListCodec list. verifyLicense first hashes the serialized PublicKey through
 * InstructionList and compares the result with the expected digest. It then parses the brace list
 * with ListCodec, unquotes the items, and checks that the last item is a signature over the others
 * joined the same way. Key decoding errors become InvalidKeyException, and parse or signature
 * failures become LicenseFormatException.
 */
package com.vallaren.text;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;

public abstract class LicenseCrypto {
  private static final boolean DEBUG = false;

  /**
   * Bytes <= 0 are rejected, so only values 1 to 127 pass, and each one maps to the char with the
   * same code.
   */
  public static String toAsciiString(byte[] buf) throws NonAsciiException {
    StringBuffer sb = new StringBuffer();
    for(int i = 0; i < buf.length; i++){
      if(buf[i] <= 0){
        throw new NonAsciiException();
      }
      sb.append((char)buf[i]);
    }
    return sb.toString();
  }

  /**
   * Mirrors toAsciiString: chars 1 to 127 become one byte each, so "ab" gives {97, 98}, while NUL
   * or anything above 127 throws NonAsciiException.
   */
  public static byte[] toAsciiBytes(String str) throws NonAsciiException {
    byte[] buf = new byte[str.length()];
    for(int i = 0; i < str.length(); i++){
      char ch = str.charAt(i);
      if(ch <= 0 || ch > 127){
        throw new NonAsciiException();
      }
      buf[i] = (byte)ch;
    }
    return buf;
  }


  public static String toByteList(byte[] buf) {
    StringBuffer sb = new StringBuffer();
    sb.append(unscramble(""));
    if(buf.length != 0){
      // Values are written as signed decimals with commas between them; for example, {1, -2}
      // appends "1,-2", and an empty array appends no numbers.
      for(int i = 0; i < buf.length -1; i++){
        sb.append(buf[i]);
        sb.append(',');
      }
      sb.append(buf[buf.length-1]);
    }
    sb.append("");
    return sb.toString();
  }

  /** 
   * Signs the joined parts with the serialized private key and
   * returns the quoted parts followed by the quoted signature.
  */
  public static String[] decrypt(byte[] key, String[] parts) throws NonAsciiException, NoSuchAlgorithmException, InvalidKeyException {
    SignatureUtil.init();
    try{
      // The signed bytes are exactly joinParts(parts), so a verifier must rebuild the same string,
      // trailing semicolon included, from the unquoted parts. A non-ASCII part raises
      // NonAsciiException before any signing.
      String sig = SignatureUtil.toHex(SignatureUtil.sign((PrivateKey)new ObjectInputStream(new ByteArrayInputStream(key)).readObject(), toAsciiBytes(joinParts(parts))));
      String[] ret = new String[parts.length + 1];
      System.arraycopy(parts, 0, ret, 0, parts.length);
      ret[ret.length-1] = sig;
      for (int i = 0; i < ret.length; i++) {
        // Quoting escapes quotes and backslashes, so each entry can sit in a ListCodec list and
        // unquote back to the same text.
        ret[i]=ListCodec.quote(ret[i]);
      }
      return ret;
    } catch (IOException e) {
      throw new InvalidKeyException();
    } catch (ClassNotFoundException e) {
      throw new InvalidKeyException();
    } catch (ClassCastException e) {
      throw new InvalidKeyException();
    }
  }

private static void printBytes(byte[] bytes) {
	for (int i=0;i<bytes.length;++i) System.out.print((char)bytes[i]);
	System.out.println();
}

  private static String[] parseParts(byte[] data) throws LicenseFormatException {
    String licenseTxt;
    try {
      // Bytes outside 1..127 and malformed list text both surface as LicenseFormatException.
      licenseTxt = toAsciiString(data);
      String[] parts = new ListCodec(licenseTxt).toArray();
      for (int i = 0; i < parts.length; i++) {
        // ListCodec keeps backslash escapes inside top-level strings, so they are removed here to
        // recover the exact text that was signed.
        parts[i]=ListCodec.unquote(parts[i]);
      }
      return parts;
    } catch (NonAsciiException e) {
      throw new LicenseFormatException();
    } catch (TokenizeException e) {
      throw new LicenseFormatException();
    }
  }

  /**
   * Each part is followed by ';', including the last one, so {"a","b"} becomes "a;b;" and an empty
   * array gives "".
   */
  private static String joinParts(String[] parts) {
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < parts.length; i++) {
      sb.append(parts[i]);
      sb.append(';');
    }
    return sb.toString();
  }

  /** 
   * Checks the public key against its digest, then verifies the signature
   * of the license data and returns its parts without the signature.
  */
  public static String[] verifyLicense(byte[] dsaPublicKey, byte[] dsaPublicKeyDigest, byte[] data) throws InvalidKeyException, LicenseFormatException, NoSuchAlgorithmException {
    // The digest check runs before the key is deserialized, so a key blob with an unexpected hash
    // is refused without being read as an object.
    InstructionList.init();

    checkDigest(dsaPublicKey, dsaPublicKeyDigest);

    SignatureUtil.init();

    try{
      PublicKey key = (PublicKey)new ObjectInputStream(new ByteArrayInputStream(dsaPublicKey)).readObject();
      String[] parts = parseParts(data);
      checkSignature(key, parts);
      // checkSignature has already required at least two parts, so params holds at least one entry
      // and leaves out the trailing signature.
      String[] params = new String[parts.length-1];
      System.arraycopy(parts, 0, params, 0, params.length);
      return params;
    }catch (IOException e) {
      throw new InvalidKeyException();
    } catch (ClassNotFoundException e) {
      throw new InvalidKeyException();
    } catch (ClassCastException e) {
      throw new InvalidKeyException();
    }
  }

  private static void checkSignature(PublicKey key, String[] parts) throws LicenseFormatException {
    // At least one data part plus the signature are needed.
    if (parts.length < 2) {
      throw new LicenseFormatException();
    }
    String[] dataParts = new String[parts.length - 1];
    System.arraycopy(parts, 0, dataParts, 0, parts.length - 1);

    String data = joinParts(dataParts);
    try {
      // The signature is the last part, and the rest are joined exactly as decrypt joined them
      // before signing. Bad hex, non-ASCII data, key errors and a false verify result all become
      // LicenseFormatException.
      if (!SignatureUtil.verify(key, toAsciiBytes(data), SignatureUtil.fromHex(parts[parts.length-1]))) throw new LicenseFormatException();
    } catch (NonAsciiException e) {
      throw new LicenseFormatException();
    } catch (HexFormatException e) {
      throw new LicenseFormatException();
    } catch (InvalidKeyException e) {
      throw new LicenseFormatException();
    }
  }

  private static void checkDigest(byte[] dsaPublicKey, byte[] dsaPublicKeyDigest) throws InvalidKeyException {
    byte[] digest = InstructionList.digest(dsaPublicKey);
    // Compares the lengths and then every byte, so a digest of another length is refused even if
    // one array is a prefix of the other.
    if (digest.length != dsaPublicKeyDigest.length) throw new InvalidKeyException();
    for (int i = 0; i < digest.length; i++) {
      if (digest[i] != dsaPublicKeyDigest[i]) throw new InvalidKeyException();
    }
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
