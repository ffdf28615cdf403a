/*
 * Keeps the program's settings as an Observable bean and saves or loads them as XML through
 * java.beans XMLEncoder and XMLDecoder. readSettings() decodes a whole Settings object and then
 * copies each value through this object's setters, so the setters' checks and path normalization
 * apply to loaded values too. The constructor asks Resources for the no-theme label, so the
 * Resources language should be set before any Settings is created. Of the setters, only
 * setCollectionRoot() marks the object as changed.
 */
package ca.alsatia.config;

import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.Observable;

public class Settings extends Observable {
    public static final int STRATEGY_ARTIST = 0;
    public static final int STRATEGY_ALBUM  = 1;
    
    /** default device capacity */
    public static final long DEFAULT_CAPACITY = 246 * 1024 * 1024;
    public static final int  MAX_DEVICE_CAPACITY = 5000;
    public static final int  DEFAULT_TRIES    = 25;
    public static final String DEFAULT_DIR    = "";
    public static final String FILENAME       = "config.xml";
    public static final String DEFAULT_LANG   = "en";
    public static final int DEFAULT_HISTORY_DAYS = 7;
    public static final int MAX_HISTORY_DAYS = 365;
    
    private String collectionRoot = DEFAULT_DIR;
    private String deviceType     = "generic";
    private String deviceRoot     = DEFAULT_DIR;
    private int strategy          = STRATEGY_ARTIST;
    private String theme          = null;
    private long deviceCapacity   = DEFAULT_CAPACITY;
    private int maxTries          = DEFAULT_TRIES;
    private boolean write         = true;
    private String language       = DEFAULT_LANG;
    private int noRepeatDays      = 0;
    private boolean history       = true;

    /**
     * XMLDecoder also uses this no-arg constructor while reading, so each read consults Resources
     * for the default theme as well.
     */
    public Settings() {
        Resources resources = Resources.getInstance();
        theme = resources.get("label.no.theme");  // default look and feel
    }

    /**
     * Read settings from XML config file
     * @param configFile the file to read configuration from
     * @return true if processed OK
     */
    public boolean readSettings(String configFile) {
        if (null == configFile) {
            throw new IllegalArgumentException();
        }
        
        try {
            // Only a missing or unopenable file is caught and returns false; a file holding
            // another type fails the cast and propagates.
            XMLDecoder decoder = new XMLDecoder(new FileInputStream(new File(configFile)));
            Settings set = (Settings)decoder.readObject();
            decoder.close();
    
            // Null or empty roots in the file are ignored by the setters, so the current roots are
            // kept.
            setCollectionRoot(set.getCollectionRoot());
            setDeviceRoot(set.getDeviceRoot());
            setNoRepeatDays(set.getNoRepeatDays());
            setStrategy(set.getStrategy());
            setTheme(set.getTheme());
            setMaxTries(set.getMaxTries());
            setDeviceCapacity(set.getDeviceCapacity());
            setWrite(set.isWrite());
            setHistory(set.isHistory());
            setDeviceType(set.getDeviceType());
            // Only a two-letter code is kept; for example "en_CA" is replaced by DEFAULT_LANG.
            if (set.getLanguage().length() != 2) {
                setLanguage(DEFAULT_LANG);
            } else {
                setLanguage(set.getLanguage());
            }
            
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }
    
    /**
     * Write settings to config file
     * @param configFile the name of the config file to write to
     * 
     * @return true if processed OK
     */
    public boolean writeSettings(String configFile) {
        if (null == configFile) {
            throw new IllegalArgumentException();
        }
        
        try {        
            // XMLEncoder writes only the properties with getter and setter pairs that differ from
            // a newly constructed Settings.
            XMLEncoder encoder = new XMLEncoder(new FileOutputStream(new File(configFile)));
            encoder.writeObject(this);
            encoder.close();
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }
        
    public String getCollectionRoot() {
        return collectionRoot;
    }

    public void setCollectionRoot(String collectionRoot) {
        // Null or empty input leaves the current root as it is.
        if (null == collectionRoot || "".equals(collectionRoot)) {
            return;
        }

        // An unchanged value returns before setChanged(), so observers see no spurious change.
        if (collectionRoot.equals(this.collectionRoot)) {
            return;
        }

        setChanged();
        // Ensures a trailing separator, e.g. "/music" becomes "/music/" where the separator is
        // "/".
        if (collectionRoot.charAt(collectionRoot.length() - 1) == File.separatorChar) {
            this.collectionRoot = collectionRoot;
        } else {
            this.collectionRoot = new StringBuffer(collectionRoot).append(File.separator).toString();
        }
    }
        
    public String getDeviceRoot() {
        return deviceRoot;
    }
    
    public void setTheme(String theme) {
        this.theme = theme;
    }
    
    public String getTheme() {
        return theme;
    }

    public void setDeviceRoot(String deviceRoot) {
        // Normalizes like setCollectionRoot(), but it never marks the object changed and it
        // reassigns even an equal value.
        if (null == deviceRoot || "".equals(deviceRoot)) {
            return;
        }
        
        if (deviceRoot.charAt(deviceRoot.length() - 1) == File.separatorChar) {
            this.deviceRoot = deviceRoot;
        } else {
            this.deviceRoot = new StringBuffer(deviceRoot).append(File.separator).toString();
        }
    }

    public int getNoRepeatDays() {
        return noRepeatDays;
    }

    public void setNoRepeatDays(int noRepeatDays) {
        this.noRepeatDays = noRepeatDays;
    }

    public int getStrategy() {
        return strategy;
    }

    public void setStrategy(int strategy) {
        // Any other value, e.g. 2, is ignored and the current strategy is kept.
        if (STRATEGY_ALBUM == strategy || STRATEGY_ARTIST == strategy) {
            this.strategy = strategy;
        }
    }
    
    public long getDeviceCapacity() {
        return deviceCapacity;
    }

    public void setDeviceCapacity(long deviceCapacity) {
        this.deviceCapacity = deviceCapacity;
    }

    public int getMaxTries() {
        return maxTries;
    }

    public void setMaxTries(int maxTries) {
        this.maxTries = maxTries;
    }
    
    public boolean isWrite() {
        return write;
    }
    
    public void setWrite(boolean write) {
        this.write = write;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String lang) {
        this.language = lang;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }
    
    public boolean isHistory() {
        return history;
    }
    
    public void setHistory(boolean history) {
        this.history = history;
    }
    
}
