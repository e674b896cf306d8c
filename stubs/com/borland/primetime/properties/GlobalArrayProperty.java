// Stand-in of the IDE's global list setting, kept in memory for the host's life.
package com.borland.primetime.properties;

/** Stand-in: a list of strings. */
public abstract class GlobalArrayProperty {
  private String[] values;

  protected GlobalArrayProperty(String[] values) {
    this.values = values.clone();
  }

  public String[] getValues() {
    return values.clone();
  }

  public void setValues(String[] values) {
    this.values = values.clone();
  }
}
