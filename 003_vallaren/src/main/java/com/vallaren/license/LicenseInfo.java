/*
 * Holds the fields of a signed license and decides whether it is valid for a required level. load
 * passes the license bytes to LicenseVerifier, checks the field count and title, then parses the
 * key, level, customer name and email, seats, an optional expiry date and flags. valid turns true
 * only when the parsed level reaches the level given to the constructor. isExpired, hasExpiryDate
 * and isPerpetual answer from the stored date and that flag.
 */
package com.vallaren.license;

import com.vallaren.rangemap.FormatException;
import com.vallaren.util.LicenseVerifier;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class LicenseInfo
{
    private static final boolean ENABLED_FLAG = false;

    private static final String  EMPTY_TEXT        = "";
    /**
     * Exact number of fields a license must have: title, key, level, name, email, seats, date and
     * flags.
     */
    private static final int     FIELD_COUNT       = 8;

    private String               licenseKey;
    private int                  level;
    private String               customerName;
    private String               customerEmail;
    private int                  seats;
    private int                  flags;
    private Calendar             expiryDate;

    /**
     * False from construction; only load sets it true, and a caught verification error in load
     * sets it false.
     */
    private boolean              valid;
    private int                  requiredLevel;

    public Calendar getExpiryDate() { return (expiryDate); }
    public String getCustomerName() { return (customerName); }
    public String getCustomerEmail() { return (customerEmail); }
    
    /**
     * The date is midnight at the start of the expiry day, so the license counts as expired from
     * that day onward; without a date it never expires.
     */
    public boolean isExpired() 
    {
        if (expiryDate != null)
        {
            Calendar current = Calendar.getInstance();
            return (current.after(expiryDate));
        }
        else
        {
            return (false);
        }
    }
    
    public void load(byte[] license, byte[] encryptedFile, byte[] keyFile)
    {
        try
        {
            String[] fields = LicenseVerifier.verifyAndStrip(license, encryptedFile, keyFile);
            String   title  = fields[0];
            // Any other field count or title leaves every field and valid unchanged.
            if (fields.length == FIELD_COUNT &&
                title.equals(decodeString(EMPTY_TEXT)) == true)
            {
                licenseKey    = fields[1];
                // Non-numeric level, seats, date parts or flags throw NumberFormatException, which
                // is not caught here and reaches the caller.
                level         = Integer.parseInt(fields[2]);
                customerName  = fields[3];
                customerEmail = fields[4];
                seats         = Integer.parseInt(fields[5]);
                // Expects ten characters with the year at 0-3, month at 5-6 and day at 8-9; any
                // other length keeps the previous date. Calendar months count from zero, hence
                // month - 1 below.
                if (fields[6].length() == 10)
                {
                    int year      = Integer.parseInt(fields[6].substring(0, 4));
                    int month     = Integer.parseInt(fields[6].substring(5, 7));
                    int day       = Integer.parseInt(fields[6].substring(8, 10));

                    expiryDate = new GregorianCalendar(year, month - 1, day);
                }
                flags      = Integer.parseInt(fields[7]);
                if (level >= requiredLevel)
                {
                    valid = true;
                }
            }
        }
        catch (FormatException ex)
        {
            valid = false;
        }
        catch (InvalidKeyException ex)
        {
            valid = false;
        }
        catch (NoSuchAlgorithmException ex)
        {
            valid = false;
        }
    }

    public boolean hasExpiryDate()
    {                           
        return (expiryDate != null);
    }

    public boolean isPerpetual()
    {
        return (valid == true && expiryDate == null);
    }

    public LicenseInfo(int requiredLevel)
    {
        this.requiredLevel = requiredLevel;

        this.valid = false;
    }

    public void setExpiryDate(Calendar date)
    {
        this.expiryDate = date;
    }

    // Code obfuscation.
    private static String decodeString(String encoded)
    {
        char encodedStringChars[] = encoded.toCharArray();
        char encodingChars[] = EMPTY_TEXT.toCharArray();
        int encodedStringLength = encodedStringChars.length;
        int encodingCharsLength = encodingChars.length;
        for (int i = 0; i < encodedStringLength; i++) 
        {
            int keyIndex = i % encodingCharsLength;
            int difference = (encodedStringChars[i] - encodingChars[keyIndex]);
            if (difference <= 0) difference += 127;
            encodedStringChars[i] = (char) difference;
        }
        return (new String(encodedStringChars));
  }

}
