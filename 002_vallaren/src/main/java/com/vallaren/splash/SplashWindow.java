package com.vallaren.splash;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Window;

public class SplashWindow extends Window
{
   private Image image;
   private int imageWidth;
   private int imageHeight;
   private boolean skipNextPaint;
   private Object lock;

   static Image getImage(SplashWindow window)
   {
      return window.image;
   }

   static int getImageWidth(SplashWindow window)
   {
      return window.imageWidth;
   }

   static void setImageWidth(SplashWindow window, int width)
   {
      window.imageWidth = width;
   }

   static int getImageHeight(SplashWindow window)
   {
      return window.imageHeight;
   }

   static void setImageHeight(SplashWindow window, int height)
   {
      window.imageHeight = height;
   }

   static Object getLock(SplashWindow window)
   {
      return window.lock;
   }

   /**
    * Creates the SplashWindow, waits until the image has been prepared
    * and centers the window, sized to the image, on the screen.
    *
    * @param owner  the frame owning this window.
    * @param image  the image to show.
    */
   public SplashWindow(Frame owner, Image image)
   {
      super(owner);
      this.image = image;

      lock = new Object();
      Dimension dimension = getToolkit().getScreenSize();

      // load up the image
      synchronized(lock)
      {
         if (!prepareImage(image, new ImageLoadObserver(this)))
         {
            try { lock.wait(); } catch (InterruptedException ex) { }
         }
         else
         {
            imageWidth = image.getWidth(this);
            imageHeight = image.getHeight(this);
         }
      }

      setBounds((dimension.width - imageWidth) / 2,
                (dimension.height - imageHeight) / 2,
                imageWidth,
                imageHeight);
   }

   /**
    * Paints the SplashWindow.
    * <p>The image is drawn unless the paint is skipped
    * (<code>skipNextPaint</code> is <code>true</code>), in which case
    * the flag is cleared instead.
    *
    * @param graphics  the graphics context in which to paint.
    */
   public void paint(Graphics graphics)
   {
      synchronized(lock)
      {
          if (skipNextPaint)
             skipNextPaint = false;
          else
             graphics.drawImage(image, 0, 0, this);
      }
   }

   /**
    * Re-paints the SplashWindow.
    *
    * This method simply calls the <code>paint</code> method.
    *
    * @param graphics  the graphics context in which to paint.
    */
   public void update(Graphics graphics)
   {
      paint(graphics);
   }
}
