// Stand-in of the IDE's HTML source editor kit: plain text, no highlighting.
package com.borland.jbuilder.editor;

import javax.swing.text.StyledEditorKit;

/** Stand-in: a plain-text kit. */
public class HTMLEditorKit extends StyledEditorKit {
}
