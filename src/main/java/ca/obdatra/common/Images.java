package ca.obdatra.common;

import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;

import javax.swing.ImageIcon;

public class Images {
  /**
   * Loads an image from a file path, a resource path or a URL.
   */
  static public ImageIcon getImage(Component comp, String imageFile) {
    File f = null;
    ImageIcon imageIcon = null;
    URL url = null;

    try {
      // First assume that it is a PC file path.
      f = new File(imageFile);
      if (f.exists()) {
        imageIcon = new ImageIcon(imageFile);
      }
      else {
        // Relative to the class of comp unless imageFile starts with a slash.
        url = comp.getClass().getResource(imageFile);
        if (url == null) {
          // It is not in the resource path, so assume 
          // it is a URL path.
          url = new URL(imageFile);
        }
        imageIcon = new ImageIcon(url);
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    return imageIcon;
  }
  
  public static void junk(int val) {
    val = 10;
  }
  
  public static void main(String[] args) {
    int i = 0;
    junk(i);
    System.out.println(i);
  }

  
  /**
   * Scales by drawing onto a new buffer of exactly width by height; preserveAlpha picks ARGB so
   * transparent pixels stay transparent, otherwise RGB.
   */
  public static BufferedImage createBufferedImage(Image originalImage, int width, int height, 
                                          boolean preserveAlpha) throws Exception {
      int imageType = preserveAlpha ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB;
      BufferedImage scaledBI = null;
      
      scaledBI = new BufferedImage(width, height, imageType);
      Graphics2D g = scaledBI.createGraphics();
      g.drawImage(originalImage, 0, 0, width, height, null);
      g.dispose();
      
      return scaledBI;
  }
} // end of class declaration
