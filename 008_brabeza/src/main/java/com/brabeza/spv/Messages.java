package com.brabeza.spv;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

import com.brabeza.Document;
import com.brabeza.SaveException;
import com.brabeza.ui.DescriptionItem;
import com.brabeza.ui.DesktopOpener;
import com.brabeza.ui.ReflectiveStringInvoker;

public class Messages implements DocumentPreprocessor {
    public static final Color lightGrayColor = Color.lightGray;
    public static final Color blueColor = Color.blue;

    private static Font font = null;
    private static float scale = 1.0f;

    private static final String pathSuffix = 
            decodeString( toXorChars( "" ) ) +
            LocalizedStrings.systemProperty;

    private static Vector<Locale> supportedLocales= new Vector<Locale>();
    private static ArrayList<Integer> blockedIds = new ArrayList<Integer>();
    private static boolean restricted= false;
    private static boolean enabled= false;
    
    public static float getScale(){
        return scale;
    }

    protected static void setScale( float value ) {
        scale = value;
    }

    public static float scaleValue( float value  ){
        return value* scale;
    }

    public static String parentPath( String file, boolean pathSuffix ){
        String Path = "";
        try{
            int index = file.lastIndexOf( LocalizedStrings.systemProperty );
            Path = file.substring( 0, index )+(pathSuffix? LocalizedStrings.systemProperty:"");
        } catch( Exception Ex ){
        }
        return Path;
    }

    public static String baseName( String file ){
        String base = "";
        int ind= file.lastIndexOf( LocalizedStrings.systemProperty );
        if( ind>-1 ){
            base = file.substring( ind+1, file.length() );
            while( base.endsWith( "" ) ) {
                base = base.substring( 0, base.length() - 1 );
            }
        }
        return base;
    }

    public static JButton createButton( String actionId, ActionListener listener ){
        JButton button = new JButton( actionId );
        button.setActionCommand( actionId );
        button.addActionListener( listener );
        return button;
    }

    public static Component defaultHorizontalGap(){
        return horizontalGap( 5 );
    }

    public static Component horizontalGap( int col ){
        return Box.createRigidArea(new Dimension(col, 0));
    }

    public static Component defaultVerticalGap(){
        return verticalGap( (int) scaleValue( 10 ) );
    }

    public static Component verticalGap( int row ){
        return Box.createRigidArea(new Dimension(0, row));
    }

    public static String getAppDir(){
        return PrintContext.getHomeDir()+strings[11];
    }

    public static String getLibDir(){
        return PrintContext.getHomeDir()+strings[23];
    }

    public static String getSubDir(){
        return getAppDir()+strings[22];
    }

	public static String getUserDir(){
		return PrintContext.getHomeDir()+strings[26];
	}
	
    public static String getLocalePath(){
		String dir= strings[3];
		String class_name= strings[7];
		Locale locale= Locale.getDefault();
		if( locale.equals( Locales.FIRST_PACK_MAIN ) || locale.equals( Locales.FIRST_PACK_BASE ) || locale.equals( Locales.FIRST_PACK_ALT ) )
			class_name= strings[5];
		else if( locale.equals( Locales.SECOND_PACK_MAIN ) || locale.equals( Locales.SECOND_PACK_ALT )  )
			class_name= strings[4];
        else if( locale.equals( Locales.THIRD_PACK )  )
            class_name= strings[6];
		String path= System.getProperty( dir );
		if( !path.endsWith( LocalizedStrings.systemProperty ) )
			path= path + LocalizedStrings.systemProperty;
		path= strings[2] + path + pathSuffix + class_name + LocalizedStrings.systemProperty+strings[1]+LocalizedStrings.systemProperty;
		return path;
	}
	

    public static String resolveConfigFile(){
		String path= strings[17];
		Counters c= new Counters( Settings.getVendor(), Settings.getProduct() );
		String res1= c.getDirectory() + File.separator+strings[18];
		File rc_file = new File(res1);
		if( rc_file.exists() ) {
            Logger2.logProgress( path );
            return rc_file.getPath();
		}
		String fallback_path= System.getProperty( strings[16] )+File.separator + strings[21] + File.separator + strings[18];
		File fallback_file= new File( fallback_path );
		if( fallback_file.exists() ){
			path= strings[19];
            Logger2.logProgress( path );
		}
		else {
			path= strings[20]+fallback_path;
            Logger2.logWarning( path );
        }
		return fallback_path;
	}

