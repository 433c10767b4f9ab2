package ca.obdatra.java;

import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Drives the HIPS windows in tests: opens a modal dialog on its own thread,
 * finds showing windows by their title and clicks their buttons on the event
 * thread, as a user would.
 */
public final class SwingDriver {

  /**
   * Milliseconds that waitFor polls before failing the test.
   */
  private static final long TIMEOUT = 15000;

  private SwingDriver() {
  }

  // Runs code that shows a modal dialog, which returns when the dialog closes
  public static Thread open(Runnable opener) {
    Thread thread = new Thread(opener);
    // Daemon, so a dialog left open cannot keep the test JVM alive; the caller stays free to
    // answer it.
    thread.setDaemon(true);
    thread.start();
    return thread;
  }

  /**
   * Runs call on the event thread and waits for it. Exceptions come back as RuntimeException; an
   * Error such as AssertionError comes back wrapped through invokeAndWait's
   * InvocationTargetException.
   */
  public static <T> T onEdt(Callable<T> call) {
    AtomicReference<T> result = new AtomicReference<>();
    try {
      SwingUtilities.invokeAndWait(() -> {
        try {
          result.set(call.call());
        } catch (Exception e) {
          throw new RuntimeException(e);
        }
      });
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
    return result.get();
  }

  public static void type(JTextComponent field, String text) {
    onEdt(() -> {
      field.setText(text);
      return null;
    });
  }

  public static void waitFor(String what, BooleanSupplier condition) {
    long end = System.currentTimeMillis() + TIMEOUT;
    // The condition is read on the event thread every 20 ms.
    while (!onEdt(() -> condition.getAsBoolean())) {
      if (System.currentTimeMillis() > end) {
        fail("Timed out waiting for " + what);
      }
      try {
        Thread.sleep(20);
      } catch (InterruptedException e) {
        throw new RuntimeException(e);
      }
    }
  }

  // The newest showing window with this title, a JOptionPane's or not
  public static Window window(String title, boolean optionPane) {
    AtomicReference<Window> found = new AtomicReference<>();
    waitFor("window \"" + title + "\"", () -> {
      // Later windows in the list replace earlier matches, so the last one wins.
      for (Window w : Window.getWindows()) {
        // A window that is neither Dialog nor Frame has no title and never matches, not even "".
        String t = (w instanceof Dialog) ? ((Dialog) w).getTitle() : (w instanceof Frame) ? ((Frame) w).getTitle() : null;
        // An option pane and another window with the same title are told apart by whether they
        // hold a JOptionPane.
        if (w.isShowing() && title.equals(t) && all(w, JOptionPane.class).isEmpty() != optionPane) {
          found.set(w);
        }
      }
      return found.get() != null;
    });
    return found.get();
  }

  public static Window window(String title) {
    return window(title, false);
  }

  /**
   * Depth first, a parent before its children, in component order; get(0) is the first in that
   * order.
   */
  public static <T extends Component> List<T> all(Container root, Class<T> type) {
    List<T> found = new ArrayList<>();
    for (Component c : root.getComponents()) {
      if (type.isInstance(c)) {
        found.add(type.cast(c));
      }
      if (c instanceof Container) {
        found.addAll(all((Container) c, type));
      }
    }
    return found;
  }

  public static AbstractButton button(Container root, String text) {
    return onEdt(() -> {
      for (AbstractButton b : all(root, AbstractButton.class)) {
        if (text.equals(b.getText())) {
          return b;
        }
      }
      throw new AssertionError("No button " + text);
    });
  }

  // Clicks later on the event thread, since a click may open a modal dialog
  public static void click(Container root, String text) {
    AbstractButton b = button(root, text);
    SwingUtilities.invokeLater(b::doClick);
  }

  // Answers the JOptionPane titled so with its button; returns its message
  public static String answer(String title, String buttonText) {
    Window w = window(title, true);
    // Read the message before clicking, since the dialog closes after.
    String message = onEdt(() -> String.valueOf(all(w, JOptionPane.class).get(0).getMessage()));
    click(w, buttonText);
    // Wait until it closes, so a later search cannot find it again.
    waitFor("closing \"" + title + "\"", () -> !w.isShowing());
    return message;
  }

  // Types into the input dialog titled so, then clicks OK
  public static void input(String title, String text) {
    Window w = window(title, true);
    // An input dialog's first text field takes the answer.
    type(onEdt(() -> all(w, JTextField.class).get(0)), text);
    answer(title, "OK");
  }

  public static void closeAll() {
    onEdt(() -> {
      for (Window w : Window.getWindows()) {
        w.dispose();
      }
      return null;
    });
  }

  // Writes an image of many colours, by its extension a JPEG or a PNG
  public static File image(File dir, String name, int width, int height) throws Exception {
    BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
    for (int x = 0; x < width; x++) {
      for (int y = 0; y < height; y++) {
        // Each channel follows x or y, e.g. pixel (60, 10) is (300 % 256, 30, 70) = (44, 30, 70).
        image.setRGB(x, y, new Color((x * 5) % 256, (y * 3) % 256, (x + y) % 256).getRGB());
      }
    }
    File file = new File(dir, name);
    // The format is the text after the last dot, "jpg" or "png"; RGB without alpha lets the JPEG
    // writer take it.
    ImageIO.write(image, name.substring(name.lastIndexOf('.') + 1), file);
    return file;
  }
}
