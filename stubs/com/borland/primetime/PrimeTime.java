// Stand-in of the IDE's start: loads the OpenTools listed in manifests, then opens a window.
package com.borland.primetime;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.vfs.Url;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.Manifest;
import javax.swing.SwingUtilities;

/**
 * Stand-in host. Usage: PrimeTime [-verbose] [file...]. Calls initOpenTool((byte) 4, (byte) 0) on
 * each class named under OpenTools-UI in every META-INF/MANIFEST.MF on the classpath, then opens a
 * Browser with the named files.
 */
public class PrimeTime {
  private static boolean verbose;

  public static boolean isVerbose() {
    return verbose;
  }

  public static void main(String[] args) throws Exception {
    List<String> files = new ArrayList<>();
    for (String arg : args) {
      if (arg.equals("-verbose")) {
        verbose = true;
      } else {
        files.add(arg);
      }
    }
    ClassLoader loader = PrimeTime.class.getClassLoader();
    Enumeration<URL> manifests = loader.getResources("META-INF/MANIFEST.MF");
    while (manifests.hasMoreElements()) {
      String tools;
      try (InputStream in = manifests.nextElement().openStream()) {
        tools = new Manifest(in).getMainAttributes().getValue("OpenTools-UI");
      }
      for (String tool : tools == null ? new String[0] : tools.trim().split("\\s+")) {
        Class.forName(tool, true, loader).getMethod("initOpenTool", byte.class, byte.class)
            .invoke(null, (byte) 4, (byte) 0);
      }
    }
    SwingUtilities.invokeAndWait(() -> {
      Browser browser = new Browser();
      browser.setVisible(true);
      for (String file : files) {
        try {
          browser.doOpen(new Url(new File(file)), browser.getActiveProject(), false);
        } catch (RuntimeException ex) {
          System.err.println("Can't open " + file + ": " + ex);
        }
      }
    });
  }
}
