/*
 * Signs and verifies lists of ASCII strings. appendSignature reads a serialized PrivateKey and
 * signs the strings, each followed by a semicolon. It then appends the signature as hex and quotes
 * every entry. verifyAndStrip first compares a digest of the serialized public key with a supplied
 * checksum. It then deserializes the key, parses the brace-list bytes into unquoted strings,
 * checks the last entry as the signature over the others, and returns the others. Both paths
 * initialize the shared helpers before use and turn key-reading failures into InvalidKeyException.
 */
package com.vallaren.util;

import com.vallaren.rangemap.VerificationException;

import com.vallaren.rangemap.RangeException;

import com.vallaren.rangemap.FormatException;

import com.vallaren.rangemap.FormatException2;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;

public abstract class LicenseVerifier {

  //Debug mode constant.
  private static final boolean DEBUG = false;

  public static String bytesToAscii(byte[] bytes) throws RangeException {
    final StringBuffer buff = new StringBuffer();
    for (int i = 0; i < bytes.length; i++) {
      // Java bytes are signed, so this rejects NUL and every byte with the high bit set; only
      // values 1 to 127 pass.
      if (bytes[i] > 0) {
        buff.append((char) bytes[i]);
      } else {
        throw new RangeException();
      }
    }
    return buff.toString();
  }

  public static byte[] asciiToBytes(String string) throws RangeException {
    final byte[] bytes = new byte[string.length()];
    for (int i = 0; i < string.length(); i++) {
      final char c = string.charAt(i);
      // Accepts only chars 1 to 0x7F, the same range bytesToAscii lets back through, so the two
      // round-trip. For example, 'é' (0xE9) raises RangeException.
      if (c > 0 && c <= 0x7F) {
        bytes[i] = (byte) c;
      } else {
        throw new RangeException();
      }
    }
    return bytes;
  }

  //To sign a list of strings and append the quoted signature. The strings must be ascii.
  public static String[] appendSignature(byte[] privateKey, String[] strings) throws
      RangeException, NoSuchAlgorithmException, InvalidKeyException {
    // Creates the shared Signature instance if needed, because SignatureUtil.sign throws if it is
    // missing.
    SignatureUtil.initialize();
    try {
      // The key bytes must be a Java-serialized PrivateKey. IO, class-lookup and cast failures in
      // this block all become InvalidKeyException.
      final ObjectInputStream readKey = new ObjectInputStream(new ByteArrayInputStream(privateKey));
      final PrivateKey key = (PrivateKey) readKey.readObject();
      // The signed bytes are each string followed by ';', so {"a","b"} signs "a;b;".
      // verifySignature rebuilds this exact form, so the join must match on both sides.
      final byte[] signedData = asciiToBytes(joinWithSemicolon(strings));
      final byte[] signatureBytes = SignatureUtil.sign(key, signedData);
      final String signature = SignatureUtil.bytesToHex(signatureBytes);

      // The hex signature goes last, which is where verifySignature reads it and where
      // verifyAndStrip cuts it off.
      final String[] newStrings = new String[strings.length + 1];
      System.arraycopy(strings, 0, newStrings, 0, strings.length);
      newStrings[newStrings.length - 1] = signature;

      // Quoting escapes quotes and backslashes into the form ListParser reads and unquote
      // reverses.
      for (int i = 0; i < newStrings.length; i++) {
        newStrings[i] = ListParser.quote(newStrings[i]);
      }

      return newStrings;
    } catch (IOException e) {
      throw new InvalidKeyException();
    } catch (ClassNotFoundException e) {
      throw new InvalidKeyException();
    } catch (ClassCastException e) {
      throw new InvalidKeyException();
    }
  }

  //To print a string of bytes, this is useful for debugging.
  private static void printBytes(final byte[] bytes) {
    for (int i = 0; i < bytes.length; i++) {
      System.out.print((char) bytes[i]);
    }
    System.out.println();
  }

