package ca.obdatra.java;

import ca.obdatra.common.Images;
import ca.obdatra.common.RowLayout;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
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

/**
 *  DisplayImage class
 *
 *  Purpose: To view the steganographic image and allows options such as
 *           deleting / renaming / inserting / extracting message.
 *
 */
public class DisplayImage extends JDialog implements ActionListener {

  // Action commands
  private static final String CLOSE_COMMAND   = "close";
  private static final String INSERT_COMMAND  = "insert";
  private static final String EXTRACT_COMMAND = "extract";
  private static final String RENAME_COMMAND  = "rename";
  private static final String DELETE_COMMAND  = "delete";

 /*****
  * Private Class Variables 
  *****/ 
  
  private JButton insert;
  
  private JButton extract;
  
  private JButton rename;
  
  private JButton delete;
  
  private JButton done;
  
  /**
   * The image file being shown
   */
  private File file;


 /*****
  * Constructor
  *****/ 

  /**
   * This class constructor displays the complete UI and information
   * necessary to view the steganographic image.
   * 
   * @param file  the steganographic file to be shown
   */
  public DisplayImage(File file) {
    // Rename replaces this field, so Insert and Extract always open the file under its current
    // name.
    this.file = file;
    
    // Set the title to be the name of the flle being opened
    setTitle(file.getName());

    // icon
    ImageIcon windowIcon = Images.getImage(this, "icon.jpg");
    setIconImage(windowIcon.getImage());

    JPanel panel = new JPanel(new RowLayout(RowLayout.CENTER, 5, 5));
    
    insert = new JButton("Insert Message");
    insert.setActionCommand(INSERT_COMMAND);
    insert.addActionListener(this);
    panel.add(insert);
    
    extract = new JButton("Extract Message");
    extract.setActionCommand(EXTRACT_COMMAND);      
    extract.addActionListener(this);
    panel.add(extract);

    rename = new JButton("Rename");
    rename.setActionCommand(RENAME_COMMAND);
    rename.addActionListener(this);
    panel.add(rename);
    
    delete = new JButton("Delete");
    delete.setActionCommand(DELETE_COMMAND);
    delete.addActionListener(this);
    panel.add(delete);

    // Loads the chosen file by its full path. The icon and window-icon images above are looked up
    // by plain name.
    ImageIcon icon = Images.getImage(this, file.getAbsolutePath());
    Image img = icon.getImage();
    int width = 0;
    int height = 0;

    // Scale the longer side to 400 pixels, keeping the aspect ratio
    if (icon.getIconWidth() > icon.getIconHeight()) {
      // A wide image gets width 400 and a height in proportion. For example, 800x600 gives a ratio
      // of 0.75 and 400x300. The cast truncates, so 1000x333 gives 400x133.
      double heightRatio = (double) icon.getIconHeight() / (double) icon.getIconWidth();
      width = 400;
      height = (int) (400.0 * heightRatio);
    } else {
      // Tall and square images land here. 600x800 gives 300x400, and a square image gives 400x400.
      double widthRatio = (double) icon.getIconWidth() / (double) icon.getIconHeight();
      height = 400;
      width = (int) (400.0 * widthRatio);
    }

    // Only the displayed copy is scaled. The file on disk is not touched.
    Image scaledImage = img.getScaledInstance(width, height, Image.SCALE_SMOOTH);
    icon = new ImageIcon(scaledImage);
    panel.add(new JLabel(icon));

    done = new JButton("Close");
    done.setActionCommand(CLOSE_COMMAND);
    done.addActionListener(this);
    
    panel.add(done);
    setContentPane(panel);

    // pack must run before centerFrame, because centerFrame reads getSize and the size is zero
    // until the dialog is packed.
    pack();
    centerFrame();
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);

