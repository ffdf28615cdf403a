package ca.alsatia.mp3files;

import ca.alsatia.config.Resources;
import ca.alsatia.ui.TuneTableModel;

import junit.framework.Assert;
import junit.framework.TestCase;

/**
 * Reads the tags of the test mp3 through Tune, as a table row shows them.
 */
public class TestID3Tags extends TestCase
{
    Resources resources;

    /**
     * Tests the row of a tagged tune that was never played.
     */
    public void testTags()
    {
        TuneTableModel model = new TuneTableModel();
        model.add(TestSuite.TESTFILE);
        Assert.assertEquals(TestSuite.TESTTITLE, model.getValueAt(0, TuneTableModel.FIELD_TITLE));
        Assert.assertEquals(TestSuite.TESTARTIST, model.getValueAt(0, TuneTableModel.FIELD_ARTIST));
        Assert.assertEquals(resources.get("label.history.never.played"), model.getValueAt(0, TuneTableModel.FIELD_LASTPLAY));
        Assert.assertEquals("1.0 MB", model.getValueAt(0, TuneTableModel.FIELD_SIZE));

        Tune t = (Tune) model.iterator().next();
        Assert.assertEquals("Test Album", t.getAlbum());
        Assert.assertEquals(TestSuite.TESTFILE, t.getPath());
    }

    /**
     * Tests what shows for a missing title or a missing artist.
     */
    public void testMissingTags()
    {
        Tune t = new Tune();
        t.setPath(TestSuite.TESTFILE);
        t.setArtist(TestSuite.TESTARTIST);
        t.setTitle("");
        Assert.assertEquals("test.mp3", t.getTitle());
        Assert.assertEquals(TestSuite.TESTARTIST, t.getArtist());

        t.setArtist("");
        t.setTitle(TestSuite.TESTTITLE);
        Assert.assertEquals(resources.get("msg.no.artist"), t.getArtist());
    }

    protected void setUp() throws Exception
    {
        super.setUp();
        TestSuite.makeTestData();
        Resources.init("en");
        resources = Resources.getInstance();
        History.init(TestSuite.HISTFILE);
    }
}
