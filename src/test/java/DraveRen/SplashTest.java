/*
 * Drives the splash from outside. launch starts the headless emulator and keeps the current
 * SplashCanvas in a static field that pixel repaints off-screen, and DefaultsTest reuses both.
 * test3 waits out the hand-over to the Form, so test4 only makes sense after it.
 */
package DraveRen;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.app.Headless;

/**
 * Starts DraveRen.Main on MicroEmulator's headless device with splash.jad (gifcolor FF0000,
 * giftime 1500) and follows the splash in order.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SplashTest {

    static final int RED = 0xFF0000, BLUE = 0x0000FF;
    static SplashCanvas splash;

    static void launch(final String jad) throws Exception {
        // The emulator runs on its own daemon thread so this thread can poll the display and the
        // emulator cannot keep the JVM alive after the tests.
        Thread device = new Thread() {
            public void run() {
                Headless.main(new String[] {"--appclassloader", "system", "--rms", "memory",
                        "DraveRen.Main", "--propertiesjad", "src/test/resources/" + jad});
            }
        };
        device.setDaemon(true);
        device.start();
        // The cast holds because waitFor only returns an instance of the requested type.
        splash = (SplashCanvas) waitFor(SplashCanvas.class, 10000);
        Thread.sleep(300); // the image is loaded just after the canvas becomes current
    }

    static Displayable waitFor(Class type, long ms) throws InterruptedException {
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; ) {
            // display may still be null before the MIDlet starts; isInstance(null) is false, so
            // that just means keep polling.
            Displayable current = MIDhack.display == null ? null : MIDhack.display.getCurrent();
            if (type.isInstance(current)) {
                return current;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no " + type.getSimpleName() + " became current");
    }

    /** Paints the splash into an image and reads the RGB of its corner, or of its centre. */
    static int pixel(boolean centre) {
        int w = splash.getWidth(), h = splash.getHeight();
        Image image = Image.createImage(w, h);
        // Painting into a mutable image avoids depending on when the emulator repaints the screen.
        splash.paint(image.getGraphics());
        int[] rgb = new int[1];
        // Reads one pixel with scanlength w, at (0,0) or at (w/2,h/2); on a 240x320 canvas that is
        // (120,160).
        image.getRGB(rgb, 0, w, centre ? w / 2 : 0, centre ? h / 2 : 0, 1, 1);
        // Drops the alpha byte so the value matches the 24-bit constants.
        return rgb[0] & 0xFFFFFF;
    }

    @BeforeClass
    public static void start() throws Exception {
        launch("splash.jad");
    }

    @Test
    public void test1SplashFillsGifcolorWithImageCentred() {
        assertEquals(Integer.toHexString(RED), Integer.toHexString(pixel(false)));
        assertEquals(Integer.toHexString(BLUE), Integer.toHexString(pixel(true)));
    }

    @Test
    public void test2HideDuringSplashKeepsImage() {
        // Calls hideNotify as the device would; during the splash the centre must stay blue.
        splash.hideNotify();
        assertEquals(Integer.toHexString(BLUE), Integer.toHexString(pixel(true)));
    }

    @Test
    public void test3HandsOverToFormAfterGiftime() throws Exception {
        // The 3000 ms budget covers the rest of the giftime plus hand-over.
        assertEquals("DraveRen", waitFor(Form.class, 3000).getTitle());
    }

    @Test
    public void test4HideAfterSplashDropsImage() {
        // After hand-over, hiding must release the image, leaving the red fill at the centre.
        splash.hideNotify();
        assertEquals(Integer.toHexString(RED), Integer.toHexString(pixel(true)));
    }
}
