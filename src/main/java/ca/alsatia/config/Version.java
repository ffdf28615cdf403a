/*
 * Builds the program version text from the "buildinfo" properties bundle by joining the major,
 * minor, trivial and build entries with dots. The bundle is loaded again on each call and kept in
 * a static field. Any runtime failure while loading or reading it yields "?.?" instead.
 */
package ca.alsatia.config;

import java.util.Locale;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

public class Version {
    private static final String RESFILE = "ca.alsatia.config.buildinfo";

    private static final String verMajor	= "version.major";
    private static final String verMinor	= "version.minor";
    private static final String verTrivial	= "version.trivial";
    private static final String verBuild 	= "build.number";
    
    private static ResourceBundle bundle = null;
    
    /**
     * Get version string
     * @return version as major.minor.trivial.build, or "?.?" on failure
     */
    public static String getVersion() {
        StringBuffer version = new StringBuffer();
        
        try {
            // A missing bundle throws MissingResourceException, which the RuntimeException handler
            // below catches.
            bundle = PropertyResourceBundle.getBundle(RESFILE, Locale.CANADA);
            
            version.append(bundle.getString(verMajor));
            version.append(".");
            version.append(bundle.getString(verMinor));
            version.append(".");
            version.append(bundle.getString(verTrivial));
            version.append(".");
            version.append(bundle.getString(verBuild));
            
            return version.toString();
        }
        catch (RuntimeException e) {
            e.printStackTrace();
            // A missing key discards any partly built text, so callers get either all four parts
            // or "?.?".
            return "?.?";
        }
    }
}
