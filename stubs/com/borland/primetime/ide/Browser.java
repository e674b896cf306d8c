// Stand-in of the IDE's main window: a project view of open files beside the active file's tabs.
package com.borland.primetime.ide;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.node.TextFileNode;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.vfs.Url;
import java.awt.CardLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;

/** Stand-in: the host's one window. */
public class Browser extends JFrame {
  private static final List<NodeViewerFactory> factories = new ArrayList<>();
  private static Browser activeBrowser;
  private final Project project = new JBProject();
  private final ProjectView projectView = new ProjectView(this);
  private final CardLayout cards = new CardLayout();
  private final JPanel content = new JPanel(cards);
  private final Map<File, Node> nodes = new HashMap<>();
  private Node activeNode;

  public Browser() {
    super("XML Tools host (stand-in IDE)");
    activeBrowser = this;
    JMenu tools = new JMenu("Tools");
    JMenuItem options = new JMenuItem("Options...");
    options.addActionListener(e -> PropertyManager.showOptionsDialog(this));
    tools.add(options);
    JMenuBar bar = new JMenuBar();
    bar.add(tools);
    setJMenuBar(bar);
    JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(projectView), content);
    split.setDividerLocation(180);
    add(split);
    setDefaultCloseOperation(EXIT_ON_CLOSE);
    setSize(900, 650);
  }

  public static Browser getActiveBrowser() {
    return activeBrowser;
  }

  public static void registerNodeViewerFactory(NodeViewerFactory factory) {
    factories.add(factory);
  }

  public Project getActiveProject() {
    return project;
  }

  public Node getActiveNode() {
    return activeNode;
  }

  public ProjectView getProjectView() {
    return projectView;
  }

  /**
   * Opens the file as a node and makes it active, or makes it active again if it is open. An
   * open node shows Source, then one tab per registered factory that can display it.
   *
   * @throws java.io.UncheckedIOException if the file can't be read
   */
  public void doOpen(Url url, Project project, boolean unused) {
    Node node = nodes.get(url.getFileObject());
    if (node == null) {
      node = new TextFileNode(url);
      nodes.put(url.getFileObject(), node);
      JTabbedPane pane = new JTabbedPane(JTabbedPane.BOTTOM);
      EditorPane source = new EditorPane();
      source.setDocument(((TextFileNode) node).getBuffer().getDocument());
      source.addMouseListener(new MouseAdapter() {
        public void mousePressed(MouseEvent e) {
          popup(e);
        }

        public void mouseReleased(MouseEvent e) {
          popup(e);
        }

        private void popup(MouseEvent e) {
          if (e.isPopupTrigger()) {
            EditorManager.createContextMenu(source).show(source, e.getX(), e.getY());
          }
        }
      });
      pane.addTab("Source", new JScrollPane(source));
      for (NodeViewerFactory factory : factories) {
        if (factory.canDisplayNode(node)) {
          NodeViewer viewer = factory.createNodeViewer(new Context(node));
          pane.addTab(viewer.getViewerTitle(), viewer.getViewerComponent());
        }
      }
      content.add(pane, url.getFullName());
      projectView.add(node);
    }
    projectView.setSelectedValue(node, true);
  }

  void setActiveNode(Node node) {
    activeNode = node;
    cards.show(content, ((FileNode) node).getUrl().getFullName());
  }
}
