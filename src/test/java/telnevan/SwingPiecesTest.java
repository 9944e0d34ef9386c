/*
 * Checks several Swing pieces without user input: ImagePanel's hover badge and its click-to-choose
 * image, BalloonBorder and PaintedBorder painting, LabeledPanel layout, CloseButton size,
 * PointTrackingListener and LookAndFeelManager's HTML wrapping. Most tests paint components into
 * offscreen images and dispatch events directly, so no window is shown. The chooser test instead
 * finds the dialog the panel opens among the live windows and answers it on the event thread.
 * Every test is skipped when headless.
 */
package telnevan;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.text.html.HTMLDocument;

import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SwingPiecesTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @BeforeClass
    public static void needsDisplay() {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
    }

    /**
     * Uses the component's current size; BufferedImage throws if either dimension is zero, so
     * callers set a size first.
     */
    private static BufferedImage paint(JComponent c) {
        BufferedImage image = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_ARGB);
        c.paint(image.getGraphics());
        return image;
    }

    /** White pixels inside the panel's insets, where its (black) image lies. */
    private static int badgePixels(ImagePanel panel) {
        // Only pixels inside the insets are counted. The image there is black, so any white pixel
        // comes from the badge.
        BufferedImage image = paint(panel);
        Insets in = panel.getInsets();
        int count = 0;
        for (int x = in.left; x < panel.getWidth() - in.right; x++)
            for (int y = in.top; y < panel.getHeight() - in.bottom; y++)
                count += image.getRGB(x, y) == Color.white.getRGB() ? 1 : 0;
        return count;
    }

    private static void mouse(Component c, int id) {
        // Arguments are time 0, no modifiers, point (3, 4) and click count 1; the pointer test
        // expects that point.
        c.dispatchEvent(new MouseEvent(c, id, 0, 0, 3, 4, 1, false));
    }

    @Test
    public void imagePanelBadgeShowsOnHover() {
        ImagePanel panel = new ImagePanel();
        panel.setSize(60, 40);
        // A fresh 8 by 8 RGB image is all black, so the area shows no white until the badge is
        // painted.
        panel.setImageSource(new ImageSource(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), null, 1, null));
        assertEquals(0, badgePixels(panel));
        mouse(panel, MouseEvent.MOUSE_ENTERED);
        assertTrue(badgePixels(panel) > 0);
        mouse(panel, MouseEvent.MOUSE_EXITED);
        assertEquals(0, badgePixels(panel));
    }

    /** Clicks the panel, then approves the file in the chooser it opens, or cancels for null. */
    private static void clickAndChoose(final ImagePanel panel, final File file) throws Exception {
        // Queued with invokeLater so this thread stays free to find and answer the chooser while
        // the click is handled.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                mouse(panel, MouseEvent.MOUSE_CLICKED);
            }
        });
        JFileChooser found = null;
        // Polls every 50 ms for at most 200 tries, about ten seconds. It takes the first showing
        // JDialog and casts its first content component to JFileChooser.
        for (int i = 0; found == null && i < 200; i++) {
            Thread.sleep(50);
            for (Window w : Window.getWindows())
                if (w.isShowing() && w instanceof JDialog)
                    found = (JFileChooser) ((JDialog) w).getContentPane().getComponent(0);
        }
        final JFileChooser chooser = found;
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                if (file == null) {
                    chooser.cancelSelection();
                } else {
                    chooser.setSelectedFile(file);
                    chooser.approveSelection();
                }
            }
        });
        // An empty task flushes events queued as the chooser closed, so the panel's new image
        // source can be read.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
            }
        });
    }

    @Test
    public void imagePanelClickChoosesNewImageAndCancelKeepsIt() throws Exception {
        ImagePanel panel = new ImagePanel();
        panel.setImageSource(new ImageSource(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), null, 1, null));
        File file = tmp.newFile("new.png");
        ImageIO.write(new BufferedImage(5, 7, BufferedImage.TYPE_INT_RGB), "png", file);
        clickAndChoose(panel, file);
        ImageSource chosen = panel.getImageSource();
        // The chosen source carries the new 5-pixel-wide image and the file's URL.
        assertEquals(5, chosen.image.getWidth(null));
        assertEquals(file.toURI().toURL(), chosen.url);
        clickAndChoose(panel, null);
        // Cancelling must keep the very same ImageSource object.
        assertSame(chosen, panel.getImageSource());
    }

    @Test
    public void bordersPaint() throws Exception {
        JPanel balloon = new JPanel();
        BalloonBorder border = new BalloonBorder(balloon, balloon);
        border.install(balloon);
        balloon.setBackground(Color.red);
        balloon.setSize(120, 80);
        // An empty task lets events queued by install and resizing run before the shadow is
        // checked.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
            }
        });
        assertNotNull(border.getShadow());
        BufferedImage image = paint(balloon);
        // The border draws black at the corner, while the red background shows at the centre.
        assertEquals(Color.black.getRGB(), image.getRGB(0, 0));
        assertEquals(Color.red.getRGB(), image.getRGB(60, 40));
        JPanel painted = new JPanel();
        painted.setBorder(new PaintedBorder(Color.green));
        painted.setSize(10, 10);
        // PaintedBorder fills the whole area green yet adds zero insets.
        assertEquals(Color.green.getRGB(), paint(painted).getRGB(5, 5));
        assertEquals(new Insets(0, 0, 0, 0), painted.getInsets());
    }

    @Test
    public void labeledPanelAndCloseButton() {
        // The label is added after the two given components, at index 2, and the layout places it
        // below them.
        LabeledPanel panel = new LabeledPanel("Gain", new JButton("a"), new JComboBox());
        assertEquals("Gain", ((JLabel) panel.getComponent(2)).getText());
        panel.setSize(panel.getPreferredSize());
        panel.doLayout();
        assertTrue(panel.getComponent(2).getY() > panel.getComponent(0).getY());
        // A null component array gives an empty panel.
        assertEquals(0, new LabeledPanel("x", (Component[]) null).getComponentCount());
        assertEquals(new Dimension(12, 12), new CloseButton().getPreferredSize());
    }

    @Test
    public void pointTrackingListenerSeesLastPointer() {
        final Point[] seen = new Point[1];
        PointTrackingListener listener = new PointTrackingListener() {
            public void actionPerformed(ActionEvent e) {
                // The one-element array lets the anonymous listener pass the point out. lastPoint
                // still holds (3, 4) from the motion event.
                seen[0] = lastPoint;
            }
        };
        JButton button = new JButton();
        button.addMouseMotionListener(listener);
        button.addActionListener(listener);
        mouse(button, MouseEvent.MOUSE_MOVED);
        // doClick fires the action without any motion, so the point from the earlier move is what
        // the listener sees.
        button.doClick();
        assertEquals(new Point(3, 4), seen[0]);
    }

    @Test
    public void wrapInHtmlAppliesAppCss() {
        String html = LookAndFeelManager.getInstance().wrapInHtml("<p>Hi</p>");
        assertTrue(html.endsWith("<body><p>Hi</p></body></html>"));
        HTMLDocument doc = (HTMLDocument) new JEditorPane("text/html", html).getDocument();
        // The stylesheet from the wrapper must give body text the colour 0x333333.
        assertEquals(new Color(0x333333), doc.getStyleSheet().getForeground(doc.getStyleSheet().getRule("body")));
    }
}
