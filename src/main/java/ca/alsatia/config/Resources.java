/*
 * Holds one shared string lookup over the "resources" properties bundle, built for the language
 * last given to init() or for Locale.CANADA if none was given. init() records the language and
 * drops the shared instance, so the next getInstance() builds a fresh bundle. get() returns the
 * key itself when the bundle has no entry for it.
 */
package ca.alsatia.config;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import org.apache.log4j.Logger;

public class Resources {
    protected Logger log;

    private static final String RESFILE = "ca.alsatia.config.resources";
    private static Resources instance = null;
    private static String language = null;

    private ResourceBundle bundle;
    private Locale locale;

    /**
     * Lazily builds the instance, so a language set by init() takes effect on the next call here,
     * not on instances callers already hold.
     */
    public static Resources getInstance() {
        if (null == instance) {
            instance = new Resources();
        }
        return instance;
    }

    private Resources() {
        log = Logger.getLogger(Resources.class);

        bundle = null;
        locale = null;

        if (null != language) {
            locale = new Locale(language);
        } else {
            locale = Locale.CANADA;
        }

        bundle = PropertyResourceBundle.getBundle(RESFILE, locale);
    }

    public String get(String key) {
        if (null == bundle) {
            log.warn("Resources not initialized - using English");
            init("en");
        }
        if (null == key) {
            // A null key gives the literal text "null" rather than throwing.
            return "null";
        }
        String result = null;
        try {
            result = bundle.getString(key);
        } catch (MissingResourceException e) {
            result = null;
        }
        if (null == result) {
            // A key missing from the bundle comes back unchanged, e.g. get("no.such.key") returns
            // "no.such.key".
            return key;
        } else {
            return result;
        }
    }

    public static void init(String lang) {
        // Strings are compared by reference, so an equal but distinct string still clears the
        // instance.
        if (lang != language) {
            language = lang;
            instance = null;
        }
    }
}
