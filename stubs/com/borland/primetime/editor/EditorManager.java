// Stand-in of the IDE's editor manager: editor kits and the editor's context menu.
package com.borland.primetime.editor;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.actions.UpdateAction;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import javax.swing.Action;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.text.EditorKit;

/** Stand-in: makes editor kits and the Source editor's context menu. */
public class EditorManager {
  private static final List<EditorContextActionProvider> providers = new ArrayList<>();

  /** A new kit of the given class. */
  public static EditorKit getEditorKit(Class kitClass) {
    try {
      return (EditorKit) kitClass.getDeclaredConstructor().newInstance();
    } catch (ReflectiveOperationException ex) {
      throw new IllegalArgumentException(ex);
    }
  }

  public static void registerContextActionProvider(EditorContextActionProvider provider) {
    providers.add(provider);
  }

  /**
   * The providers' actions by priority, each placed once; a group's actions stand inline between
   * separators. Each action is updated with the editor before it is placed.
   */
  public static JPopupMenu createContextMenu(EditorPane editor) {
    List<EditorContextActionProvider> sorted = new ArrayList<>(providers);
    sorted.sort(Comparator.comparingInt(EditorContextActionProvider::getPriority));
    JPopupMenu menu = new JPopupMenu();
    Set<Action> placed = new HashSet<>();
    for (EditorContextActionProvider provider : sorted) {
      Action action = provider.getContextAction(editor);
      if (action instanceof ActionGroup) {
        if (placed.add(action)) {
          if (menu.getComponentCount() > 0) {
            menu.addSeparator();
          }
          for (Action member : ((ActionGroup) action).getActions()) {
            place(menu, member, editor, placed);
          }
          menu.addSeparator();
        }
      } else if (action != null) {
        place(menu, action, editor, placed);
      }
    }
    int last = menu.getComponentCount() - 1;
    if (last >= 0 && menu.getComponent(last) instanceof JSeparator) {
      menu.remove(last);
    }
    return menu;
  }

  private static void place(JPopupMenu menu, Action action, EditorPane editor, Set<Action> placed) {
    if (placed.add(action)) {
      if (action instanceof UpdateAction) {
        ((UpdateAction) action).update(editor);
      }
      menu.add(action);
    }
  }
}
