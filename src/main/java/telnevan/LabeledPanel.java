/*
 * Transparent panel that places the given components in one row, with a small light-grey title
 * centred beneath them across all columns. The two-argument constructor supplies a MigLayout with
 * no insets or gaps and a fixed 5-pixel gap above the title row. The constraint strings passed to
 * add are MigLayout syntax.
 */
package telnevan;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.LayoutManager;

import javax.swing.JComboBox;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

public class LabeledPanel extends JPanel {

    private String title;

    private Component[] wrapped;
    
    private TitleLabel label;


    public LabeledPanel(String title, LayoutManager layout, Component... wrapped) {
        super();
        // A null component array leaves a plain panel with no title, layout change or
        // transparency.
        if (null == wrapped)
            return;
        setOpaque(false);
        this.title = title;
        this.wrapped = wrapped;
        this.label = new TitleLabel(title);
        this.label.setForeground(new Color(0xDDDDDD));        
        this.label.setFont(this.label.getFont().deriveFont(Font.PLAIN, 10.0F));               
         setLayout(layout);
        for (Component c : wrapped) {
            // Combo boxes get "grow" so they fill their cell; other components keep their
            // preferred size.
            if (c instanceof JComboBox) {
               add(c, "grow");
            } else {
               add(c, "");
            }
        }
        // The span equals the component count, so three components give "newline, spanx 3,
        // center".
        add(this.label,
                String.format("newline, spanx %d, center", wrapped.length));
    }
    
    public LabeledPanel(String title, Component... wrapped) {
        this(title, new MigLayout("ins 0, flowx, gap 0", "[]", "[]5![]"), wrapped);
    }
}
