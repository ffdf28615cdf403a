package ca.alsatia.mp3files;

import ca.alsatia.config.Settings;
import ca.alsatia.ui.TuneTableModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Observable;
import java.util.Observer;

import org.apache.log4j.Logger;

/**
 * Class providing random picking of MP3 songs.
 * 
 * The object is created against a root, which is the base of the music
 * collection hierarchy. An optional subpath can be used to create multiple
 * list against an artist/album combo, ie: 'Pink Floyd'.
 *
 */
public class TunePicker extends Observable implements Observer
{
    // ===============================
    // Class Section
    // ===============================

    // ===============================
    // Private Members
    // ===============================

    /** Settings */
    protected Settings settings = null;
    
    /** The log4j logger */
    protected Logger log;
   
    /** The root of a random path */
    protected File root;
    
    /** The collection path;can be artist/album hierarchy */
    protected String collectionPath;
    
    /** The list of artists from the root */
    protected String[] artistList;
    
    /** The list of all albums */
    protected String[] albumList;
    
    /** The data model of the GUI table */
    protected TuneTableModel model;

    // ===============================
    // Constructors
    // ===============================
    /**
     * Full constructor.
     * @param settingsIn The settings, which are required.
     */
    public TunePicker(Settings settingsIn, TuneTableModel modelIn)
    {
        // A TunePicker observes Settings and rebuilds its caches when they change, then notifies
        // its own observers.
        log = Logger.getLogger(TunePicker.class);
        root = null;
        collectionPath = null;
        artistList = null;
        albumList = null;
        model = null;
        // Only settings is checked. model may be null here, but inList, pickTunes, pickTune and
        // randomPick dereference it.
        if (settingsIn == null)
            throw new IllegalArgumentException("Settings not initialized");
        settings = settingsIn;
        model = modelIn;
        // settings must be assigned before fillCache, which reads the collection root from it.
        settingsIn.addObserver(this);
        fillCache();
    }

    // ===============================
    // Private Methods
    // ===============================
    
    /**
     * Fills the artist and album cache lists.
     */
    private void fillCache()
    {
        // If the root is not a directory, the lists are emptied to null and this returns early.
        collectionPath = settings.getCollectionRoot();
        root = new File(collectionPath);
        if (root == null || !root.isDirectory())
        {
            artistList = null;
            albumList = null;
            return;
        }
        
        // Holds every entry name directly under the root, plain files included. File.list returns
        // null on an I/O error.
        artistList = root.list();
        // Guess at a good intitial capacity
        ArrayList albumCollection = new ArrayList(300);
        if (artistList != null)
        {
            for (int i=0; i<artistList.length; i++)
            {
                // This local shadows the albumList field. The field is assigned only after both
                // loops finish.
                String[] albumList = null;
                String path = null;
                File artistPath = new File(collectionPath + File.separator + artistList[i]);
                albumList = artistPath.list();
                if (albumList != null)
                {
                    for (int j=0; j<albumList.length; j++)
                    {
                        // Album entries are stored as "artist<separator>album" relative to the
                        // root. Only directories exactly two levels down are kept.
                        path = artistList[i] + File.separator + albumList[j];
                        File f = new File(collectionPath + File.separator + path);
                        if (f != null)
                        {
                            // Add only directores
                            if (f.isDirectory())
                                albumCollection.add(path);
                        }
                    }
                }
            }
        }
        // Copies the list into the field array. The order follows File.list, which is unspecified.
        albumList = new String[albumCollection.size()];
        int i = 0;
        for (Iterator it = albumCollection.iterator(); it.hasNext();)
        {
            albumList[i++] = (String) it.next();
        }
    }
    // ===============================
    // Public Methods
    // ===============================
    /**
     * Observer method, called when the root collection path changes.
     * 
     * @param o
     * @param arg
     */
    public void update(Observable o, Object arg)
    {
        // The cast assumes the notifier is the Settings this picker registered with in its
        // constructor.
        settings = (Settings) o;
        log.debug("Collection root change detected");
        
        // Rebuild the cache files
        fillCache();
        
        // Notify that our cache changed
        setChanged();
        // Without setChanged, notifyObservers does nothing.
        notifyObservers();
    }
    
    /**
     * Randomly picks a tune for a specific artist.
     * @param dir The multipart directory to use
     * @return the tune randomly picked.
     */
    public Tune pickArtistRandom(String dir)
    {
        String[] list = null;
        String listPath = (dir != null) ? (collectionPath + dir + File.separator) : collectionPath;
        File f = new File(listPath);
        try
        {
            if ((f != null) && f.isDirectory())
            {
                list = f.list();
            }
            else
            {
                // Returns null when the path is not a directory. It also returns null when every
                // try fails.
                return null;
            }
            
            return randomPick(listPath, list);
        }
        catch (MP3FileException m3e)
        {
            log.debug("Pick failed");
        }
        return null;
    }

