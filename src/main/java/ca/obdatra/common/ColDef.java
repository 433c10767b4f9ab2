package ca.obdatra.common;

/**
 * Column entry of a RowColLayout grid, looked up by pos.
 */
public class ColDef {
  int pos;
  int x;
  int width;
  int height;

  /**
   * Width starts at zero and grows to the widest preferred width.
   */
  public ColDef (int pos) {
    this.pos = pos;
    width = 0;
  }
} // end of class declaration