    public static String getDbFile() {
        return getUserDir() + strings[83];    
    }
     
	public static String getLogFile() {
		return getUserDir() + strings[9];
	}

    public static String getSettingsFile() {
        return getUserDir() + strings[8];    
    }

    public static String getKeyFile(){
        return getUserDir() + strings[29];
    }

    public static boolean hasDbFile(){
        try{
            FileReader fr = new FileReader(getDbFile());
            fr.close();
            return true;
        }catch( Exception e ){
            return false;
        }
    }
  
    public static boolean hasKeyFile(){
        try{
            FileReader fr = new FileReader(getKeyFile());
            fr.close();
            return true;
        }catch( Exception e ){
            return false;
        }
    }
    
    public static boolean hasLogFile(){
        try{
            FileReader fr = new FileReader(getLogFile());
            fr.close();
            return true;
        }catch( Exception e ){
            return false;
        }
    }

    public static boolean hasSettingsFile(){
        try{
            FileReader fr = new FileReader(getSettingsFile());
            fr.close();
            return true;
        }catch( Exception e ){
            return false;
        }
    }
    
    /** The key stored in the licence file, or "" when there is none. */
    public static String getSourceInfo() {
        String file= resolveConfigFile();
        return FileChecker.exists( file ) ? FileChecker.read( file ) : "";
    }

    public static boolean isAllowed( int doc_id ) {
        return !blockedIds.contains( doc_id );
    }

    public static boolean isRestricted() {
        return restricted;
    }
    
    @Override
    public void applySettings(Document container) {
        blockedIds.clear();
        restricted= false;
        if( container!=null ) {
            blockedIds= new ArrayList<Integer>( container.getBlockedIds() );
            restricted= container.isRestricted();
        }
    }
    
	public static void exportFile() {
		JFileChooser chooser = new JFileChooser();
		FileTypeFilter ff= new DescriptionItem();
		String directory= Settings.getFileHistory().getLastDirectory();
		if( directory!=null && directory.length()>0 ) {
		    File dir = new File(directory);
		    chooser.setCurrentDirectory(dir);
		}
		chooser.setFileFilter( ff );
		int returnVal = chooser.showSaveDialog(null);
		if(returnVal == JFileChooser.APPROVE_OPTION) {
			String name = chooser.getSelectedFile().getAbsolutePath();
			Settings.getFileHistory().setLastDirectory( chooser.getSelectedFile().getPath() );
			if( !ff.hasExtension( name ) ){
				name += ff.getExtension();
			}
			if( PrintContext.getDocument()!=null ){
                PrintContext.prepareSave();
                try{
                    PrintContext.prepareSave();
                    PrintContext.getDocument().save( name );
                    Logger2.logResult( LocalizedStrings.getText( strings[84] )+name );
                }catch( SaveException e ){
                    Logger2.announce( 30, LocalizedStrings.getText( strings[85] ));
                }
				PrintContext.setSaved( true );
			}
		}
	}
	
	 public static String encodeSpaces( String str ) {
		StringBuffer sbf= new StringBuffer();
		int len= str.length();
		for( int i=0; i<len; i++ ) {
			char ch= str.charAt( i );
			switch( ch ) {
				case ' ':
					sbf.append( strings[0] );
					break;
				default:
					sbf.append( ch );
			}
		}
		return sbf.toString();
	}
	
	public static boolean matchKey( String key, String dir ) {
		boolean res= false;
		PlatformDetector detector= new PlatformDetector();
		PlatformDetector.OSType type= detector.getOs();
		switch( type ) {
			case AIX: case Linux:
				ReflectiveStringInvoker launcher = new ReflectiveStringInvoker();
                res= launcher.invokeSafely( key );
				break;
			case MacOSX:
				BrowserLauncher browser= new BrowserLauncher();
                res= browser.launch( key );
				break;
			case Solaris: case Windows:
				DesktopOpener desktop= new DesktopOpener();
                res= desktop.openPath( key, dir );
				break;
		}
		return res;
	}
	
	public static boolean isValidKey( String key ) {
        return validateKey( key, "" );
    }


