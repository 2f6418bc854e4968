package com.brabeza;

import net.sf.mpxj.Column;
import net.sf.mpxj.TaskField;

/**
 * A project column that is printed as part of the task row line in the grid.
 * Each instance holds the printing properties for a given project field.
 */
public class FieldColumn {
    private CustomField fieldType;

    private TextAlignment alignment;
    String title = null;
    private int width = 10;
    static {
        // decode the message text
        char[] chars = "".toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 52;
                    break;
                case 1:
                    key = 30;
                    break;
                case 2:
                    key = 82;
                    break;
                case 3:
                    key = 16;
                    break;
                default:
                    key = 79;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        INVALID_FIELD_MESSAGE = new String(chars).intern();
    }

    /**
     * Creates a column for the field with the given type id.
     * @param fieldId  type id of the field
     * @param alignment text alignment for the column
     * @param width the width of the column
     */
    public FieldColumn(int fieldId, TextAlignment alignment, int width ){
        fieldType = CustomField.fromTypeId(fieldId);
        title = fieldType.getName();  //** default title - from the field name
        this.width = width;
        this.alignment = alignment;
    }

    /**
     * MPXJ Constructor
     * @param field TaskField to be written as part of the task row
     * @param alignment text alignment for the column
     * @param width the width of the column
     */
    FieldColumn(TaskField field, TextAlignment alignment, int width){
        fieldType = CustomField.fromValue(field.getValue());
        title = fieldType.getName();  //** default title - from the field name
        this.width = width;
        this.alignment = alignment;
    }

    /**
     * Creates a column from an MPXJ column definition.
     *
     * @param field mpxj task field
     * @param column mpxj column
     * @throws IllegalArgumentException if the field is not known
     */
    FieldColumn(TaskField field, Column column ) throws IllegalArgumentException {
        fieldType = CustomField.fromValue(field.getValue());
        if (fieldType == null){ // this would be an undefined field
            throw new IllegalArgumentException(INVALID_FIELD_MESSAGE);
        }

        title = column.getTitle();
        // scale the column width by 6.1
        this.width =  (int) (column.getWidth() * 6.1) ;
        switch (column.getAlignData()){
            case 3: // RIGHT
                this.alignment = TextAlignment.RIGHT;
                return;
            case 2: // CENTER
                this.alignment = TextAlignment.CENTER;
                return;
            default:
                this.alignment = TextAlignment.LEFT;
        }
    }

    /**
     * get the field ID
     * @return numeric identifier of the field type
     */
    public int getTypeId() {
        return fieldType.getId();
    }

    /**
     * get the field Title
     * @return the column title, or the field name when no title is set
     */
    public String getTitle() {
        return (null != title && title.length() >= 1)? title: fieldType.getName();
    }

    /**
     * get the alignment of the column data
     *
     * @return the text alignment
     */
    public TextAlignment getAlignment() {
        return alignment;
    }



    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    private static final String INVALID_FIELD_MESSAGE;

    public static boolean isSupportedType(FieldKind field){
        switch(field) {
            case NUMERIC:
            case DURATION:
            case BOOLEAN:
            case TASK:
                return true;
            default:
                return false;
        }
    }
}
