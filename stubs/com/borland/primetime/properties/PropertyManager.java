// Stand-in of the IDE's property manager and its options dialog.
package com.borland.primetime.properties;

import com.borland.primetime.help.HelpTopic;
import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

/** Stand-in: registers property groups and shows their global pages in an options dialog. */
public class PropertyManager {
  private static final List<PropertyGroup> groups = new ArrayList<>();

  public static void registerPropertyGroup(PropertyGroup group) {
    groups.add(group);
    group.initializeProperties();
  }

  /**
   * Opens the options dialog, not modal: one tab per group page, read when it opens. OK writes
   * every page if all are valid and closes; Cancel closes; Help shows the current page's topic.
   */
  public static void showOptionsDialog(Frame owner) {
    JDialog dialog = new JDialog(owner, "Options");
    JTabbedPane pages = new JTabbedPane();
    List<PropertyPage> read = new ArrayList<>();
    for (PropertyGroup group : groups) {
      PropertyPageFactory factory = group.getPageFactory(null);
      if (factory != null) {
        PropertyPage page = factory.createPropertyPage();
        page.readProperties();
        read.add(page);
        pages.addTab(factory.getTitle(), page);
      }
    }
    JPanel buttons = new JPanel();
    buttons.add(button("OK", e -> {
      if (read.stream().allMatch(PropertyPage::isValid)) {
        read.forEach(PropertyPage::writeProperties);
        dialog.dispose();
      }
    }));
    buttons.add(button("Cancel", e -> dialog.dispose()));
    buttons.add(button("Help", e -> {
      if (pages.getSelectedComponent() != null) {
        showHelp(dialog, ((PropertyPage) pages.getSelectedComponent()).getHelpTopic());
      }
    }));
    dialog.add(pages);
    dialog.add(buttons, BorderLayout.SOUTH);
    dialog.pack();
    dialog.setLocationRelativeTo(owner);
    dialog.setVisible(true);
  }

  private static JButton button(String text, ActionListener listener) {
    JButton button = new JButton(text);
    button.addActionListener(listener);
    return button;
  }

  private static void showHelp(JDialog owner, HelpTopic topic) {
    JEditorPane page = new JEditorPane();
    page.setEditable(false);
    try {
      page.setPage(topic.getUrl());
    } catch (IOException ex) {
      throw new UncheckedIOException(ex);
    }
    JDialog help = new JDialog(owner, "Help");
    help.add(new JScrollPane(page));
    help.setSize(500, 400);
    help.setLocationRelativeTo(owner);
    help.setVisible(true);
  }
}
