package ca.obdatra.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The shared temporary folder doubles as an accepted directory in the filter test.
 */
class LibraryTest {

  @TempDir
  File dir;

  @Test
  void imageFileFilterAcceptsFoldersAndImagesOnly() {
    ImageFileFilter filter = new ImageFileFilter();

    // A folder passes, so a file chooser can still browse into it.
    assertTrue(filter.accept(dir));
    // The extension check ignores case: "JPEG" and "Png" pass.
    for (String name : new String[] {"a.jpg", "b.JPEG", "c.Png", "d.gif"}) {
      assertTrue(filter.accept(new File(dir, name)), name);
    }
    // "jpg" has no dot and "g.jpg.zip" ends in zip, so only the last extension counts; bmp is not
    // accepted.
    for (String name : new String[] {"e.txt", "f.bmp", "jpg", "g.jpg.zip"}) {
      assertFalse(filter.accept(new File(dir, name)), name);
    }
  }

  @Test
  void sortedArrayListKeepsItsOrderAndFindsByKey() {
    SortedArrayList words = new SortedArrayList();
    for (String word : new String[] {"pear", "Apple", "fig"}) {
      words.insert(word);
    }
    // With no order given, insert keeps plain string order, where capitals sort first, so "Apple"
    // leads.
    assertEquals(List.of("Apple", "fig", "pear"), words);
    assertTrue(words.alreadyContains("fig"));
    // Lookup is case sensitive.
    assertFalse(words.alreadyContains("Fig"));
    assertEquals("pear", words.get("pear"));
    // A missing key gives null, not an exception.
    assertNull(words.get("plum"));

    SortedArrayList numbers = new SortedArrayList();
    for (String number : new String[] {"10", "9", "100"}) {
      numbers.insert(number, SortedArrayList.NUMERIC_ASCENDING);
    }
    // Numeric order compares values: "9" precedes "10", unlike string order.
    assertEquals(List.of("9", "10", "100"), numbers);
    numbers.clear();
    for (String number : new String[] {"10", "9", "100"}) {
      numbers.insert(number, SortedArrayList.NUMERIC_DESCENDING);
    }
    assertEquals(List.of("100", "10", "9"), numbers);

    // An order given to the constructor applies to every insert made without one.
    SortedArrayList ascending = new SortedArrayList(SortedArrayList.NUMERIC_ASCENDING);
    for (String number : new String[] {"10", "9", "100"}) {
      ascending.insert(number);
    }
    assertEquals(List.of("9", "10", "100"), ascending);
  }

  @Test
  void rowColLayoutTakesSkippedRowsAndColumns() {
    JPanel panel = new JPanel(new RowColLayout(5, 5));
    JLabel first = new JLabel("first");
    JLabel last = new JLabel("last");
    panel.add("0,0", first);
    panel.add("2,2", last);
    // Row 1 and column 1 are empty, yet the last label still sits right of and below the first,
    // past its edges.
    panel.setSize(panel.getPreferredSize());
    panel.doLayout();
    assertTrue(last.getX() > first.getX() + first.getWidth());
    assertTrue(last.getY() > first.getY() + first.getHeight());
  }

  @Test
  void scaledImageKeepsAlphaOnlyWhenAsked() throws Exception {
    BufferedImage clear = new BufferedImage(4, 4, BufferedImage.TYPE_INT_ARGB);
    // The 4x4 source is fully transparent; the flag alone decides whether the 2x2 copy keeps
    // alpha.
    assertTrue(Images.createBufferedImage(clear, 2, 2, true).getColorModel().hasAlpha());
    assertFalse(Images.createBufferedImage(clear, 2, 2, false).getColorModel().hasAlpha());
  }
}
