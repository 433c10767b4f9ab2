package ca.obdatra.common;

import java.awt.Component;

public class CompDef {
  int col_pos;
  Component component;

  /**
   * Ties a component to the column index it was added at.
   */
  public CompDef (Component component, int pos) {
    col_pos = pos;
    this.component = component;
  }
} // end of class declaration
