// Stand-in of the IDE's help topic.
package com.borland.primetime.help;

import java.net.URL;

/** Stand-in: a help page, shown as HTML. */
public abstract class HelpTopic {
  public abstract URL getUrl();
}
