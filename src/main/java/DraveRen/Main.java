package DraveRen;

import javax.microedition.lcdui.Form;

/**
 * The suite's MIDlet: after the splash, the application's first screen is a Form titled with the
 * suite's name.
 */
public class Main extends MIDhack {

    private Form form;

    protected void initclone() {
        form = new Form(getAppProperty("MIDlet-Name"));
    }

    protected void STARTAPP() {
        display.setCurrent(form);
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }
}