  //To format an array of bytes
  public static String formatBytes(final byte[] bytes) {
    final StringBuffer buffer = new StringBuffer();
    buffer.append(decodeText(""));
    // Writes each byte as a signed decimal, separated by commas with none after the last, so
    // {1,-2,3} gives 1,-2,3. An empty array adds nothing between the surrounding appends.
    if (bytes.length != 0) {
      for (int i = 0; i < bytes.length - 1; i++) {
        buffer.append(bytes[i]);
        buffer.append(',');
      }
      buffer.append(bytes[bytes.length - 1]);
    }
    buffer.append("");
    return buffer.toString();
  }

  //To parse a string of bytes into a list of strings
  private static String[] parseStringArray(byte[] stringArray) throws FormatException {
    try {
      // Bytes outside 1..127 and malformed list syntax both end up as FormatException, so callers
      // see a single failure type.
      String listString = bytesToAscii(stringArray);
      String[] strings = new ListParser(listString).getItems();
      for (int i = 0; i < strings.length; i++) {
        // ListParser leaves escape backslashes in its items, so each item is unescaped here.
        strings[i] = ListParser.unquote(strings[i]);
      }
      return strings;
    } catch (RangeException e) {
      throw new FormatException();
    } catch (FormatException2 e) {
      throw new FormatException();
    }
  }

  //To concatenate a list of strings, each followed by a semicolon
  private static String joinWithSemicolon(String[] strings) {
    StringBuffer buffer = new StringBuffer();
    for (int i = 0; i < strings.length; i++) {
      buffer.append(strings[i]);
      buffer.append(';');
    }
    return buffer.toString();
  }

  //To verify the checksum and signature of a list of license strings.
  public static String[] verifyAndStrip(byte[] keyBytes, byte[] checksum, byte[] licenseData) throws
      InvalidKeyException, FormatException, NoSuchAlgorithmException {
    // The checksum is checked before the key is deserialized, so key bytes whose digest doesn't
    // match are never read as an object.
    DigestUtil.initialize();
    verifyChecksum(keyBytes, checksum);
    SignatureUtil.initialize();
    try {
      ObjectInputStream readKey = new ObjectInputStream(new ByteArrayInputStream(keyBytes));
      PublicKey key = (PublicKey) readKey.readObject();
      String[] strings = parseStringArray(licenseData);
      verifySignature(key, strings);
      // verifySignature has already required at least two entries, so truncated holds at least
      // one; only the trailing signature is dropped.
      String[] truncated = new String[strings.length - 1];
      System.arraycopy(strings, 0, truncated, 0, truncated.length);
      return truncated;
    } catch (IOException e) {
      throw new InvalidKeyException();
    } catch (ClassNotFoundException e) {
      throw new InvalidKeyException();
    } catch (ClassCastException e) {
      throw new InvalidKeyException();
    }
  }

  //To verify the signature of a list of strings
  private static void verifySignature(PublicKey key, String[] strings) throws FormatException {
    // Needs at least one data string plus the signature entry.
    if (strings.length < 2) {
      throw new FormatException();
    }
    String[] copy = new String[strings.length - 1];
    System.arraycopy(strings, 0, copy, 0, strings.length - 1);
    String signedValue = joinWithSemicolon(copy);

    try {
      // Bad hex, non-ASCII data, an unusable key and a mismatching signature all end as
      // FormatException.
      if (!SignatureUtil.verify(key, asciiToBytes(signedValue),
                                SignatureUtil.hexToBytes(strings[strings.length - 1]))) {
        throw new FormatException();
      }
    } catch (RangeException e) {
      throw new FormatException();
    } catch (VerificationException e) {
      throw new FormatException();
    } catch (InvalidKeyException e) {
      throw new FormatException();
    }
  }

  //To test if the computed message digest matches the given
  private static void verifyChecksum(byte[] keyBytes, byte[] checksum) throws InvalidKeyException {
    // Lengths are compared first so the byte loop never reads past checksum. Any single differing
    // byte rejects the key.
    byte[] digest = DigestUtil.digest(keyBytes);
    if (digest.length != checksum.length) {
      throw new InvalidKeyException();
    }
    for (int i = 0; i < digest.length; i++) {
      if (digest[i] != checksum[i]) {
        throw new InvalidKeyException();
      }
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
