/*
 * Opens a link in the desktop browser or as a local file with the system's default handler. open2
 * first tries the link as a URI when it starts with a configured prefix, using parseUri and
 * browse2. If that gives no URI or browsing fails, it strips leading prefixes and tries the text
 * as a file path, first as given and then against the parent directory of basePath. The static
 * mode field decides whether a successful open ends the search, and the prefixes come from the
 * strings table built at class load.
 */
package com.brabeza.ui;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.logging.Level;

public class LinkOpener
{
    /**
     * Shared by all instances: when 0, open2 returns as soon as a file is opened; otherwise it
     * keeps going and climbs at most one parent directory.
     */
    public static int mode = 0;

    /**
     * Returns null instead of throwing on a syntax error, which open2 reads as "not a URI" and
     * falls through to the file lookup.
     */
    private URI parseUri( String s )
    {
        URI uri = null;
        try
        {
            uri = new URI( s );
        }
        catch ( URISyntaxException e )
        {
            Logger2.log( this.getClass().getName() + strings[1]+e.getMessage(), Level.SEVERE);
        }
        return uri;
    }

    /**
     * Returns false only when browse throws IOException, logging it at SEVERE; other exceptions
     * propagate to open2, whose URI branch does not catch them.
     */
    private boolean browse2( URI uri )
    {
        boolean ok = true;

        try
        {
            Desktop.getDesktop().browse(uri);
        }
        catch ( IOException ex )
        {
            ok = false;
            Logger2.log( this.getClass().getName() + strings[0]+ex.getMessage(), Level.SEVERE);
        }

        return ok;
    }

    /**
     * Same contract as browse2, but for a local file; open2 ignores its result.
     */
    private boolean openFile( File file )
    {
        boolean ok = true;

        try
        {
            Desktop.getDesktop().open(file);
        }
        catch ( IOException ex )
        {
            ok = false;
            Logger2.log( this.getClass().getName() + strings[0]+ex.getMessage(), Level.SEVERE);
        }

        return ok;
    }

    /**
     * Once browse2 has failed, ok stays false even if a file is then opened; any exception in the
     * file branch, such as basePath having no parent, also yields false.
     */
    public boolean open2( String link, String basePath )
    {
        /** Open link as is */
        boolean ok = true;
        URI uri = null;
        if ( link.startsWith( strings[5]) )
        {
            uri = parseUri( link );
            if ( uri != null )
                ok = browse2( uri );
        }

        /** Open local file, if cannot treat link as url */
        if ( uri == null || !ok )
        {
            try
            {
                // Drops a 7-character prefix and then an 8-character one, so a link can carry
                // both; each length goes with its pair of strings entries.
                if ( link.startsWith( strings[8])
                        || link.startsWith(strings[7]) )
                    link = link.substring(7);

                if ( link.startsWith( strings[2])
                   || link.startsWith(strings[6]) )
                    link = link.substring(8);

                // Occurrences of strings[4] become spaces before either lookup.
                String fileNameOnly = link.replace( strings[4]," ");
                String fullPath = null;

                File f = new File( fileNameOnly );
                if ( f.exists() )
                {
                    openFile( f );
                    if ( mode == 0 )
                        return ok;
                }

                // Relative paths resolve against the directory holding basePath, not basePath
                // itself.
                String dirName = new File( basePath ).getParentFile().getAbsolutePath();

                // Each leading strings[3] moves dirName up one level and removes three characters;
                // with mode 0, two such prefixes resolve from the grandparent of basePath's
                // directory.
                while ( true )
                {
                    boolean navigateUp = fileNameOnly.startsWith( strings[3]);
                    if ( navigateUp )
                    {
                        dirName = new File(dirName).getParentFile().getAbsolutePath();
                        fileNameOnly = fileNameOnly.substring(3);

                        if ( mode != 0 )
                            break;

                        continue;
                    }

                    if ( !dirName.endsWith( "" ) )
                        dirName = dirName + "";
                    break;
                }

                if ( fileNameOnly.startsWith("") )
                    fileNameOnly= fileNameOnly.substring(1);

                fullPath = dirName+ fileNameOnly;

                f = new File( fullPath );
                if ( f.exists() )
                {
                    openFile( f );
                    if ( mode == 0 )
                        return ok;
                }

                // Reached when neither path exists or mode is nonzero.
                ok = false;
            }
            catch ( Exception ex )
            {
                ok = false;
            }
        }

        return ok;
    }

    //region Encryption support
    private static final char[] key={47,96,54,14,55};

    /**
     * XORs each character with key, cycling by position: the 7th character uses key[1], since 6 %
     * 5 is 1.
     */
    private static String decrypt(int keyOffset, String value,int layer)
    {
        int j = 0;
        final int keyLength = key.length;
        char[] buffer = value.toCharArray();
        for (int i = 0; i < buffer.length; i++)
        {
            buffer[i] = (char)(buffer[i]^key[(j++)%keyLength]);
        }
        String s = new String(buffer);
        return s;
    }
    //endregion

    //region Encrypted strings
    private static final java.lang.String[] strings = new String[]{
            (decrypt( 0,"",0).intern()),
            (decrypt( 6,"",1).intern()),
            (decrypt( 13,"",2).intern()),
            (decrypt( 18,"",3).intern()),
            (decrypt( 21,"",4).intern()),
            (decrypt( 24,"",5).intern()),
            (decrypt( 27,"",6).intern()),
            (decrypt( 29,"",7).intern()),
            (decrypt( 34,"",8).intern()),
    };
    //endregion
}
