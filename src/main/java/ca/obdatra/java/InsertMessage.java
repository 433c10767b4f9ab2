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
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

/**
 * Insert a message into file.
 * Properties can be changed.
 */
public class InsertMessage extends JDialog implements ActionListener
{
   // Action Commands
   public static final String EDIT_PROFILE_COMMAND = "eep";
   public static final String INSERT_COMMAND = "insert";
   public static final String RENAME_COMMAND = "rename";
   public static final String EMAIL_COMMAND = "email";
   public static final String DELETE_ORIGINAL_COMMAND = "deleteOrig";
   public static final String DELETE_TARGET_COMMAND = "deleteTgt";
   public static final String CLOSE_COMMAND = "close";
   public static final String RESIZE_COMMAND = "resize";
   public static final String CLEAR_COMMAND = "clear";
   public static final String INSERT = "Insert Message";
   public static final String INSERT_ERROR = "Insertion Error";

   private JButton eep;
   private JRadioButton tgtAndroid;
   private JButton insert;
   private JButton rename;
   private JButton email;
   private JButton deleteOrig;
   private JButton deleteTgt;
   private JButton close;
   private JButton clear;

   private File file;
   private JTextArea textArea;
   private String alteredImage;
   private JLabel fileNames;

   /**
    * The shared profile is captured once at construction, so reassigning HIPS.eProfile later does
    * not reach an open dialog, while changes made to this same object are seen by the next insert.
    */
   private StegProfile eProfile = HIPS.eProfile;

   public InsertMessage(File file)
   {
      ImageIcon icon = Images.getImage(this, "icon.jpg");
      setIconImage(icon.getImage());
      this.file = file;
      setTitle(INSERT);

      JPanel panel = new JPanel(new RowLayout(RowLayout.CENTER, 5, 5));

      // The "??" target stays until an insert succeeds and the altered file name replaces it.
      fileNames = new JLabel(file.getName() + " -> ??", JLabel.CENTER);
      panel.add(fileNames);
      textArea = new JTextArea();
      textArea.setLineWrap(true);
      textArea.setWrapStyleWord(true);
      JScrollPane scroll = new JScrollPane(textArea);
      scroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
      scroll.setPreferredSize(new Dimension(400, 250));
      panel.add(scroll);

      clear = new JButton("Clear");
      clear.setActionCommand(CLEAR_COMMAND);
      clear.addActionListener(this);
      panel.add(clear);

      eep = new JButton("Edit Steganography Profile");
      eep.setActionCommand(EDIT_PROFILE_COMMAND);
      eep.addActionListener(this);
      panel.add(eep);
      
      tgtAndroid = new JRadioButton(" Optimize Image Size For Android");
      tgtAndroid.setSelected(true);
      // actionPerformed has no branch for RESIZE_COMMAND; the selection is read only when
      // inserting, and it is on by default.
      tgtAndroid.setActionCommand(RESIZE_COMMAND);
      tgtAndroid.addActionListener(this);
      tgtAndroid.setHorizontalAlignment(SwingConstants.CENTER);
      panel.add(tgtAndroid);
      
      insert = new JButton(INSERT);
      insert.setActionCommand(INSERT_COMMAND);
      insert.addActionListener(this);
      panel.add(insert);

      rename = new JButton("Rename Altered Image");
      rename.setActionCommand(RENAME_COMMAND);
      // Rename, email and both delete buttons start disabled because their handlers build a File
      // from alteredImage, which stays null until the first successful insert.
      rename.setEnabled(false);
      rename.addActionListener(this);
      panel.add(rename);

      email = new JButton("Email Altered Image");
      email.setActionCommand(EMAIL_COMMAND);
      email.setEnabled(false);
      email.addActionListener(this);
      panel.add(email);

      deleteOrig = new JButton("Delete Original Image");
      deleteOrig.setActionCommand(DELETE_ORIGINAL_COMMAND);
      deleteOrig.setEnabled(false);
      deleteOrig.addActionListener(this);
      panel.add(deleteOrig);

      deleteTgt = new JButton("Delete Alerted Image");
      deleteTgt.setActionCommand(DELETE_TARGET_COMMAND);
      deleteTgt.setEnabled(false);
      deleteTgt.addActionListener(this);
      panel.add(deleteTgt);

      close = new JButton("Close");
      close.setActionCommand(CLOSE_COMMAND);
      close.addActionListener(this);
      panel.add(close);

      setContentPane(panel);
      pack();
      // Centring must follow pack(), since centerFrame reads the packed size.
      centerFrame();
      setDefaultCloseOperation(DISPOSE_ON_CLOSE);
      // The dialog is modal and shown last, so the constructor blocks in setVisible until the
      // dialog closes; every field is set before that point.
      setModal(true);
      toFront();
      setVisible(true);
   }

   /**
    * Set dialog position
    */
   public void centerFrame()
   {
      Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
      int w = getSize().width;
      int h = getSize().height;
      // Example: a 1920x1080 screen and a 420x400 dialog give (750, 340); a dialog larger than the
      // screen gets negative coordinates.
      int x = (dim.width - w) / 2;
      int y = (dim.height - h) / 2;
      setLocation(x, y);
   }

   /**
    * Close dialog
    */
   public void doClose()
   {
      setVisible(false);
      dispose();
   }

