package ca.obdatra.common;

import static ca.obdatra.java.SwingDriver.image;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SteganogratorTest {

  @TempDir
  File dir;

  @Test
  void nonAsciiMessageMakesTheRoundTrip() throws Exception {
    // Accented letters, CJK and a symbol check that the text survives encoding both ways.
    String message = "Grüße aus Québec, 你好 ✓";
    File a = image(dir, "a.png", 200, 120);

    String altered = new Steganogrator().insert(a.getPath(), message, new StegProfile(), false);

    // The altered image is a PNG beside the source, named with "_hips" after the base name.
    assertEquals(new File(dir, "a_hips.png").getAbsolutePath(), altered);
    assertEquals(message, new Steganogrator().extract(altered, new StegProfile()));
  }

  @Test
  void androidOptionShrinksTheLongerSideTo1000() throws Exception {
    // For 1500x600, the Android flag makes the longer side 1000 and keeps the ratio: 600 * 1000 /
    // 1500 = 400. Without it the size is kept.
    File a = image(dir, "a.jpg", 1500, 600);

    BufferedImage kept = ImageIO.read(new File(new Steganogrator().insert(a.getPath(), "hi", new StegProfile(), false)));
    assertEquals(1500, kept.getWidth());
    BufferedImage shrunk = ImageIO.read(new File(new Steganogrator().insert(a.getPath(), "hi", new StegProfile(), true)));
    assertEquals(1000, shrunk.getWidth());
    assertEquals(400, shrunk.getHeight());
  }

  @Test
  void anotherProfileReadsNoMessage() throws Exception {
    File a = image(dir, "a.png", 200, 120);
    String altered = new Steganogrator().insert(a.getPath(), "secret", new StegProfile(), false);

    // Changing any one of seed, table or start is enough to make extract return null.
    StegProfile otherSeed = new StegProfile();
    otherSeed.seed = "another seed";
    assertNull(new Steganogrator().extract(altered, otherSeed));
    StegProfile otherTable = new StegProfile();
    otherTable.setTranslationTable("9876543210");
    assertNull(new Steganogrator().extract(altered, otherTable));
    StegProfile otherStart = new StegProfile();
    otherStart.startX = 2;
    assertNull(new Steganogrator().extract(altered, otherStart));
    // An image with nothing hidden also gives null.
    assertNull(new Steganogrator().extract(a.getPath(), new StegProfile()));
  }

  @Test
  void messageTooLongForTheImageThrows() throws Exception {
    // 20x20 is 400 pixels, too few for 100 characters.
    File a = image(dir, "a.png", 20, 20);

    Exception e = assertThrows(Exception.class,
        () -> new Steganogrator().insert(a.getPath(), "x".repeat(100), new StegProfile(), false));
    assertTrue(e.getMessage().contains("too long"));
  }
}
