package ca.obdatra.common;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Places components on a grid given by a "row,col" name; each column is as wide as its widest
 * component, each row as tall as its tallest.
 */
public class RowColLayout implements LayoutManager {
  static public boolean GROW_LAST      = true;

  final static public int LEFT         = 1;
  final static public int CENTER       = 2;
  final static public int RIGHT        = 3;

  final static public int VSEP         = 5;
  final static public int HSEP         = 5;

  int alignment     = LEFT;
  int csep          = HSEP;
  int rsep          = VSEP;
  int max_width     = 0;
  int max_height    = 0;

  boolean growLastCol = false;

  Vector rows         = new Vector();
  Vector cols         = new Vector();
  Vector components   = new Vector();


  public RowColLayout () {
    this(LEFT, HSEP, VSEP);
  }

  public RowColLayout (boolean state) {
    this(LEFT, HSEP, VSEP);
    setGrowLastCol(state);
  }

  public RowColLayout (int csep, int rsep) {
    this.rsep = rsep;
    this.csep = csep;
  }

  public RowColLayout (int csep, int rsep, boolean grow) {
    this.rsep = rsep;
    this.csep = csep;
    setGrowLastCol(grow);
  }

  public RowColLayout (int alignment, int csep, int rsep) {
    this.alignment = alignment;
    this.rsep = rsep;
    this.csep = csep;
  }

  private ColDef getColDef (int pos) {
    ColDef col = null;

    for (int i = 0; i < cols.size(); i++) {
      col = (ColDef)cols.elementAt(i);
      if (col.pos == pos) {
        return col;
      }
    }
    return null;
  }

  private RowDef getRowDef (int pos) {
    RowDef row = null;

    for (int i = 0; i < rows.size(); i++) {
      row = (RowDef)rows.elementAt(i);
      if (row.pos == pos) {
        return row;
      }
    }
    return null;
  }

  private void addColDef (ColDef col) {
    // Skipped columns get an empty definition, so the index stays the position.
    while (cols.size() < col.pos) {
      cols.addElement(new ColDef(cols.size()));
    }
    // Here pos always equals the size, so this appends; any lower pos already has an entry from
    // the padding.
    cols.insertElementAt(col, col.pos);
  }

  private void addRowDef (RowDef row) {
    // Skipped rows get an empty definition, so the index stays the position.
    while (rows.size() < row.pos) {
      rows.addElement(new RowDef(rows.size()));
    }
    rows.insertElementAt(row, row.pos);
  }

  public void setRCSep (int rsep, int csep) {
    this.rsep = rsep;
    this.csep = csep;
  }

  public void setGrowLastCol (boolean state) {
    growLastCol = state;
  }


  public void addLayoutComponent (String name, Component component) {
    // The name holds the "row,col" position of the component.
    StringTokenizer st = new StringTokenizer(name, ",");
    // The row comes first; a name without two integer parts throws.
    int row = Integer.parseInt(st.nextToken());
    int col = Integer.parseInt(st.nextToken());

    ColDef col_def;
    if (((col_def = getColDef(col)) == null)) {
      col_def = new ColDef(col);
      addColDef(col_def);
    }

    RowDef row_def;
    if (((row_def = getRowDef(row)) == null)) {
      row_def = new RowDef(row);
      addRowDef(row_def);
    }

    CompDef comp_def;
    // A second component added at an occupied cell is ignored.
    if (((comp_def = row_def.getCompDefAt(col)) == null)) {
      comp_def = new CompDef(component, col);
      row_def.addCompDefAt(comp_def, col);
    }
  }


