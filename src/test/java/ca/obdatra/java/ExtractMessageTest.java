package ca.obdatra.java;

import static ca.obdatra.java.SwingDriver.all;
import static ca.obdatra.java.SwingDriver.answer;
import static ca.obdatra.java.SwingDriver.button;
import static ca.obdatra.java.SwingDriver.click;
import static ca.obdatra.java.SwingDriver.closeAll;
import static ca.obdatra.java.SwingDriver.image;
import static ca.obdatra.java.SwingDriver.input;
import static ca.obdatra.java.SwingDriver.open;
import static ca.obdatra.java.SwingDriver.type;
import static ca.obdatra.java.SwingDriver.waitFor;
import static ca.obdatra.java.SwingDriver.window;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ca.obdatra.common.StegProfile;
import ca.obdatra.common.Steganogrator;

import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ExtractMessageTest {

  @TempDir
  File dir;

  @AfterEach
  void close() {
    closeAll();
    // HIPS.eProfile is static and shared by every window; tests change it, so reset it for the
    // next.
    HIPS.eProfile = new StegProfile();
  }

  // Hides the text in a_hips.png, opens it in DisplayImage, then Extract Message and extracts
  private Window extract(String text) throws Exception {
    // Hiding with the shared profile lets the window read with the same one.
    String altered = new Steganogrator().insert(image(dir, "a.png", 200, 120).getPath(), text, HIPS.eProfile, false);
    open(() -> new DisplayImage(new File(altered)));
    click(window("a_hips.png"), "Extract Message");
    Window extract = window("Extract Message");
    // The new window's button has the same text as its title.
    click(extract, "Extract Message");
    JEditorPane message = all(extract, JEditorPane.class).get(0);
    waitFor("the message", () -> message.getText().contains(text));
    return extract;
  }

  @Test
  void extractShowsTheTextOnlyWithTheSameProfile() throws Exception {
    Window extract = extract("Meet at noon");
    // After a successful extraction Delete Image is enabled.
    assertTrue(button(extract, "Delete Image").isEnabled());

    // The open window reads the shared profile on each extraction, so this change makes the next
    // one fail.
    HIPS.eProfile.seed = "another seed";
    click(extract, "Extract Message");
    assertEquals("Unable to extract message.", answer("Extraction Error", "OK"));
  }

  @Test
  void imageIsRenamedThenDeletedAfterExtraction() throws Exception {
    Window extract = extract("Meet at noon");
    File b = new File(dir, "b.png");

    click(extract, "Rename Image");
    input("Rename - a_hips.png", "b.png");
    // The first label shows the file name and follows renames.
    JLabel fileName = all(extract, JLabel.class).get(0);
    waitFor("the new name", () -> fileName.getText().equals("b.png"));
    assertTrue(b.exists());
    assertFalse(new File(dir, "a_hips.png").exists());

    click(extract, "Delete Image");
    answer("Extract Message", "Yes");
    waitFor("b.png deleted", () -> !b.exists());
  }

  @Test
  void editProfileSavesCheckedFieldsInTheSharedProfile() throws Exception {
    File a = image(dir, "a.png", 60, 40);
    open(() -> new ExtractMessage(a));
    Window extract = window("Extract Message");
    click(extract, "Edit Steganography Profile");
    Window edit = window("Edit Steganography Profile");
    List<JTextField> fields = all(edit, JTextField.class);
    List<String> shown = new ArrayList<>();
    fields.forEach(field -> shown.add(field.getText()));
    // Seed at 0, a start, delta and end triple at 1 to 3 and another at 4 to 6, the table at 7.
    assertEquals(List.of("seed phrase", "1", "5", "999", "1", "5", "999", "0123456789"), shown);

    // A seed of only blanks is refused.
    type(fields.get(0), " ");
    click(edit, "Save");
    assertEquals("Unable to to detect seed.", answer("Save Profile Error", "OK"));
    type(fields.get(0), "my seed");
    // A nine-character table is refused; ten are accepted below.
    type(fields.get(7), "abcdefghi");
    click(edit, "Save");
    assertEquals("Invalid translation table.", answer("Save Profile Error", "OK"));
    // A refused save changes nothing, not even the valid seed.
    assertEquals("seed phrase", HIPS.eProfile.seed);

    type(fields.get(7), "abcdefghij");
    type(fields.get(1), "3");
    type(fields.get(3), "end");
    click(edit, "Save");
    // The fields are checked in turn, so each save shows one error; "end" fails only once the
    // table is valid.
    assertEquals("Start, delta and end values must be whole numbers.", answer("Save Profile Error", "OK"));
    assertEquals(1, HIPS.eProfile.startX);

    type(fields.get(3), "999");
    click(edit, "Save");
    waitFor("the saved profile", () -> !edit.isShowing());
    assertEquals("my seed", HIPS.eProfile.getSeed());
    // The table is saved in capitals.
    assertEquals("ABCDEFGHIJ", HIPS.eProfile.decimalTable);
    assertEquals(3, HIPS.eProfile.startX);

    click(extract, "Edit Steganography Profile");
    Window again = window("Edit Steganography Profile");
    // Close discards unsaved edits.
    type(all(again, JTextField.class).get(0), "unsaved seed");
    click(again, "Close");
    waitFor("the closed profile", () -> !again.isShowing());
    assertEquals("my seed", HIPS.eProfile.seed);
  }
}
