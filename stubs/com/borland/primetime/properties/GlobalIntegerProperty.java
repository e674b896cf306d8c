// Stand-in of the IDE's global integer setting, kept in memory for the host's life.
package com.borland.primetime.properties;

/** Stand-in: an integer setting that starts at its default. */
public class GlobalIntegerProperty {
  private int value;

  public GlobalIntegerProperty(String category, String name, int defaultValue) {
    value = defaultValue;
  }

  public int getInteger() {
    return value;
  }

  public void setInteger(int value) {
    this.value = value;
  }
}
