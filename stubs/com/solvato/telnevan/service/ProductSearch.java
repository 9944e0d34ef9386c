// Stand-in for the store's product search (an ad service) that finds a cover image for the
// keywords of a CD. Instead it looks in a local folder named by the system property
// "ripper.coverDir" for an image file named after the keywords, e.g. "Artist - Album.jpg".
package com.solvato.telnevan.service;

import java.io.File;
import java.net.MalformedURLException;

public class ProductSearch {

    public static final String COVER_DIR_PROPERTY = "ripper.coverDir";
    private static final String[] EXTENSIONS = {".jpg", ".jpeg", ".png"};

    /**
     * The file: URL of the cover image named after the keywords, or null when there is none.
     */
    public static String findCoverUrl(String keywords) {
        String dir = System.getProperty(COVER_DIR_PROPERTY);
        if (dir == null) {
            return null;
        }
        for (String extension : EXTENSIONS) {
            File cover = new File(dir, keywords + extension);
            if (cover.isFile()) {
                try {
                    return cover.toURI().toURL().toString();
                } catch (MalformedURLException ex) {
                    return null;
                }
            }
        }
        return null;
    }
}
