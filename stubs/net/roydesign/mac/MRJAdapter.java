// Stand-in for net.roydesign.mac.MRJAdapter (Mac runtime adapter), which is not available.
package net.roydesign.mac;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

public class MRJAdapter {

    public static void openURL(String url) throws IOException {
        try {
            Desktop.getDesktop().browse(new URI(url));
        } catch (URISyntaxException e) {
            throw new IOException(e.getMessage());
        } catch (UnsupportedOperationException e) {
            throw new IOException(e.getMessage());
        }
    }
}
