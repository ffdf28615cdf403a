package ca.alsatia.config;

import ca.alsatia.ui.Main;

import com.l2fprod.gui.plaf.skin.SkinLookAndFeel;

import java.awt.Component;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.apache.log4j.Logger;

/**
 * Theme names: the localized "no theme" label comes first, then every .zip file name found in
 * <configDir>/themes.
 */
public class Themes {
    protected Logger log;

    private static final String sep = System.getProperty("file.separator");
    private static final String SUBDIR = "themes";
    /**
     * This field is static and set by the last constructor call that has a non-null configDir.
     * getThemePath() and the static setTheme() both build paths from it.
     */
    private static String themeDir = null;
    
    private String defaultTheme;
    private ArrayList themes;
    
    public Themes(String configDir) {
        log = Logger.getLogger(Themes.class);
        
        defaultTheme = null;
        themes = new ArrayList();        
        StringBuffer buf = new StringBuffer();

        // get default name from resource bundle
        Resources res = Main.getResources();
        // setTheme() recognises the no-theme entry by comparing against
        // Resources.getInstance().get("label.no.theme"), so this label must be the same text.
        defaultTheme = res.get("label.no.theme");
        themes.add(defaultTheme);        

        // With a null configDir, only the default entry is listed and themeDir keeps its earlier
        // value.
        if (null == configDir) {
            return;
        }
        
        buf.append(configDir);
        buf.append(sep);
        buf.append(SUBDIR);
        themeDir = buf.toString();

        File themeLoc = new File(themeDir);
        if (! themeLoc.isDirectory()) {
            return;
        }

        // find all files ending in .zip
        String[] files =  themeLoc.list();
        for (int f = 0; f < files.length; f++) {
            // The match is case-sensitive, so ".ZIP" files are not listed.
            if (files[f].endsWith(".zip")) {
                themes.add(files[f]);
            }
        }
    }

    /**
     * @return iterator over theme names
     */
    public Iterator iterator() {
        return themes.iterator();
    }

    /**
     * @return number of available themes
     */
    public int getNumThemes() {
        return themes.size();
    }
    
    /**
     * @return array of strings for theme names
     */
    public String[] getThemeList() {
        Object[] tlist = themes.toArray();
        String[] themeStrings = new String[tlist.length];
        for (int i = 0; i < tlist.length; i++) {
            themeStrings[i] = tlist[i].toString();
        }
        
        return themeStrings;
    }
    
    /**
     * @return the full path to a theme file
     */
    public String getThemePath(String themeName) {
        // If themeDir was never set, appending it yields the text "null" as the path prefix.
        StringBuffer sb = new StringBuffer();
        sb.append(themeDir);
        sb.append(sep);
        sb.append(themeName);
        
        return sb.toString();
    }
    
    /**
     * @return convenience method to get default theme name
     */
    public String getDefaultTheme() {
        return defaultTheme;
    }
    
	/**
	 * Set selected theme, and update components 
	 * @param newTheme new theme name to set
	 * @param comp Component to look for to update
	 */
	public static void setTheme(String newTheme, Component comp) {
	    String newThemePath = null;
	    
	    // see if no-theme option
	    String noTheme = Resources.getInstance().get("label.no.theme");
	    // If the cross-platform look and feel cannot be set, the current one stays, but the
	    // components are still refreshed below.
	    if (noTheme.equals(newTheme)) {
	        try {
	            UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
	        } catch (Exception e) {
	            // keep the current look and feel, still refresh the components
	        }
	    }
	    
	    // otherwise use L2F library
	    else {	        
	        newThemePath = new StringBuffer(String.valueOf(themeDir)).append(File.separator).append(newTheme).toString();
	        
	        try {
	            SkinLookAndFeel.setSkin(SkinLookAndFeel.loadThemePack(newThemePath));
	            UIManager.setLookAndFeel(new SkinLookAndFeel());
	        } catch (Exception ex) {
	            // If the skin fails to load, the method returns without refreshing any component.
	            ex.printStackTrace();
	            return;
	        }
	    }
		// The refresh starts from the top-level window so the whole tree picks up the new look.
		// Without such an ancestor, only comp is refreshed.
		Component ancestor = SwingUtilities.getAncestorOfClass(java.awt.Window.class, comp);
		if (ancestor == null)
			ancestor = SwingUtilities.getAncestorOfClass(javax.swing.JFrame.class, comp);   
		if (ancestor != null)         
		  SwingUtilities.updateComponentTreeUI(ancestor);
		else
		  SwingUtilities.updateComponentTreeUI(comp);     
	}
}
