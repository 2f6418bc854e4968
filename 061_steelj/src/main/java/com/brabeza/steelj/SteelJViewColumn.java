/*
 * Describes one table column of a view: the column data id it shows, an optional caption, an
 * alignment and a pixel width. An instance is built in one of three ways: straight from a data id,
 * from an MPXJ TaskField converted through SteelJColumn, or from an MS Project table Column whose
 * character width and alignment codes are translated. getTitle falls back to the SteelJColumn name
 * for the stored id when no caption was given. Two static helpers need no instance: a fixed table
 * maps view field ids to data ids, and a check tells which column types are navigable.
 */
package com.brabeza.steelj;

import javax.swing.JLabel;

import net.sf.mpxj.Column;
import net.sf.mpxj.TaskField;

/**
 * Column of a SteelJView: column data id, title, alignment and width.
 */

public class SteelJViewColumn {

    /**
     * Alignment of a column's data.
     */
    public enum Alignments {
        /**
         * Each constant stores its JLabel horizontal alignment value, which getJLableAlign hands
         * back so a renderer can pass it to a label unchanged.
         */
        LEFT(JLabel.LEFT), CENTER(JLabel.CENTER), RIGHT(JLabel.RIGHT);

        private int jLabelAlign;

        Alignments(int jLabelAlign) {
            this.jLabelAlign = jLabelAlign;
        }

        /**
         * @return the matching JLabel alignment constant
         */
        public int getJLableAlign() {
            return jLabelAlign;
        }
    }
    
    /**
     * Holds the column data id (the SteelJColumn id), not the view field id.
     */
    int type = -1;
    /**
     * Stays null unless the MPXJ Column constructor sets it; getTitle then shows the column name
     * instead.
     */
    String title = null;
    /**
     * RIGHT is only the field default: every constructor assigns align, and the Column constructor
     * maps any code other than right or center to LEFT.
     */
    Alignments align = Alignments.RIGHT;
    /**
     * -1 marks an unset width; each constructor overwrites it, and setWidth stores any int without
     * a range check.
     */
    int width = -1;
    

  /** Constructor
   * 
   *@param typeParam column data id
  */
    public SteelJViewColumn(int typeParam, Alignments alignParam, int widthParam) { 
      // typeParam is stored as it is, without conversion, and there is no title of its own.
      this.type = typeParam;
       this.align = alignParam;
       this.width = widthParam;
 } // constructor
    

  /** Constructor
   * 
   *@param taskFieldParam field converted to the column data id
   *@throws IllegalArgumentException if no SteelJ column shows the field
  */
    SteelJViewColumn(TaskField taskFieldParam, Alignments alignParam, int widthParam) { 
      // The field's numeric value is converted before delegating, so type holds the converted data
      // id rather than the MPXJ value, and title stays null.
      this(SteelJColumn.convertMpxjColumnIdToSteeljColumnId(taskFieldParam.getValue()), alignParam, widthParam);
 } // constructor    


  /** Constructor from a column of an MS Project table. MS Project gives the width in
   * characters, which is scaled by 6.1 to pixels.
   * 
   *@param taskFieldParam field converted to the column data id
   *@param column the MPXJ column
   *@throws IllegalArgumentException if no SteelJ column shows the field
  */
    SteelJViewColumn(TaskField taskFieldParam, Column column) throws IllegalArgumentException { 
      // Converting first means a thrown IllegalArgumentException stops construction before any
      // other field is read from the Column.
      this.type = SteelJColumn.convertMpxjColumnIdToSteeljColumnId(taskFieldParam.getValue());
      this.title = column.getTitle();
      // The int cast truncates toward zero: a width of 10 characters gives 61 pixels, and a width
      // of 15 gives 91.5, stored as 91.
      this.width = (int) (column.getWidth() * 6.1);
      // Only ALIGN_RIGHT and ALIGN_CENTER have their own case; ALIGN_LEFT and any unexpected code
      // reach the default and become LEFT.
      switch (column.getAlignData()) {
          case Column.ALIGN_RIGHT:
              this.align = Alignments.RIGHT;
              break;
          case Column.ALIGN_CENTER:
              this.align = Alignments.CENTER;
              break;
          default:
              this.align = Alignments.LEFT;
      }
 } // constructor    
    
    
    public String getTitle() {    
        // A null or empty title falls back to the name of the column.
        if (null == this.title 
            || this.title.length() < 1) {
      // A column made by the int or TaskField constructor has a null title, so it always takes
      // this branch and reads the name of SteelJColumn.getColumn(type).
      return SteelJColumn.getColumn(this.type).getName();
        } else {
            return this.title;
  }
   } //getTitle()
    
    
    public Alignments getAlign() {
        return this.align;
  } //getAlign();
        
    
    public int getWidth() {
  return this.width;
 } //getWidth()

