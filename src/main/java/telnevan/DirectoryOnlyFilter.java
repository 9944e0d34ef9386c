package telnevan;

import java.io.File;
import java.io.FileFilter;

/** 
 * Used to get a list of all subdirectories in a directory.
 */
final class DirectoryOnlyFilter implements FileFilter {
	
    /**
     * Accepts only directories, so listFiles with this filter yields subdirectories.
     */
    public boolean accept(final File pathName) {
        return pathName.isDirectory();
    }
}
