/*
 * Loops without end, sampling the clock about every 500 ms and printing the elapsed milliseconds
 * whenever the gap between two samples exceeds one second. A long gap shows that this thread
 * resumed late.
 */
package com.vallaren.app;

final class StallMonitor implements Runnable
{
    long lastCheckTime;
    Object lock = new Object();
    private long lastTick;
    
    @Override
	public void run()
    {
        lastTick = System.currentTimeMillis();
        
        while (true)
        {
            long timeStamp = System.currentTimeMillis();
            long elapsed = timeStamp - lastTick;
            
            // With a 500 ms sleep, a gap above 1000 ms means the thread woke more than half a
            // second late; for example, a gap of 1700 prints 1700.
            if (elapsed > 1000) {
                System.out.println(new StringBuffer(unscramble("")).append(elapsed).toString());
            }
            
            // Reset on every pass, so each report covers a single interval.
            lastTick = timeStamp;
            
            try {
                // An interrupt is ignored, and the loop goes on.
                Thread.sleep(500);
            }
            catch (InterruptedException e) {}
        }
    }
    
    // Reverses the character shift applied to string constants.
    private static String unscramble(String s)
    {
        final char[] text = s.toCharArray();
        final char[] key  = "".toCharArray();
        
        int textLength = text.length;
        int keyLength  = key.length;
        
        for (int i = 0; i < textLength; i++)
        {
            // Key characters are reused in a cycle by index i % keyLength; results at or below
            // zero get 127 added.
            int k = i % keyLength;
            int ch = (int) text[i] - (int) key[k];
            
            if (ch <= 0) {
                ch = ch + 0xFF - 128;
            }
            
            text[i] = (char) ch;
        }
        
        return new String(text);
    }
}
