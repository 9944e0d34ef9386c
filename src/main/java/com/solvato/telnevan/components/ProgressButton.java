/*
 * Fixed 80 by 80 toggle button with a progress indicator stacked over it, used as a start and
 * cancel control. Selecting the button shows the indicator, and hovering while selected swaps the
 * label to the cancel text. The indicator is hidden again about 100 ms after any PROGRESS_FINISHED
 * event that reaches the main stage. Text set on this component reaches the button through a
 * binding, and the action handler lives on the inner button.
 */
package com.solvato.telnevan.components;

import com.solvato.telnevan.ButtonEvent;
import com.solvato.telnevan.Main;

import java.util.Timer;
import java.util.TimerTask;

import javafx.application.Platform;
import javafx.beans.InvalidationListener;
import javafx.beans.Observable;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.ReadOnlyBooleanProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.geometry.Pos;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.control.ToggleButton;
import javafx.scene.layout.StackPane;

public class ProgressButton extends StackPane {
	final ToggleButton button;
	final ProgressIndicator progressIndicator;

	private SimpleStringProperty textProperty;

	private ObjectProperty onActionProperty;
	
	/**
	 * buttonTextOn holds the rip text and buttonTextOff the cancel text; both are read from the
	 * resources when the instance is created.
	 */
	String buttonTextOn = Main.context.getResources().getString("ripscreen.rip");
	String buttonTextOff = Main.context.getResources().getString("ripscreen.cancel");

	public ObjectProperty onActionProperty() {
		return button.onActionProperty();
	}

	public void setOnAction(Object eventHandler) {
		onActionProperty().set(eventHandler);
	}

	public Object getOnAction() {
		return onActionProperty().get();
	}

	public void setText(String s) {
		textProperty().set(s);
	}

	public String getText() {
		return textProperty().get();
	}

	/**
	 * Created lazily so the constructor's binding and setText work on the same property.
	 */
	public SimpleStringProperty textProperty() {
		if (textProperty == null) {
			textProperty = new SimpleStringProperty();
		}
		return textProperty;
	}

	public ProgressButton() {
		this.getStyleClass().add("progress-button");
		this.setAlignment(Pos.CENTER);
		this.setPrefSize(80, 80);
		this.setMinSize(80, 80);
		this.setMaxSize(80, 80);

		button = new ToggleButton();
		// Once bound, the button's own text can no longer be set directly; change it through
		// setText.
		button.textProperty().bind(textProperty());

		progressIndicator = new ProgressIndicator();
		// hide the progress indicator shortly after a progress-finished event
		Main.stage.addEventFilter(ButtonEvent.PROGRESS_FINISHED,
				new EventHandler() {
					@Override
					public void handle(Event buttonEvent) {
						// Each event starts a new daemon Timer that waits 100 ms off the FX thread
						// and ends after its one run; the hide is posted back with runLater because
						// nodes may only change on the FX thread.
						final Timer timer = new Timer(true);
						timer.schedule(new TimerTask() {
							@Override
							public void run() {
								timer.cancel();
								Platform.runLater(new Runnable() {
									@Override
									public void run() {
										progressIndicator.setVisible(false);
									}
								});
							}
						}, 100);
					}
				});
		// Mouse-transparent so clicks pass through to the button, and its minimum size follows the
		// button so it covers it fully.
		progressIndicator.setMouseTransparent(true);
		progressIndicator.minWidthProperty().bind(button.widthProperty());
		progressIndicator.minHeightProperty().bind(button.heightProperty());

		button.selectedProperty().addListener(new InvalidationListener() {
            @Override
            public void invalidated(final Observable value) {
                // Only the case of selected and hovered leaves the text alone; every other case
                // restores the rip text.
                if (!button.isSelected() || !button.isHover()) {
                     setText(buttonTextOn);
                }
                progressIndicator.setVisible(button.isSelected());
            }
        });

		button.hoverProperty().addListener(new InvalidationListener() {
            @Override
                public void invalidated(final Observable value) {
                    // The observable is the hover property itself, so the cast reads whether the
                    // pointer is over the button now.
                    if (((ReadOnlyBooleanProperty) value).get() && button.isSelected()) {
                        setText(buttonTextOff);
                    } else {
                        setText(buttonTextOn);
                    }
                }
		});

		getChildren().addAll(button, progressIndicator);
	}

	public ProgressIndicator getProgressIndicator() {
		return progressIndicator;
	}

	public ToggleButton getButton() {
		return button;
	}

}