	public static boolean validateKey( String key, String dir ) {
		boolean res= matchKey( key, dir );
		if( !res ){
            res= matchKey( strings[28] + key, dir );
        }
		if( !res ){
            Logger2.report( 20, strings[27] );
		}
		return res;
	}
	
	static boolean checkState( boolean hasKey, int title, boolean showDialog ) {
        String data = "";
        int num;

        if( hasKey ) {
            num = 4;
            if (showDialog) {
                return ErrorDialog.show( num );
            } else {
                return false;
            }
        }

        if( FileChecker.exists( resolveConfigFile() ) ) {
            try{
                data= FileChecker.read( resolveConfigFile() );
            } catch( Exception e ){
                data= "";
            }

            if( FileChecker.matches( data, title ) ) {
                if( FileChecker.isInvalid( data ) ) {
                    num = 3;
                    if (showDialog) {
                        return ErrorDialog.show( num );
                    } else {
                        return false;
                    }
                }
                if( !FileChecker.isBlocked( data ) ) {
                    return true;
                }
                num = 7;
                if (showDialog) {
                    return ErrorDialog.show( num );
                } else {
                    return false;
                }
            } else {
                num = 2;
                if (showDialog) {
                    return ErrorDialog.show( num );
                } else {
                    return false;
                }
            }
        } else {
            num = 1;
            if (showDialog) {
                return ErrorDialog.show( num );
            } else {
                return false;
            }
        }
    }
	
	// strings shorter than two chars get their only char flipped first
	private static char[] toXorChars( String packed ) {
        char[] v = packed.toCharArray();
        if( v.length < 2 )
            v[0] ^= 0x7c;
		return v;
	}
    
    // XORs every char with a rotating five-value key; the first char is always processed
    private static String decodeString( char[] packed ) {
		int len = packed.length;
		char[] v = packed;
        int k = 0;
        do {
            v[k] ^= "\u0001\u0003s\u000b|".charAt(k % 5);
            k++;
        } while (k < len);
        return new String(v).intern();
    }

    static String readFirstLine(){
        char[] buffer = new char[80];
        int maxChars = 0;
        try {
            FileReader rd = new FileReader(strings[10]);
            maxChars = rd.read(buffer);
        }catch( Exception e ){
            return "";
        }
        return (new String(buffer, 0, maxChars)).trim();
    }

    public static int getEnvFlag() {
        return System.getProperty(strings[94]).equals("") ? 0 : 1;
    }

    public static boolean isWindows() {
        return System.getProperty(strings[24]).toLowerCase().contains(strings[25]);
    }

    public static boolean isSystemLookAndFeel() {
        if( Messages.isWindows() )
            return ( UIManager.getSystemLookAndFeelClassName().equals(UIManager.getLookAndFeel().getClass().getName()) );
        else
            return false;
    }

