package ca.alsatia.mp3files;

import ca.alsatia.config.Resources;
import ca.alsatia.config.Settings;
import ca.alsatia.ui.TuneTableModel;

import java.io.File;

import junit.framework.Assert;
import junit.framework.TestCase;

/**
 * Records tunes as played, saves and loads the history, and picks around it.
 */
public class TestHistory extends TestCase
{
    Settings settings;
    Tune tune;

    /**
     * Tests that a recorded tune survives a save and a load, and when it counts as played.
     */
    public void testHistory()
    {
        Assert.assertNull(History.getInstance().lookup(tune));
        History.getInstance().addTune(tune);
        Assert.assertTrue(History.getInstance().writeHistory());

        History.init(TestSuite.HISTFILE);
        Assert.assertTrue(History.getInstance().wasPlayedinDays(tune, 7));
        Assert.assertFalse(History.getInstance().wasPlayedinDays(tune, 0));

        Tune again = new Tune();
        again.init(TestSuite.TESTFILE);
        Assert.assertFalse(Resources.getInstance().get("label.history.never.played").equals(again.getLastPlay()));
    }

    /**
     * Tests that Fill skips tunes played within the no-repeat days while history is on.
     */
    public void testFillSkipsPlayed()
    {
        TunePicker tp = new TunePicker(settings, new TuneTableModel());
        Tune played = new Tune();
        played.init(TestSuite.ALBUM_ROOT + TestSuite.TESTARTIST + File.separator + "Test Album" + File.separator + "test.mp3");
        History.getInstance().addTune(played);

        settings.setNoRepeatDays(7);
        Assert.assertEquals(1, tp.pickTunes().getNumFiles());
        Assert.assertFalse(played.equals(tp.getModel().iterator().next()));

        settings.setHistory(false);
        Assert.assertEquals(2, tp.pickTunes().getNumFiles());
    }

    protected void setUp() throws Exception
    {
        super.setUp();
        TestSuite.makeTestData();
        settings = new Settings();
        settings.readSettings(TestSuite.CONFIGFILE);
        Resources.init(settings.getLanguage());
        History.init(TestSuite.HISTFILE);
        tune = new Tune();
        tune.init(TestSuite.TESTFILE);
    }
}
