package ca.obdatra.common;

import ca.obdatra.java.Picture;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Random;

/**
 *  Steganogrator class
 *
 *  Purpose: Hides a message in an image and reads it back. Each byte of the
 *           message, then the end mark 999, is written as three decimal
 *           digits in the last decimal digit of the red, green and blue
 *           values of one pixel, on a path of pixels that the profile fixes.
 */
public class Steganogrator {

  // Marks the end of the message
  private static final int END_MARK = 999;

  private Picture picture;
  private StegProfile profile;
  private Random random;
  private int x;
  private int y;
  private int digitCount;

  //  insert
  //
  //  Purpose: Hides the message in the image and saves it as a new PNG
  //
  //  Out: the absolute path of <name>_hips.png, beside the original
  //
  public String insert(String imageFile, String message, StegProfile profile, boolean autoResize) throws Exception {
    picture = new Picture();
    picture.openForInsert(imageFile, autoResize);
    start(profile);

    byte[] bytes = message.getBytes(StandardCharsets.UTF_8);
    for (int i = 0; i <= bytes.length; i++) {
      if (noRoom()) {
        throw new Exception("The message is too long for this image.");
      }
      int value = (i < bytes.length) ? (bytes[i] & 0xff) : END_MARK;
      int rgb = picture.getPixel(x, y);
      int red = setDigit((rgb >> 16) & 0xff, value / 100);
      int green = setDigit((rgb >> 8) & 0xff, (value / 10) % 10);
      int blue = setDigit(rgb & 0xff, value % 10);
      picture.setPixel(x, y, (red << 16) | (green << 8) | blue);
      step();
    }

    File original = new File(imageFile).getAbsoluteFile();
    String name = original.getName();
    if (name.lastIndexOf('.') > 0) {
      name = name.substring(0, name.lastIndexOf('.'));
    }
    File alteredFile = new File(original.getParentFile(), new StringBuilder(name).append("_hips.png").toString());
    picture.save(alteredFile);
    return alteredFile.getAbsolutePath();
  }

  //  extract
  //
  //  Purpose: Reads the message that the profile hid in the image
  //
  //  Out: the message, or null if the image holds none for this profile
  //
  public String extract(String imageFile, StegProfile profile) throws Exception {
    picture = new Picture();
    picture.openForExtract(imageFile);
    start(profile);

    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    while (!noRoom()) {
      int rgb = picture.getPixel(x, y);
      int value = getDigit((rgb >> 16) & 0xff) * 100 + getDigit((rgb >> 8) & 0xff) * 10 + getDigit(rgb & 0xff);
      step();

      if (value == END_MARK && bytes.size() > 0) {
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
      } else if (value > 255) {
        return null;
      }
      bytes.write(value);
    }
    return null;
  }

  // Puts the path on the profile's first pixel
  private void start(StegProfile profile) {
    this.profile = profile;
    random = new Random(profile.getSeed().hashCode());
    x = profile.startX;
    y = profile.startY;
    digitCount = 0;
  }

  // Moves 1 to deltaX along the row; past its end, to startX of a row
  // 1 to deltaY down
  private void step() {
    x += 1 + random.nextInt(profile.deltaX);
    if (x > Math.min(profile.endX, picture.getWidth() - 1)) {
      x = profile.startX;
      y += 1 + random.nextInt(profile.deltaY);
    }
  }

  private boolean noRoom() {
    return x > Math.min(profile.endX, picture.getWidth() - 1)
        || y > Math.min(profile.endY, picture.getHeight() - 1);
  }

  // Shift of the next digit, from the translation table
  private int shift() {
    String table = profile.decimalTable;
    return table.charAt(digitCount++ % table.length()) % 10;
  }

  // Replaces the last decimal digit of a colour value
  private int setDigit(int colour, int digit) {
    int value = colour - colour % 10 + (digit + shift()) % 10;
    return (value > 255) ? value - 10 : value;
  }

  private int getDigit(int colour) {
    return (colour % 10 - shift() + 10) % 10;
  }
} // end of class declaration
