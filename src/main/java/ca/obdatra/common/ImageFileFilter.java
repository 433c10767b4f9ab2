package ca.obdatra.common;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 *  ImageFileFilter class
 *
 *  Purpose: Shows the folders and the images that ImageIcon reads.
 */
public class ImageFileFilter extends FileFilter {

  private static final String[] EXTENSIONS = {".jpg", ".jpeg", ".png", ".gif"};

  public boolean accept(File file) {
    if (file.isDirectory()) {
      return true;
    }
    String name = file.getName().toLowerCase();
    for (int i = 0; i < EXTENSIONS.length; i++) {
      if (name.endsWith(EXTENSIONS[i])) {
        return true;
      }
    }
    return false;
  }

  public String getDescription() {
    return "Image Files";
  }
} // end of class declaration