    public void setWidth(int widthParam) {
  this.width = widthParam;
 } //setWidth()
 
    
    /**
     * Returns the column data id, the same value ColumnList.get matches against.
     */
    public int getSteelJId() {
  return this.type;
 } //getSteelJId()

    /**
     * Task, date, resource-name and hyperlink columns lead elsewhere when clicked.
     */
    public static boolean isColumnTypeNavigable(SteelJColumn column) {
        // A null column counts as not navigable instead of causing an exception on getType.
        if (null == column) {
            return false;
        }
        // Only these four enum values return true; every other column type falls to the default
        // and is not navigable.
        switch (column.getType()) {
            case TASK:
            case DATE:
            case RESOURCE_NAMES:
            case HYPERLINK:
                return true;
            default:
                return false;
        }
    }
 
    
/**
 * Maps a view column field id of older MPXJ versions to a column data id, -1 if unknown. Fields
 * of MPXJ 4.7.1 convert through SteelJColumn.convertMpxjColumnIdToSteeljColumnId.
 */
    static int convertViewColumnIdToColumnDataId(int typeParam) {
    // Starts at -1 so any id without a case, such as 3, 9, 11 or a negative number, comes back as
    // -1; callers must treat -1 as unknown.
    int value = -1;
    switch (typeParam) {
      // A plain one-to-one lookup with no arithmetic: for example, 0 yields 183 and 14 yields 1.
      case 0: { value = 183; break; }
      case 1: { value = 23; break; }
      case 2: { value = 18; break; }
      case 4: { value = 137; break; }
      case 5: { value = 27; break; }
      case 6: { value = 19; break; }
      case 7: { value = 12; break; }
      case 8: { value = 72; break; }
      case 10: { value = 133; break; }
      case 14: { value = 1; break; }
      case 15: { value = 182; break; }
      case 16: { value = 25; break; }
      case 17: { value = 24; break; }
      case 18: { value = 189; break; }
      case 19: { value = 97; break; }
      case 20: { value = 193; break; }
      case 21: { value = 192; break; }
      case 22: { value = 0; break; }
      case 23: { value = 11; break; }
      case 24: { value = 132; break; }
      case 26: { value = 20; break; }
      case 27: { value = 13; break; }
      case 28: { value = 4; break; }
      case 30: { value = 134; break; }
      case 31: { value = 5; break; }
      case 32: { value = 129; break; }
      case 33: { value = 2; break; }
      case 34: { value = 3; break; }
      case 35: { value = 196; break; }
      case 36: { value = 197; break; }
      case 37: { value = 198; break; }
      case 38: { value = 199; break; }
      case 39: { value = 17; break; }
      case 40: { value = 14; break; }
      case 41: { value = 22; break; }
      case 42: { value = 21; break; }
      case 45: { value = 9; break; }
      case 46: { value = 188; break; }
      case 47: { value = 6; break; }
      case 49: { value = 150; break; }
      case 50: { value = 140; break; }
      case 51: { value = 62; break; }
      case 52: { value = 151; break; }
      case 53: { value = 141; break; }
      case 54: { value = 63; break; }
      case 55: { value = 152; break; }
      case 56: { value = 142; break; }
      case 57: { value = 64; break; }
      case 58: { value = 153; break; }
      case 59: { value = 143; break; }
      case 60: { value = 65; break; }
      case 61: { value = 154; break; }
      case 62: { value = 144; break; }
      case 63: { value = 66; break; }
      case 64: { value = 155; break; }
      case 65: { value = 156; break; }
      case 66: { value = 157; break; }
      case 67: { value = 158; break; }
      case 68: { value = 159; break; }
      case 70: { value = 74; break; }
      case 71: { value = 75; break; }
      case 72: { value = 76; break; }
      case 73: { value = 77; break; }
      case 74: { value = 78; break; }
      case 75: { value = 79; break; }
      case 76: { value = 80; break; }
      case 77: { value = 81; break; }
      case 78: { value = 82; break; }
      case 79: { value = 83; break; }
      case 80: { value = 139; break; }
      case 83: { value = 8; break; }
      case 84: { value = 181; break; }
      case 85: { value = 98; break; }
      case 86: { value = 99; break; }
      case 87: { value = 100; break; }
      case 88: { value = 101; break; }
      case 89: { value = 102; break; }
      case 90: { value = 7; break; }
      case 92: { value = 184; break; }
      case 97: { value = 138; break; }
      case 99: { value = 10; break; }
      case 100: { value = 50; break; }
      case 101: { value = 51; break; }
      case 102: { value = 52; break; }
      case 103: { value = 28; break; }
      case 104: { value = 29; break; }
      case 105: { value = 30; break; }
      case 106: { value = 94; break; }
      case 109: { value = 26; break; }
      case 112: { value = 180; break; }
      case 116: { value = 16; break; }
      case 117: { value = 136; break; }
      case 120: { value = 15; break; }
      case 121: { value = 135; break; }
      case 122: { value = 73; break; }
      case 123: { value = 190; break; }
      case 124: { value = 185; break; }
      case 125: { value = 186; break; }
      case 126: { value = 187; break; }
      case 134: { value = 96; break; }
      case 135: { value = 95; break; }
      case 137: { value = 31; break; }
      case 138: { value = 32; break; }
      case 139: { value = 33; break; }
      case 140: { value = 34; break; }
      case 141: { value = 35; break; }
      case 142: { value = 36; break; }
      case 143: { value = 37; break; }
      case 144: { value = 39; break; }
      case 145: { value = 40; break; }
      case 146: { value = 41; break; }
      case 147: { value = 42; break; }
      case 148: { value = 43; break; }
      case 149: { value = 44; break; }
      case 150: { value = 45; break; }
      case 151: { value = 46; break; }
      case 152: { value = 47; break; }
      case 153: { value = 48; break; }
      case 154: { value = 53; break; }
      case 155: { value = 54; break; }
      case 156: { value = 55; break; }
      case 157: { value = 56; break; }
      case 158: { value = 57; break; }
      case 159: { value = 58; break; }
      case 160: { value = 59; break; }
      case 161: { value = 145; break; }
      case 162: { value = 67; break; }
      case 163: { value = 146; break; }
      case 164: { value = 68; break; }
      case 165: { value = 147; break; }
      case 166: { value = 69; break; }
      case 167: { value = 148; break; }
      case 168: { value = 70; break; }
      case 169: { value = 149; break; }
      case 170: { value = 71; break; }
      case 171: { value = 84; break; }
      case 172: { value = 85; break; }
      case 173: { value = 86; break; }
      case 174: { value = 87; break; }
      case 175: { value = 88; break; }
      case 176: { value = 89; break; }
      case 177: { value = 90; break; }
      case 178: { value = 91; break; }
      case 179: { value = 92; break; }
      case 180: { value = 93; break; }
      case 181: { value = 103; break; }
      case 182: { value = 104; break; }
      case 183: { value = 105; break; }
      case 184: { value = 106; break; }
      case 185: { value = 107; break; }
      case 186: { value = 108; break; }
      case 187: { value = 109; break; }
      case 188: { value = 110; break; }
      case 189: { value = 111; break; }
      case 190: { value = 112; break; }
      case 191: { value = 113; break; }
      case 192: { value = 114; break; }
      case 193: { value = 115; break; }
      case 194: { value = 116; break; }
      case 195: { value = 117; break; }
      case 196: { value = 160; break; }
      case 197: { value = 161; break; }
      case 198: { value = 162; break; }
      case 199: { value = 163; break; }
      case 200: { value = 164; break; }
      case 201: { value = 165; break; }
      case 202: { value = 166; break; }
      case 203: { value = 167; break; }
      case 204: { value = 168; break; }
      case 205: { value = 169; break; }
      case 206: { value = 170; break; }
      case 207: { value = 171; break; }
      case 208: { value = 172; break; }
      case 209: { value = 173; break; }
      case 210: { value = 174; break; }
      case 211: { value = 175; break; }
      case 212: { value = 176; break; }
      case 213: { value = 177; break; }
      case 214: { value = 178; break; }
      case 215: { value = 179; break; }
      case 220: { value = 131; break; }
      case 221: { value = 130; break; }
      case 225: { value = 118; break; }
      case 226: { value = 119; break; }
      case 227: { value = 120; break; }
      case 228: { value = 121; break; }
      case 229: { value = 122; break; }
      case 230: { value = 123; break; }
      case 231: { value = 124; break; }
      case 232: { value = 125; break; }
      case 233: { value = 126; break; }
      case 234: { value = 127; break; }
      case 235: { value = 49; break; }
      case 236: { value = 194; break; }
      case 237: { value = 195; break; }
        // Sets value to -1 again for ids without a case, matching its initial value.
        default: { value = -1; break; }
    } //switch
    return value; 
  }// convertViewColumnIdToColumnDataId()
    


} //class SteelJViewColumn
