/*
 * Stand-in for the device's JSR-135 interface, which no registry serves: only what SplashCanvas
 * calls. The build compiles against it and leaves it out of the JAR; a device brings its own.
 */
package javax.microedition.media.control;

import javax.microedition.media.Control;

public interface VideoControl extends Control {

    int USE_DIRECT_VIDEO = 1;

    Object initDisplayMode(int mode, Object arg);

    void setDisplayLocation(int x, int y);

    int getDisplayWidth();

    int getDisplayHeight();

    void setVisible(boolean visible);
}