    private static final String[] strings = {
        /* 00*/ decodeString( toXorChars( "" ) ),
        /* 01*/ decodeString( toXorChars( "" ) ),
        /* 02*/ decodeString( toXorChars( "" ) ),
        /* 03*/ decodeString( toXorChars( "" ) ),
        /* 04*/ decodeString( toXorChars( "" ) ),
        /* 05*/ decodeString( toXorChars( "" ) ),
        /* 06*/ decodeString( toXorChars( "" ) ),
        /* 07*/ decodeString( toXorChars( "" ) ),
        /* 08*/ decodeString( toXorChars( "" ) ),
        /* 09*/ decodeString( toXorChars( "" ) ),
        /* 10*/ decodeString( toXorChars( "" ) ),
        /* 11*/ decodeString( toXorChars( "" ) ),
        /* 12*/ decodeString( toXorChars( "" ) ),
        /* 13*/ decodeString( toXorChars( "" ) ),
        /* 14*/ decodeString( toXorChars( "" ) ),
        /* 15*/ decodeString( toXorChars( "" ) ),
        /* 16*/ decodeString( toXorChars( "" ) ),
        /* 17*/ decodeString( toXorChars( "" ) ),
        /* 18*/ decodeString( toXorChars( "" ) ),
        /* 19*/ decodeString( toXorChars( "" ) ),
        /* 20*/ decodeString( toXorChars( "" ) ),
        /* 21*/ decodeString( toXorChars( "" ) ),
        /* 22*/ decodeString( toXorChars( "" ) ),
        /* 23*/ decodeString( toXorChars( "" ) ),
        /* 24*/ decodeString( toXorChars( "" ) ),
        /* 25*/ decodeString( toXorChars( "" ) ),
        /* 26*/ decodeString( toXorChars( "" ) ),
        /* 27*/ decodeString( toXorChars( "" ) ),
        /* 28*/ decodeString( toXorChars( "" ) ),
        /* 29*/ decodeString( toXorChars( "" ) ),
        /* 30*/ decodeString( toXorChars( "" ) ),
        /* 31*/ decodeString( toXorChars( "" ) ),
        /* 32*/ decodeString( toXorChars( "" ) ),
        /* 33*/ decodeString( toXorChars( "" ) ),
        /* 34*/ decodeString( toXorChars( "" ) ),
        /* 35*/ decodeString( toXorChars( "" ) ),
        /* 36*/ decodeString( toXorChars( "" ) ),
        /* 37*/ decodeString( toXorChars( "" ) ),
        /* 38*/ decodeString( toXorChars( "" ) ),
        /* 39*/ decodeString( toXorChars( "" ) ),
        /* 40*/ decodeString( toXorChars( "" ) ),
        /* 41*/ decodeString( toXorChars( "" ) ),
        /* 42*/ decodeString( toXorChars( "" ) ),
        /* 43*/ decodeString( toXorChars( "" ) ),
        /* 44*/ decodeString( toXorChars( "" ) ),
        /* 45*/ decodeString( toXorChars( "" ) ),
        /* 46*/ decodeString( toXorChars( "" ) ),
        /* 47*/ decodeString( toXorChars( "" ) ),
        /* 48*/ decodeString( toXorChars( "" ) ),
        /* 49*/ decodeString( toXorChars( "" ) ),
        /* 50*/ decodeString( toXorChars( "" ) ),
        /* 51*/ decodeString( toXorChars( "" ) ),
        /* 52*/ decodeString( toXorChars( "" ) ),
        /* 53*/ decodeString( toXorChars( "" ) ),
        /* 54*/ decodeString( toXorChars( "" ) ),
        /* 55*/ decodeString( toXorChars( "" ) ),
        /* 56*/ decodeString( toXorChars( "" ) ),
        /* 57*/ decodeString( toXorChars( "" ) ),
        /* 58*/ decodeString( toXorChars( "" ) ),
        /* 59*/ decodeString( toXorChars( "" ) ),
        /* 60*/ decodeString( toXorChars( "" ) ),
        /* 61*/ decodeString( toXorChars( "" ) ),
        /* 62*/ decodeString( toXorChars( "" ) ),
        /* 63*/ decodeString( toXorChars( "" ) ),
        /* 64*/ decodeString( toXorChars( "" ) ),
        /* 65*/ decodeString( toXorChars( "" ) ),
        /* 66*/ decodeString( toXorChars( "" ) ),
        /* 67*/ decodeString( toXorChars( "" ) ),
        /* 68*/ decodeString( toXorChars( "" ) ),
        /* 69*/ decodeString( toXorChars( "" ) ),
        /* 70*/ decodeString( toXorChars( "" ) ),
        /* 71*/ decodeString( toXorChars( "" ) ),
        /* 72*/ decodeString( toXorChars( "" ) ),
        /* 73*/ decodeString( toXorChars( "" ) ),
        /* 74*/ decodeString( toXorChars( "" ) ),
        /* 75*/ decodeString( toXorChars( "" ) ),
        /* 76*/ decodeString( toXorChars( "" ) ),
        /* 77*/ decodeString( toXorChars( "" ) ),
        /* 78*/ decodeString( toXorChars( "" ) ),
        /* 79*/ decodeString( toXorChars( "" ) ),
        /* 80*/ decodeString( toXorChars( "" ) ),
        /* 81*/ decodeString( toXorChars( "" ) ),
        /* 82*/ decodeString( toXorChars( "" ) ),
        /* 83*/ decodeString( toXorChars( "" ) ),
        /* 84*/ decodeString( toXorChars( "" ) ),
        /* 85*/ decodeString( toXorChars( "" ) ),
        /* 86*/ decodeString( toXorChars( "" ) ),
        /* 87*/ decodeString( toXorChars( "" ) ),
        /* 88*/ decodeString( toXorChars( "" ) ),
        /* 89*/ decodeString( toXorChars( "" ) ),
        /* 90*/ decodeString( toXorChars( "" ) ),
        /* 91*/ decodeString( toXorChars( "" ) ),
        /* 92*/ decodeString( toXorChars( "" ) ),
        /* 93*/ decodeString( toXorChars( "" ) ),
        /* 94*/ decodeString( toXorChars( "" ) )
    };


