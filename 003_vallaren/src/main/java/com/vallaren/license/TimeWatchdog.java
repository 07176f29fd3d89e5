/*
 * Runnable that samples the wall clock every 500 ms forever and prints a message with the gap
 * whenever two samples are more than 1000 ms apart. Example: samples 1600 ms apart print 1600.
 */
package com.vallaren.license;

final class TimeWatchdog implements Runnable
{
    Object monitor = new Object();

    private long lastTickMillis;
    long         elapsedMillis;

    public void run()
    {
        lastTickMillis = System.currentTimeMillis();
        for (;;)
        {
            long currentTickMillis = System.currentTimeMillis();
            if ((currentTickMillis - lastTickMillis) > 1000)
            {
                System.out.println(new StringBuffer(decodeString("")).append(currentTickMillis - lastTickMillis).toString());
            }
            lastTickMillis = currentTickMillis;
            try
            {
                // Interruption is ignored, so the loop has no way to end.
                Thread.sleep(500);
            }
            catch (InterruptedException exception)
            {
            }
        }
    }    

    // Code obfuscation.
    private static String decodeString(String encoded)
    {
        // Subtracts the cycling key char from each char and adds 127 to results of zero or below.
        char encodedStringChars[] = encoded.toCharArray();
        char encodingChars[]      = "".toCharArray();
        int  encodedStringLength  = encodedStringChars.length;
        int  encodingCharsLength  = encodingChars.length;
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
