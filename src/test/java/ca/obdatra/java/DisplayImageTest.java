package ca.obdatra.java;

import static ca.obdatra.java.SwingDriver.answer;
import static ca.obdatra.java.SwingDriver.click;
import static ca.obdatra.java.SwingDriver.closeAll;
import static ca.obdatra.java.SwingDriver.image;
import static ca.obdatra.java.SwingDriver.input;
import static ca.obdatra.java.SwingDriver.open;
import static ca.obdatra.java.SwingDriver.waitFor;
import static ca.obdatra.java.SwingDriver.window;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.io.File;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DisplayImageTest {

  @TempDir
  File dir;

  @AfterEach
  void close() {
    // Dispose every window, so the next test cannot find this one's dialogs.
    closeAll();
  }

  @Test
  void renameRenamesTheFileAndTheTitleFollows() throws Exception {
    File a = image(dir, "a.jpg", 60, 40);
    open(() -> new DisplayImage(a));
    Window display = window("a.jpg");

    click(display, "Rename");
    input("Rename - a.jpg", "b.jpg");
    // The rename happens after the input dialog closes, so wait for the title.
    waitFor("the new title", () -> "b.jpg".equals(((DisplayImage) display).getTitle()));
    assertTrue(new File(dir, "b.jpg").exists());
    assertFalse(a.exists());

    click(display, "Rename");
    // A path into missing folders makes the rename fail; the file keeps its name.
    input("Rename - b.jpg", "no/such/c.jpg");
    assertEquals("Unable to rename this file.", answer("Rename error", "OK"));
    assertTrue(new File(dir, "b.jpg").exists());
  }

  @Test
  void deleteAsksThenDeletesTheFileAndCloses() throws Exception {
    File a = image(dir, "a.jpg", 60, 40);
    Thread dialog = open(() -> new DisplayImage(a));
    Window display = window("a.jpg");

    click(display, "Delete");
    // No leaves both the file and the window.
    assertEquals("Do you wish to delete this file?", answer("a.jpg", "No"));
    assertTrue(a.exists());
    assertTrue(display.isShowing());

    click(display, "Delete");
    answer("a.jpg", "Yes");
    // open's thread ends when the modal window closes, so its end shows the window closed.
    dialog.join(5000);
    assertFalse(dialog.isAlive());
    assertFalse(a.exists());
  }
}
