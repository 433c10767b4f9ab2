package ca.obdatra.java;

import ca.obdatra.common.Images;
import ca.obdatra.common.RowLayout;
import ca.obdatra.common.StegProfile;
import ca.obdatra.common.Steganogrator;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * This modal dialog pulls a message out of one image using the application-wide profile. Rename
 * and Delete stay disabled until an extraction succeeds.
 */
public class ExtractMessage extends JDialog implements ActionListener {

 
 //  constants for the Action Commands
 //
 public static final String EDIT_PROFILE_COMMAND = "eep";
 public static final String EXTRACT_COMMAND = "extract";
 public static final String DELETE_TARGET_COMMAND = "deleteImg";
 public static final String RENAME_COMMAND = "rename";
 public static final String CLOSE_COMMAND = "close";

 public static final String EXTRACT = "Extract Message";
 public static final String EXTRACT_ERROR = "Extraction Error";

 // ui elements
 private JButton eep;
 private JButton extract;
 private JButton rename;
 private JButton deleteImg;
 private JButton close;

 private File file;
 private String encryptedImage;
 private JLabel fileNameLabel;

 // Steganographic profile
 private StegProfile eProfile = HIPS.eProfile;

 // Editor pane used to display the decoded message
 JEditorPane messageEditor;

  // Constructor
  public ExtractMessage(File file) {
   // Sets the icon
   ImageIcon icon = Images.getImage(this, "icon.jpg");
   setIconImage(icon.getImage());

   this.file = file;

   // sets the title
   setTitle(EXTRACT);

   // layout for the extraction of the message
   JPanel panel = new JPanel(new RowLayout(RowLayout.CENTER, 5, 5));

   // show the name of the encoded file
   panel.add(fileNameLabel = new JLabel(file.getName(), JLabel.CENTER));

   // button for steganography profile editing
   eep = new JButton("Edit Steganography Profile");
   eep.setActionCommand(EDIT_PROFILE_COMMAND);
   eep.addActionListener(this);
   panel.add(eep);

   // button for message extraction
   extract = new JButton("Extract Message");
   extract.setActionCommand(EXTRACT_COMMAND);
   extract.addActionListener(this);
   panel.add(extract);

   // shows the extracted message
   messageEditor = new JEditorPane();
   // The content type is HTML, so any markup in the extracted message is rendered rather than
   // shown as text.
   messageEditor.setContentType("text/html");
   JScrollPane scroll = new JScrollPane(messageEditor);

   // set scrolling
   scroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
   scroll.setPreferredSize(new Dimension(400, 250));
   panel.add(scroll);

   // button to delete the image
   deleteImg = new JButton("Delete Image");
   deleteImg.setActionCommand(DELETE_TARGET_COMMAND);
   // This is enabled only after a successful extraction in doExtract.
   deleteImg.setEnabled(false);
   deleteImg.addActionListener(this);
   panel.add(deleteImg);

   // button to rename image
   rename = new JButton("Rename Image");
   rename.setActionCommand(RENAME_COMMAND);
   rename.setEnabled(false);
   rename.addActionListener(this);
   panel.add(rename);

   // button to close dialog box
   close = new JButton("Close");
   close.setActionCommand(CLOSE_COMMAND);
   close.addActionListener(this);
   panel.add(close);
   setContentPane(panel);
   pack();
   centerFrame();
   setDefaultCloseOperation(DISPOSE_ON_CLOSE);
   setModal(true);
   toFront();
   setVisible(true);
  }

  /**
   * center the frame
   */
  public void centerFrame() {
   // centering frame using tooklit screen size
   Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
   int w = getSize().width;
   int h = getSize().height;
   int x = (dim.width - w) / 2;
   int y = (dim.height - h) / 2;

   // resetting the dialog box
   setLocation(x, y);
  }

  /**
   * Closes the dialog box
   */
  public void doClose() {
   // closing the dialog 
   setVisible(false);
   dispose();
  }

  /**
   * provides the action to the buttons
   * @param e the action event performed
   * 
   */
  public void actionPerformed(ActionEvent e) {
   String ac = e.getActionCommand();

   if (ac.equals(CLOSE_COMMAND)) {
    // close it
    doClose();
   } else if (ac.equals(EXTRACT_COMMAND)) {
    // message extraction
    doExtract();
   } else if (ac.equals(EDIT_PROFILE_COMMAND)) {
    // editing the steganography profile
    doEditProfile();
   } else if (ac.equals(DELETE_TARGET_COMMAND)) {
    // deleting the encrypted image
    doDeleteEncryptedImage();
   } else if (ac.equals(RENAME_COMMAND)) {
    // renaming the image
    doRename();
   }

  }

  /**
   * extract the encoded message
   */
  private void doExtract() {
   String messageText = null;

   // myght be possible it is not able to detect the location of 
   // the message
   try {
    // cursor set to wait
    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

    // gets the instance of steganogrator class to get the decoded message
    Steganogrator steganogrator = new Steganogrator();
    // A null result and any exception are both reported as a failure, and the buttons stay
    // disabled.
    messageText = steganogrator.extract(file.getAbsolutePath(), eProfile);

    //set cursor back to default
    setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

    if (messageText != null) {
     // set the message text to display in textpane as html
     messageEditor.setText(new StringBuilder("<html>").append(messageText).append("</html>").toString());

     // enable rename and delete button
     rename.setEnabled(true);
     deleteImg.setEnabled(true);

    } else {
     JOptionPane.showMessageDialog(null, "Unable to extract message.", EXTRACT_ERROR, JOptionPane.ERROR_MESSAGE);
    }

   } catch (Exception e) {
    // set the cursor to default cursor
    setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    JOptionPane.showMessageDialog(null, "Unable to extract a message.", EXTRACT_ERROR, JOptionPane.ERROR_MESSAGE);
   }
  }

  /**
   * delete the image file after the user confirms
   */
  private boolean doDeleteEncryptedImage() {
   int choice = JOptionPane.showConfirmDialog(null, 
                                              new StringBuilder("Do you wish to delete this file?\n").append( file.getName()).toString(),
                                              EXTRACT, 
                                              JOptionPane.YES_NO_OPTION);

   // deleting the file
   if (choice == JOptionPane.YES_OPTION) {
    // The dialog stays open after deleting. The user still has to close it.
    file.delete();
    return true;
   }
   return false;
  }
  
  /**
   * rename the image; the label follows the new name
   */
  private boolean doRename() {
   String input = (String) JOptionPane.showInputDialog(null,
                                                       null,
                                                       new StringBuilder("Rename - ").append(file.getName()).toString(),
                                                       JOptionPane.PLAIN_MESSAGE,
                                                       null,
                                                       null,
                                                       file.getName());

   if (input != null) {
    // The typed text is a name only, so the file stays in its directory.
    String newName = new StringBuilder(String.valueOf(file.getParent())).append("/").append(input).toString();

    if (file.renameTo(new File(newName))) {
     // The field and label change only when renameTo succeeds.
     file = new File(newName);
     fileNameLabel.setText(file.getName());
     return true;
    }
    JOptionPane.showMessageDialog(null, "Unable to rename this file.", EXTRACT_ERROR, JOptionPane.ERROR_MESSAGE);
   }
   return false;
  }

  /**
   * opens the edit profile dialog
   */
  private void doEditProfile() {
   // This edits the shared profile object in place. The modal editor returns when closed, and
   // later extractions here and elsewhere use the saved values.
   new EditStegProfile(eProfile);
  }

}