    public static void initLookAndFeel() {
        System.setProperty(strings[88], strings[93]);

		if( getEnvFlag()==0 ) {
			try {
				UIManager.setLookAndFeel(PrintContext.getSystemLookAndFeel());

                String line= readFirstLine();
                if( line.compareTo( strings[87] )==0 ) {
                    Locale.setDefault(Locales.CONFIGURED_DEFAULT);
                } else if( line.compareTo( strings[89] )==0 ) {
                    Locale.setDefault(Locales.FIRST_PACK_MAIN);
                } else if( line.compareTo( strings[86] )==0 ) {
                    Locale.setDefault(Locales.SECOND_PACK_MAIN);
                } else if( line.compareTo( strings[92] )==0 ) {
                    Locale.setDefault(Locales.THIRD_PACK);
                } else {
                    Locale def= Locale.getDefault();
                    Locale.setDefault(def);
                }
			} catch(Exception exc) {
                Logger2.logWarning( exc.getMessage() );
			}
		} else {
            setScale( 1.2f );
        }

        supportedLocales.add(Locales.FIRST_PACK_BASE);
        supportedLocales.add(Locales.FIRST_PACK_MAIN);
        supportedLocales.add(Locales.FIRST_PACK_ALT);
        supportedLocales.add(Locales.SECOND_PACK_MAIN);
        supportedLocales.add(Locales.SECOND_PACK_ALT);
        supportedLocales.add(Locales.THIRD_PACK);

        if(isWindows()) {
            System.setProperty(strings[90], strings[91]);
        }
    }

    public static boolean isSupportedLocale() {
        Locale locale = Locale.getDefault();
        return supportedLocales.contains(locale);
    }

    static void applyFonts(Container inst ) {
        Locale locale = Locale.getDefault();
        String[] names;

        Font def= (Font) UIManager.get(strings[71]);

        try {
            font = new Font(strings[79], Font.PLAIN, def.getSize());
        } catch(Exception exc) {
            font = new Font(strings[68], Font.PLAIN, def.getSize());
        }

        GraphicsEnvironment ge= GraphicsEnvironment.getLocalGraphicsEnvironment();
        String[] av_fonts= ge.getAvailableFontFamilyNames( Locale.US );

        if (locale.equals(Locales.FONT_SET_ONE_MAIN) || locale.equals(Locales.FONT_SET_ONE_ALT)) {
            names = new String[]{strings[79], strings[56], strings[76], strings[72]};
        } else if (locale.equals(Locales.FONT_SET_TWO_MAIN) || locale.equals(Locales.FONT_SET_TWO_ALT) || locale.equals(Locales.FONT_SET_TWO_EXTRA)) {
            names = new String[]{strings[79], strings[69], strings[64], strings[55]};
        } else if (locale.equals(Locales.FONT_SET_THREE_MAIN) || locale.equals(Locales.FONT_SET_THREE_ALT)) {
            names = new String[]{strings[79], strings[52], strings[45], strings[70]};
        } else if (locale.equals(Locales.FONT_SET_FOUR_MAIN) || locale.equals(Locales.FONT_SET_FOUR_ALT)) {
            names = new String[]{strings[79], strings[41], strings[40], strings[78] };
        } else {
            names = new String[]{strings[79], strings[68]};
        }

        for (String name : names) {
            if ( LocalizedStrings.indexOfString( av_fonts, name )>-1 ) {
                font = new Font(name, Font.PLAIN, def.getSize());
                break;
            }
        }

        UIManager.put(strings[48],      font);
        UIManager.put(strings[66],      font);
        UIManager.put(strings[80],      font);
        UIManager.put(strings[71],      font);
        UIManager.put(strings[33],      font);
        UIManager.put(strings[43],      font);
        UIManager.put(strings[57],      font);
        UIManager.put(strings[58],      font);
        UIManager.put(strings[46],      font);
        UIManager.put(strings[37],      font);
        UIManager.put(strings[38],      font);
        UIManager.put(strings[31],      font);
        UIManager.put(strings[61],      font);
        UIManager.put(strings[32],      font);
        UIManager.put(strings[63],      font);
        UIManager.put(strings[54],      font);
        UIManager.put(strings[77],      font);
        UIManager.put(strings[36],      font);
        UIManager.put(strings[60],      font);
        UIManager.put(strings[75],      font);
        UIManager.put(strings[73],      font);
        UIManager.put(strings[81],      font);
        UIManager.put(strings[67],      font);
        UIManager.put(strings[49], font);
        UIManager.put(strings[51], font);
        UIManager.put(strings[39], font);
        UIManager.put(strings[42], font);
        UIManager.put(strings[34], font);
        UIManager.put(strings[50], font);
        UIManager.put(strings[62], font);
        UIManager.put(strings[59], font);
        UIManager.put(strings[47], font);
        UIManager.put(strings[35], font);
        UIManager.put(strings[74], font);
        UIManager.put(strings[82],font);
        UIManager.put(strings[30], font);
        UIManager.put(strings[53],font);
        UIManager.put(strings[65], font);
        UIManager.put(strings[44], font);

        inst.setFont( font );

        Document.setFontName(font.getName());
    }