  public void layoutContainer (Container parent) {
    int balance = 0;
    Dimension dim = null;
    Insets insets = null;

    // Computes the row heights and column widths used below.
    preferredLayoutSize(parent);
    insets = parent.getInsets();
    // The full parent width; the right inset is taken off where the width is clipped.
    balance = parent.getSize().width;

    int y = insets.top;
    int noRows = rows.size();
    int noCols = cols.size();

    for (int r = 0; r < noRows; r++) {
      RowDef rowDef = (RowDef)rows.elementAt(r);

      int x = insets.left;
      for (int c = 0; c < noCols; c++) {
        ColDef colDef = (ColDef)cols.elementAt(c);
        CompDef compDef = rowDef.getCompDefAt(c);

        int ty = 0;
        int tx = 0;
        if (compDef != null) {
          dim = compDef.component.getPreferredSize();

          // Horizontal positioning
          switch (alignment) {
          case LEFT:
            tx = x;
            break;
          case CENTER:
            // Offsets use the column width from preferredLayoutSize, so the widest component in a
            // column gets an offset of zero.
            tx = x + (colDef.width - dim.width)/2;
            break;
          case RIGHT:
            tx = x + (colDef.width - dim.width);
            break;
          }

          // Vertical positioning
          ty = y + (rowDef.height - dim.height)/2;
          // Rows are centred vertically: a row of 30 and a component of 20 give ty = y + 5.
          compDef.component.setLocation(tx, ty);

          // Set the width of the component.
          int twidth = 0;
          // Only the last column may grow, up to the parent width less csep: width 400, tx 300,
          // csep 5 gives 95.
          if ((colDef.pos == noCols-1) && (growLastCol == true)) {
            twidth = balance - (csep + tx);
          } else {
            twidth = dim.width;
          }
          // Clipped so that x plus the width stays inside the right inset.
          if ((x + twidth) > (balance - insets.right)) {
            twidth = balance - insets.right - x;
          }
          compDef.component.setSize(twidth, dim.height);
        }
        // Empty cells still advance by the column width, so columns line up across rows.
        x += colDef.width + csep;
      }
      y += rowDef.height + rsep;
    }

    // preferredLayoutSize only ever raises sizes, so they are reset here; otherwise shrunk
    // components would keep the old, larger sizes.
    for (int r = 0; r < noRows; r++) {
      RowDef rowDef = (RowDef)rows.elementAt(r);
      rowDef.height = 0;
    }

    for (int c = 0; c < noCols; c++) {
      ColDef colDef = (ColDef)cols.elementAt(c);
      colDef.width = 0;
    }
  }

  public Dimension minimumLayoutSize (Container parent) {
    // Reports the preferred size as the minimum.
    return preferredLayoutSize(parent);
  }

  public Dimension preferredLayoutSize (Container parent) {
    RowDef row = null;
    ColDef col = null;
    CompDef comp = null;
    Dimension dim = null;
    Insets insets = null;

    insets = parent.getInsets();

    int rowCount = rows.size();
    int colCount = cols.size();

    for (int r = 0; r < rowCount; r++) {
      row = (RowDef)rows.elementAt(r);
      int compCount = row.components.size();

      for (int c = 0; c < compCount; c++) {
        comp = (CompDef)row.components.elementAt(c);
        col = getColDef(comp.col_pos);

        dim = comp.component.getPreferredSize();

        // col is found here because every column named in a component's position got a ColDef when
        // it was added.
        if (col.width < dim.width) {
          col.width = dim.width;
        }

        if (row.height < dim.height) {
          row.height = dim.height;
        }
      }
    }

    // Calculate height requirements.
    int height = insets.top;
    for (int r = 0; r < rowCount; r++) {
      row = (RowDef)rows.elementAt(r);
      height += row.height;
    }
    // Gaps go between rows only: 3 rows of 20 with rsep 5 give 70 plus insets. With no rows the
    // result is the insets less one rsep.
    height += rsep * --rowCount;
    height += insets.bottom;

    // Calculate width requirements.
    int width = insets.left;
    for (int c = 0; c < colCount; c++) {
      col = (ColDef)cols.elementAt(c);
      width += col.width;
    }
    // Same rule for columns: csep is added once fewer times than there are columns.
    width += csep * --colCount;
    width += insets.right;

    return new Dimension(width, height);
  }

  public void removeLayoutComponent (Component comp) {
  }
} // end of class declaration
