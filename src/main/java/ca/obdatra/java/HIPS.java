package ca.obdatra.java;

import ca.obdatra.common.ImageFileFilter;
import ca.obdatra.common.Images;
import ca.obdatra.common.StegProfile;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

/**
 * This is the main window. Its static eProfile is the one profile shared by the extract dialog and
 * its profile editor.
 */
public class HIPS extends JFrame implements ActionListener {

 // Program name
 public static final String PROGRAM_NAME = "HIPS 1.10";

 // Steganographic profile for the application
 protected static StegProfile eProfile = new StegProfile();

 // Constructor to initialize the basic UI
 //
 public HIPS() {
  // Sets the name of the application
  setTitle(PROGRAM_NAME);
  // The menu bar is set before pack, so its height is included in the frame size.
  setJMenuBar(mkMenuBar());

  // Set the icon
  ImageIcon icon = Images.getImage(this, "icon.jpg");
  setIconImage(icon.getImage());

  // Set the background of the application
  icon = Images.getImage(this, "hips.jpg");
  // The background image label fixes the content size, so pack sizes the frame to the image.
  setContentPane(new JLabel(icon));

  pack();
  centerFrame();
  // The frame is locked to the packed image size.
  setResizable(false);
  setVisible(true);

  // The listener routes window closing to doExit, so closing the frame ends the whole program
  // instead of just hiding it.
  addWindowListener(new WindowAdapter() {
    public void windowClosing(WindowEvent e) {
      doExit();
    }
  });
 }

 // Creates the menu for the application
 public JMenuBar mkMenuBar() {
  JMenuBar jMenuBar = new JMenuBar();

  // Variables to use for menu items and tool
  JMenu jMenu = null;
  JMenuItem jMenuItem = null;


  // Creates File menu item
  jMenu = new JMenu("File");

  // Add File item to the menu
  jMenuItem = new JMenuItem("File");
  // Each command string must match a branch in actionPerformed. Unknown commands do nothing.
  jMenuItem.setActionCommand("file");
  jMenuItem.addActionListener(this);
  jMenu.add(jMenuItem);
  jMenuBar.add(jMenu);

  // Exit command to exit the application
  jMenuItem = new JMenuItem("Exit");
  jMenuItem.setActionCommand("exit");
  jMenuItem.addActionListener(this);
  jMenu.add(jMenuItem);
  jMenuBar.add(jMenu);
  
  // Appends the donate option on the application bar
  jMenuItem = new JMenuItem("Donate");
  jMenuItem.setActionCommand("donate");
  jMenuItem.addActionListener(this);
  // Donate is added directly to the bar, so it acts as a top-level item rather than inside a menu.
  jMenuBar.add(jMenuItem);

  // Creates Help menu item
  jMenu = new JMenu("Help");

  // Describes steganography
  jMenuItem = new JMenuItem("Steganography");
  jMenuItem.setActionCommand("desc");
  jMenuItem.addActionListener(this);
  jMenu.add(jMenuItem);

  // Help on image sizes
  jMenuItem = new JMenuItem("Image Sizes");
  jMenuItem.setActionCommand("sizes");
  jMenuItem.addActionListener(this);
  jMenu.add(jMenuItem);

  jMenuItem = new JMenuItem("Steganography Profile");
  jMenuItem.setActionCommand("profile");
  jMenuItem.addActionListener(this);
  jMenu.add(jMenuItem);

  // Help on social media sites
  jMenuItem = new JMenuItem("Social Media Sites");
  jMenuItem.setActionCommand("socialMedia");
  jMenuItem.addActionListener(this);
  jMenu.add(jMenuItem);
  
  // Describes the application and its usage 
  jMenuItem = new JMenuItem("About");
  jMenuItem.setActionCommand("about");
  jMenuItem.addActionListener(this);
  jMenu.add(jMenuItem);

  jMenuBar.add(jMenu);

  return jMenuBar;
 }

 // Exit out of the application
 public void doExit() {
  System.exit(0);
 }

 // To center the frame to be shown on screen
 public void centerFrame() {
  Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
  int w = getSize().width;
  int h = getSize().height;
  int x = (dim.width - w) / 2;
  int y = (dim.height - h) / 2;
  setLocation(x, y);
 }

 // Main method for the application starts
 public static void main(String args[]) {
   (new HIPS()).setVisible(true);
 }

 // Based on the selection of menu or tool bar item select the corresponding 
 // action command
 public void actionPerformed(ActionEvent e) {
  String actionCommand = e.getActionCommand();

  if (actionCommand.equals("exit")) {
   // exit the application
   doExit();
  } else if (actionCommand.equals("file")) {
   // show the open dialog to display the image
   JFileChooser jfc = new JFileChooser();
   jfc.setFileFilter(new ImageFileFilter());
   // The chooser is parented to the main frame and filtered by ImageFileFilter.
   int returnVal = jfc.showOpenDialog(HIPS.this);

   if (returnVal == JFileChooser.APPROVE_OPTION) {
    // display the image
    File file = jfc.getSelectedFile();
    // The image viewer is modal, so this handler waits until it is closed.
    new DisplayImage(file);
   }

  } else if (actionCommand.equals("about")) {
   // about dialog
   try {
    // A page that fails to load is only printed to the console. The menu keeps working.
    new HtmlDialog("about.html");
   } catch (Exception ex) {
    ex.printStackTrace();
   }

  } else if (actionCommand.equals("desc")) {
   // description of steganography
   try {
    new HtmlDialog("desc.html");
   } catch (Exception ex) {
    ex.printStackTrace();
   }

  } else if (actionCommand.equals("donate")) {
   try {
    new HtmlDialog("donate.html");
   } catch (Exception ex) {
    ex.printStackTrace();
   }

  } else if (actionCommand.equals("sizes")) {
   // help on image sizes
   try {
    new HtmlDialog("sizes.html");
   } catch (Exception ex) {
    ex.printStackTrace();
   }

  } else if (actionCommand.equals("profile")) {
   // help on the steganography profile
   try {
    new HtmlDialog("profile.html");
   } catch (Exception ex) {
    ex.printStackTrace();
   }

  } else if (actionCommand.equals("socialMedia")) {
   // help on social media sites
   try {
    new HtmlDialog("socialMedia.html");
   } catch (Exception ex) {
    ex.printStackTrace();
   }

  }
 }

 
 // Utility method to convert an exception's stack trace to a string
 public static String exceptionToString(Exception e) {
  // The stack trace is written into a string buffer and returned as text.
  StringWriter sw = new StringWriter();
  e.printStackTrace(new PrintWriter(sw));
  return sw.toString();
 }

}
