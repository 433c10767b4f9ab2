package ca.obdatra.common;

import java.util.Vector;

public class RowDef {
  int pos;
  int y;
  int height;
  Vector components;

  public RowDef (int pos) {
    components = new Vector();
    this.pos = pos;
    height = 0;
  }

  /**
   * Entries keep insertion order; getCompDefAt finds them by col_pos, not by index.
   */
  public void addCompDefAt (CompDef comp_def, int col) {
    components.addElement(comp_def);
  }

  /**
   * Returns null for an empty cell.
   */
  public CompDef getCompDefAt(int col) {
    CompDef comp_def = null;

    for (int i = 0; i < components.size(); i++) {
      comp_def = (CompDef)components.elementAt(i);
      if (comp_def.col_pos == col) {
        return comp_def;
      }
    }
    return null;
  }
} // end of class declaration
