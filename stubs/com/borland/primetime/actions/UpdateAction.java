// Stand-in of the IDE's action that updates itself before it is shown.
package com.borland.primetime.actions;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/** Stand-in: an action whose update(source) the host calls before showing it. */
public abstract class UpdateAction extends AbstractAction {
  public UpdateAction() {
  }

  public UpdateAction(String name, char mnemonic, String longText) {
    super(name);
    setLongText(longText);
  }

  /** Called by the host before the action is shown; source is what it is shown for. */
  public void update(Object source) {
  }

  public void setLongText(String longText) {
    putValue(LONG_DESCRIPTION, longText);
    putValue(SHORT_DESCRIPTION, longText);
  }

  public void setSmallIcon(Icon icon) {
    putValue(SMALL_ICON, icon);
  }
}
