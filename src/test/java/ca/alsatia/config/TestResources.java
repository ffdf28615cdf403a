package ca.alsatia.config;

import junit.framework.Assert;
import junit.framework.TestCase;

public class TestResources extends TestCase {
    public void testResources() {
        String text;

        // init() must run before getInstance(). The bundles must map label.all to "All" for en and
        // to "Tous" for fr.
        Resources.init("en");
        Resources res = Resources.getInstance();
        text = res.get("label.all");
        Assert.assertEquals("All", text);

        Resources.init("fr");
        Resources res2 = Resources.getInstance();
        text = res2.get("label.all");
        Assert.assertEquals("Tous", text);
    }
}
