/*
 * Launches the splash from defaults.jad and checks that the painted corner pixel's RGB equals
 * 3000.
 */
package DraveRen;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DefaultsTest {

    @Test
    public void missingGifcolorGives3000() throws Exception {
        SplashTest.launch("defaults.jad");
        assertEquals(Integer.toHexString(3000), Integer.toHexString(SplashTest.pixel(false)));
    }
}