    /**
     * Randomly picks a tune for a specific album.
     * @param dir The multipart directory to use
     * @return the tune randomly picked.
     */
    public Tune pickAlbumRandom(String dir)
    {
        // Same logic as pickArtistRandom: the entries listed under dir are the starting choices.
        String[] list = null;
        String listPath = (dir != null) ? (collectionPath + dir + File.separator) : collectionPath;
        File f = new File(listPath);
        try
        {
            if ((f != null) && f.isDirectory())
            {
                list = f.list();
            }
            else
            {
                return null;
            }
            
            return randomPick(listPath, list);
        }
        catch (MP3FileException m3e)
        {
            log.debug("Pick failed");
        }
        return null;
    }

    /**
     * Picks a bunch of tunes from scratch. This fills
     * The configured devcice capacity.
     * 
     * @return The reference to our selections.
     */
    public TuneTableModel pickTunes()
    {
        return pickTunes(null);
    }

    /**
     * Is this tune in the list yet?
     * @param t
     * @return
     */
    public boolean inList(Tune t)
    {
        // A null tune counts as already listed, so callers never add it.
        if (t == null)
            return true;

        for (Iterator it = model.iterator(); it.hasNext();)
        {
            Tune inList = (Tune) it.next();
            // Matching uses Tune.equals, that is, equality of paths.
            if (t.equals(inList))
            {
                log.debug("Already chosen");
                return true;
            }
        }
        return false;
    }
    
    /**
     * Picks a bunch of tunes on the fly.
     * 
     * @param dir The multipart directory to use
     * @return The list of selected files.
     */
    public TuneTableModel pickTunes(String dir)
    {
        String rootPath = null;
        String[] rootList = null;
        
        if (log.isDebugEnabled())
            log.debug("Capacity=" + settings.getDeviceCapacity());

        if (dir != null)
        {
            // Joins the collection root and dir with no separator between them, then ends with
            // one, so randomPick can append entry names directly.
            rootPath = settings.getCollectionRoot() + dir + File.separator;
            rootList = getChoiceList(rootPath);
        }
        else
        {
            // The album strategy picks from the album list
            if (settings.getStrategy() == Settings.STRATEGY_ALBUM)
            {
                // The album strategy starts from the cached artist/album paths. Every other value
                // starts from the artist list. Both rely on collectionPath being joined directly to
                // entry names in randomPick.
                rootPath = collectionPath;
                rootList = albumList;
            }
            else
            {
                rootPath = collectionPath;
                rootList = artistList;
            }
        }
        
        if (log.isDebugEnabled())
            log.debug("Using root dir: " + rootPath);
        
        // Pick until the selection is full. If no more available,
        // an exception is thrown and we exit.
        try
        {
            // The loop ends when the model's size reaches the device capacity, when there is
            // nothing to choose from, or when randomPick throws MP3FileException after its maximum
            // tries.
            while (model.getSize() < settings.getDeviceCapacity())
            {
                Tune t = null;
                
                // It's null if there is nothing to choose from
                t = randomPick(rootPath, rootList);
                if (t != null)
                {
                    model.add(t);
                    if (log.isDebugEnabled())
                        log.debug("Added, " + 
                            ((settings.getDeviceCapacity() - model.getSize()) 
                            >> 20) + " MB");
                }                
                else
                {
                    break;
                }
            }
        }
        catch (MP3FileException m3e)
        {
            // In this loop, MP3FileException is the normal end of filling.
            if (log.isDebugEnabled())
                log.debug("Finished filling, " + (model.getSize() >> 20) + " MB written");
        }
        
        return model;
    }
    
    /**
     * Picks a single tune on the fly.
     * 
     * @param dir The multipart directory to use
     * @return The tune picked, or null if none.
     */
    public Tune pickTune(String dir)
    {
        String rootPath = null;
        String[] rootList = null;
        Tune t = null;
        
        if (dir != null)
        {
            rootPath = settings.getCollectionRoot() + dir + File.separator;
        }
        
        // Pick a single tune; we don't do sampling
        try
        {
            if (dir != null)
            {
                rootList = getChoiceList(rootPath);
                t = randomPick(rootPath, rootList);
            }
            else if (settings.getStrategy() == Settings.STRATEGY_ALBUM)
            {
                // dir is always null in this branch, so both strategies list the collection root
                // itself rather than the cached lists.
                t = pickAlbumRandom(dir);
            }
            else
            {
                t = pickArtistRandom(dir);
            }
            
            if (t != null)
            {
                // The pick is added without comparing the model's size against the device
                // capacity.
                model.add(t);
                return t;
            }
        }
        catch (MP3FileException m3e)
        {
            log.debug("Pick failed");
        }
        return null;
    }
    
    /**
     * Helper method to pick a tune randomly.
     * @return A random tune in our list, or null if none.
     */
    public Tune randomPick()
    {
        try
        {
            // Always starts from the artist list, whatever the strategy. Returns null when every
            // try fails.
            return randomPick(collectionPath, artistList);
        }
        catch (MP3FileException m3e)
        {
            return null;
        }
    }

