package telnevan;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Paint;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;
import javax.swing.border.Border;

import org.jdesktop.swingx.graphics.GraphicsUtilities;
import org.jdesktop.swingx.graphics.ShadowRenderer;

/**
 * Rounded balloon border with an arrow on top and a gradient body.
 */
public class BalloonBorder implements Border {

    /**
     * Package-visible because BalloonBackgroundBorder reads it while painting.
     */
    int arcSize = 10;

    private int padding = 4;

    private BasicStroke stroke;

    private int strokeWidth = 1;

    private int arrowWidth = 24;

    private int arrowHeight = 12;

    private Polygon arrowPolygon;

    private Polygon arrowOutline;

    private Color borderColor = null;

    private Paint fillPaint = null;

    private Color topColor = new Color(0x555555);

    /**
     * Package-visible because BalloonBackgroundBorder paints its corners with it.
     */
    Color bottomColor = new Color(0x000000);

    private Component component;

    private BufferedImage shadow;

    private int shadowSize = 20;

    private int bodyHeight = 50;

    public BalloonBorder(Component component, JComponent owner) {
        this.component = component;
        this.stroke = new BasicStroke(this.strokeWidth, BasicStroke.CAP_SQUARE,
                BasicStroke.JOIN_MITER);

        // We'll create the arrow polygon
        int drawWidth = arrowWidth - (strokeWidth * 2);
        int drawHeight = arrowHeight - strokeWidth;

        this.arrowPolygon = new Polygon();
        this.arrowPolygon.addPoint(0, drawHeight); // Bottom left of arrow
        this.arrowPolygon.addPoint(drawWidth / 2, 0); // Top middle of arrow
        this.arrowPolygon.addPoint(drawWidth, drawHeight); // Bottom right of
        // arrow

        this.arrowOutline = new Polygon();
        this.arrowOutline.addPoint(0, arrowHeight); // Bottom left of arrow
        this.arrowOutline.addPoint(arrowWidth / 2, 0); // Top middle of arrow
        this.arrowOutline.addPoint(arrowWidth, arrowHeight); // Bottom right of
        // arrow

        this.fillPaint = new GradientPaint(0, 0, this.topColor, 0,
                this.bodyHeight, this.bottomColor, false);

        // White at alpha 50, so the edge is a faint highlight over the body.
        this.borderColor = new Color(255, 255, 255, 50);

        // The shadow image is recomputed every time the component is resized.
        component.addComponentListener(new BalloonResizeListener(this));
    }

    public void install(JComponent balloon) {
        balloon.setBorder(new BalloonBackgroundBorder(this));
    }

    /**
     * @return the arcSize
     */
    public int getArcSize() {
        return arcSize;
    }

    /**
     * @param arcSize
     *            the arcSize to set
     */
    public void setArcSize(int arcSize) {
        this.arcSize = arcSize;
    }

    /**
     * @return the padding
     */
    public int getPadding() {
        return padding;
    }

    /**
     * @param padding
     *            the padding to set
     */
    public void setPadding(int padding) {
        this.padding = padding;
    }

    /**
     * @return the stroke
     */
    public BasicStroke getStroke() {
        return stroke;
    }

    /**
     * @param stroke
     *            the stroke to set
     */
    public void setStroke(BasicStroke stroke) {
        this.stroke = stroke;
    }

    /**
     * @return the strokeWidth
     */
    public int getStrokeWidth() {
        return strokeWidth;
    }

    /**
     * @param strokeWidth
     *            the strokeWidth to set
     */
    public void setStrokeWidth(int strokeWidth) {
        // The stroke is built in the constructor and is not rebuilt here; pass a matching stroke
        // through setStroke.
        this.strokeWidth = strokeWidth;
    }

    /**
     * @return the arrowWidth
     */
    public int getArrowWidth() {
        return arrowWidth;
    }

    /**
     * @param arrowWidth
     *            the arrowWidth to set
     */
    public void setArrowWidth(int arrowWidth) {
        // The arrow polygons are built in the constructor and are not rebuilt here.
        this.arrowWidth = arrowWidth;
    }

    /**
     * @return the bodyHeight
     */
    public int getBodyHeight() {
        return bodyHeight;
    }

    /**
     * @param bodyHeight
     *            the bodyHeight to set
     */
    public void setBodyHeight(int bodyHeight) {
        this.bodyHeight = bodyHeight;
    }

    /**
     * @return the arrowHeight
     */
    public int getArrowHeight() {
        return arrowHeight;
    }

    /**
     * @param arrowHeight
     *            the arrowHeight to set
     */
    public void setArrowHeight(int arrowHeight) {
        // The arrow polygons are built in the constructor and are not rebuilt here, although
        // painting and insets use the new height.
        this.arrowHeight = arrowHeight;
    }

    /**
     * @return the arrowPolygon
     */
    public Polygon getArrowPolygon() {
        return arrowPolygon;
    }

    /**
     * @param arrowPolygon
     *            the arrowPolygon to set
     */
    public void setArrowPolygon(Polygon arrowPolygon) {
        this.arrowPolygon = arrowPolygon;
    }

    /**
     * @return the arrowOutline
     */
    public Polygon getArrowOutline() {
        return arrowOutline;
    }

