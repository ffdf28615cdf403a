package ca.alsatia.config;

import ca.alsatia.mp3files.TestSuite;

import java.io.File;

import junit.framework.Assert;
import junit.framework.TestCase;

public class TestResources extends TestCase {
    public void testResources() {
        String text;

        // init() must run before getInstance(). The bundles must map label.all to "All" for en and
        // to "Tous" for fr. A key that no bundle holds gives the key itself.
        Resources.init("en");
        Resources res = Resources.getInstance();
        text = res.get("label.all");
        Assert.assertEquals("All", text);

        Resources.init("fr");
        Resources res2 = Resources.getInstance();
        text = res2.get("label.all");
        Assert.assertEquals("Tous", text);
        Assert.assertEquals("no.such.key", res2.get("no.such.key"));
    }

    public void testThemes() throws Exception {
        // The theme list is the no-theme label, then each .zip pack in themes/ of the folder.
        Resources.init("en");
        TestSuite.setProgramField("resources", Resources.getInstance());
        File packs = new File(TestSuite.TESTDIR, "themes");
        packs.mkdirs();
        new File(packs, "blue.zip").createNewFile();
        new File(packs, "readme.txt").createNewFile();

        String[] list = new Themes(TestSuite.TESTDIR).getThemeList();
        Assert.assertEquals(2, list.length);
        Assert.assertEquals("No theme", list[0]);
        Assert.assertEquals("blue.zip", list[1]);
    }
}
