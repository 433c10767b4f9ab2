package ca.obdatra.java;

import ca.obdatra.common.HipsDialog;
import ca.obdatra.common.Images;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JEditorPane;

/**
 * HtmlDialog
 *
 * Purpose: Displays an html page in a read-only editor pane.
 *
 */
public class HtmlDialog extends HipsDialog {

  /**
   *
   * @param htmlPage name of the html page being displayed 
   *
   * @throws Exception if the page cannot be read
   */
  public HtmlDialog(String htmlPage) throws Exception {
    // icon
    ImageIcon icon = Images.getImage(this, "icon.jpg");
    setIconImage(icon.getImage());

    // A name without a leading slash is looked up next to this class in its package.
    URL url = getClass().getResource(htmlPage);

    // Not a resource; treat it as a URL
    if (url == null) {
      // A name that is neither a resource nor a valid URL throws MalformedURLException to the
      // caller.
      url = new URL(htmlPage);
    }

    BufferedReader reader = new BufferedReader(new InputStreamReader(url.openStream()));
     
    String line = null;
    StringBuffer text = new StringBuffer();
    
    // Read all the data from the file in the buffer
    while ((line = reader.readLine()) != null) {
      // readLine drops line breaks, so text split across lines is joined without a space.
      text.append(line);
    }

    reader.close();
    
    // Create a Editor pane from the text read from the buffer.
    JEditorPane editorPane = new JEditorPane("text/html", text.toString());
    editorPane.setEditable(false);
    getContentPane().add(editorPane);

    pack();
    // The dialog is packed first, so centering uses its real size.
    centerFrame();

    setDefaultCloseOperation(DISPOSE_ON_CLOSE);

    toFront();
    setVisible(true);
  }

}
