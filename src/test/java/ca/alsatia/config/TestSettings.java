package ca.alsatia.config;

import ca.alsatia.mp3files.TestSuite;
import ca.alsatia.ui.Main;

import java.io.File;
import java.util.Locale;

import junit.framework.Assert;
import junit.framework.TestCase;

import org.apache.log4j.Logger;

public class TestSettings  extends TestCase {
    private Logger log;

    public TestSettings() {
        log = Logger.getLogger(TestSettings.class);
    }

    public void testSettings() {
        // The round trip needs the test directory to exist, which setUp makes. Otherwise
        // writeSettings() and readSettings() return false, and s2 keeps its defaults.
        Settings s = new Settings();
        s.setCollectionRoot(TestSuite.ALBUM_ROOT);
        s.setDeviceRoot(TestSuite.DEVICE_PATH);
        s.setNoRepeatDays(7);
        s.setStrategy(Settings.STRATEGY_ALBUM);
        s.setTheme("nondefault");

        s.setMaxTries(26);
        // 246 * 1024 * 1024 = 257,949,696 bytes, the same value as DEFAULT_CAPACITY.
        s.setDeviceCapacity(246 * 1024 * 1024);
        s.setLanguage(Locale.CANADA.getLanguage());
        s.setWrite(false);
        s.setHistory(false);
        s.setDeviceType("other");
        s.writeSettings(TestSuite.CONFIGFILE);

        Settings s2 = new Settings();
        s2.readSettings(TestSuite.CONFIGFILE);
        Assert.assertEquals(s.getCollectionRoot(), s2.getCollectionRoot());
        Assert.assertEquals(s.getDeviceRoot(), s2.getDeviceRoot());
        Assert.assertEquals(s.getNoRepeatDays(), s2.getNoRepeatDays());
        Assert.assertFalse(s2.isWrite());
        Assert.assertFalse(s2.isHistory());
        Assert.assertEquals("other", s2.getDeviceType());
        log.debug("Tested config");
    }

    /**
     * Tests a start with the path of a config file: the settings come from that file. The tests
     * run headless, so the window that the start then schedules fails to open.
     */
    public void testStartWithConfigFile() throws Exception {
        TestSuite.makeTestData();
        Main.main(new String[] {TestSuite.CONFIGFILE});
        Assert.assertEquals(TestSuite.ALBUM_ROOT, Main.getSettings().getCollectionRoot());
    }

    protected void setUp() throws Exception {
        super.setUp();
        new File(TestSuite.TESTDIR).mkdirs();
    }
}
