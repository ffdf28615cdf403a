package ca.alsatia.mp3files;

import ca.alsatia.config.Resources;

import de.vdheide.mp3.MP3File;
import de.vdheide.mp3.TagContent;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.util.Date;

import org.apache.log4j.Logger;

/**
 * A class to reprsent a tune on the music player.
 *
 * Basic MP3 structures and an interface for the GUI.
 * To do: make an abstraction for the MP3 provider for portability.
 *
 */
public class Tune
{
    // ===========================
    // Class Section
    // ===========================
    
    // ===========================
    // Private Members
    // ===========================
    /** Logger for this class */
    protected Logger log = Logger.getLogger(Tune.class);

    /** File path */
    private String path;

    /** Track name */
    private String title;

    /** Artist that recorded the track */
    private String artist;
    
    /** Album the track is from */
    private String album;

    /** Last time it was played, if in history */
    private String lastPlay;

    /** Size of the file */
    private String size;

    /** Length of the selection */
    private long time;
    
    /** Uninitialized */
    private boolean empty;

    // ===========================
    // Constructors
    // ===========================
    
    /**
     * Reads the tune info from the MP3 file.
     */
    public void init(String pathIn)
    {
        // Fills the fields from the MP3 tags, the file size and the history. Any failure is logged
        // and thrown on to the caller, which drops the half-filled tune.
        MP3File mp3 = null;
        try
        {
            // TODO: use config to choose mp3 package?
            mp3 = new MP3File(pathIn);
            setAlbum(mp3.getAlbum().getTextContent());
            setArtist(mp3.getArtist().getTextContent());
            setTitle(mp3.getTitle().getTextContent());
            // The path is set only after all three tag reads succeed. A tag failure leaves path
            // null, and such a tune equals no other tune.
            setPath(pathIn);
            File f = new File(pathIn);
            // The size is stored as the decimal string of the byte count, which getSizeString
            // parses back.
            setSize(String.valueOf(f.length()));
            TagContent tc = mp3.getLengthInTag();
            tc.getType();
            // TODO: set playlength
            
            // Set the last played, if in history
            History history = History.getInstance();
            // The lookup is passed this tune, so the path and tags must already be set.
            History.HistoryEntry he = history.lookup(this);
            if (he == null)
            {
                setLastPlay(Resources.getInstance().get("label.history.never.played"));
            }
            else
            {
                // Shows the last play as a short locale date built from the entry's millisecond
                // time.
                setLastPlay(DateFormat.getDateInstance(DateFormat.SHORT).format(new Date(he.getTime())));
            }
        }
        catch (IOException e)
        {
            log.error("Error reading MP3 file: " + pathIn);
            e.printStackTrace();
            throw new IllegalArgumentException(pathIn);
        }
        catch (Exception e)
        {
            log.error("Error parsing MP3 file: " + pathIn);
            e.printStackTrace();
            throw new IllegalArgumentException(pathIn);
        }
    }

    /**
     * Starts with every field null, time 0 and empty false. init or the setters fill it in.
     */
    public Tune()
    {
        log = Logger.getLogger(Tune.class);
        path = null;
        title = null;
        artist = null;
        album = null;
        lastPlay = null;
        size = null;
        time = 0L;
        empty = false;
    }
    
    // ===========================
    // Private Methods
    // ===========================
    
    // ===========================
    // Public Methods
    // ===========================
    public boolean equals(Object o)
    {
        // Have to be the same class
        if ((o.getClass() != Tune.class))
        {
            // Requires an exact class match, so a subclass instance never equals a Tune. A null
            // argument throws NullPointerException from getClass.
            return false;
        }
        
        // Can't have null path
        Tune t = (Tune)o;
        // Equality is by path alone. A tune whose path is null equals nothing, not even itself.
        if ((path == null) || !path.equals(t.getPath()))
        {
            return false;
        }

        return true;
    }
    
