// Stand-in of the IDE's XML source editor kit: plain text, no highlighting.
package com.borland.jbuilder.editor;

import javax.swing.text.StyledEditorKit;

/** Stand-in: a plain-text kit. */
public class XMLEditorKit extends StyledEditorKit {
}
