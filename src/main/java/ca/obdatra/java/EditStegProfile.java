package ca.obdatra.java;

import ca.obdatra.common.Images;
import ca.obdatra.common.RowColLayout;
import ca.obdatra.common.RowLayout;
import ca.obdatra.common.StegProfile;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 *  EditStegProfile class
 *
 *  Purpose: The class is responsible for editing the Steganographic
 *           profile, getting the new values and saving the instance.
 */
public class EditStegProfile extends JDialog implements ActionListener {
 // Messages for action commands
 private static final String CLOSE_COMMAND = "close";
 private static final String SAVE_COMMAND = "save";

 /**
  * This is the title shared by every validation error box in this dialog.
  */
 private static final String SAVE_PROFILE_ERROR = "Save Profile Error";

 // variables for the final values edited/saved
 private JTextField seed;
 private JTextField transTable;
 private JTextField startX;
 private JTextField deltaX;
 private JTextField endX;
 private JTextField startY;
 private JTextField deltaY;
 private JTextField endY;
 
 // Steganography profile information
 private StegProfile sProfile;

 
 /*****
  * Constructor
  *****/ 

 /**
  * This class constructor displays the UI dialog box 
  * for edit steganography profile and sets the values.
  * 
  * @param sProfile   the profile for steganography to be edited
  */
 public EditStegProfile(StegProfile sProfile) {
  // sets the icon
  ImageIcon icon = Images.getImage(this, "icon.jpg");
  setIconImage(icon.getImage());

  setTitle("Edit Steganography Profile");
  
  // setting the privvate from the parameter
   this.sProfile = sProfile;

   // creating layout
   JPanel panel = new JPanel(new RowLayout(RowLayout.CENTER, 5, 5));

   // grid of labels and input fields
   JPanel fields = new JPanel(new RowColLayout(5, 5));

   // seed label
   fields.add("0,0", new JLabel("Seed"));

   // set the seed field with given seed
   fields.add("0,1", (seed = new JTextField(30)));
   // The seed is held as text. The numeric fields below are turned into text with StringBuilder.
   seed.setText(sProfile.seed);
   
   // Start X label
   fields.add("1,0", new JLabel("Start X"));

   // set the Start X with given StarX value
   fields.add("1,1", (startX = new JTextField(30)));
   startX.setText(new StringBuilder().append(sProfile.startX).toString());
   
   // Max Delta X label
   fields.add("2,0", new JLabel("Max Delta X"));

   // set the delta X with given delta X value
   fields.add("2,1", (deltaX = new JTextField(30)));
   deltaX.setText(new StringBuilder().append(sProfile.deltaX).toString());
   
   // End X label and field
   fields.add("3,0", new JLabel("End X"));
   fields.add("3,1", (endX = new JTextField(30)));
   endX.setText(new StringBuilder().append(sProfile.endX).toString());
   
   // Start Y label
   fields.add("4,0", new JLabel("Start Y"));

   // set the start y with given startY value
   fields.add("4,1", (startY = new JTextField(30)));
   startY.setText(new StringBuilder().append(sProfile.startY).toString());
   
   // Max Delta Y label and field
   fields.add("5,0", new JLabel("Max Delta Y"));
   fields.add("5,1", (deltaY = new JTextField(30)));
   deltaY.setText(new StringBuilder().append(sProfile.deltaY).toString());
   
   // End Y label
   fields.add("6,0", new JLabel("End Y"));

   // set the end y 
   fields.add("6,1", (endY = new JTextField(30)));
   endY.setText(new StringBuilder().append(sProfile.endY).toString());

   // translation table label
   fields.add("7,0", new JLabel("Translator"));

   // set the translation table
   fields.add("7,1", (transTable = new JTextField(30)));
   // The table is shown from decimalTable but saved through setTranslationTable, upper-cased.
   transTable.setText(sProfile.decimalTable);

   panel.add(fields);

   // Save and Close buttons
   JPanel buttons = new JPanel(new RowLayout(RowLayout.CENTER, 5, 5));
   // set the save button values
   JButton save = new JButton("Save");
   save.setActionCommand(SAVE_COMMAND);
   save.addActionListener(this);
   buttons.add(save);
   // close button values
   JButton close = new JButton("Close");
   close.setActionCommand(CLOSE_COMMAND);
   close.addActionListener(this);
   buttons.add(close);
   panel.add(buttons);
   setContentPane(panel);
   pack();
   centerFrame();
   setDefaultCloseOperation(DISPOSE_ON_CLOSE);
   // The dialog is modal, so the caller regains control only after it closes. By then any saved
   // values are already in the profile object passed in.
   setModal(true);
   toFront();
   setVisible(true);
  }

