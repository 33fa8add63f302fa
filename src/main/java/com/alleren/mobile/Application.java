/*
 * Starts the MIDlet: the first startApp records the Display and MIDlet in AppState, then shows the
 * splash screen.
 */
package com.alleren.mobile;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.AppState;
import unnamed.SplashCanvas;

public class Application extends MIDlet {
    private boolean started = false;

    protected void startApp() {
        // The flag keeps a resume after pause from showing the splash again.
        if (!this.started) {
            AppState.display = Display.getDisplay(this);
            AppState.midlet = this;
            this.started = true;
            AppState.display.setCurrent(new SplashCanvas());
        }
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }
}
