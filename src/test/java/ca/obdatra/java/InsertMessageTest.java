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
import static org.junit.jupiter.api.Assertions.assertTrue;

import ca.obdatra.common.Steganogrator;

import java.awt.Window;
import java.io.File;
import java.util.List;

import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;
import org.junit.jupiter.api.io.TempDir;

import com.icegreen.greenmail.junit5.GreenMailExtension;
import com.icegreen.greenmail.util.ServerSetupTest;

class InsertMessageTest {

  /**
   * A local SMTP server that keeps what it receives for the assertions.
   */
  @RegisterExtension
  static GreenMailExtension greenMail = new GreenMailExtension(ServerSetupTest.SMTP);

  @TempDir
  File dir;

  @BeforeAll
  static void mailServer() {
    // JavaMail's host and port properties, set before any test sends, point the mail at that
    // server.
    System.setProperty("mail.smtp.host", ServerSetupTest.SMTP.getBindAddress());
    System.setProperty("mail.smtp.port", String.valueOf(ServerSetupTest.SMTP.getPort()));
  }

  @AfterEach
  void close() {
    closeAll();
  }

  // Opens a.jpg in DisplayImage, then Insert Message, and hides the text
  private Window insert(File a, String text) {
    open(() -> new DisplayImage(a));
    click(window("a.jpg"), "Insert Message");
    Window insert = window("Insert Message");
    type(all(insert, JTextArea.class).get(0), text);
    click(insert, "Insert Message");
    // Inserting first asks to confirm, warning about the seed; Yes goes on.
    assertTrue(answer("Insert Message", "Yes").contains("defalut seed"));
    JLabel fileNames = all(insert, JLabel.class).get(0);
    // The label shows source and altered names; a JPEG source still gives a PNG.
    waitFor("the altered image's name", () -> fileNames.getText().equals("a.jpg -> a_hips.png"));
    return insert;
  }

  @Test
  void insertHidesTheTextInTheAlteredImage() throws Exception {
    Window insert = insert(image(dir, "a.jpg", 300, 200), "Meet at noon");

    // Reading back with the shared profile proves the text is in the file.
    assertEquals("Meet at noon", new Steganogrator().extract(new File(dir, "a_hips.png").getPath(), HIPS.eProfile));
    // All four follow-up buttons are enabled after an insertion; names are as the window shows
    // them.
    for (String name : List.of("Rename Altered Image", "Email Altered Image", "Delete Original Image", "Delete Alerted Image")) {
      assertTrue(button(insert, name).isEnabled(), name);
    }

    click(insert, "Clear");
    JTextArea text = all(insert, JTextArea.class).get(0);
    // Clear empties the text; inserting nothing still asks to confirm, then reports an error.
    waitFor("an empty text", () -> text.getText().isEmpty());
    click(insert, "Insert Message");
    answer("Insert Message", "Yes");
    assertEquals("No message found.", answer("Insertion Error", "OK"));
  }

  @Test
  void alteredImageIsRenamedAndBothImagesDeleted() throws Exception {
    File a = image(dir, "a.jpg", 300, 200);
    File b = new File(dir, "b.png");
    Window insert = insert(a, "Meet at noon");

    click(insert, "Rename Altered Image");
    input("Rename - a_hips.png", "b.png");
    // The delete below then targets the renamed file, b.png.
    waitFor("b.png", () -> b.exists());
    click(insert, "Delete Original Image");
    answer("Insert Message", "Yes");
    waitFor("a.jpg deleted", () -> !a.exists());
    click(insert, "Delete Alerted Image");
    answer("Insert Message", "Yes");
    waitFor("b.png deleted", () -> !b.exists());
  }

  @Test
  void emailSendsTheTextWithTheAlteredImage() throws Exception {
    Window insert = insert(image(dir, "a.jpg", 300, 200), "Meet at noon");

    click(insert, "Email Altered Image");
    // The email window has no title.
    Window email = window("");
    List<JTextField> fields = all(email, JTextField.class);
    // Two addresses then the subject; the subject is checked on the received mail.
    type(fields.get(0), "friend@localhost");
    type(fields.get(1), "me@localhost");
    type(fields.get(2), "A picture");
    type(all(email, JTextArea.class).get(0), "See the attachment.");
    click(email, "Send");
    assertEquals("Email sent", answer("Message", "OK"));

    MimeMessage[] received = greenMail.getReceivedMessages();
    assertEquals(1, received.length);
    assertEquals("A picture", received[0].getSubject());
    MimeMultipart parts = (MimeMultipart) received[0].getContent();
    // The mail is multipart: the typed body first, then the altered image by its file name.
    assertEquals("See the attachment.", parts.getBodyPart(0).getContent());
    assertEquals("a_hips.png", parts.getBodyPart(1).getFileName());
  }

  @Test
  void emailWithoutRecipientShowsSendError() throws Exception {
    File png = image(dir, "a_hips.png", 30, 20);
    open(() -> new SendEmail(png));
    Window email = window("");

    // With every field empty, sending fails with the mail error, and nothing arrives.
    click(email, "Send");
    assertTrue(answer("Send Error", "OK").contains("No recipient addresses"));
    assertEquals(0, greenMail.getReceivedMessages().length);
  }
}
