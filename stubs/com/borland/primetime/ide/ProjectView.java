// Stand-in of the IDE's project view: the list of open nodes and its context menu.
package com.borland.primetime.ide;

import com.borland.primetime.node.Node;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import javax.swing.Action;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPopupMenu;

/** Stand-in: lists the open nodes; selecting one makes it active. */
public class ProjectView extends JList<Node> {
  private static final List<ContextActionProvider> providers = new ArrayList<>();
  private final Browser browser;

  ProjectView(Browser browser) {
    super(new DefaultListModel<>());
    this.browser = browser;
    addListSelectionListener(e -> {
      if (getSelectedValue() != null) {
        browser.setActiveNode(getSelectedValue());
      }
    });
    addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        popup(e);
      }

      public void mouseReleased(MouseEvent e) {
        popup(e);
      }
    });
  }

  public static void registerContextActionProvider(ContextActionProvider provider) {
    providers.add(provider);
  }

  public Node getSelectedNode() {
    return getSelectedValue();
  }

  void add(Node node) {
    ((DefaultListModel<Node>) getModel()).addElement(node);
  }

  /** Each provider's action for the selected nodes, placed once and updated before it is. */
  public JPopupMenu createContextMenu() {
    JPopupMenu menu = new JPopupMenu();
    Node[] nodes = getSelectedValuesList().toArray(new Node[0]);
    Set<Action> placed = new HashSet<>();
    for (ContextActionProvider provider : providers) {
      Action action = provider.getContextAction(browser, nodes);
      if (action != null && placed.add(action)) {
        if (action instanceof BrowserAction) {
          ((BrowserAction) action).update(browser);
        }
        menu.add(action);
      }
    }
    return menu;
  }

  private void popup(MouseEvent e) {
    if (e.isPopupTrigger()) {
      int row = locationToIndex(e.getPoint());
      if (row >= 0 && !isSelectedIndex(row)) {
        setSelectedIndex(row);
      }
      createContextMenu().show(this, e.getX(), e.getY());
    }
  }
}
