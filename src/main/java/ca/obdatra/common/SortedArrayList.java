package ca.obdatra.common;

import java.util.ArrayList;

  /**
   * Order holds only for elements added through insert; add and the other ArrayList methods place
   * elements without sorting.
   */
  public class SortedArrayList extends ArrayList {

    public static final int NUMERIC_ASCENDING       = 1;
    public static final int NUMERIC_DESCENDING      = 2;
    public static final int ALPHA_NUMERIC_ACCENDING = 3;
 
    int type;

   public SortedArrayList() {
      super();
      type = ALPHA_NUMERIC_ACCENDING;
    }

    public SortedArrayList(int type) {
      super();
      this.type = type;
    }

    public int insert(Object newObject) {
      boolean done   =false;
      int i          =0;
      int count      = 0;
      int result     = 0;
      Object tstObject = null;
    
      // Numeric types go through insert(Object, int), which reads each element's text as an int.
      if ((type == NUMERIC_ASCENDING) || (type == NUMERIC_DESCENDING)) {
        return insert(newObject, type);
      }
      count = size();
      for (i=0; (!done && (i < count)); i++) {
        tstObject = get(i);

        switch (type) {
        case ALPHA_NUMERIC_ACCENDING:
          // Inserts before the first element that sorts after it, ignoring case, so equal strings
          // keep arrival order: with "b","B" present, a new "b" goes last.
          result = tstObject.toString().compareToIgnoreCase(newObject.toString());
          if (result > 0) {
            add (i, newObject);
            done =true;
          }
          break;
        }
      }
      if (!done) {
        add(i, newObject);
      }
      return i;
    }

   /**
    * Any mode other than the two numeric ones appends at the end, after still parsing every
    * element.
    */
   public int insert(Object newObject, int mode) {
      boolean done   =false;
      int i          =0;
      int count      = 0;
      int result     = 0;
      int newObjectValue = 0;
      int tstObjectValue = 0;
      Object tstObject = null;
      
      // Throws NumberFormatException if the new element's text, or any existing element's text
      // reached, is not an int.
      newObjectValue = Integer.parseInt(newObject.toString());

      count = size();
      
      for (i=0; (!done && (i < count)); i++) {
        tstObject = get(i);
        tstObjectValue = Integer.parseInt(tstObject.toString());
        result = tstObjectValue - newObjectValue;
        switch (mode) {
        case NUMERIC_ASCENDING:
          // Goes before the first element greater or equal, so a new value precedes its equals:
          // [1,3,3] plus 3 puts the new 3 at index 1.
          if (result >= 0) {
            add (i, newObject);
            done =true;
          }
          break;

        case NUMERIC_DESCENDING:
          // Goes before the first element less or equal, mirroring the ascending rule.
          if (result <= 0) {
            add (i, newObject);
            done =true;
          }
          break;

        }
      }
      if (!done) {
        add(i, newObject);
      }
      return i;
    }

    /**
     * Matches on exact toString text, case-sensitive, unlike the alphabetic ordering.
     */
    public boolean alreadyContains(Object target) {
      boolean found = false;
      int count = size();
      
      if (count > 0) {
        String targetString = target.toString();
        for (int i = 0; (i < count) && (found == false); i++) {
          if (targetString.equals(get(i).toString()) == true) {
            found = true;
          }
        }
      }
      return found;
    }
    
    /**
     * Returns the first element whose toString equals key, or null if none does.
     */
    public Object get(String key) {
      Object obj = null;
      
      for (int i=0; i < size(); i++) {
        obj = get(i);
        if (key.equals(obj.toString()) == true) {
          return obj;
        }
      }
      return null;
    }

    public void dumpList() {
      System.out.println(" ----------------------------------------------------------------- ");
      int count = size();
      for (int i = 0; i < count; i++) {
        Object tstObject = get(i);
        System.out.print(new StringBuilder(" ").append(tstObject.toString()).toString());
      }
      System.out.println("");
    }    
}