    /**
     * @param arrowOutline
     *            the arrowOutline to set
     */
    public void setArrowOutline(Polygon arrowOutline) {
        this.arrowOutline = arrowOutline;
    }

    /**
     * @return the borderColor
     */
    public Color getBorderColor() {
        return borderColor;
    }

    /**
     * @param borderColor
     *            the borderColor to set
     */
    public void setBorderColor(Color borderColor) {
        this.borderColor = borderColor;
    }

    /**
     * @return the topColor
     */
    public Color getTopColor() {
        return topColor;
    }

    /**
     * @param topColor
     *            the topColor to set
     */
    public void setTopColor(Color topColor) {
        // The gradient is built from this colour in the constructor, so changing it afterwards
        // does not change painting.
        this.topColor = topColor;
    }

    /**
     * @return the bottomColor
     */
    public Color getBottomColor() {
        return bottomColor;
    }

    /**
     * @param bottomColor
     *            the bottomColor to set
     */
    public void setBottomColor(Color bottomColor) {
        // Used directly by the lower fill and the background border, but the gradient built
        // earlier keeps the old colour.
        this.bottomColor = bottomColor;
    }

    /**
     * @return the component
     */
    public Component getComponent() {
        return component;
    }

    /**
     * @param component
     *            the component to set
     */
    public void setComponent(Component component) {
        this.component = component;
    }

    /**
     * @return the shadow
     */
    public BufferedImage getShadow() {
        return shadow;
    }

    /**
     * @param shadow
     *            the shadow to set
     */
    public void setShadow(BufferedImage shadow) {
        this.shadow = shadow;
    }

    /**
     * @return the shadowSize
     */
    public int getShadowSize() {
        return shadowSize;
    }

    /**
     * @param shadowSize
     *            the shadowSize to set
     */
    public void setShadowSize(int shadowSize) {
        this.shadowSize = shadowSize;
    }

    /**
     * Sizes the image to the component's current size and replaces it with the shadow rendered
     * from it.
     */
    final void updateShadow() {
        this.shadow = GraphicsUtilities.createCompatibleTranslucentImage(this.component.getWidth(), this.component.getHeight());
        Graphics2D g2 = this.shadow.createGraphics();
        g2.setColor(Color.white);
        g2.fillRect(0, 0, this.shadow.getWidth(), this.shadow.getHeight());
        g2.dispose();
        ShadowRenderer renderer = new ShadowRenderer(this.shadowSize, 1.0f, Color.red);
        this.shadow = renderer.createShadow(shadow);
    }

    /**
     * The arrow occupies the top arrowHeight rows. Below it come the gradient body, then a solid
     * bottomColor part, then the outline.
     */
    public void paintBorder(Component c, Graphics g, int x, int y, int width,
            int height) {
        int startX = 0;
        int startY = 0;
        Graphics2D g2 = (Graphics2D) g;

        // Turn on anti-aliasing
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
        // Move to the starting position, relative to where we were called
        startX += x;
        startY += y;

        // Translate the coordinate system to the component's origin.
        g2.translate(x, y);
        g2.setPaint(this.fillPaint);
        g2.fillRoundRect(0, this.arrowHeight, width, this.bodyHeight,
                this.arcSize, this.arcSize);
        g2.setColor(this.bottomColor);
        // Starts arcSize above the end of the gradient so its rounded lower corners are covered.
        // For example, height 100 fills y 52 to 90, where the outline also ends.
        g2.fillRoundRect(0, this.arrowHeight + this.bodyHeight - this.arcSize,
                width, height - this.arrowHeight - this.bodyHeight,
                this.arcSize, this.arcSize);

        g2.setColor(this.borderColor);
        g2.setStroke(this.stroke);
        // Width minus strokeWidth keeps the right edge of the stroke inside the area; the bottom
        // is at height - arcSize.
        g2.drawRoundRect(0, this.arrowHeight, width - this.strokeWidth, height
                - this.arrowHeight - this.arcSize, this.arcSize, this.arcSize);

        // arrowX and arrowY add up every translate that follows, so the final translate returns to
        // the caller's origin. Keep them in step with any added translate.
        int arrowX = startX + ((width / 2) - (this.arrowWidth / 2));
        int arrowY = startY + this.strokeWidth;

        // Centres the arrow: width 200 gives an offset of 100 - 12 = 88.
        g2.translate(width / 2 - (this.arrowWidth / 2), this.strokeWidth);
        g2.setColor(this.borderColor);
        g2.fillPolygon(this.arrowOutline);
        arrowX++;
        arrowY++;
        // A shift of 1 centres the 22-wide inner triangle in the 24-wide outline.
        g2.translate(1, 1);
        g2.setPaint(this.fillPaint);
        g2.fillPolygon(this.arrowPolygon);

        g2.translate(-arrowX, -arrowY);
    }

    public Insets getBorderInsets(Component c) {
        // With the defaults this gives top 16, left and right 4, bottom 14.
        return new Insets(this.padding + this.arrowHeight, this.padding,
                this.padding + 10, this.padding);
    }

    /**
     * The area beside the arrow and outside the rounded corners is left unpainted.
     */
    public boolean isBorderOpaque() {
        return false;
    }

}
