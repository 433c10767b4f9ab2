package ca.obdatra.common;

import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.JDialog;

/**
 *  HipsDialog class
 *
 *  Purpose: The dialog that the HIPS windows extend.
 */
public class HipsDialog extends JDialog {

  //  centerFrame
  //
  //  Purpose: Centers the dialog on the screen
  //
  public void centerFrame() {
    Dimension dim  = Toolkit.getDefaultToolkit().getScreenSize();
    int       w    = getSize().width;
    int       h    = getSize().height;
    int       x    = (dim.width  - w)/2;
    int       y    = (dim.height - h)/2;

    setLocation(x, y);
  }
} // end of class declaration