    /**
     * Sets the tune to an empty state.
     */
    public void empty()
    {
        // Only setEmpty clears this flag again.
        empty = true;
        path     = null;
        title    = null;
        artist   = null;
        album    = null;
        lastPlay = null;
        size     = null;
        time     = 0L;
    }

    /**
     * @return Returns true if this object was not initialized
     */
    public boolean isEmpty()
    {
        return empty;
    }

    /**
     * @param emptyIn The empty to set.
     */
    public void setEmpty(boolean emptyIn)
    {
        empty = emptyIn;
    }

    /**
     * @return Returns the artist.
     */
    public String getArtist()
    {
        // Cover for music that doesn't have an artist
        if ((artist == null) || (artist.length() == 0))
            return Resources.getInstance().get("msg.no.artist");

        return artist;
    }

    /**
     * @param artist The artist to set.
     */
    public void setArtist(String artist)
    {
        this.artist = artist;
    }

    /**
     * @return Returns the album.
     */
    public String getAlbum()
    {
        return album;
    }

    /**
     * @param album The album to set.
     */
    public void setAlbum(String album)
    {
        this.album = album;
    }

    /**
     * @return Returns the lastPlay.
     */
    public String getLastPlay()
    {
        return lastPlay;
    }

    /**
     * @param lastPlay The lastPlay to set.
     */
    public void setLastPlay(String lastPlay)
    {
        this.lastPlay = lastPlay;
    }

    /**
     * @return Returns the path.
     */
    public String getPath()
    {
        return path;
    }

    /**
     * @param path The path to set.
     */
    public void setPath(String path)
    {
        this.path = path;
    }

    /**
     * @return Returns the size.
     */
    public String getSize()
    {
        return size;
    }

    /**
     * @param size The size to set.
     */
    public void setSize(String size)
    {
        this.size = size;
    }

    /**
     * @return Returns the size as a string in Mb.
     */
    public String getSizeString()
    {
        StringBuffer s = new StringBuffer();
        // Throws NumberFormatException if size is null or not numeric.
        long bytes = new Long(size).longValue();
        // Shifting right by 20 divides by 1048576 and truncates, giving whole megabytes.
        String mb = String.valueOf((bytes >> 20));
        s.append(mb);
        s.append('.');
        // First decimal digit of the megabyte count
        s.append(String.valueOf((bytes % 1048576L) * 10 / 1048576L));
        s.append(" MB");
        return s.toString();   
    }

    /**
     * @return Returns the time as a string in MM:SS.
     */
    public String getTimeString()
    {
        StringBuffer s = new StringBuffer();
        s.append(String.valueOf(time / 60));
        s.append(':');
        // Seconds are zero-padded and minutes are not capped. 125 gives "2:05", and 3725 gives
        // "62:05".
        if (time % 60 < 10)
            s.append('0');
        s.append(String.valueOf(time % 60));
        return s.toString();   
    }

    /**
     * @return Returns the time.
     */
    public long getTime()
    {
        return time;
    }

    /**
     * @param time The time to set.
     */
    public void setTime(long time)
    {
        this.time = time;
    }

    /**
     * @return Returns the title.
     */
    public String getTitle()
    {
        // Cover some bogus mp3 files
        if ((title != null) && (title.length() != 0))
            return title;
        
        try
        {
            // Falls back to the file name after the last separator. With no separator, lastIndexOf
            // gives -1 and the whole path is returned. A null path throws here and is caught
            // below.
            return getPath().substring(getPath().lastIndexOf(File.separator)+1);
        }
        catch (Exception eek)
        {
            return Resources.getInstance().get("msg.no.title");
        }
    }

    /**
     * @param title The title to set.
     */
    public void setTitle(String title)
    {
        this.title = title;
    }
    
    /**
     * @see Object#toString()
     */
    public String toString()
    {
        // Uses the raw fields rather than the getters, so an untagged tune prints as "null: null".
        return artist + ": " + title;
    }

}
