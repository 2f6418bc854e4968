package com.brabeza.ui;

public class ConfigEntry {

    private String title;
    private String description;
    private static final String defaultValue;
    private int index;
    private static final String[] KEYS = { decode( "" ), decode( "" ) };

    ConfigEntry( String title, String description, int index ) {
        this.title = "";
        this.description = "";
        this.index = 0;
        this.title = title;
        this.description = description;
        this.index = index;
    }

    /**
     * An empty entry the 022 print header/footer reader fills: its name is kept as the title, its
     * value as the description and its kind (1 text, 2 image) as the index.
     */
    ConfigEntry( Object reader ) {
        this( "", "", 0 );
    }

    void setName( String name ) {
        this.title = name;
    }

    void setValue( String value ) {
        this.description = value;
    }

    void setCategory( int category ) {
        this.index = category;
    }

    String getField( String key ) {
        if ( key.equals( KEYS[0] ) ) {
            return title;
        }
        if ( key.equals( KEYS[1] ) ) {
            return description;
        } else {
            return defaultValue;
        }
    }

    int getIndex() {
        return index;
    }

    /** The first pattern, or with alternate the second (the other versions' date format entries' call). */
    String getPattern( boolean alternate ) {
        return alternate ? description : title;
    }

    // restores a string kept in XOR-encoded form
    private static String decode( String s ) {
        char[] chars = s.toCharArray();
        if ( chars.length == 1 ) {
            chars[0] ^= 0x75;
        }
        for ( int i = 0; i < chars.length; i++ ) {
            int key;
            switch ( i % 5 ) {
                case 0:
                    key = 86;
                    break;
                case 1:
                    key = 7;
                    break;
                case 2:
                    key = 101;
                    break;
                case 3:
                    key = 113;
                    break;
                default:
                    key = 117;
                    break;
            }
            chars[i] = (char) ( chars[i] ^ key );
        }
        return new String( chars ).intern();
    }

    static {
        defaultValue = new StringBuilder().append( decode( "" ) )
                .append( PropertyStore.getProperty( decode( "" ) ) )
                .append( decode( "" ) )
                .append( PropertyStore.getProperty( decode( "" ) ) )
                .append( decode( "" ) ).toString();
    }
}
