/*
 * Base MIDlet that stores itself and its Display in static fields and reads four numeric
 * application properties. It passes them to a SplashCanvas, whose thread later calls initclone and
 * then STARTAPP on the stored instance. startApp is empty, so the subclass starts only from that
 * splash thread.
 */
package DraveRen;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public abstract class MIDhack extends MIDlet {

    public static MIDhack instance;
    public static Display display;

    public MIDhack() {
        instance = this;
        display = Display.getDisplay(this);
        
        // Only gifcolor is parsed as hexadecimal, so FF0000 gives 16711680; the other three values
        // are decimal.
        int gifDuration = getIntProperty("giftime", 10);
        int backgroundColor = getIntProperty("gifcolor", 16);
        int musicDuration = getIntProperty("midtime", 10);
        int musicVolume = getIntProperty("midlevel", 10);
        
        new SplashCanvas(gifDuration, backgroundColor,
                musicDuration, musicVolume);
    }

    protected void startApp() {
    }

    protected abstract void STARTAPP();
    
    protected abstract void initclone();

    // Parses an application property in the given radix; 3000 if it is missing or invalid.
    private final int getIntProperty(String propertyName, int radix) {
        try {
            return Integer.parseInt(getAppProperty(propertyName), radix);
        } catch (Throwable t) {
            return 3000;
        }
    }
}
