package ca.obdatra.java;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

public class Picture
{
   public static final int MAX_ANDROID_VALUE = 1000;

   /**
    * The working copy of the image whose pixels are read and modified.
    */
   BufferedImage bufferedImage = null;

   /**
    * @param autoResize
    *           Set width and height to 1000 max and resize preserving aspect
    *           ratio
    * @throws Exception
    */
   public void openForInsert(String imageFile, boolean autoResize) throws Exception
   {
      // Start with ImageIcon but then convert to BufferedImage
      ImageIcon imageIcon = new ImageIcon(imageFile);

       //resize if image is too big for Android
      if (autoResize && (imageIcon.getIconWidth() > MAX_ANDROID_VALUE || imageIcon.getIconHeight() > MAX_ANDROID_VALUE))
    	{
        	int width = 0;
        	int height = 0;
           Image img = imageIcon.getImage();
    	   if (imageIcon.getIconWidth() > imageIcon.getIconHeight())
    	   {
    	       double dh = (double) imageIcon.getIconHeight() / imageIcon.getIconWidth();
    		   width = MAX_ANDROID_VALUE;
    		   height = (int) (MAX_ANDROID_VALUE * dh);
    	   }
    	   else
    	   {
    	       double dw = (double) imageIcon.getIconWidth() / imageIcon.getIconHeight();
    		   height = MAX_ANDROID_VALUE;
    		   width = (int) (MAX_ANDROID_VALUE * dw);
    	   }
           Image newImage = img.getScaledInstance(width, height, Image.SCALE_SMOOTH);
           imageIcon = new ImageIcon(newImage);
        }
       bufferedImage = createBufferedImage(imageIcon.getImage(), imageIcon.getIconWidth(), imageIcon.getIconHeight(), true);
   
   }

   /**
    * No resizing on extraction, so the image must be read at the size it was saved.
    */
   public void openForExtract(String imageFile) throws Exception
   {
      // Start with ImageIcon but then convert to BufferedImage
      ImageIcon imageIcon = new ImageIcon(imageFile);

      bufferedImage = createBufferedImage(imageIcon.getImage(), imageIcon.getIconWidth(), imageIcon.getIconHeight(), true);
   }
   
   public void save(File alteredFile) throws Exception
   {
       // PNG is lossless, so the changed pixel values survive saving; a lossy format would alter
       // them.
       ImageIO.write(bufferedImage, "png", alteredFile);

   }

   public int getWidth()
   {
      return bufferedImage.getWidth();
   }

   public int getHeight()
   {
      return bufferedImage.getHeight();
   }

   public void setPixel(int tgtX, int tgtY, int newRgb)
   {
      bufferedImage.setRGB(tgtX, tgtY, newRgb);
   }

   public int getPixel(int x, int y)
   {
      return bufferedImage.getRGB(x, y);
   }

   /**
    * Convert image to bufferedImage
    * 
    * @param originalImage
    * @param width
    * @param height
    * @param preserveAlpha
    * @return the image drawn into an RGB BufferedImage
    * @throws Exception
    */
   public BufferedImage createBufferedImage(Image originalImage, int width, int height, boolean preserveAlpha) throws Exception
   {
      // TYPE_INT_RGB has no alpha channel, so transparency is flattened when drawn and getRGB
      // always returns alpha 0xFF.
      int imageType = BufferedImage.TYPE_INT_RGB;
      BufferedImage scaledBI = null;
      Graphics2D graphics;
      try
      {
         scaledBI = new BufferedImage(width, height, imageType);
         graphics = scaledBI.createGraphics();
         graphics.drawImage(originalImage, 0, 0, width, height, null);
         graphics.dispose();
         return scaledBI;
      }// end try
      catch (Exception e)
      {
         // An unloadable file gives ImageIcon sizes of -1, which makes the BufferedImage
         // constructor throw; that cause is replaced by this message.
         throw new Exception("Unable to extract image dimentions");
      }// end catch

   }// end method

}
