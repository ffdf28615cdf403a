package ca.alsatia.mp3files;

import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.Hashtable;

import org.apache.log4j.Logger;

/**
 * The play history: when each tune, known by its path, was last played. It is kept as a table of
 * paths to times in milliseconds, saved with XMLEncoder like the settings.
 */
public class History
{
    // ===========================
    // Class Section
    // ===========================
    private static final long ONE_DAY = 24L * 60 * 60 * 1000;

    private static History instance = null;

    // ===========================
    // Private Members
    // ===========================
    /** Logger for this class */
    protected Logger log = Logger.getLogger(History.class);

    /** The file the history is read from and written to */
    private String historyFile;

    /** Path to Long time of the last play */
    private Hashtable played;

    // ===========================
    // Constructors
    // ===========================
    /**
     * Reads the history from the file, when it exists.
     */
    private History(String historyFileIn)
    {
        historyFile = historyFileIn;
        played = new Hashtable();
        File f = new File(historyFile);
        if (!f.exists())
            return;

        try
        {
            XMLDecoder decoder = new XMLDecoder(new FileInputStream(f));
            played = (Hashtable) decoder.readObject();
            decoder.close();
        }
        catch (FileNotFoundException e)
        {
            log.error("Cannot read history: " + historyFile, e);
        }
    }

    // ===========================
    // Public Methods
    // ===========================
    /**
     * Loads the history from a file, which becomes the one writeHistory saves to.
     * @param historyFileIn the history file
     */
    public static void init(String historyFileIn)
    {
        instance = new History(historyFileIn);
    }

    public static History getInstance()
    {
        return instance;
    }

    /**
     * @return the tune's last play, or null if it was never played
     */
    public HistoryEntry lookup(Tune t)
    {
        Long time = (Long) played.get(t.getPath());
        if (time == null)
            return null;
        return new HistoryEntry(time.longValue());
    }

    /**
     * @return true if the tune was played within the last days
     */
    public boolean wasPlayedinDays(Tune t, int days)
    {
        HistoryEntry he = lookup(t);
        return (he != null) && (he.getTime() > System.currentTimeMillis() - days * ONE_DAY);
    }

    /**
     * Records the tune as played now.
     */
    public void addTune(Tune t)
    {
        played.put(t.getPath(), new Long(System.currentTimeMillis()));
    }

    /**
     * Saves the history to its file.
     * @return true if processed OK
     */
    public boolean writeHistory()
    {
        try
        {
            XMLEncoder encoder = new XMLEncoder(new FileOutputStream(new File(historyFile)));
            encoder.writeObject(played);
            encoder.close();
            return true;
        }
        catch (FileNotFoundException e)
        {
            log.error("Cannot write history: " + historyFile, e);
            return false;
        }
    }

    /**
     * One tune's last play.
     */
    public static class HistoryEntry
    {
        private long time;

        HistoryEntry(long timeIn)
        {
            time = timeIn;
        }

        /**
         * @return when the tune was last played, in milliseconds
         */
        public long getTime()
        {
            return time;
        }
    }
}
