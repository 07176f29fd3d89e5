package com.vallaren.launcher;

import com.vallaren.text.LicenseCrypto;
import com.vallaren.text.LicenseFormatException;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * The LicenseInfo Class represents a data structure holding the contents 
 * of a decrypted license.
 */
public class LicenseInfo {

  /**
   * Debug flag.
   */
  private static final boolean DEBUG = false;
  
  /**
   * The key used to unscramble strings.
   */
  private static final String KEY = "";
  
  /**
   * A boolean flag that is set to true if the license was decrypted 
   * successfully and its version is not below the minimum version.
   */
  private boolean valid;
  
  /**
   * The unique identifier applied to this license.
   */
  private String licenseId;
  
  /**
   * The number of fields expected to be contained within 
   * a correct license file.  Any other number results in
   * an invalid license object.
   */
  private static final int FIELD_COUNT = 8;
  
  /**
   * The version of the license file.
   */
  private int version;
  
  /**
   * The product field within the license for this object.
   */
  private String product;
  
  /**
   * The edition field within the license for this object.
   */
  private String edition;
  
  /**
   * The license level of the given product/edition field.
   */
  private int licenseLevel;
  
  /**
   * The expiry date of this license.
   */
  private Calendar expiryDate;
  
  /**
   * The sequence ID of this license.
   */
  private int sequence;
  
  /**
   * The minimum acceptable version number.
   */
  private int minVersion;
  
  /**
   * A boolean flag which, once set, marks this license as locked.
   */
  public boolean perpetual;
  
  /**
   * Returns the expiry date for this license.
   */
  public Calendar getExpiryDate() { return expiryDate; }
  
  /**
   * Accessor function for the product field within this license.
   */
  public String getProduct() { return product; }  
 
  /**
   * Accessor function for the edition field within this license.
   */
  public String getEdition() { return edition; }
  
  /**
   * Returns true if and only if this license is presently unusable.
   */
  public boolean isLocked() {
    return ((perpetual) || 
            ((expiryDate != null) && 
             (Calendar.getInstance().after(expiryDate))));
  }
  
  /**
   * Loads license information from encrypted data using the given key data.
   */
  public void loadLicense(byte[] encryptedData, byte[] privateKey, 
                          byte[] publicKey) {
    long result = 0L;
    String[] fields;
    try {
      fields = LicenseCrypto.verifyLicense(encryptedData, privateKey, publicKey);
   
      String magic = fields[0];
  
      if ((fields.length != FIELD_COUNT) || 
          (!magic.equals(unscramble("")))) {
          return;
      }
    
      licenseId = fields[1];
      version = Integer.parseInt(fields[2]);
      product = fields[3];
      edition = fields[4];
      licenseLevel = Integer.parseInt(fields[5]);
      if (fields[6].length() == 10) {
        int year = Integer.parseInt(fields[6].substring(0, 4));
        int month = Integer.parseInt(fields[6].substring(5, 7));
        int day = Integer.parseInt(fields[6].substring(8, 10));
        expiryDate = new GregorianCalendar(year, (month - 1), day);
      }
      sequence = Integer.parseInt(fields[7]);
      if (version >= minVersion) {
        valid = true;
      }
    }
    catch (LicenseFormatException lfe) {
      valid = false;
    }
    catch (InvalidKeyException ke) {
      valid = false;
    }
    catch (NoSuchAlgorithmException nsae) {
      valid = false;
    }
  }

  /**
   * Returns true if this license holds an expiry date, else false.
   */
  public boolean hasExpiryDate() {
    return ((expiryDate != null) ? true : false);
  }
  
  /**
   * Returns true only if this license is valid and not time-limited.
   */
  public boolean isValidPerpetual() {
    return ((valid) && (expiryDate == null));
  }
  
  /**
   * Constructs a license information object for the specified version.
   */
  public LicenseInfo(int minVersion) {
    this.minVersion = minVersion;
    this.valid = false;
  }
  
  /**
   * Changes the expiry date of this license.
   */
  public void setExpiryDate(Calendar expiryDate) {
    this.expiryDate = expiryDate;
  }
  
  /**
   * Marks this license as locked.
   */
  public void setPerpetual() {
    this.perpetual = true;
  }
  
  /**
   * Decodes a scrambled string by subtracting the key characters from it.
   * 
   * @param s the string to unscramble
   */
  private static String unscramble(String s) {
    char[] source = s.toCharArray();
    char[] key = KEY.toCharArray();
    int slength = source.length;
    int klength = key.length;
    for (int i = 0; i < slength; i++) {
      int tmp = source[i] - key[i % klength];
      if (tmp <= 0) {
        tmp += 127;
      }
      source[i] = (char) tmp;
    }
    return new String(source);
  }
}