    // Modality must be set before setVisible. With it, setVisible blocks, so this constructor does
    // not return until the dialog is closed.
    setModal(true);
    toFront();
    setVisible(true);
  
  }

  //  paintComponents
  //
  //  Purpose: Paints the components, then draws the background image
  //
  public void paintComponents(Graphics g) {
    super.paintComponents(g);
    // Show the background image in the dialog
    g.drawImage(Toolkit.getDefaultToolkit().getImage(getClass().getResource("hips.jpg")), 
                0,0,this);
  }
  
  //  centerFrame
  //
  //  Purpose: Centers the frame on the screen
  //
  public void centerFrame() {
    Dimension dim  = Toolkit.getDefaultToolkit().getScreenSize();
    int       w    = getSize().width;
    int       h    = getSize().height;
    // Half the spare screen space goes on each side. For example, a 1920-wide screen and a
    // 500-wide dialog give x = 710.
    int       x    = (dim.width  - w)/2;
    int       y    = (dim.height - h)/2;

    setLocation(x, y);
  }
  
  //  doDone
  //
  //  Purpose: To dispose of the object
  //
  public void doDone() {
    setVisible(false);
    dispose();
  }
  
  //  actionPerformed - Overidden method of ActionListener
  //
  //  Purpose: Displays the correct dialog box depending on user's choice
  //
  public void actionPerformed(ActionEvent e) {
    String actionCommand = e.getActionCommand();
    
    // These strings must match the commands set on the buttons in the constructor. A command that
    // matches none is ignored.
    if (actionCommand.equals(CLOSE_COMMAND)) {
      // Disposes of the class
      doDone();
    } else if (actionCommand.equals(INSERT_COMMAND)) {
      // Opens the insert message dialog box
      doInsert();
    } else if (actionCommand.equals(EXTRACT_COMMAND)) {
      // Opens the extract message dialog box
      doExtract();
    } else if (actionCommand.equals(RENAME_COMMAND)) {
      // Renames the file
      doRename();
    } else if (actionCommand.equals(DELETE_COMMAND)) {
      // Delete the file after the user confirms
      if (doDelete()) {
        // The viewer closes only when doDelete reports that the user answered Yes.
        doDone();
      }
    }
   
  }

  //  doDelete 
  //
  //  Purpose: Asks the user to confirm, then deletes the file.
  //
  //  Out: true  - if user confirms and the file is deleted
  //       false - if user does not confirm.
  //
  private boolean doDelete() {
    int n = JOptionPane.showConfirmDialog(null, 
                                          "Do you wish to delete this file?",
                                          file.getName(),
                                          JOptionPane.YES_NO_OPTION);
    // Any answer other than Yes, including closing the confirm box, keeps the file.
    if (n == JOptionPane.YES_OPTION) {
      file.delete();
      return true;
    }
    return false;
  }
  
  //  doRename
  //
  //  Purpose: Allows the user to rename the file. If file isn't renamed properly
  //            a error messsage is show
  // 
  //  Out: true  - if file renamed
  //       false - if file can't be renamed or not changed
  //
  private boolean doRename() {
    // The box starts with the current name, and Cancel returns null, which leaves the file alone.
    String input = (String) JOptionPane.showInputDialog(null,
                  null,
                  new StringBuilder("Rename - ").append(file.getName()).toString(),
                  JOptionPane.PLAIN_MESSAGE, 
                  null, 
                  null, 
                  file.getName());

    if (input != null) {
      // The typed text is taken as a name only, so the renamed file stays in the same directory.
      String newName = new StringBuilder(String.valueOf(file.getParent()))
                                        .append("/").append(input).toString();
      
      System.out.println(new StringBuilder("newName<").append(newName).append(">").toString());
      File newFile = new File(newName);

      if (file.renameTo(newFile)) {
        // The field and title change only after renameTo succeeds, so a failed rename keeps
        // showing the old file.
        this.file = new File(newName);
        setTitle(file.getName());
        return true;
      } else {
        JOptionPane.showMessageDialog(null, 
                                      "Unable to rename this file.", 
                                      "Rename error", 
                                      JOptionPane.ERROR_MESSAGE);        
      }
    }
    return false;
  }
  
  //  doExtract
  //
  //  Purpose: Opens the ExtractMessage dialog for this file
  //
  private void doExtract() {
    // The extract dialog is modal, so this call returns only after that dialog is closed.
    new ExtractMessage(file);
  }

  //  doInsert
  //
  //  Purpose: Opens the InsertMessage dialog for this file
  //
  private void doInsert() {
    new InsertMessage(file);
  }

}
