// Stand-in of the IDE's class browser: a plain input dialog.
package com.borland.jbuilder.ide;

import com.borland.jbuilder.node.JBProject;
import java.awt.Component;
import javax.swing.JOptionPane;

/** Stand-in: asks for a class name. */
public class PackageBrowserTree {
  /** The typed class name, or null on cancel. */
  public static String browseClass(JBProject project, Component parent, String title, String text) {
    return (String) JOptionPane.showInputDialog(parent, "Class name", title,
        JOptionPane.PLAIN_MESSAGE, null, null, text);
  }
}