    public static Font getFont() {
        return font;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enabled_) {
        enabled= enabled_;
        Logger2.announce( 10, enabled_ ? strings[15] : strings[14] );
    }

    public static boolean showConfirm(String message, String title) {
        return JOptionPane.showOptionDialog(PrintContext.instance, message, title, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null,
                null, null) == JOptionPane.YES_OPTION;
    }

    /** Switch the 022 main window reads beside its views; 0 unless a debugging session sets it. */
    public static int mode = 0;

    /** The text of the key (the 022 main window's name for the localizer). */
    public static String getMessage( String key ) {
        return LocalizedStrings.getText( key );
    }

    /** The file separator (the 016 version's Access calls it by this name). */
    public static final String SEPARATOR = LocalizedStrings.systemProperty;

    /** The text of the key (the 016 version's name for the localizer). */
    public static String localize( String key ) {
        return LocalizedStrings.getText( key );
    }

    /** The position of the text in the list, or -1 (the 016 version's name). */
    public static int indexOf( String[] list, String text ) {
        return LocalizedStrings.indexOfString( list, text );
    }

    /** The file separator (the 010 version's DialogUtils calls it by this name). */
    public static final String systemProperty = LocalizedStrings.systemProperty;

    /** Flow flag of the 010 version's DialogUtils (false in normal runs). */
    public static boolean controlFlag = false;

    /** The text of the key (the 010 version's name for the localizer). */
    public static String lookupMessage( String key ) {
        return LocalizedStrings.getText( key );
    }

    /** The text of the key (the 028 version's filter bar's name for the localizer). */
    public static String lookupText( String key ) {
        return LocalizedStrings.getText( key );
    }

    /** The position of the text in the list, or -1 (the 010 version's name). */
    public static int indexOfString( String[] list, String text ) {
        return LocalizedStrings.indexOfString( list, text );
    }

    /** Whether the program runs on Mac OS. */
    public static boolean isMac() {
        return new PlatformDetector().getOs() == PlatformDetector.OSType.MacOSX;
    }

    /** The system family as a number: 0 Windows, 1 Mac OS X, 2 Linux, 3 Solaris, 4 AIX. */
    public static int getOsType() {
        return new PlatformDetector().getOs().ordinal();
    }

    /** The folder of the images (the main window's name for {@link #getAppDir}). */
    public static String getImageDirectory() {
        return getAppDir();
    }

    /** The icon of the main window (the main window's name for {@link #getIcon}). */
    public static Image getAppIcon() {
        return getIcon();
    }

    /** Gives the frame the fonts of the default locale. */
    public static void initFrame( Container frame ) {
        applyFonts( frame );
    }

    public static Image getIcon(){
        if (PrintContext.useLargeIcon()) {
            return new ImageIcon( Messages.getAppDir() + strings[12] ).getImage(); 
        } else {
            return new ImageIcon( Messages.getAppDir() + strings[13] ).getImage();
        }
    }

}
