/*
 * Signs and verifies bundles of string fields with a key pair that is read by Java deserialization
 * from byte arrays. sign joins the fields, each followed by ';', signs their ASCII bytes, appends
 * the hex signature as an extra last field and quotes every field. verify first compares the
 * public key bytes with an expected digest. It then splits the ASCII bundle into fields, unquotes
 * them, checks the last field as a signature over the rest and returns the rest. Key and stream
 * failures surface as InvalidKeyException, and bad bundle content as FormatException.
 */
package com.vallaren.rangemap;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;

public abstract class SignedBundle {
	private static final boolean debugEnabled = false;

	/**
	 * Maps each byte to the char of the same value. Byte 0 and every negative byte (unsigned 128
	 * to 255) throw RangeException, so only 1 to 127 pass.
	 */
	public static String bytesToAscii(byte[] byteArray) throws RangeException {
		StringBuffer s = new StringBuffer();
		for (int i = 0; i < byteArray.length; i++) {
			if (byteArray[i] <= 0) {
				throw new RangeException();
			}
			s.append((char) byteArray[i]);
		}
		return s.toString();
	}

	/**
	 * Inverse of bytesToAscii: only chars 1 to 127 are accepted, so a field holding any other char
	 * makes sign fail with RangeException.
	 */
	public static byte[] asciiToBytes(String s) throws RangeException {
		byte bs[] = new byte[s.length()];
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c <= 0 || c > 127) {
				throw new RangeException();
			}
			bs[i] = (byte) c;
		}
		return bs;
	}

	public static String[] sign(
		byte[] vendorPrivateKeyData,
		String[] fields)
		throws RangeException, NoSuchAlgorithmException, InvalidKeyException {
		// Initializes SignatureUtil before its sign and bytesToHex helpers are used below.
		SignatureUtil.init();
		try {
			PrivateKey vendorSecretKey =
				(PrivateKey) new ObjectInputStream(
					new ByteArrayInputStream(vendorPrivateKeyData))
					.readObject();
			// One slot more than the input, for the appended signature. For fields {"a","b"} the
			// signed text is "a;b;" and the result has three quoted fields.
			int fieldCount = fields.length + 1;
			String serializedSignature =
				SignatureUtil.bytesToHex(
					SignatureUtil.sign(
						vendorSecretKey,
						asciiToBytes(joinStrings(fields))));
			String[] signedFields = new String[fieldCount];
			System.arraycopy(fields, 0, signedFields, 0, fields.length);
			signedFields[signedFields.length - 1] = serializedSignature;
			// Quoting runs after signing, so the signature covers the raw fields; verify unquotes
			// the fields before it rebuilds the same joined text.
			for (int i = 0; i < signedFields.length; i++) {
				signedFields[i] = StringArrayCodec.quote(signedFields[i]);
			}
			return signedFields;

		} catch (java.io.IOException bde) {
			throw new InvalidKeyException();
		} catch (java.lang.ClassNotFoundException cnfe) {
			throw new InvalidKeyException();
		} catch (java.lang.ClassCastException cce) {
			throw new InvalidKeyException();
		}
	}

	private static void printBytes(byte[] b) {
		for (int i = 0; i < b.length; i++) {
			System.out.print((char) b[i]);
		}
		System.out.println();
	}

	/**
	 * Writes each byte as a signed decimal, with commas between them, so {1,-2,3} gives 1,-2,3. An
	 * empty array adds no numbers.
	 */
	public static String formatBytes(byte[] bs) {
		StringBuffer s = new StringBuffer();
		s.append(unscramble(""));
		if (bs.length != 0) {
			for (int i = 0; i < bs.length - 1; i++) {
				s.append(bs[i]);
				s.append(',');
			}
			s.append(bs[bs.length - 1]);
		}
		s.append("");
		return s.toString();
	}

	/**
	 * Decodes the bundle as ASCII, splits it with StringArrayCodec and unquotes each field in
	 * place. Both kinds of decoding failure become FormatException.
	 */
	private static String[] parseStrings(byte[] strings)
		throws FormatException {
		try {
			String addressString = bytesToAscii(strings);
			String[] fields =
				new StringArrayCodec(addressString).toArray();
			for (int i = 0; i < fields.length; i++) {
				fields[i] = StringArrayCodec.unquote(fields[i]);
			}
			return fields;
		} catch (RangeException e) {
			throw new FormatException();
		} catch (FormatException2 e) {
			throw new FormatException();
		}
	}

	/**
	 * Appends ';' after every field, the last included, so {"x"} gives "x;".
	 */
	private static String joinStrings(String[] strings) {
		StringBuffer s = new StringBuffer();
		for (int i = 0; i < strings.length; i++) {
			s.append(strings[i]);
			s.append(';');
		}
		return s.toString();
	}

	/**
	 * Checks the public key against its digest, then verifies the signature
	 * in the last field of the bundle and returns the remaining fields.
	 */
	public static String[] verify(
		byte vendorPublicKeyData[],
		byte digest[],
		byte bundleData[])
		throws InvalidKeyException, FormatException, NoSuchAlgorithmException {
		// Digests.initialize must run first or Digests.digest throws. The key bytes are checked
		// against the digest before they are deserialized.
		Digests.initialize();
		checkDigest(vendorPublicKeyData, digest);
		SignatureUtil.init();
		try {
			PublicKey vendorPublicKey =
				(PublicKey) new ObjectInputStream(
					new ByteArrayInputStream(vendorPublicKeyData))
					.readObject();
			String[] fields = parseStrings(bundleData);
			checkSignature(vendorPublicKey, fields);
			// checkSignature has already required at least two fields, so this drops only the
			// signature and keeps at least one field.
			String[] returnFields = new String[fields.length - 1];
			System.arraycopy(fields, 0, returnFields, 0, returnFields.length);
			return returnFields;
		} catch (java.io.IOException bde) {
			throw new InvalidKeyException();
		} catch (java.lang.ClassNotFoundException cnfe) {
			throw new InvalidKeyException();
		} catch (java.lang.ClassCastException cce) {
			throw new InvalidKeyException();
		}
	}

	private static void checkSignature(
		PublicKey vendorPublicKey,
		String[] fields)
		throws FormatException {
		// At least one data field plus the signature field are required.
		if (fields.length < 2) {
			throw new FormatException();
		}
		String[] unsignedFields = new String[fields.length - 1];
		System.arraycopy(fields, 0, unsignedFields, 0, fields.length - 1);
		// Rebuilds the exact text that sign signed, so any change to joinStrings stops existing
		// bundles from verifying.
		String signedData = joinStrings(unsignedFields);
		// A non-ASCII field, a signature that fails to verify, a VerificationException or a
		// rejected key all end as FormatException.
		try {
			if (!SignatureUtil.verify(
				vendorPublicKey,
				asciiToBytes(signedData),
				SignatureUtil.hexToBytes(fields[fields.length - 1]))) {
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

	private static void checkDigest(
		byte vendorPublicKeyData[],
		byte digest[])
		throws InvalidKeyException {
		// A length mismatch, or the first differing byte, throws InvalidKeyException.
		byte computedDigest[] = Digests.digest(vendorPublicKeyData);
		if (digest.length != computedDigest.length) {
			throw new InvalidKeyException();
		} else {
			for (int i = 0; i < computedDigest.length; i++) {
				if (computedDigest[i] != digest[i]) {
					throw new InvalidKeyException();
				}
			}
		}
	}

	private static String unscramble(String s) {
		char[] charArray = s.toCharArray();
		char[] key = "".toCharArray();
		int n = charArray.length;
		int keylen = key.length;
		for (int i = 0; i < n; ++i) {
			int ki = i % keylen;
			int ck = charArray[i] - key[ki];
			if (ck <= 0) {
				ck += 127;
			}
			charArray[i] = (char) ck;
		}
		return new String(charArray);
	}
}
