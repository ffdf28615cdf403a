package ca.alsatia.mp3files;

import ca.alsatia.config.Settings;
import ca.alsatia.config.TestResources;
import ca.alsatia.config.TestSettings;
import ca.alsatia.ui.Main;

import com.mpatric.mp3agic.ID3v24Tag;
import com.mpatric.mp3agic.Mp3File;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import junit.framework.Test;

import org.apache.log4j.PropertyConfigurator;

/**
 * Collects the JUnit 3 test classes into one suite. The path constants are locations under
 * target/ that the tests fill with makeTestData, then read from and write to.
 */
public class TestSuite
{
    // =========================
    // Class Section
    // =========================
    public final static String TESTDIR      = new File("target", "testdata").getAbsolutePath();
    public final static String ALBUM_ROOT   = TESTDIR + File.separator + "Albums" + File.separator;
    public final static String DEVICE_PATH  = TESTDIR + File.separator + "out" + File.separator;
    public final static String DEVICEFILE   = DEVICE_PATH + File.separator + "test.mp3";
    public final static String TESTTITLE    = "Whispers In The Rain";
    public final static String TESTFILE     = TESTDIR + File.separator + "test.mp3";
    public final static String HISTFILE     = TESTDIR + File.separator + "history.txt";
    public final static String CONFIGFILE   = TESTDIR + File.separator + "config.xml";
    public final static String RESFILE      = TESTDIR + File.separator + "resources";
    /** The collection's two artists, each with one album of one tune */
    public final static String TESTARTIST   = "Test Artist";
    public final static String OTHERARTIST  = "Other Artist";

    // =========================
    // Private Members
    // =========================

    // =========================
    // Constructors
    // =========================
    
    // =========================
    // Private Methods
    // =========================
    
    // =========================
    // Public Methods
    // =========================
    /** 
     * Suite: setup an alternate logging system.
     * @return
     */
    public static Test suite() 
    {
        // Configures log4j from a properties file and starts a watchdog thread that re-reads it
        // when the file changes. It runs before any test class is added, so every test logs
        // through this setup.
        PropertyConfigurator.configureAndWatch("target/logging.properties");

        // This name is what the runner shows for the whole suite.
        junit.framework.TestSuite suite = new junit.framework.TestSuite("ID3 Tag Tests");

        // The order of the addTestSuite calls is the order in which the test classes run.
        suite.addTestSuite(TestSettings.class);
        suite.addTestSuite(TestResources.class);
        suite.addTestSuite(TestID3Tags.class);
        suite.addTestSuite(TestTunePicker.class);
        suite.addTestSuite(TestHistory.class);
        
        return suite;
    }

    /**
     * Fills the test folder: TESTFILE, a tagged mp3 of MPEG frames, stands again as
     * test.mp3 in an album of TESTARTIST and as other.mp3 in one of OTHERARTIST; DEVICE_PATH is
     * empty, there is no history, and CONFIGFILE points at both folders.
     */
    public static void makeTestData() throws Exception
    {
        new File(DEVICE_PATH).mkdirs();
        new File(DEVICEFILE).delete();
        new File(HISTFILE).delete();
        if (!new File(TESTFILE).exists())
        {
            // MPEG-1 layer III, 128 kbit/s, 44.1 kHz: 417 bytes a frame, a little over 1 MB in all
            byte[] frame = new byte[417];
            frame[0] = (byte) 0xFF;
            frame[1] = (byte) 0xFB;
            frame[2] = (byte) 0x90;
            File raw = new File(TESTDIR, "raw.mp3");
            FileOutputStream out = new FileOutputStream(raw);
            for (int i = 0; i < 2600; i++)
                out.write(frame);
            out.close();
            Mp3File mp3 = new Mp3File(raw.getPath());
            ID3v24Tag tag = new ID3v24Tag();
            tag.setTitle(TESTTITLE);
            tag.setArtist(TESTARTIST);
            tag.setAlbum("Test Album");
            mp3.setId3v2Tag(tag);
            mp3.save(TESTFILE);
        }
        copyTo(TESTARTIST + File.separator + "Test Album", "test.mp3");
        copyTo(OTHERARTIST + File.separator + "Other Album", "other.mp3");

        Settings s = new Settings();
        s.setCollectionRoot(ALBUM_ROOT);
        s.setDeviceRoot(DEVICE_PATH);
        s.writeSettings(CONFIGFILE);
    }

    private static void copyTo(String album, String name) throws Exception
    {
        File dir = new File(ALBUM_ROOT + album);
        dir.mkdirs();
        Files.copy(new File(TESTFILE).toPath(), new File(dir, name).toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    /**
     * Hands an object to the program in place of the one Main.main would make, such as the
     * settings that the player reads.
     */
    public static void setProgramField(String name, Object value) throws Exception
    {
        Field field = Main.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

}
