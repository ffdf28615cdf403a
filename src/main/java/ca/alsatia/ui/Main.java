/*
 * Starts the application: it works out a configuration directory, settings file and log4j file
 * from the optional first argument or from the working directory, loads settings and language
 * resources, builds the tune picker and history, then hands off to MainFrame. The static fields
 * hold these shared objects for the rest of the program through the getters, so main must finish
 * its setup before MainFrame reads them. goodNightSweetPrince writes the settings back to the same
 * file main chose and ends the process.
 */
package ca.alsatia.ui;

import ca.alsatia.config.Resources;
import ca.alsatia.config.Settings;
import ca.alsatia.mp3files.History;
import ca.alsatia.mp3files.TunePicker;

import java.io.File;
import java.io.IOException;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

/**
 * <p>Title: Mr. Random</p>
 * <p>Description: Holder for main random MP3 manager</p>
 */

public class Main
   {
      protected static Logger log = Logger.getLogger(Main.class);
      private static Settings settings = null;
      private static Resources resources = null;
      private static History history = null;
      private static TunePicker tunePicker = null;
      private static MainFrame mainFrame = null;
      /**
       * Path chosen by main and reused by goodNightSweetPrince, so the settings are saved where
       * they were read.
       */
      private static String configFile = null;

      public static final String LOGCONFIG = "logging.properties";
      public static final String HISTNAME = "history.xml",
            JAR_FILE = "mr.random.jar",
            ICON_FILE = "face.gif";
      
      /**
       * Start app, incl GUI etc.
       * @param args Config directory.
       */
      public static void main(String[] args)
         {
            String logFile = LOGCONFIG, configDir=null;
            
            settings = new Settings();
            if (args.length>0)
            {
                configDir = args[0];
                File cfg = new File(configDir);
                if (cfg==null)
                {
                    configDir = System.getProperty("user.dir");
                }
                else if (cfg.isDirectory())
                {
                    // It's a directory. Use that as the config dir.
                    configFile=configDir + File.separator + Settings.FILENAME;
                    logFile=configDir + File.separator + LOGCONFIG;
                }
                else
                {
                    // has to be a file, so get the path and use that
                    int index=configDir.lastIndexOf(File.separator);
                    // A plain file name with no separator, such as "my.xml", leaves index at -1:
                    // the config directory becomes the working directory and the log file is
                    // looked up relative to it.
                    if (index==-1)
                    {
                      logFile=LOGCONFIG;
                      configDir = getCurrentDir();
                    }
                    else 
                    {
                     // For "conf/my.xml" where the separator is '/', index is 4, so configDir
                     // becomes "conf" and the log file "conf/logging.properties".
                     configDir = configDir.substring(0,index);
                     logFile=configDir + File.separator + LOGCONFIG;
                    }
                    // The argument itself names the settings file, whatever directory was derived
                    // above.
                    configFile = args[0];
                }
            }
            else
            {
                // use cwd.
                configDir = getCurrentDir();
                // getCurrentDir returns null when the canonical path can't be resolved; the
                // user.dir system property is the fallback.
                if (configDir==null)
                {
                    configDir = System.getProperty("user.dir");
                }
                configFile=configDir + File.separator + Settings.FILENAME;
                logFile=configDir + File.separator + LOGCONFIG;
            }
            // Logging is configured before the first debug call; log4j also rechecks this file
            // periodically and reapplies changes.
            PropertyConfigurator.configureAndWatch(logFile);
            if(log.isDebugEnabled())
            {
                log.debug("Getting config from dir: " + configDir);
            }
            
            // Settings must be read first: the language picks the resources, and TunePicker and
            // MainFrame's constructor fetch the settings, resources and picker through the static
            // getters.
            settings.readSettings(configFile);
            Resources.init(settings.getLanguage());
            resources = Resources.getInstance();
            tunePicker = new TunePicker(settings, new TuneTableModel());
            History.init(configDir + File.separator + HISTNAME);
            
            // now start GUI
            mainFrame=new MainFrame(configDir);
            mainFrame.startGUI();
         }
      
      /**
       * Returns the canonical working directory, or null after printing the stack trace when it
       * can't be resolved.
       */
      public static String getCurrentDir()
      {
          try
          {
              return new File(".").getCanonicalPath();
          }
          catch (IOException e)
          {
              e.printStackTrace();
              return null;
          }
      }
      
      public static Resources getResources() { return resources; }
      public static Settings getSettings() { return settings; }
      public static History getHistory() { return history; }
      public static TunePicker getTunePicker() { return tunePicker;}

    /**
     * Saves the settings (and the history if enabled), then exits the application.
     */
    public static void goodNightSweetPrince()
    {
        // Settings go back to the same configFile main read; history is written only when the
        // settings enable it, before the process ends with status 0.
        settings.writeSettings(configFile);
        if (settings.isHistory())
        {
            History.getInstance().writeHistory();
        }
        if(log.isDebugEnabled())
        {
            log.debug("Exiting...");
        }
        System.exit(0);
    }
   }
