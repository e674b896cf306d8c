// Stand-in of the IDE's options page.
package com.borland.primetime.properties;

import com.borland.primetime.help.HelpTopic;
import java.awt.Component;
import javax.swing.JPanel;

/**
 * Stand-in: an options page. The options dialog calls readProperties when it opens, and isValid
 * then writeProperties on OK. Because a page's isValid answers that check rather than whether it
 * is laid out, validate() lays the page out every time.
 */
public abstract class PropertyPage extends JPanel {
  public abstract void readProperties();

  public abstract void writeProperties();

  public abstract HelpTopic getHelpTopic();

  public void validate() {
    doLayout();
    for (Component child : getComponents()) {
      child.validate();
    }
  }
}