   /**
    * Handle actions
    */
   @Override
   public void actionPerformed(ActionEvent e)
   {
      String actionCommand = e.getActionCommand();

      // handle close command
      if (actionCommand.equals(CLOSE_COMMAND))
      {
         doClose();
      }

      else if (actionCommand.equals(CLEAR_COMMAND))
      {
         textArea.setText("");

      }

      // process insert command
      else if (actionCommand.equals(INSERT_COMMAND))
      {
         doInsert();
      }

      // process edit profile command
      else if (actionCommand.equals(EDIT_PROFILE_COMMAND))
      {
         doEditProfile();
      }

      // process delete original image command
      else if (actionCommand.equals(DELETE_ORIGINAL_COMMAND))
      {
         doDeleteOriginalImage();

      }

      // process delete altered image command
      else if (actionCommand.equals(DELETE_TARGET_COMMAND))
      {
         doDeleteAlteredImage();
      }

      // process send EMail command
      else if (actionCommand.equals(EMAIL_COMMAND))
      {
         doEMail();
      }

      // process rename image command
      else if (actionCommand.equals(RENAME_COMMAND))
      {
         doRename();
      } // end else

   }// end method


   /**
    * Insert message
    */
   private void doInsert()
   {
      int result = 0;
      String message = null;
      Steganogrator steganogrator = new Steganogrator();

      // warning if using default seed
      if (eProfile.getSeed().equals("seed phrase"))
      {
         result = JOptionPane.showConfirmDialog(null, "Do you really want to use the defalut seed to insert this message?", INSERT, JOptionPane.YES_NO_OPTION);
      }
      else
      {
         // A non-default seed needs no confirmation, so the result is set as if the user had
         // agreed.
         result = JOptionPane.OK_OPTION;
      }

      // JOptionPane.YES_OPTION and OK_OPTION are both 0, so a "Yes" answer passes this test; "No"
      // or closing the confirmation skips insertion without any message.
      if (result == JOptionPane.OK_OPTION)
      {
         // insert the message if message is not empty
         setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
         message = textArea.getText();
         // Any text of length one or more, even only spaces or newlines, is embedded; only an
         // empty area is refused.
         if (message != null && message.length() > 0)
         {
            try
            {
               // The returned path becomes the target of rename, email and delete; on an exception
               // nothing is assigned, so a previous insert's path and enabled buttons remain.
               alteredImage = steganogrator.insert(file.getAbsolutePath(), textArea.getText(), eProfile, tgtAndroid.isSelected());

               // enable buttons
               email.setEnabled(true);
               deleteOrig.setEnabled(true);
               deleteTgt.setEnabled(true);
               rename.setEnabled(true);

               // update display with new filename
               File alteredFile = new File(alteredImage);
               fileNames.setText(file.getName() + " -> " + alteredFile.getName());

            }// end try
             // catch exception when it occur with insert
            catch (Exception e)
            {
               setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
               JOptionPane.showMessageDialog(null, e.toString(), INSERT_ERROR, JOptionPane.ERROR_MESSAGE);
            }// end catch

         }// end if

         // message is empty show error message
         else
         {
            setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            JOptionPane.showMessageDialog(null, "No message found.", INSERT_ERROR, JOptionPane.ERROR_MESSAGE);
         }// end else
         setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

      }
   }// end method


   /**
    * deleting original image
    * 
    * @return boolean of whether file is deleted or not
    */
   private boolean doDeleteOriginalImage()
   {

      boolean success = false;
      int choice = JOptionPane.showConfirmDialog(null, "Do you wish to delete this file?\n" + file.getName(), INSERT, JOptionPane.YES_NO_OPTION);

      if (choice == JOptionPane.YES_OPTION)
      {
         // The result of delete() is not checked, so success reflects only the user's "Yes".
         file.delete();
         success = true;
      }
      return success;

   }// end method


   /**
    * delete altered image
    * 
    * @return if it was successfuly delete
    */
   private boolean doDeleteAlteredImage()
   {
      boolean success = false;

      int choice = JOptionPane.showConfirmDialog(null, "Do you wish to delete this file?\n" + new File(alteredImage).getName(), INSERT, JOptionPane.YES_NO_OPTION);
      if (choice == JOptionPane.YES_OPTION)
      {
         File alteredFile = new File(alteredImage);
         alteredFile.delete();
         // Rename and email are disabled because they would act on the deleted path; both delete
         // buttons stay enabled.
         rename.setEnabled(false);
         email.setEnabled(false);
         success = true;
      }// end if

      return success;

   }// end method


   /**
    * Edit steganography profile
    */
   private void doEditProfile()
   {
      new EditStegProfile(eProfile);

   }

   /**
    * Send email
    */
   private void doEMail()
   {
      new SendEmail(new File(alteredImage));
   }// end method


   /**
    * rename altered image
    * 
    * @return Return if the file was renamed
    */
   private boolean doRename()
   {
      File imgFile = new File(alteredImage);
      boolean success = false;

      // With no selection values the dialog shows a text field prefilled with the current name and
      // returns null only on cancel.
      String inputName = (String) JOptionPane.showInputDialog(null, null, "Rename - " + imgFile.getName(), JOptionPane.PLAIN_MESSAGE, null, null, imgFile.getName());

      // null means user canceled dialog
      if (inputName != null)
      {
         // The new name is resolved in the altered image's directory; java.io.File accepts "/" as
         // a separator on every platform.
         String newName = imgFile.getParent() + "/" + inputName;
         File newFile = new File(newName);
         if (imgFile.renameTo(newFile))
         {
            // alteredImage changes only when the rename succeeds, so email and delete follow the
            // new name; the label still shows the name from insertion.
            alteredImage = newName;
            success = true;
         }
         else
         {
            JOptionPane.showMessageDialog(null, "Unable to rename this file.", INSERT_ERROR, JOptionPane.ERROR_MESSAGE);
         }// end else
      }// end if

      return success;
   }// end method

}// end class
