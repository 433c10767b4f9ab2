package ca.obdatra.java;

import static ca.obdatra.java.SwingDriver.all;
import static ca.obdatra.java.SwingDriver.closeAll;
import static ca.obdatra.java.SwingDriver.image;
import static ca.obdatra.java.SwingDriver.onEdt;
import static ca.obdatra.java.SwingDriver.window;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ca.obdatra.common.ImageFileFilter;

import java.awt.Component;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HIPSTest {

  @TempDir
  File dir;

  @AfterEach
  void close() {
    closeAll();
  }

  // The item of the menu bar, or of one of its menus, with this text
  private static JMenuItem item(HIPS hips, String text) {
    // Bar entries may be menus or plain items.
    for (Component c : hips.getJMenuBar().getComponents()) {
      if (c instanceof JMenu) {
        for (Component sub : ((JMenu) c).getMenuComponents()) {
          // For a menu only its items are compared, never its own title.
          if (text.equals(((JMenuItem) sub).getText())) {
            return (JMenuItem) sub;
          }
        }
      } else if (text.equals(((JMenuItem) c).getText())) {
        return (JMenuItem) c;
      }
    }
    throw new AssertionError("No menu item " + text);
  }

  @Test
  void startShowsTheMainWindowWithItsMenus() {
    HIPS hips = new HIPS();

    assertEquals("HIPS 1.10", hips.getTitle());
    assertNotNull(hips.getIconImage());
    // The content pane is a JLabel whose picture is 480 wide.
    assertEquals(480, ((JLabel) hips.getContentPane()).getIcon().getIconWidth());
    JMenuBar bar = hips.getJMenuBar();
    List<String> top = new ArrayList<>();
    for (int i = 0; i < bar.getComponentCount(); i++) {
      top.add(((JMenuItem) bar.getComponent(i)).getText());
    }
    assertEquals(List.of("File", "Donate", "Help"), top);
    assertEquals("Exit", bar.getMenu(0).getItem(1).getText());
    assertEquals(5, bar.getMenu(2).getItemCount());
  }

  @Test
  void fileOpensTheChosenImageScaledInDisplayImage() throws Exception {
    File a = image(dir, "a.jpg", 600, 300);
    HIPS hips = new HIPS();
    // Click later on the event thread: the chooser is modal and would block this thread.
    SwingUtilities.invokeLater(item(hips, "File")::doClick);

    JFileChooser chooser = all(window("Open"), JFileChooser.class).get(0);
    // The chooser is read and driven on the event thread.
    onEdt(() -> {
      assertTrue(chooser.getFileFilter() instanceof ImageFileFilter);
      chooser.setSelectedFile(a);
      chooser.approveSelection();
      return null;
    });

    Window display = window("a.jpg");
    JLabel picture = all(display, JLabel.class).get(0);
    // A 600x300 source is shown at 400x200: the wider side becomes 400 and the 2:1 ratio is kept.
    assertEquals(400, picture.getIcon().getIconWidth());
    assertEquals(200, picture.getIcon().getIconHeight());
  }

  @Test
  void helpItemsAndDonateOpenTheirPages() {
    HIPS hips = new HIPS();
    String[][] pages = {{"Steganography", "Steganography"}, {"Image Sizes", "Image Sizes"},
        {"Steganography Profile", "Steganography Profile"}, {"Social Media Sites", "Social Media Sites"},
        {"About", "About HIPS 1.10"}, {"Donate", "Thank You"}};

    for (String[] page : pages) {
      SwingUtilities.invokeLater(item(hips, page[0])::doClick);
      // These dialogs have an empty title, so the page is matched by its first line.
      Window dialog = window("");
      JEditorPane pane = all(dialog, JEditorPane.class).get(0);
      // Read the document text, since getText on HTML content returns the markup.
      String text = onEdt(() -> pane.getDocument().getText(0, pane.getDocument().getLength()));
      assertTrue(text.trim().startsWith(page[1]), text);
      // Dispose before the next click, so window("") cannot return this page again.
      onEdt(() -> {
        dialog.dispose();
        return null;
      });
    }
  }
}
