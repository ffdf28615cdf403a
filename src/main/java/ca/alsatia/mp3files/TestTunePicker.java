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
        tp.randomPick();
        Collection selected = new ArrayList();
        selected.add(TestSuite.TESTFILE);
        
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
            f2.delete();
        }
        catch (DeviceNotReadyException e)
        {
            e.printStackTrace();
            Assert.assertTrue(false);
        }
    }
    /* (non-Javadoc)
     * @see junit.framework.TestCase#setUp()
     */
    protected void setUp() throws Exception
    {
        super.setUp();
        settings = new Settings();
        settings.readSettings(TestSuite.CONFIGFILE);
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
