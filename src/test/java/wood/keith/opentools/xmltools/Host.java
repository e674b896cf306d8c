package wood.keith.opentools.xmltools;

import com.borland.primetime.PrimeTime;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.vfs.Url;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

/**
 * Starts the stand-in IDE once, with the plug-in loaded from its manifest, and
 * drives it as a user would. Modal dialogs are closed here, so no test hangs.
 */
final class Host {

  /**
   * This one browser is shared by every test in the JVM. It is set once and never cleared.
   */
  private static Browser browser;

  /** Something to run on the event thread. */
  interface Step {
    void run() throws Exception;
  }

  /**
   * The method is synchronized, so concurrent callers cannot launch the IDE twice. PrimeTime.main
   * runs at most once per JVM.
   */
  static synchronized Browser start() throws Exception {
    if (browser == null) {
      PrimeTime.main(new String[0]);
      browser = Browser.getActiveBrowser();
    }
    return browser;
  }

  static File write(File dir, String name, String text) throws IOException {
    File file = new File(dir, name);
    Files.writeString(file.toPath(), text);
    return file;
  }

  /** Opens the file as the host's command line does and shows the named tab of it. */
  static JTabbedPane open(File file, String tab) throws Exception {
    start();
    onEdt(() -> browser.doOpen(new Url(file), browser.getActiveProject(), false));
    // The first showing tabbed pane, in layout order, is taken to be the opened file's view tabs.
    JTabbedPane tabs = showing(browser, JTabbedPane.class).get(0);
    onEdt(() -> tabs.setSelectedIndex(tabs.indexOfTab(tab)));
    return tabs;
  }

  static void onEdt(Step step) throws Exception {
    // A Runnable cannot throw a checked exception. The array carries the failure out of the
    // lambda, and it is rethrown unwrapped on the calling thread.
    Exception[] failure = new Exception[1];
    // invokeAndWait throws an Error when it is called on the event thread, so these helpers must
    // be called from the test thread.
    SwingUtilities.invokeAndWait(() -> {
      try {
        step.run();
      } catch (Exception ex) {
        failure[0] = ex;
      }
    });
    if (failure[0] != null) {
      throw failure[0];
    }
  }

  /** The showing components of a type under root, in layout order. */
  static <T> List<T> showing(Container root, Class<T> type) {
    List<T> found = new ArrayList<>();
    for (Component child : root.getComponents()) {
      // The walk is depth first, and a match is listed before its own descendants. A child of a
      // hidden container is never showing, so it is never listed.
      if (child.isShowing() && type.isInstance(child)) {
        found.add(type.cast(child));
      }
      if (child instanceof Container) {
        found.addAll(showing((Container) child, type));
      }
    }
    return found;
  }

  /** The button with this text under root, the first if there are several. */
  static AbstractButton button(Container root, String text) {
    // orElseThrow fails the test with NoSuchElementException when no button has that text.
    return showing(root, AbstractButton.class).stream()
        .filter(b -> text.equals(b.getText())).findFirst().orElseThrow();
  }

  static JMenuItem item(JPopupMenu menu, String text) {
    // Only direct children of the popup are searched, so an item inside a submenu is not found.
    for (Component c : menu.getComponents()) {
      if (c instanceof JMenuItem && text.equals(((JMenuItem) c).getText())) {
        return (JMenuItem) c;
      }
    }
    throw new AssertionError("no menu item " + text);
  }

  /** The showing dialog with this title, waited for. */
  static JDialog window(String title) throws Exception {
    // 200 tries at 50 ms apart gives about 10 seconds before giving up.
    for (int i = 0; i < 200; i++) {
      for (Window w : Window.getWindows()) {
        if (w instanceof JDialog && w.isShowing() && title.equals(((JDialog) w).getTitle())) {
          return (JDialog) w;
        }
      }
      Thread.sleep(50);
    }
    throw new AssertionError("no window " + title);
  }

  /** Runs a step that ends in a modal message dialog; closes it and gives its message. */
  static String dialog(Step step) throws Exception {
    // invokeLater is used because the step blocks in the modal dialog until it is closed, and
    // waiting for it would deadlock. An exception from the step surfaces on the event thread, so
    // this method then ends with "no dialog".
    SwingUtilities.invokeLater(() -> {
      try {
        step.run();
      } catch (Exception ex) {
        throw new IllegalStateException(ex);
      }
    });
    for (int i = 0; i < 200; i++) {
      for (Window w : Window.getWindows()) {
        // The first showing window that holds a JOptionPane is taken as the dialog.
        List<JOptionPane> panes = w.isShowing() ? showing(w, JOptionPane.class) : List.of();
        if (!panes.isEmpty()) {
          String message = String.valueOf(panes.get(0).getMessage());
          // Disposing the dialog lets the step's showMessageDialog call return.
          onEdt(w::dispose);
          // The empty step waits until the rest of the step and any events it queued have run, so
          // the next action sees a settled state.
          onEdt(() -> { });
          return message;
        }
      }
      Thread.sleep(50);
    }
    throw new AssertionError("no dialog");
  }
}
