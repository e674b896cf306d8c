// Stand-in of the IDE's property page factory.
package com.borland.primetime.properties;

/** Stand-in: makes an options page, shown under its title. */
public abstract class PropertyPageFactory {
  private final String title;

  public PropertyPageFactory(String title) {
    this.title = title;
  }

  public String getTitle() {
    return title;
  }

  public abstract PropertyPage createPropertyPage();
}
