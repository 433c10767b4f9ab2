package ca.obdatra.common;

/**
 *  StegProfile class
 *
 *  Purpose: The steganography profile: the seed and the bounds of the path
 *           of the pixels that hold a message, and the translation table
 *           that shifts its digits.
 */
public class StegProfile {
  public String seed = "seed phrase";
  public String decimalTable = "0123456789";

  public int startX = 1;
  public int deltaX = 5;
  public int endX = 999;
  public int startY = 1;
  public int deltaY = 5;
  public int endY = 999;

  int insertionMode;

  public String getSeed() {
    return seed;
  }

  public void setTranslationTable(String decimalTable) {
    this.decimalTable = decimalTable;
  }

  public void setInsertionMode(int insertionMode) {
    this.insertionMode = insertionMode;
  }
} // end of class declaration
