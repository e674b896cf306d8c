// Stand-in of the IDE's property group: gives the options dialog its pages.
package com.borland.primetime.properties;

/** Stand-in: a source of option pages. */
public interface PropertyGroup {
  /** A factory for the page on this topic (null: the global options), or null for none. */
  PropertyPageFactory getPageFactory(Object topic);

  /** Called once, when the group is registered. */
  void initializeProperties();
}
