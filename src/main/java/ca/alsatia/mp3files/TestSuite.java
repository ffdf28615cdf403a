package ca.alsatia.mp3files;

import junit.framework.Test;

import org.apache.log4j.PropertyConfigurator;

/**
 * Collects the JUnit 3 test classes into one suite. The path constants are fixed Windows locations
 * that the tests read from and write to.
 */
public class TestSuite
{
    // =========================
    // Class Section
    // =========================
    public final static String ALBUM_ROOT   = "D:\\Albums\\";
    public final static String DEVICE_PATH  = "D:\\Src\\MyProjects\\Mr. Random\\data\\out\\";
    public final static String DEVICEFILE   = DEVICE_PATH + "\\test.mp3";
    public final static String TESTDIR      = "D:\\Src\\MyProjects\\Mr. Random\\data";
    public final static String TESTTITLE    = "Whispers In The Rain";
    public final static String TESTFILE     = TESTDIR + "\\test.mp3";
    public final static String HISTFILE     = TESTDIR + "\\history.txt";
    public final static String CONFIGFILE   = TESTDIR + "\\config.xml";
    public final static String RESFILE      = TESTDIR + "\\resources";

    // =========================
    // Private Members
    // =========================

    static Class testSettingsClass;
    /**
     * Each Class field caches its Class.forName result, so the lookup runs once per JVM even if
     * suite() is called again.
     */
    static Class testResourcesClass;
    static Class testID3TagsClass;
    static Class testTunePickerClass;
    static Class testHistoryClass;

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
        PropertyConfigurator.configureAndWatch("D:/Src/MyProjects/JumpGear/logging.properties");

        // This name is what the runner shows for the whole suite.
        junit.framework.TestSuite suite = new junit.framework.TestSuite("ID3 Tag Tests");

        Class classRef;
        if (testSettingsClass == null)
        {
            try
            {
                // A missing class becomes NoClassDefFoundError, an Error, so building the suite
                // aborts instead of silently leaving out that test class.
                classRef = Class.forName("ca.alsatia.config.TestSettings");
            }
            catch (ClassNotFoundException e)
            {
                throw new NoClassDefFoundError(e.getMessage());
            }
            testSettingsClass = classRef;
        }
        else
        {
            classRef = testSettingsClass;
        }
        // The order of the addTestSuite calls is the order in which the test classes run.
        suite.addTestSuite(classRef);

        Class classRes;
        if (testResourcesClass == null)
        {
            try
            {
                classRes = Class.forName("ca.alsatia.config.TestResources");
            }
            catch (ClassNotFoundException e)
            {
                throw new NoClassDefFoundError(e.getMessage());
            }
            testResourcesClass = classRes;
        }
        else
        {
            classRes = testResourcesClass;
        }
        suite.addTestSuite(classRes);

        Class classID3;
        if (testID3TagsClass == null)
        {
            try
            {
                classID3 = Class.forName("ca.alsatia.mp3files.TestID3Tags");
            }
            catch (ClassNotFoundException e)
            {
                throw new NoClassDefFoundError(e.getMessage());
            }
            testID3TagsClass = classID3;
        }
        else
        {
            classID3 = testID3TagsClass;
        }
        suite.addTestSuite(classID3);
        
        Class classTunePicker;
        if (testTunePickerClass == null)
        {
            try
            {
                classTunePicker = Class.forName("ca.alsatia.mp3files.TestTunePicker");
            }
            catch (ClassNotFoundException e)
            {
                throw new NoClassDefFoundError(e.getMessage());
            }
            testTunePickerClass = classTunePicker;
        }
        else
        {
            classTunePicker = testTunePickerClass;
        }
        suite.addTestSuite(classTunePicker);

        Class classHistory;
        if (testHistoryClass == null)
        {
            try
            {
                classHistory = Class.forName("ca.alsatia.mp3files.TestHistory");
            }
            catch (ClassNotFoundException e)
            {
                throw new NoClassDefFoundError(e.getMessage());
            }
            testHistoryClass = classHistory;
        }
        else
        {
            classHistory = testHistoryClass;
        }
        suite.addTestSuite(classHistory);
        
        return suite;
    }

}
