package ca.alsatia.config;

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
        // The round trip needs the absolute D: directory to exist. Otherwise writeSettings() and
        // readSettings() return false, and s2 keeps its defaults for the assertions.
        Settings s = new Settings();
        s.setCollectionRoot("D:\\Albums\\");
        s.setDeviceRoot("D:\\Src\\MyProjects\\Mr. Random\\data\\out\\");
        s.setNoRepeatDays(7);
        s.setStrategy(Settings.STRATEGY_ALBUM);
        s.setTheme("nondefault");

        s.setMaxTries(26);
        // 246 * 1024 * 1024 = 257,949,696 bytes, the same value as DEFAULT_CAPACITY.
        s.setDeviceCapacity(246 * 1024 * 1024);
        s.setLanguage(Locale.CANADA.getLanguage());
        s.writeSettings("D:\\Src\\MyProjects\\Mr. Random\\data\\config.xml");

        Settings s2 = new Settings();
        s2.readSettings("D:\\Src\\MyProjects\\Mr. Random\\data\\config.xml");
        Assert.assertEquals(s.getCollectionRoot(), s2.getCollectionRoot());
        Assert.assertEquals(s.getDeviceRoot(), s2.getDeviceRoot());
        Assert.assertEquals(s.getNoRepeatDays(), s2.getNoRepeatDays());
        log.debug("Tested config");
    }

    protected void setUp() throws Exception {
        super.setUp();
    }
}
