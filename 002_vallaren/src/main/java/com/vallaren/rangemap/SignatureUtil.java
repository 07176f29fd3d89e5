/*
 * Signs and verifies byte messages with one lazily created java.security.Signature shared by all
 * callers, and converts signatures to and from text. init() must run first; otherwise sign and
 * verify throw ConfigurationException. The text form shifts every byte by 128 in both directions,
 * so hexToBytes and bytesToHex round-trip each other but not ordinary hex.
 */
package com.vallaren.rangemap;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;

public class SignatureUtil {

  public static byte[] hexToBytes(String hex) throws VerificationException {
    if (hex.length() % 2 != 0)
      throw new VerificationException();
    byte bytes[] = new byte[hex.length() / 2];
    for (int i = 0; i < hex.length(); i += 2) {
      String s = hex.substring(i, i + 2);
      int value;
      try {
        value = Integer.parseInt(s, 16);
      } catch (NumberFormatException e) {
        throw new VerificationException();
      }
      // Each pair maps 00..ff onto -128..127: "00" becomes -128, "80" becomes 0 and "ff" becomes
      // 127. Odd length, or a pair that Integer.parseInt rejects, throws VerificationException.
      bytes[i / 2] = (byte) (value - 128);
    }
    return bytes;
  }

  public static String bytesToHex(byte bytes[]) {
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < bytes.length; i++) {
      // Adding 128 maps -128..127 back onto 0..255, and a one-digit result gets a leading zero so
      // every byte takes two characters. -128 gives "00" and 127 gives "ff".
      String s = Integer.toHexString((int) bytes[i] - -128);
      if (s.length() == 1)
        sb.append('0');
      sb.append(s);
    }
    return sb.toString();
  }

  public static void init() throws NoSuchAlgorithmException {
    if (signer == null)
      signer = Signature.getInstance(decode(""));
  }

  private static Signature signer;

  private SignatureUtil() {
  }

  public static byte[] sign(PrivateKey privateKey, byte message[]) throws InvalidKeyException {
    // initSign reinitializes the shared Signature, so each call signs only this message. A
    // SignatureException here becomes InternalError.
    if (signer == null)
      throw new ConfigurationException();
    signer.initSign(privateKey);
    try {
      signer.update(message);
      return signer.sign();
    } catch (SignatureException e) {
      throw new InternalError(decode(""));
    }
  }

  public static boolean verify(PublicKey publicKey, byte message[], byte signature[])
      throws InvalidKeyException {
    if (signer == null)
      throw new ConfigurationException();
    signer.initVerify(publicKey);
    try {
      signer.update(message);
      return signer.verify(signature);
    } catch (SignatureException signatureexception) {
      // A signature that cannot be processed counts as a failed check, while a bad key still
      // propagates as InvalidKeyException.
      return false;
    }
  }

  public static boolean verifyHex(PublicKey publicKey, byte message[], String signature)
      throws InvalidKeyException, VerificationException {
    return verify(publicKey, message, hexToBytes(signature));
  }
  
  private static String decode(String s2) {
    char ac[] = s2.toCharArray();
    char s1[] = "".toCharArray();
    for (int i = 0, il = ac.length, j = 0, jl = s1.length; i < il; i++, j = (j+1) % jl) {
      int value = ac[i] - s1[j];
      if (value <= 0) {
        value += 127;
      }
      ac[i] = (char) value;
    }
    return (new String(ac));
  }  
}
