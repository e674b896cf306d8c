// Stand-in of the IDE's global list setting with defaults.
package com.borland.primetime.properties;

/** Stand-in: a list setting that starts with its defaults. */
public class GlobalArrayPropertyDefault extends GlobalArrayProperty {
  public GlobalArrayPropertyDefault(String category, String name, String[] defaults) {
    super(defaults);
  }
}
