package ca.alsatia.mp3files;

import ca.alsatia.config.Resources;
import ca.alsatia.config.Settings;
import ca.alsatia.device.DeviceFactory;
import ca.alsatia.device.DeviceNotReadyException;
import ca.alsatia.device.GenericPlayer;
import ca.alsatia.device.MusicPlayer;
import ca.alsatia.ui.CopyTask;
import ca.alsatia.ui.TuneTableModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import junit.framework.Assert;
import junit.framework.TestCase;

import org.apache.log4j.Logger;

/**
 * setUp runs before every test method, so each test gets fresh Settings read from CONFIGFILE, plus
 * a new model and picker.
 */
public class TestTunePicker extends TestCase
{
    // =========================
    // Private Members
    // =========================
    
    /** Test Log */
    Logger log = Logger.getLogger(TestTunePicker.class);
    
    /** tune picker */
    TunePicker tp   = null;
    
    /** The default settings; reads from file, then can be modified */
    Settings settings = new Settings();
    
    /** Model */
    TuneTableModel model = null;
    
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
     * Tests making a TunePicker with no settings.
     */
    public void testNoFile()
    {
        try
        {
            // A null Settings must be rejected with IllegalArgumentException. Reaching fail()
            // means it was accepted.
            new TunePicker(null, model);
            Assert.fail();
        }
        catch (IllegalArgumentException iae)
        {
            Assert.assertTrue(true);
        }
    }

    /**
     * Tests making a TunePicker with a null model
     */
    public void testNullModel()
    {
        try
        {
            // A null model is accepted. This test fails only on IllegalArgumentException; any
            // other exception is reported as an error.
            new TunePicker(settings, null);
        }
        catch (IllegalArgumentException iae)
        {
            Assert.assertTrue(false);
        }
    }

    /**
     * Tests what happens randomPick is called.
     */
    public void testRandomPick()
    {
        // This passes only if the collection root in the config file holds at least one readable
        // .mp3 that is not excluded by history or capacity.
        Tune t = tp.randomPick();
        Assert.assertNotNull(t);
        log.debug("Random pick = " + t);
    }
    
    /**
     * Tests showing the tune tags
     */
    public void testShowTags()
    {
        Tune t = tp.randomPick();
        Assert.assertNotNull(t);
        
        String line = TunePicker.showTags(t);
        if (line == null)
        {
            log.error("Can't show tags for : " + t);
        }
        Assert.assertNotNull(line);
        log.debug("Line= " + line);
    }
    
    /**
     * Tests writing all the tunes selected.
     */
    public void testWrite()
    {
        Collection selected = new ArrayList();
        selected.add(TestSuite.TESTFILE);
        // The table that shows the model must hear of the loaded tunes.
        final ArrayList events = new ArrayList();
        tp.getModel().addTableModelListener(new TableModelListener()
        {
            public void tableChanged(TableModelEvent e)
            {
                events.add(e);
            }
        });
        tp.getModel().loadTable(selected);
        Assert.assertEquals(1, events.size());
        Tune t = (Tune) tp.getModel().iterator().next();
        
        settings.setWrite(true);
        MusicPlayer mp = DeviceFactory.createDevice("generic");
        
        try
        {
            mp.fillDevice(tp.getModel(), new CopyTask(tp.getModel(), new GenericPlayer()));
            log.debug("Wrote files");
            File f1 = new File(TestSuite.TESTFILE);
            File f2 = new File(TestSuite.DEVICEFILE);
            // Only the byte lengths are compared: the copy at DEVICEFILE must match the source
            // TESTFILE in size.
            Assert.assertEquals(f1.length(), f2.length());
            Assert.assertNotNull(History.getInstance().lookup(t));
            f2.delete();
        }
        catch (DeviceNotReadyException e)
        {
            e.printStackTrace();
            Assert.assertTrue(false);
        }
    }
    /**
     * Tests that a player whose folder is missing refuses both jobs.
     */
    public void testNotReady()
    {
        settings.setDeviceRoot(TestSuite.TESTDIR + File.separator + "missing");
        MusicPlayer mp = DeviceFactory.createDevice("generic");
        Assert.assertFalse(mp.isReady());
        try
        {
            mp.clearDevice();
            Assert.fail();
        }
        catch (DeviceNotReadyException e)
        {
        }
        try
        {
            mp.fillDevice(model, new CopyTask(model, mp));
            Assert.fail();
        }
        catch (DeviceNotReadyException e)
        {
        }
    }

    /**
     * Tests that a cancelled copy writes nothing.
     */
    public void testCancelledCopy() throws Exception
    {
        tp.pickTunes();
        MusicPlayer mp = DeviceFactory.createDevice(settings.getDeviceType());
        CopyTask task = new CopyTask(model, mp);
        task.stop();
        mp.fillDevice(model, task);
        Assert.assertEquals(0, new File(TestSuite.DEVICE_PATH).list().length);
    }

