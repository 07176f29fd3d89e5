package com.vallaren.text;

import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;

/**
 * This class provides string-based methods for signing and verification. It
 * also handles conversion between byte arrays and strings.
 */
public class SignatureUtil
{
	private static Signature signature;
	
  /**
   * Private constructor to make sure only static methods are used.
   */
  private SignatureUtil()
  {
  }

  /**
   * Converts a hex string to its byte array
   * representation.
   * @return the byte array represented by this hex string.
   */
  public static byte[] fromHex(String hexString)
      throws HexFormatException
  {
    // hex requires an even number of digits
    if (hexString.length() % 2 != 0)
    {
      throw new HexFormatException();
    }

    byte resultArray[] = new byte[hexString.length() / 2];

    for (int i = 0; i < hexString.length(); i+=2)
    {
      String digit = hexString.substring(i, i+2);
      int b;
      try
      {
        b = Integer.parseInt(digit, 16);
      }
      catch (NumberFormatException e)
      {
        throw new HexFormatException();
      }
      resultArray[i/2] = (byte)(b + Byte.MIN_VALUE);
    }

    return resultArray;
  }

  /**
   * Converts a byte array to its hex string
   * representation.
   * @return the hex representation of this byte array.
   */
  public static String toHex(byte[] byteArray)
  {
    StringBuffer buffer = new StringBuffer();
    for (int i = 0; i < byteArray.length; i++)
    {
      String s = Integer.toHexString(byteArray[i]+ - Byte.MIN_VALUE);
      if (s.length() == 1) buffer.append('0');
      buffer.append(s);
    }
    return buffer.toString();
  }
  
  /**
   * One determines which algorithm of signature to use and initializes this static signature object
   * for all subsequent static class methods.
   * @throws NoSuchAlgorithmException
   */
  public static void init() throws java.security.NoSuchAlgorithmException
	{
    if (signature == null)
    {
    	signature = Signature.getInstance(unscramble(""));	
    }
	}

  /**
   * Signs the specified bytes using the specified key and
   * returns the signature.
   */
  public static byte[] sign(PrivateKey privateKey, byte[] bytes)
      throws java.security.InvalidKeyException
  {
  	if (signature == null)
  	{
  		throw new SignatureNotInitializedException();
  	}
    signature.initSign(privateKey);
    try
    {
      signature.update(bytes);
      return signature.sign();
    }
    catch (java.security.SignatureException e)
    {
      throw new InternalError(unscramble(""));
    }
  }

  /**
   * Verifies that the object and signature match, using the key.
   * @param publicKey the public key to use in the verification.
   * @param bytes the object's byte array.
   * @param signature a hex representation of the signature
   * @return true if the signature matches.
   */
  public static boolean verify(PublicKey publicKey, byte[] bytes,
      String signature)
      throws java.security.InvalidKeyException, HexFormatException
  {
    return verify(publicKey, bytes, fromHex(signature));
  }

  /**
   * Verifies that the object and signature match, using the key.
   * @param publicKey the public key to use in the verification.
   * @param bytes the object's byte array.
   * @param signatureBytes a byte representation of the signature
   * @return true if the signature matches.
   */
  public static boolean verify(PublicKey publicKey, byte[] bytes,
      byte[] signatureBytes)
      throws java.security.InvalidKeyException
  {
  	if (signature == null)
  	{
  		throw new SignatureNotInitializedException();
  	}
		signature.initVerify(publicKey);
		try
		{
			signature.update(bytes);
			return signature.verify(signatureBytes);
		}
		catch (java.security.SignatureException e)
		{
			return false;
		}
  }
	/**
	 * Very simple encoding/decoding method
	 * @param encoded the encoded String.
	 * @return the decoded String.
	 */
	private static String unscramble(String encoded)
	{
		char[] charArray = encoded.toCharArray();
		char[] keyArray = "".toCharArray();

		int l = charArray.length;
		int s = keyArray.length;
		for (int i=0; i<l; i++)
		{
			int k = i%s;
			int t = charArray[i]-keyArray[k];
			if (t <= 0)
			{
				t+=127;
			}
			charArray[i]=(char)t;
		}
		return new String(charArray);
	}
}