    /**
     * Randomly picks an mp3 tune that fits on the device, wasn't played
     * recently and isn't already in the list.
     * @param rootPath The multipart directory to use.
     * @param rootList The list of base choices from the root.
     * @return The tune picked, or null if there is no list or it is empty.
     * @throws MP3FileException if no more to pick from
     */
    protected Tune randomPick(String rootPath, String[] rootList)
        throws MP3FileException
    {
        long size = 0;
        String[] list = null;
        int choice = 0;
        StringBuffer path = null;
        int i = 0;

        // A missing or empty list returns null instead of throwing, so callers can tell "nothing
        // to choose" apart from "all tries failed".
        if (rootList == null)
            return null;
        size = rootList.length;
        if (size == 0)
            return null;
        
        // Until max tries
        for (i=0; i<settings.getMaxTries(); i++)
        {
            // First pick from the base choices list
            choice = (int) Math.floor(Math.random() * size);
            path = new StringBuffer();
            path.append(rootPath);
            // The entry is appended with no separator, so rootPath must already end with one.
            path.append(rootList[choice]);
            File f = new File(path.toString());

            // Now descend as far as possible
            while (f.isDirectory())
            {
                // Descends through random subdirectories until it reaches a file, or a directory
                // that is empty or cannot be listed.
                list = f.list();
                if (list == null || list.length == 0)
                    break;
                choice = (int) Math.floor(Math.random() * list.length);
                path.append(File.separator);
                path.append(list[choice]);
                f = new File(path.toString());
            }

            // Show for debugging
            if (log.isDebugEnabled())
                log.debug("File " + path);

            // Double check: mp3 file; could be image or book
            String name = path.toString();
            // The match ignores case, so ".MP3" files pass it. Each rejection uses up one try.
            if (!name.toLowerCase().endsWith(".mp3"))
            {
                if (log.isDebugEnabled())
                    log.debug("Not an mp3 file!");
                continue;
            }
            else if (settings.getDeviceCapacity() < (model.getSize() + f.length()))
            {
                // Enough space?
                if (log.isDebugEnabled())
                    log.debug("Try " + i + "/" + settings.getMaxTries() + ":" +
                        (settings.getDeviceCapacity() - model.getSize()) + " remaining, need " + f.length());
                continue;
            }
                
            // Init the tune; catch stupid errors. Check history?
            // If yes, check the date, if no, real tune.
            try
            {
                Tune t = new Tune();
                t.init(name);
                // History applies only when enabled. Tunes played within the last noRepeatDays
                // days are skipped.
                if (settings.isHistory() && History.getInstance().wasPlayedinDays(t, settings.getNoRepeatDays()))
                {
                    if (log.isDebugEnabled())
                        log.debug("Tune " + t.getTitle() + " was played " + settings.getNoRepeatDays() + " in the last days");
                    continue;
                }
                // Duplicates are detected by path, through inList.
                if (!inList(t))
                    return t;
                
                if (log.isDebugEnabled())
                    log.debug("Tune " + t.getTitle() + " already in list");

            }
            catch (Exception eek)
            {
                // Any exception while building or checking the tune counts as one failed try.
                if (log.isDebugEnabled())
                    log.debug("Can't read: " + path);
            } 
        }
        
        // Failed?
        throw new MP3FileException();
    }

    /** 
     * Returns the selected contents of the path user selected.
     * @param path The path selected.
     * @return The contents
     */
    private String[] getChoiceList(String path)
    {
        // Returns null if the path is not a directory or cannot be listed.
        String[] result = null;
        File f = new File(path);
        if ((f != null) && f.isDirectory())
            result = f.list();
        return result;
    }

    /**
     * Formats the tags, a single line per tune.
     * 
     * @param t
     * @return
     */
    public static String showTags(Tune t)
    {
        // Builds a fixed 100-character line with artist at column 0, album at 30 and title at 60.
        // Artist and album are clipped to their 30-character columns. The title stops at column
        // 99.
        int buflen = 100;
        StringBuffer line = new StringBuffer(buflen);
        int columnOne   = 0;
        int columnTwo   = 30;
        int columnThree = 60;
        int fieldLen    = columnTwo-columnOne;
        
        // TODO: calculate padding len with max len of fields
        for (int i=0; i<buflen; i++)
        {
            line.append(' ');
        }
        
        try
        {
            String artist = t.getArtist();
            for (int i=0; i<artist.length() && (buflen > columnOne+i) && (i < fieldLen); i++)
                line.setCharAt(columnOne+i, artist.charAt(i));
            String album = t.getAlbum();
            for (int i=0; i<album.length() && (buflen > columnTwo+i) && (i < fieldLen); i++)
                line.setCharAt(columnTwo+i, album.charAt(i));
            String track = t.getTitle();
            for (int i=0; i<track.length() && (buflen > columnThree+i); i++)
                line.setCharAt(columnThree+i, track.charAt(i));
            return line.toString();
        }
        catch (Exception e)
        {
            System.out.println("No tag for " + t.getPath());
            return null;
        }
    }
    
    // Accessors
    public String[] getArtistList()
    {
        // Returns the internal array itself, not a copy.
        return artistList;
    }

    public TuneTableModel getModel()
    {
        return model;
    }

    public void setModel(TuneTableModel model)
    {
        this.model = model;
    }

	public String[] getAlbumList() {
		return albumList;
	}

}