  //  centerFrame 
  //
  //  Purpose: To center the dialog on the screen
  //
  public void centerFrame() {
   //centering the frame using tookit screen
   Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
   int w = getSize().width;
   int h = getSize().height;
   int x = (dim.width - w) / 2;
   int y = (dim.height - h) / 2;
   setLocation(x, y);
  }

  //  doClose
  //
  //  Purpose:  Closes the dialog; unsaved changes are discarded
  //
  public void doClose() {
   // dispose
   setVisible(false);
   dispose();
  }

  //  doSave
  //
  //  Purpose:  Performs the updations on the steganography profile
  //           then disposes of the object
  //
  public void doSave() {
   /// save it if there are no errors
  boolean saveIt = true;

  // Validates the fields
  // and reports each invalid one
   if (seed.getText().trim().length() < 1) {
    JOptionPane.showMessageDialog(null, 
                                  "Unable to to detect seed.", 
                                  SAVE_PROFILE_ERROR, 
                                  JOptionPane.ERROR_MESSAGE); 
    saveIt = false;
   }
   // The translation table must have at least 10 characters after trimming.
   if (transTable.getText().trim().length() < 10) {
    JOptionPane
      .showMessageDialog(null, 
                         "Invalid translation table.",
                         SAVE_PROFILE_ERROR, 
                         JOptionPane.ERROR_MESSAGE);
    saveIt = false;
   }
   // parseInt throws NumberFormatException on blank or non-numeric text. That ends validation at
   // once, and the exception is caught in actionPerformed.
   if (Integer.parseInt(startX.getText().trim()) < 1) {
    JOptionPane.showMessageDialog(null,
                                 "Start X must be greater than 0.",
                                  SAVE_PROFILE_ERROR, 
                                  JOptionPane.ERROR_MESSAGE);
    saveIt = false;
   }
   // Each failed check shows its own message and validation continues, so the user sees every
   // range problem in one attempt.
   if (Integer.parseInt(deltaX.getText().trim()) < 1) {
    JOptionPane.showMessageDialog(null, 
                                  "Delta X must be greater than 2.",
                                  SAVE_PROFILE_ERROR, 
                                  JOptionPane.ERROR_MESSAGE);
    saveIt = false;
   }
   if (Integer.parseInt(startY.getText().trim()) < 1) {
    JOptionPane.showMessageDialog(null,
                                  "Start Y must be greater than 0.",
                                  SAVE_PROFILE_ERROR, 
                                  JOptionPane.ERROR_MESSAGE);
    saveIt = false;
   }
   if (Integer.parseInt(deltaY.getText().trim()) < 1) {
    JOptionPane.showMessageDialog(null, 
                                   "Delta Y must be greater than 2.",
                                   SAVE_PROFILE_ERROR, 
                                   JOptionPane.ERROR_MESSAGE);
    saveIt = false;
   }
   // End X and End Y must be numbers too before any field is saved
   Integer.parseInt(endX.getText().trim());
   // These are parsed only so that bad text throws here, before anything is saved. No range is
   // checked for End X or End Y.
   Integer.parseInt(endY.getText().trim());

   // Every field has already been parsed once above, so none of the assignments below can throw.
   // The profile is therefore either fully updated or left unchanged.
   if (saveIt) {
    // save it
    sProfile.setInsertionMode(1);
    // The table is stored upper-cased, so case typed in the field does not matter.
    sProfile.setTranslationTable(transTable.getText().trim().toUpperCase());
    sProfile.seed = seed.getText().trim();
    sProfile.startX = Integer.parseInt(startX.getText().trim());
    sProfile.deltaX = Integer.parseInt(deltaX.getText().trim());
    sProfile.endX = Integer.parseInt(endX.getText().trim());
    sProfile.startY = Integer.parseInt(startY.getText().trim());
    sProfile.deltaY = Integer.parseInt(deltaY.getText().trim());
    // Only a successful save closes the dialog. On any error it stays open with the user's input
    // intact.
    sProfile.endY = Integer.parseInt(endY.getText().trim());

    //disposes of the dialog
    doClose();
   }
  }
  
  /** 
   * provides the action to the buttons
   * Overidden method of ActionListener
   * 
   * @param e   the event occured 
   */
  public void actionPerformed(ActionEvent e) {
   String actionCommand = e.getActionCommand();
   if (actionCommand.equals(CLOSE_COMMAND)) {
    //Disposes of the dialog
    doClose();
   } else if (actionCommand.equals(SAVE_COMMAND)) {
    // Edits the steganography profile
    try {
     // If a number fails to parse, nothing is written to the profile and the dialog stays open.
     doSave();
    } catch (NumberFormatException nfe) {
     JOptionPane.showMessageDialog(null,
                                   "Start, delta and end values must be whole numbers.",
                                   SAVE_PROFILE_ERROR,
                                   JOptionPane.ERROR_MESSAGE);
    }
   }
  }
}