    /**
     * Tests the copy as the Copy button runs it, then the Clear device button.
     */
    public void testCopyAndClear() throws Exception
    {
        tp.pickTunes();
        MusicPlayer mp = DeviceFactory.createDevice(settings.getDeviceType());
        CopyTask task = new CopyTask(model, mp);
        task.go();
        for (int i = 0; i < 100 && !task.isDone(); i++)
            Thread.sleep(100);
        Assert.assertTrue(task.isDone());
        Assert.assertEquals(2, new File(TestSuite.DEVICE_PATH).list().length);
        // The progress ends at the copied megabytes.
        Assert.assertEquals(2, task.getCurrent());

        mp.clearDevice();
        Assert.assertEquals(0, new File(TestSuite.DEVICE_PATH).list().length);
    }

    /**
     * Tests Fill: every tune once, up to the capacity.
     */
    public void testFill()
    {
        long size = new File(TestSuite.TESTFILE).length();
        Assert.assertEquals(2, tp.pickTunes().getNumFiles());
        Assert.assertEquals(2 * size, model.getSize());

        settings.setDeviceCapacity(size + 1);
        tp.setModel(new TuneTableModel());
        Assert.assertEquals(1, tp.pickTunes().getNumFiles());
    }

    /**
     * Tests Add one: one more tune each time, none twice.
     */
    public void testAddOne()
    {
        Assert.assertNotNull(tp.pickTune(null));
        Assert.assertNotNull(tp.pickTune(null));
        Assert.assertEquals(2, model.getNumFiles());
    }

    /**
     * Tests Fill and Add one limited to an artist, and Fill over the album list.
     */
    public void testFilter()
    {
        tp.pickTunes(TestSuite.OTHERARTIST);
        tp.pickTune(TestSuite.OTHERARTIST);
        Assert.assertEquals(1, model.getNumFiles());
        Assert.assertTrue(((Tune) model.iterator().next()).getPath().endsWith("other.mp3"));

        settings.setStrategy(Settings.STRATEGY_ALBUM);
        tp.setModel(new TuneTableModel());
        Assert.assertEquals(2, tp.pickTunes(null).getNumFiles());
        Assert.assertEquals(2, tp.getAlbumList().length);
    }

    /**
     * Tests Fill and Add one with nothing to choose from: an artist folder that isn't there, and
     * an empty collection.
     */
    public void testNothingToPick() throws Exception
    {
        Assert.assertNull(tp.pickTune("No Such Artist"));

        final File empty = new File(TestSuite.TESTDIR, "empty");
        empty.mkdirs();
        final ArrayList finished = new ArrayList();
        Thread fill = new Thread()
        {
            public void run()
            {
                tp.pickTunes("No Such Artist");
                settings.setCollectionRoot(empty.getPath());
                settings.notifyObservers();
                tp.pickTunes();
                finished.add(model);
            }
        };
        fill.setDaemon(true);
        fill.start();
        fill.join(10000);
        Assert.assertEquals(1, finished.size());
        Assert.assertEquals(0, model.getNumFiles());
    }

    /**
     * Tests picking at random under one artist's folder, and under one album's.
     */
    public void testPickUnder()
    {
        String album = TestSuite.TESTARTIST + File.separator + "Test Album";
        String path = TestSuite.ALBUM_ROOT + album + File.separator + "test.mp3";
        Assert.assertEquals(path, tp.pickArtistRandom(TestSuite.TESTARTIST).getPath());
        Assert.assertEquals(path, tp.pickAlbumRandom(album).getPath());
    }

    /**
     * Tests Delete selected: only the selected row goes.
     */
    public void testDeleteSelected()
    {
        tp.pickTunes();
        Iterator it = model.iterator();
        it.next();
        Tune second = (Tune) it.next();
        model.setSelectInterval(0, 0);
        model.deleteSelected();
        Assert.assertEquals(1, model.getNumFiles());
        Assert.assertSame(second, model.iterator().next());
    }

    /**
     * Tests that showTags keeps a long artist out of the album's column.
     */
    public void testShowTagsClipsColumns()
    {
        Tune t = new Tune();
        t.setArtist("An Artist Whose Name Runs Past Thirty Characters");
        t.setAlbum("Wall");
        t.setTitle("Title");
        String line = TunePicker.showTags(t);
        Assert.assertEquals("Wall  ", line.substring(30, 36));
        Assert.assertEquals("Title", line.substring(60, 65));
    }

    /* (non-Javadoc)
     * @see junit.framework.TestCase#setUp()
     */
    protected void setUp() throws Exception
    {
        super.setUp();
        TestSuite.makeTestData();
        settings = new Settings();
        settings.readSettings(TestSuite.CONFIGFILE);
        TestSuite.setProgramField("settings", settings);
        // Resources must be ready before any Tune reads its labels. History comes last because the
        // constructor above only scans directories, while Tune.init, which reads History, runs
        // inside the tests.
        Resources.init(settings.getLanguage());
        model = new TuneTableModel();
        tp = new TunePicker(settings, model);
        Assert.assertNotNull(tp);
        History.init(TestSuite.HISTFILE);
    }

    /* (non-Javadoc)
     * @see junit.framework.TestCase#tearDown()
     */
    protected void tearDown() throws Exception
    {
        super.tearDown();
    }
}
