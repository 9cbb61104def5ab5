/*
 * Shows a full-screen splash with looping music, then hands control to the MIDlet subclass. The
 * constructor starts a thread on run, which starts the music, sets musicPlayed and starts a second
 * thread on the same object. That second thread shows the canvas and animation, waits gifDuration,
 * sets splashDone and calls initclone then STARTAPP. Meanwhile the first thread closes the music
 * after musicDuration.
 */
package DraveRen;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VideoControl;
import javax.microedition.media.control.VolumeControl;

public class SplashCanvas extends Canvas implements Runnable {

    private final long musicDuration;
    private final long gifDuration;
    private final int backgroundColor;
    private final int musicVolume;
    /**
     * Loaded only when the animated player cannot be built; paint centres it over the background
     * fill.
     */
    private Image fallbackImage;
    private boolean musicPlayed = false;
    private Player gifPlayer;
    private boolean splashDone;
    /**
     * Once the splash is done, leaving the screen drops the image and closes the player, ignoring
     * close errors. Before that, nothing is released.
     */
    protected void hideNotify() {
        if (splashDone) {
            fallbackImage = null;
            try {
                if (gifPlayer != null) {
                    gifPlayer.close();
                    gifPlayer = null;
                }
            } catch (Throwable throwable) {
            }
            System.gc();
        }
    }

    public SplashCanvas(int gifDuration, int backgroundColor, int musicDuration, int musicVolume) {
        super.setFullScreenMode(true);
        this.musicDuration = musicDuration;
        this.gifDuration = gifDuration;
        this.backgroundColor = backgroundColor;
        this.musicVolume = musicVolume;
        
        splashDone = false;
        
        new Thread(this).start();
    }

    protected void paint(Graphics g) {
        g.setColor(this.backgroundColor);
        g.fillRect(0, 0, super.getWidth(), super.getHeight());
        
        if (fallbackImage != null) {
            // Subtraction binds tighter than the shift, so the offset is half the spare room: a
            // 240-pixel canvas and a 100-pixel image give x = 70.
            g.drawImage(fallbackImage,
                    super.getWidth() - fallbackImage.getWidth() >> 1,
                    super.getHeight() - fallbackImage.getHeight() >> 1,
                    Graphics.TOP | Graphics.LEFT);
        }
    }

    public void run() {
        // Both threads enter here. The first finds musicPlayed false, and the second finds it
        // already true.
        if (!musicPlayed) {
            Player mp3Player = null;
            try {
                mp3Player = Manager.createPlayer(
                        getClass().getResourceAsStream("/DraveRen/Noel.mp3"),
                        "audio/mp3");
                mp3Player.realize();
                mp3Player.setLoopCount(-1);
                VolumeControl volCtrl = (VolumeControl) mp3Player.getControl("VolumeControl");
                if (volCtrl != null) {
                    volCtrl.setLevel(this.musicVolume);
                }
                mp3Player.start();
            } catch (Throwable t) {
            }
            
            // Must be set before the next thread starts, or that thread would take this branch and
            // play the music again.
            musicPlayed = true;
            
            new Thread(this).start();
                    
            try {
                Thread.sleep(this.musicDuration);
            } catch (Throwable throwable) {
            }
            
            try {
                if (mp3Player != null) mp3Player.close();
            } catch (Throwable t) {}
            
        } else {
            MIDhack.display.setCurrent(this);
            
            try {
                gifPlayer = Manager.createPlayer(
                        getClass().getResourceAsStream("/tubotocdo/BG.png"),
                        "image/gif");
                gifPlayer.realize();
                gifPlayer.setLoopCount(-1);
                
                VideoControl videoControl = (VideoControl) gifPlayer.getControl("VideoControl");
                // Frames are drawn directly onto this canvas. After start, the video is centred
                // from its reported size, as in paint.
                videoControl.initDisplayMode(VideoControl.USE_DIRECT_VIDEO, this);
                
                repaint();
                gifPlayer.start();
                
                videoControl.setDisplayLocation(
                        super.getWidth() - videoControl.getDisplayWidth() >> 1,
                        super.getHeight() - videoControl.getDisplayHeight() >> 1);
                videoControl.setVisible(true);
            } catch (Throwable t) {
                // Any failure creating or showing the animation falls back to a static image from
                // the same resource.
                try {
                    fallbackImage = Image.createImage("/tubotocdo/BG.png");
                    repaint();
                } catch (Throwable t2) {
                }
            }
            
            try {
                Thread.sleep(this.gifDuration);
            } catch (Throwable throwable) {
            }
            
            // Set before handing over, so a later hideNotify frees the splash resources.
            splashDone = true;
            
            try {
                // If initclone throws, STARTAPP is skipped and the error is swallowed.
                MIDhack.instance.initclone();
                MIDhack.instance.STARTAPP();
            } catch (Throwable throwable) {
            }
        }
    }
}
