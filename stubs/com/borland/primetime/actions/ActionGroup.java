// Stand-in of the IDE's group of actions, which the host's menus show inline.
package com.borland.primetime.actions;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import javax.swing.Action;

/** Stand-in: an ordered group of actions. */
public class ActionGroup extends UpdateAction {
  private final List<Action> actions = new ArrayList<>();

  public void add(Action action) {
    actions.add(action);
  }

  public List<Action> getActions() {
    return actions;
  }

  public void actionPerformed(ActionEvent e) {
  }
}
