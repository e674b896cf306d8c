// Stand-in of the IDE's action that works on a browser window.
package com.borland.primetime.ide;

import com.borland.primetime.actions.UpdateAction;
import java.awt.event.ActionEvent;

/** Stand-in: an action run on the active browser. */
public abstract class BrowserAction extends UpdateAction {
  public BrowserAction(String name, char mnemonic, String longText) {
    super(name, mnemonic, longText);
  }

  /** Called by the host before the action is shown. */
  public void update(Browser browser) {
  }

  public abstract void actionPerformed(Browser browser);

  public void actionPerformed(ActionEvent e) {
    actionPerformed(Browser.getActiveBrowser());
  }
}
