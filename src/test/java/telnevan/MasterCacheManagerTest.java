/*
 * Checks that MasterCacheManager packs a folder of PNGs into one master image and later cuts each
 * image back out of it. Also checks that ImageLoaderImpl reads one PNG three ways: as a raw image,
 * as an ARGB BufferedImage and as an icon. The helper sets only the bottom-right pixel of each
 * test image. Reading that corner of a cut-out therefore shows whether it was cut at the right
 * place and size.
 */
package telnevan;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MasterCacheManagerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Leaves every pixel transparent except the bottom-right one, which gets the given colour.
     */
    private static File image(File folder, String name, int width, int height, Color color) throws Exception {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        image.setRGB(width - 1, height - 1, color.getRGB());
        File file = new File(folder, name);
        ImageIO.write(image, "png", file);
        return file;
    }

    /** The files this process holds open (Linux). */
    private static List<String> openFiles() {
        List<String> open = new ArrayList<String>();
        // Each entry here is a symlink to whatever the descriptor refers to. listFiles returns
        // null where the directory does not exist, and that case yields an empty list.
        File[] fds = new File("/proc/self/fd").listFiles();
        for (File fd : fds == null ? new File[0] : fds) {
            try {
                // A descriptor can close between the listing and this read; such an entry is
                // skipped.
                open.add(Files.readSymbolicLink(fd.toPath()).toString());
            } catch (IOException closedMeanwhile) {
            }
        }
        return open;
    }

    @Test
    public void packsFolderIntoOneImageAndCutsImagesOut() throws Exception {
        File folder = tmp.newFolder("images");
        File red = image(folder, "red.png", 10, 20, Color.red);
        File blue = image(folder, "blue.png", 30, 15, Color.blue);
        MasterCacheManager manager = MasterCacheManager.getInstance();
        // Given the test root, the manager writes the master image there, as the read below
        // expects.
        manager.initialize(tmp.getRoot());
        try {
            assertTrue(manager.packImages(folder));
            // The cache XML in the working directory must no longer be held open once packing
            // returns.
            assertFalse(openFiles().contains(new File("mastercache.xml").getCanonicalPath()));
            BufferedImage master = ImageIO.read(new File(tmp.getRoot(), "masterimagecache.png"));
            // Expects the two images side by side: widths 10 + 30 = 40, and the taller height, 20.
            assertEquals(40, master.getWidth());
            assertEquals(20, master.getHeight());
            // Reads the cache back before any sub-image is cut from it.
            assertTrue(manager.loadMasterCache());
            BufferedImage sub = manager.getSubImage(blue);
            assertEquals(15, sub.getHeight());
            // The blue image is 30 by 15, so (29, 14) is its marked corner.
            assertEquals(Color.blue.getRGB(), sub.getRGB(29, 14));
            assertEquals(Color.red.getRGB(), manager.getSubImage(red).getRGB(9, 19));
            // A file that was never packed gives null.
            assertNull(manager.getSubImage(new File(folder, "none.png")));
        } finally {
            // The cache XML is written to the working directory.
            new File("mastercache.xml").delete();
        }
    }

    @Test
    public void imageLoaderLoadsOneFileThreeWays() throws Exception {
        File file = tmp.newFile("grey.png");
        ImageIO.write(new BufferedImage(4, 3, BufferedImage.TYPE_BYTE_GRAY), "png", file);
        ImageLoader loader = new ImageLoaderImpl();
        // loadImage keeps the gray type, loadBufferedImage converts to ARGB, and loadImageIcon
        // returns null for a missing file.
        assertEquals(BufferedImage.TYPE_BYTE_GRAY, ((BufferedImage) loader.loadImage(file.toURI().toURL())).getType());
        assertEquals(BufferedImage.TYPE_INT_ARGB, loader.loadBufferedImage(file.toURI().toURL()).getType());
        assertEquals(4, loader.loadImageIcon(file.toURI().toURL()).getIconWidth());
        assertNull(loader.loadImageIcon(new File(tmp.getRoot(), "none.png").toURI().toURL()));
    }
}
