package ca.obdatra.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LibraryTest {

  @TempDir
  File dir;

  @Test
  void imageFileFilterAcceptsFoldersAndImagesOnly() {
    ImageFileFilter filter = new ImageFileFilter();

    assertTrue(filter.accept(dir));
    for (String name : new String[] {"a.jpg", "b.JPEG", "c.Png", "d.gif"}) {
      assertTrue(filter.accept(new File(dir, name)), name);
    }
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
    assertEquals(List.of("Apple", "fig", "pear"), words);
    assertTrue(words.alreadyContains("fig"));
    assertFalse(words.alreadyContains("Fig"));
    assertEquals("pear", words.get("pear"));
    assertNull(words.get("plum"));

    SortedArrayList numbers = new SortedArrayList();
    for (String number : new String[] {"10", "9", "100"}) {
      numbers.insert(number, SortedArrayList.NUMERIC_ASCENDING);
    }
    assertEquals(List.of("9", "10", "100"), numbers);
    numbers.clear();
    for (String number : new String[] {"10", "9", "100"}) {
      numbers.insert(number, SortedArrayList.NUMERIC_DESCENDING);
    }
    assertEquals(List.of("100", "10", "9"), numbers);
  }
}
