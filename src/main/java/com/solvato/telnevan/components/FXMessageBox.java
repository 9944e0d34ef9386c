/*
 * Centred vertical pane that stacks a progress indicator, a message label and a checkbox, and
 * exposes the label and checkbox text as properties with plain getters and setters that delegate
 * to them.
 */
package com.solvato.telnevan.components;

import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.StringProperty;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.control.ProgressIndicator;

import org.tbee.javafx.scene.layout.MigPane;

public class FXMessageBox extends MigPane {

	private final Label label = new Label();
	private final CheckBox checkbox;
    private ProgressIndicator progressIndicator = new ProgressIndicator();
    private SimpleIntegerProperty paddingProperty;

    public StringProperty messageProperty() {
		return label.textProperty();
	}

    public StringProperty checkboxMessageProperty() {
        return checkbox.textProperty();
    }
    
    public String getCheckboxMessage() {
        return checkboxMessageProperty().get();
    }
    
    public String getMessage() {
        return messageProperty().get();
    }
    
    public void setCheckboxMessage(final String str) {
        checkboxMessageProperty().set(str);
    }
    
    public void setMessage(final String str) {
        messageProperty().set(str);
    }
    
    public FXMessageBox() {
        // 30 px insets, flowy puts each added node on its own row, and hidemode 2 sizes invisible
        // nodes as zero, so hiding the indicator or the label collapses its row.
        super("ins 30, flowy, hidemode 2", "[center]", "[][][]");
        
        checkbox = new CheckBox();
        
        // The order of these calls sets the top-to-bottom order of the rows.
        add(progressIndicator, "");
        add(label, "");
        add(checkbox, "");
    }
    
    public void showProgressIndicator(final boolean show) {
        progressIndicator.setVisible(show);
    }
    
    public void showMessage(final boolean show) {
        label.setVisible(show);
    }

}
