package ca.obdatra.common;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Stacks visible components top to bottom, each at its preferred height and as wide as the parent
 * inside the insets.
 */
public class RowLayout implements LayoutManager {
  final static public int LEFT = 1;
  final static public int CENTER = 2;
  final static public int RIGHT = 3;

  int alignment;
  int vsep;
  int hsep;

  public RowLayout () {
    alignment = LEFT;
    vsep = 5;
    hsep = 5;
  }

  public RowLayout (int alignment) {
    this.alignment = alignment;
    vsep = 5;
    hsep = 5;
  }

  public RowLayout (int hsep, int vsep) {
    this.alignment = this.alignment;
    this.vsep = vsep;
    this.hsep = hsep;
  }

  public RowLayout (int alignment, int hsep, int vsep) {
    this.alignment = alignment;
    this.vsep = vsep;
    this.hsep = hsep;
  }

  public int getVgap () {
    return vsep;
  }

  public int getHgap () {
    return hsep;
  }

  public void addLayoutComponent (String str, Component comp) {
  }

  public void layoutContainer (Container parent) {
    int x = 0;
    int y = 0;
    Component[] comps = null;
    Insets insets = null;

    // Retreive information from parent container.
    insets = parent.getInsets();
    Dimension dim_parent = parent.getSize();
    comps = parent.getComponents();
    int items = comps.length;


    // Set the starting values.
    x = insets.left;
    int parent_width = dim_parent.width;
    
    y = insets.top;

    // Now lay each component
    for (int i=0; i<items; i++) {
      Component comp = comps[i];
      // Hidden components take no space and add no gap.
      if (comp.isVisible()) {
        Dimension dim_comp = comp.getPreferredSize();
        // The preferred width is replaced; only the preferred height is kept.
        dim_comp.width = parent_width - (insets.left + insets.right);
        comp.setLocation(x, y);
        comp.setSize(dim_comp);
        y += (dim_comp.height + vsep);
      }
    }
  }

  public Dimension minimumLayoutSize (Container parent) {
    return preferredLayoutSize(parent);
  }

  public Dimension preferredLayoutSize (Container parent) {
    Component[] comps = null;
    Insets insets = null;

    // Retrieve information from parent container.
    insets = parent.getInsets();
    int height = 0;
    int width = 0;
    comps = parent.getComponents();
    int items = comps.length;

    // Unlike layoutContainer, hidden components are counted here too.
    for (int i=0; i<items; i++) {
      Component comp = comps[i];
      Dimension dim = comp.getPreferredSize();

      if (dim.width > width) {
        width = dim.width;
      }
      height += dim.height + vsep;
    }
    width += insets.left + insets.right;
    height += insets.top + insets.bottom;
    // No gap below the last component: 3 components of 20 with vsep 5 give 70 plus insets. With no
    // components the height is the insets less vsep.
    height -= vsep;
    return new Dimension(width, height);
  }

  public void removeLayoutComponent (Component comp) {
  }
} // end of class declaration
