package com.vallaren.util;

import com.vallaren.rangemap.ConfigurationException;

import com.vallaren.rangemap.VerificationException;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;

public class SignatureUtil  {
  private static Signature signer = null;

  /**
   * Converts a string of hex values into its corresponding bytes.
   */
  public static byte[] hexToBytes(String hexString) throws VerificationException {
    if (hexString.length() % 2 != 0) throw new VerificationException();
    byte[] bytes = new byte[hexString.length() / 2];
    String byteString;
    int byteValue;
    for (int i = 0; i < hexString.length(); i += 2) {
      byteString = hexString.substring(i, i + 2);
      try {
        byteValue = Integer.parseInt(byteString, 16) - 0x80;
        // Subtracting 0x80 converts the int value between 0 and 255
        // to a signed byte value between -128 and 127.
      } catch (NumberFormatException e) {
        throw new VerificationException();
      }
      bytes[i / 2] = (byte) byteValue;
    }
    return bytes;
  }

  /**
   * Converts an array of bytes into a string of hex values.
   */
  public static String bytesToHex(byte[] bytes) {
    StringBuffer hex = new StringBuffer();
    String byteString;
    for (int i = 0; i < bytes.length; i++) {
      byteString = Integer.toHexString(bytes[i] + 0x80);
      // Adding 0x80 converts the signed byte value between -128 and 127
      // to an unsigned int value between 0 and 255.
      if (byteString.length() == 1) {
        // Prefix 0's to byte values with only a single digit.
        hex.append('0');
      }
      hex.append(byteString);
    }
    return hex.toString();
  }

  public static void initialize() throws NoSuchAlgorithmException {
    if (signer == null) {
      signer = Signature.getInstance(decodeText(""));
    }
  }

  private SignatureUtil()  {
    // This prevents other classes from instantiating it.
  }

  /**
   * Signs the data with the private key.
   */
  public static byte[] sign(PrivateKey privateKey, byte[] data) throws InvalidKeyException {
    if (signer == null) {
      throw new ConfigurationException();
    }
    signer.initSign(privateKey);
    try {
      signer.update(data);
      return signer.sign();
    } catch (SignatureException e) {
      throw new InternalError(decodeText(""));
    }
  }

  public static boolean verifyHex(PublicKey publicKey, byte[] data, String hexSignature)
      throws InvalidKeyException, VerificationException {
    byte[] signature = hexToBytes(hexSignature);
    return verify(publicKey, data, signature);
  }

  /**
   * Verifies that the signature for the data was generated with the private key
   * corresponding to the public key.
   */
  public static boolean verify(PublicKey publicKey, byte[] data, byte[] signature)
      throws InvalidKeyException {
    if (signer == null) {
      throw new ConfigurationException();
    }
    signer.initVerify(publicKey);
    try {
      signer.update(data);
      return signer.verify(signature);
    } catch (SignatureException e) {
      return false;
    }
  }

  // Decodes an obfuscated string by subtracting a repeating key.
  private static String decodeText(final String codedValue) {
    final char[] code = codedValue.toCharArray();
    final char[] seed = ("").toCharArray();
    final int codeLength = code.length;
    final int seedLength = seed.length;
    for (int index = 0; index < codeLength; index++) {
      int decoded = code[index] - seed[index % seedLength];
      if (decoded <= 0) {
        decoded += 127;
      }
      code[index] = (char) decoded;
    }
    return new String(code);
  }
}
