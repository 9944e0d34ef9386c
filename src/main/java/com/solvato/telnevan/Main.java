/*
 * Builds one JavaFX window whose StackPane stacks the welcome screen, the rip screen (hidden at
 * first) and four FXML overlays. start stores this instance and the stage in the static fields,
 * loads the resource bundle, starts the native audio engine and loads the views; any failure
 * replaces them with the Corrupt view. Controllers are registered and fetched by class, and the
 * current drive is an observable property settable from any thread. After a good load the
 * demo-period timer starts and the welcome controller runs.
 */
package com.solvato.telnevan;

import com.solvato.telnevan.controller.DemoPeriodOverlayController;
import com.solvato.telnevan.controller.RipScreenController;
import com.solvato.telnevan.controller.WelcomeScreenController;

import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.animation.KeyFrame;
import javafx.animation.Timeline;
import javafx.application.Application;
import javafx.application.Platform;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.layout.StackPane;
import javafx.stage.Stage;
import javafx.util.Duration;

import model.playernative.gotcha.GCDDrive;

import telnevan.NativeAudioEngine;

/**
 * The CD ripper: one window holding the welcome and rip screens with their overlays. The screen
 * manager, the controller registry and the application context are this one instance.
 */
public class Main extends Application {

    /**
     * app, context and screenManager all hold this instance once start has run and are null before
     * it.
     */
    public static Main app;
    public static Main context;
    public static Main screenManager;
    /**
     * Both hold the window passed to start.
     */
    public static Stage stage;
    public static Stage primaryStage;

    private static final String STYLESHEET = "ripper.css";

    private Logger logger = Logger.getLogger(getClass().getName());
    /**
     * Keyed by the controller's exact class: registering a second object of the same class
     * replaces the first, and getController returns null for a class never registered.
     */
    private final HashMap<Class, Object> controllers = new HashMap<Class, Object>();
    private final ObjectProperty<GCDDrive> currentCDDrive = new SimpleObjectProperty<GCDDrive>();
    private ResourceBundle resources;
    private Scene scene;
    private Parent welcomeScreen;
    private Parent ripScreen;
    private WelcomeScreenController welcomeController;
    Timeline demoPeriodTimeline;

    public static void main(String[] args) {
        launch(args);
    }

    @Override
    public void start(Stage s) {
        app = this;
        context = this;
        screenManager = this;
        stage = s;
        primaryStage = s;
        StackPane root = new StackPane();
        scene = new Scene(root, 900, 600);
        try {
            // Loaded before any view because loader hands it to every FXMLLoader; if it is missing
            // the catch runs, resources stays null and the title is empty.
            resources = ResourceBundle.getBundle("com.solvato.telnevan.ripper");
            NativeAudioEngine.getInstance().initAudioEngine();
            FXMLLoader welcomeLoader = loader("WelcomeScreen.fxml");
            welcomeScreen = welcomeLoader.load();
            welcomeController = welcomeLoader.getController();
            ripScreen = loader("RipScreen.fxml").load();
            ripScreen.setVisible(false);
            // Later children draw on top, so the overlays cover both screens and the demo-period
            // overlay is topmost.
            root.getChildren().addAll(welcomeScreen, ripScreen, (Parent) loader("PreferencesOverlay.fxml").load(),
                    (Parent) loader("DemoOverlay.fxml").load(), (Parent) loader("ActivationOverlay.fxml").load(),
                    (Parent) loader("DemoPeriodOverlay.fxml").load());
        } catch (Throwable t) {
            // Reached by any Throwable, such as loader's IllegalStateException; nulling
            // welcomeController skips the demo timer and welcome start below, and clearing the
            // root drops any views already added.
            logger.log(Level.SEVERE, "The program could not be loaded", t);
            welcomeController = null;
            root.getChildren().clear();
            try {
                root.getChildren().add((Parent) new FXMLLoader(Main.class.getResource("Corrupt.fxml")).load());
            } catch (IOException ex) {
                logger.log(Level.SEVERE, "", ex);
            }
        }
        // Runs on both paths, so the Corrupt view is styled too.
        refreshSkin();
        s.setTitle(resources != null ? resources.getString("app.title") : "");
        s.setScene(scene);
        s.show();
        if (welcomeController != null) {
            startDemoPeriod();
            welcomeController.start();
            // loading is over: the progress buttons stop spinning
            s.fireEvent(new ButtonEvent(ButtonEvent.PROGRESS_FINISHED));
        }
    }

    @Override
    public void stop() {
        // the drive watchers keep timer threads alive
        System.exit(0);
    }

    /**
     * A missing view becomes an IllegalStateException naming it, which start's catch turns into
     * the Corrupt view.
     */
    private FXMLLoader loader(String view) {
        URL url = Main.class.getResource(view);
        if (url == null) {
            throw new IllegalStateException("View not found: " + view);
        }
        return new FXMLLoader(url, resources);
    }

    /**
     * Shows the demo-period messages 30 and 60 minutes after the start while the licence is not
     * activated.
     */
    private void startDemoPeriod() {
        // One timeline played once: the first frame fires 30 minutes after play, the second at 60.
        // The licence is checked as each fires, so activating before the second suppresses it.
        demoPeriodTimeline = new Timeline(new KeyFrame(Duration.minutes(30), new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                if (!LicenseManager.getInstance().isActivated()) {
                    getController(DemoPeriodOverlayController.class).show30MinutesMessage();
                }
            }
        }), new KeyFrame(Duration.minutes(60), new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                if (!LicenseManager.getInstance().isActivated()) {
                    getController(DemoPeriodOverlayController.class).show60MinutesMessage();
                }
            }
        }));
        demoPeriodTimeline.play();
    }

    public void registerController(Object controller) {
        controllers.put(controller.getClass(), controller);
    }

    public <T> T getController(Class<T> controllerClass) {
        return controllerClass.cast(controllers.get(controllerClass));
    }

    public ResourceBundle getResources() {
        return resources;
    }

    /**
     * Toggles visibility instead of swapping nodes, so both screens keep their state; only showing
     * the rip screen starts its controller.
     */
    public void showRipPanel(boolean show) {
        welcomeScreen.setVisible(!show);
        ripScreen.setVisible(show);
        if (show) {
            getController(RipScreenController.class).start();
        }
    }

    public ObjectProperty<GCDDrive> currentCDDriveProperty() {
        return currentCDDrive;
    }

    public GCDDrive getCurrentCDDrive() {
        return currentCDDrive.get();
    }

    /**
     * Callable from a drive watcher's thread; the property changes on the FX thread.
     */
    public void setCurrentCDDrive(final GCDDrive drive) {
        // On the FX thread listeners run at once; from another thread the change is queued with
        // runLater, and listeners run later on the FX thread.
        if (Platform.isFxApplicationThread()) {
            currentCDDrive.set(drive);
        } else {
            Platform.runLater(new Runnable() {
                @Override
                public void run() {
                    currentCDDrive.set(drive);
                }
            });
        }
    }

    /**
     * An ejected CD leads back to the welcome screen, which waits for the next one.
     */
    public void setCDEjected(boolean ejected) {
        // true hides the rip screen, shows injectCDLabel and starts the welcome controller again;
        // false shows the rip screen and starts its controller.
        showRipPanel(!ejected);
        if (ejected) {
            welcomeController.injectCDLabel.setVisible(true);
            welcomeController.start();
        }
    }

    public void refreshSkin() {
        // removed first so the file is parsed again
        scene.getStylesheets().clear();
        scene.getStylesheets().add(Main.class.getResource(STYLESHEET).toExternalForm());
    }
}
