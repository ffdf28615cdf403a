/*
 * Builds and runs the main Swing window for picking tunes and copying them to a device. startGUI
 * schedules createAndShowGUI on the event-dispatch thread, which creates the frame, the menu and
 * the named components that addComponents lays out from constraints read out of the jar. Button,
 * radio, dropdown and menu events reach actionPerformed, which dispatches on action-command
 * strings to methods that work on the TunePicker's shared TuneTableModel and refresh the file and
 * size labels. Copying runs a CopyTask in a background worker while a Timer polls it each second
 * into a ProgressMonitor; closing the window or Exit saves through Main.
 */
package ca.alsatia.ui;

import ca.alsatia.config.Resources;
import ca.alsatia.config.Settings;
import ca.alsatia.config.Themes;
import ca.alsatia.config.Version;
import ca.alsatia.device.DeviceFactory;
import ca.alsatia.device.DeviceNotReadyException;
import ca.alsatia.device.MusicPlayer;
import ca.alsatia.mp3files.TunePicker;
import ca.alsatia.util.JarResources;

import com.brunchboy.util.swing.relativelayout.RelativeLayout;
import com.brunchboy.util.swing.relativelayout.XmlConstraintBuilder;

import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.Observable;
import java.util.Observer;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.ProgressMonitor;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.log4j.Logger;

/**
 * <p>Title: Mr. Random</p>
 * <p>Description: Main frame for app</p>
 */

public class MainFrame implements ActionListener, Observer, WindowListener
    {
     private final int FRAMEX = 600;
     private final int FRAMEY = 500;
     private final int TABLEX = 500;
     private final int TABLEY = 300;
     /**
      * Preferred widths applied by setColumnWidths to the artist, title, last-play and size
      * columns after each model change.
      */
     private final int COLWIDTH_ARTIST = 100, COLWIDTH_TITLE=200,
                       COLWIDTH_LASTPLAY=30,  COLWIDTH_SIZE=30;
     
     /**
      * Text for the About dialog, built once when the frame object is created, with the version
      * from Version.
      */
     String aboutMessage = "Mr. Random "+Version.getVersion()+
                           "\nby Sam Sample (sam@mrrandom.example)\n"+
                           "See http://www.mrrandom.example/random for news and documentation" ;
     
     
      protected Logger log;
      /**
       * Stays null until createAndShowGUI runs, so methods that show dialogs or set the cursor
       * must run after that.
       */
      JFrame frame=null;
      /**
       * Dropdown contents, each with the "all" label at index 0; rebuilt by makeArtistList and
       * makeAlbumList.
       */
      private String[] artistList=null, albumList=null; 
      private JTable table = null;
      private JComboBox combo = null;
      /**
       * Labels for the file count and total size, set by showMetrics.
       */
      private JLabel sizeCount = null, filesCount = null;
      Resources resources=null;
      private Settings settings = null;
      private String configDir=null;
	 /**
	  * Timer, monitor and task are set together by copyToDevice for the latest copy.
	  */
	 private Timer timer = null;
	 private ProgressMonitor progressMonitor = null;
	 private CopyTask task=null;
	 /**
	  * filter is the dropdown's current choice passed to the tune picker, with null meaning no
	  * restriction; it is null whenever the "all" label is chosen.
	  */
	 private String filter=null, allLabel=null;
     private Themes themes=null;
     /**
      * Loaded from the jar in createAndShowGUI and used both as the frame's icon and in the About
      * dialog.
      */
     ImageIcon icon=null;
     
      public MainFrame(String configDir)
          {
        super(); 
           log = Logger.getLogger(MainFrame.class);
        this.configDir=configDir;
        settings = Main.getSettings();
        resources = Resources.getInstance();
        allLabel=resources.get("label.all");
        // Registering here makes update run whenever the picker notifies its observers, which
        // rebuilds the artist and album arrays.
        Main.getTunePicker().addObserver(this); 
          }
    
     /**
       * A "form" layout on the frame's content pane.
       * @param frame The destination JFrame.
       */
      public void addComponents(JFrame frame)
      {
       // Each component is added under a string name; the RelativeLayout places them by those
       // names using the constraints read from the jar at the end, so a renamed component needs a
       // matching entry there.
       Container pane = frame.getContentPane();
       
       RelativeLayout layout=new RelativeLayout();
       frame.getContentPane().setLayout(layout);
       
       JLabel title = new JLabel(resources.get("label.filter"));
       pane.add(title,"filterLabel");
       
       title = new JLabel(resources.get("label.files"));
       pane.add(title,"filesLabel");
      
       title = new JLabel(resources.get("label.size"));
       pane.add(title,"sizeLabel");
       
       sizeCount = new JLabel("");
       pane.add(sizeCount,"size");
       
       filesCount = new JLabel("");
       pane.add(filesCount,"files");
       
       // Both arrays must exist before the combo is built and before the radio selection below
       // swaps one of them in.
       makeArtistList();
       makeAlbumList();
       combo = new JComboBox(new DefaultComboBoxModel(artistList));
       pane.add(combo,"dropdown");
       combo.addActionListener(this);
       combo.setActionCommand("dropdown");
       
       JRadioButton artistRadio = new JRadioButton(resources.get("label.artist"));
       JRadioButton albumRadio = new JRadioButton(resources.get("label.album"));
       ButtonGroup group = new ButtonGroup();
       group.add(artistRadio);
       group.add(albumRadio);
       pane.add(artistRadio,"artistRadio");
       pane.add(albumRadio,"albumRadio");
       // The saved strategy decides which radio starts selected and which list the dropdown shows;
       // showArtistList and showAlbumList also store the strategy back.
       if (settings.getStrategy()==Settings.STRATEGY_ARTIST)
       {
           artistRadio.setSelected(true); 
           showArtistList();
       }
       else
       {
           albumRadio.setSelected(true);
           showAlbumList();
       }
       artistRadio.addActionListener(this);
       albumRadio.addActionListener(this);
       artistRadio.setActionCommand("artistRadio");
       albumRadio.setActionCommand("albumRadio");
       
       
      
       // A DefaultComboBoxModel built from an array selects its first element, the "all" label, so
       // the initial filter ends up null.
       filter = (String) combo.getSelectedItem();
       if (allLabel.equals(filter)) filter=null;

       
       JButton fillButton = new JButton(resources.get("button.fill"));
       pane.add(fillButton,"fillButton");
       fillButton.addActionListener(this);
       fillButton.setActionCommand("fillButton");
      
       JButton addButton = new JButton(resources.get("button.add.one"));
       pane.add(addButton,"oneButton");
       addButton.addActionListener(this);
       addButton.setActionCommand("oneButton");
       
       JButton selectButton = new JButton(resources.get("button.del.select"));
       pane.add(selectButton,"selectButton");
       selectButton.addActionListener(this);
       selectButton.setActionCommand("selectButton");
       
       JButton allButton = new JButton(resources.get("button.del.all"));
       pane.add(allButton,"allButton");
       allButton.addActionListener(this);
       allButton.setActionCommand("allButton");
       
       JButton clearButton = new JButton(resources.get("button.clear"));
       pane.add(clearButton,"clearButton");
       clearButton.addActionListener(this);
       clearButton.setActionCommand("clearButton");
       
       JButton copyButton = new JButton(resources.get("button.copy"));
       pane.add(copyButton,"copyButton");
       copyButton.addActionListener(this);
       copyButton.setActionCommand("copyButton");
       
       
       JButton exitButton = new JButton(resources.get("button.exit"));
       pane.add(exitButton,"exitButton");
       exitButton.addActionListener(this);
       exitButton.setActionCommand("exitButton");
       
       
       // This first model is replaced at once by emptyTable, which shares a fresh model with the
       // tune picker.
       table = new JTable(new TuneTableModel());
       table.setPreferredScrollableViewportSize(new Dimension(TABLEX,TABLEY));
       // Track row selection.
       ListSelectionModel rowSM = table.getSelectionModel();
       // Only one contiguous block of rows can be selected, so the handler below can describe it
       // by its lowest and highest index.
       rowSM.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
         rowSM.addListSelectionListener(new TableSelectionHandler());
       table.setSelectionModel(rowSM);
       
       emptyTable();
       JScrollPane scrollPane = new JScrollPane(table);
       pane.add(scrollPane,"table");
       
       // layout constraints are read from random.xml inside the jar
       XmlConstraintBuilder cons=new XmlConstraintBuilder();
       try {
	          // The jar is looked up in the config directory; if it or random.xml can't be read,
	          // the exception is printed and addConstraints is not called.
	          String jarPath=configDir+File.separator+Main.JAR_FILE; 
	          JarResources jar=new JarResources(jarPath);
	          ByteArrayInputStream bis = new ByteArrayInputStream(jar.getResource("random.xml")); 
	         
	          cons.addConstraints(bis, layout);
       } catch (Exception e) {e.printStackTrace();}
      }
      
      /**
       * Gets the list of all artist names in the collection
       * from the table picker. On the return from this function, there is
       * the string array artistList, complete with an extra element (the "all" label) at the beginning.
       *
       */
      private void makeArtistList()
      {
       // Copies the picker's names one slot to the right: for {"A", "B"} the result is {all, "A",
       // "B"}, and a null list gives just {all}.
       String[] list = Main.getTunePicker().getArtistList();
       if (list!=null)
       {
           artistList = new String[list.length+1];
           for (int i =0; i < list.length; i++)
           {
               artistList[i+1]=list[i];
           }
       }
       else
       {
           artistList = new String[1]; // will be filled in with "all"
       }
       artistList[0] = allLabel;
      }
      
      /**
       * Gets the list of all album names in the collection
       * from the table picker. On the return from this function, there is
       * the string array albumList, complete with an extra element (the "all" label) at the beginning.
       *
       */
      private void makeAlbumList()
      {
       // Same shape as makeArtistList, taken from the picker's album names.
       String[] list = Main.getTunePicker().getAlbumList();
       if (list!=null)
       {
           albumList = new String[list.length+1];
           for (int i =0; i < list.length; i++)
           {
               albumList[i+1]=list[i];
           }
       }
       else
       {
           albumList = new String[1]; // will be filled in with "all"
       }
       albumList[0] = allLabel;
      }

 
      
      /**
       * Rebuilds only the arrays; the combo keeps its current model until showArtistList or
       * showAlbumList is next called and wraps the new array.
       */
      public void update(Observable observable, Object arg)
      {
       makeAlbumList();
    	   makeArtistList();
        if (log.isDebugEnabled()) 
            log.debug("Tunepicker change detected");
      }
      
      private void fillTable()
      {
       try 
       {
       TuneTableModel model=Main.getTunePicker().getModel();
       
       // show hourglass here
       Cursor hourglassCursor = new Cursor(Cursor.WAIT_CURSOR);
       frame.setCursor(hourglassCursor);
       
       if (log.isDebugEnabled()) log.debug("Picking...");
       // pickTunes returns the model holding the new selection for the current filter, and the
       // table is pointed at it.
       model = Main.getTunePicker().pickTunes(filter);
       if (log.isDebugEnabled()) log.debug("/Picking");
       table.setModel(model); 
       // Setting a model makes JTable recreate its columns by default, so the widths are reapplied
       // after each setModel.
       setColumnWidths();
       // Count stuff
       showMetrics(model);
       
       // show normal cursor here
       Cursor normalCursor = new Cursor(Cursor.DEFAULT_CURSOR);
       frame.setCursor(normalCursor);
       }
       catch (RuntimeException e)
       {
        e.printStackTrace();    
       }
      }
      
      private void deleteSelected()
      {
       TuneTableModel model = Main.getTunePicker().getModel();
       // Deletes the rows last reported by TableSelectionHandler through setSelectInterval; the
       // table keeps this same model object, and only the labels are refreshed here.
       model.deleteSelected();
       showMetrics(model);
      }
      
      private void addOneTune()
      {
       TunePicker tp = Main.getTunePicker();
       // pickTune adds one tune for the current filter to the picker's model, which the table is
       // then set to show.
       tp.pickTune(filter);
       table.setModel(tp.getModel());
       showMetrics(tp.getModel());
      }
      
      private void emptyTable()
      {
       // A fresh model is shared by the picker and the table, so later picks, deletions and copies
       // all see the same rows.
       TuneTableModel tableModel = new TuneTableModel();
       Main.getTunePicker().setModel(tableModel);
       table.setModel(tableModel);
       setColumnWidths();
       showMetrics(tableModel);
      }
      
      private void clearDevice()
      {
       // A device object is made anew from the configured type on each call.
       MusicPlayer mp = DeviceFactory.createDevice(settings.getDeviceType());  
       
       try {
            mp.clearDevice();
           }
       catch (DeviceNotReadyException e)
       {
        if (log.isDebugEnabled()) log.debug("Can't clear device!");
        e.printStackTrace();  
        JOptionPane.showMessageDialog(frame, resources.get("error.device.not.ready"), resources.get("msg.title"), JOptionPane.ERROR_MESSAGE);
        // Returning here keeps the success message below from appearing after a failed clear.
        return;
       }  
       JOptionPane.showMessageDialog(frame, resources.get("msg.device.cleared"), resources.get("msg.title"), JOptionPane.INFORMATION_MESSAGE);
      }
 
      private void copyToDevice()
      {
       // The model copied is whatever the picker currently holds, the same rows the table shows.
       MusicPlayer mp = DeviceFactory.createDevice(settings.getDeviceType());
       TuneTableModel model = Main.getTunePicker().getModel();
       
       /*
        * Check if device is ready.
        */
        if (!mp.isReady())
        {
         // When the device isn't ready, the method stops before any task or timer is created.
         JOptionPane.showMessageDialog(frame, resources.get("error.device.not.ready"), resources.get("error.title"), JOptionPane.ERROR_MESSAGE);  
         return;
        }
       
       task = new CopyTask(model, mp);
       // progress is measured in megabytes
       int length=task.getLengthOfTask();
       // The monitor's range is 0 to the task length in megabytes: a model of 52,428,800 bytes
       // shifts right by 20 to 50, and CopyTask's current position counts against it.
       progressMonitor =new ProgressMonitor(frame, resources.get("msg.copy.title"), "",0,length);
       progressMonitor.setProgress(0);
       // The monitor waits two seconds before deciding whether the copy will take long enough to
       // show a dialog.
       progressMonitor.setMillisToDecideToPopup(2*CopyTask.ONE_SECOND);
       timer = new Timer(CopyTask.ONE_SECOND, new TimerListener());
       // The worker starts first; the timer then samples its progress every second on the
       // event-dispatch thread.
       task.go();
       timer.start();
      }
      
     /*
      * The action listener for the Timer.
      */ 
    class TimerListener implements ActionListener
    {
        // Each copy's timer keeps its own task and monitor, which a later copy does not replace.
        private CopyTask task = MainFrame.this.task;
        private ProgressMonitor progressMonitor = MainFrame.this.progressMonitor;

        /**
         * Runs on the event-dispatch thread each second, copying the task's current position and
         * any status message into the monitor.
         */
        public void actionPerformed(ActionEvent evt)
            {
                progressMonitor.setProgress(task.getCurrent());
                String s = task.getMessage();
                if (s != null)
                {
                    progressMonitor.setNote(s);
                }
                // Cancel in the monitor is seen only here: stop sets the task's cancelled flag,
                // which CopyTask's loop checks before each fillDevice call.
                if (progressMonitor.isCanceled() || task.isDone())
                {
                    progressMonitor.close();
                    task.stop();
                    Toolkit.getDefaultToolkit().beep();
                    ((Timer) evt.getSource()).stop();
                    // The labels are refreshed from the picker's model once the copy ends.
                    showMetrics(Main.getTunePicker().getModel());
                }
            }
    } 
    
    /**
     * Passes the table's current selection to the shared model so deleteSelected knows which rows
     * to remove.
     */
    class TableSelectionHandler implements ListSelectionListener
    {
        public void valueChanged(ListSelectionEvent e) {
            ListSelectionModel lsm = (ListSelectionModel)e.getSource();
            int firstIndex = e.getFirstIndex();
            int lastIndex = e.getLastIndex();
            
            //Ignore extra messages.
            if (!e.getValueIsAdjusting()) 
            {
                if (lsm.isSelectionEmpty())
                {
                  if (log.isDebugEnabled())
                  {
                      log.debug("None selected");
                  }
                  // An empty selection is stored as -1 to -1.
                  Main.getTunePicker().getModel().setSelectInterval(-1,-1);
                } 
                else
                {
                  // The table allows a single interval only, so its span is the whole selection.
                  int minIndex = lsm.getMinSelectionIndex();
                  int maxIndex = lsm.getMaxSelectionIndex();
                  if (log.isDebugEnabled())
                  {
                      log.debug("Selected "+minIndex+" to "+maxIndex);
                  }
                  Main.getTunePicker().getModel().setSelectInterval(minIndex,maxIndex);
                }
            }
        }
    }
    
    public void windowClosed(WindowEvent event)
    {
    }
    public void windowActivated(WindowEvent event)
    {
    }
    /**
     * DO_NOTHING_ON_CLOSE is set in createAndShowGUI, so closing the window does only what this
     * handler does: the frame is disposed, then settings are saved and the process exits.
     */
    public void windowClosing(WindowEvent event)
    {
     frame.setVisible(false);
     frame.dispose();
     Main.goodNightSweetPrince();
    }
    public void windowDeactivated(WindowEvent event)
    {
    }
    public void windowDeiconified(WindowEvent event)
    {
    }
    public void windowIconified(WindowEvent event)
    {
    }
    public void windowOpened(WindowEvent event)
    {
    }
    
    private void showMetrics(TuneTableModel model)
      {
       // Counts come from the model passed in; its getSizeString supplies the formatted size.
       filesCount.setText(String.valueOf(model.getNumFiles()));
       sizeCount.setText(model.getSizeString());
      }
    
    private void setColumnWidths()
    {
     // Columns are addressed by the model's field index constants, so these rely on the table's
     // column order matching the model's.
     table.getColumnModel().getColumn(TuneTableModel.FIELD_ARTIST).setPreferredWidth(COLWIDTH_ARTIST);
     table.getColumnModel().getColumn(TuneTableModel.FIELD_TITLE).setPreferredWidth(COLWIDTH_TITLE);
     table.getColumnModel().getColumn(TuneTableModel.FIELD_LASTPLAY).setPreferredWidth(COLWIDTH_LASTPLAY);
     table.getColumnModel().getColumn(TuneTableModel.FIELD_SIZE).setPreferredWidth(COLWIDTH_SIZE);
    }
    
    private void showArtistList()
    {
        combo.setModel(new DefaultComboBoxModel(artistList));
        // The new list shows its "all" entry, which setModel does not report as a choice.
        filter = null;
        // Persists the artist strategy, which addComponents reads to pick the artist list.
        settings.setStrategy(Settings.STRATEGY_ARTIST);
    }
    
    private void showAlbumList()
    {
     // Mirrors showArtistList for albums: the new model shows "all", so filter is reset and the
     // album strategy is stored.
     combo.setModel(new DefaultComboBoxModel(albumList));
     filter = null;
     settings.setStrategy(Settings.STRATEGY_ALBUM);
    }
    
    private JMenuBar createMenu()
    {
     JMenuBar menuBar = new JMenuBar();
     JMenu menu = new JMenu(resources.get("menu.option"));
     menu.getAccessibleContext().setAccessibleDescription(
             "Set options and paths");
     // This sets an O mnemonic
     JMenuItem menuItem = new JMenuItem(resources.get("menu.settings"), KeyEvent.VK_O);
     menu.add(menuItem);
     // The "settings" command is routed through actionPerformed to optionsDialog.
     menuItem.setActionCommand("settings");
     menuItem.addActionListener(this);
     
    // The About action reads icon when clicked, and createAndShowGUI sets icon before the menu is
    // built.
    Action aboutAction = new AbstractAction(resources.get("menu.about")) 
    {
        public void actionPerformed(ActionEvent event)
        {
            JOptionPane.showMessageDialog(frame,
                         aboutMessage, 
                         resources.get("msg.title"),
                         JOptionPane.INFORMATION_MESSAGE,
                         icon);
        }
    };
    
     menu.add(aboutAction);
     
     menuBar.add(menu);
     return menuBar;    
    }
    
    /**
      * Create the GUI and show it.  For thread safety,
      * this method should be invoked from the
      * event-dispatching thread.
      */
     private void createAndShowGUI() {
           //Make sure we have nice window decorations.
           JFrame.setDefaultLookAndFeelDecorated(true);
           JDialog.setDefaultLookAndFeelDecorated(true);
     
           //Create and set up the window.
           frame = new JFrame("Mr. Random");
           // Close events are left to windowClosing so the settings can be saved before exit.
           frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
           frame.addWindowListener(this);
           String jarPath=configDir+File.separator+Main.JAR_FILE;
           JarResources jar= new JarResources(jarPath);
           // The icon comes from the same jar as the layout constraints, found in the config
           // directory.
           icon = new ImageIcon(jar.getResource(Main.ICON_FILE));
           frame.setIconImage(icon.getImage());
           // now try theme
           themes = new Themes(configDir);
           // A theme is applied only when the saved one differs from the default theme.
           if (!themes.getDefaultTheme().equals(settings.getTheme()))
           {
               Themes.setTheme(settings.getTheme(), frame);
           }
           frame.getRootPane().setBorder(BorderFactory.createLineBorder(Color.black));
           frame.setJMenuBar(createMenu());
     
           //Add components.
           addComponents(frame);
     
           //Display the window.
           frame.pack();
           // The fixed size replaces the packed size; the window is then centred on screen.
           frame.setSize(FRAMEX,FRAMEY);
           frame.setLocationRelativeTo(null);
           frame.setVisible(true);
     
           // A collection root still at the default value means settings have not been set up, so
           // the options dialog opens right after the window appears.
           if (Settings.DEFAULT_DIR.equals(settings.getCollectionRoot()))
           {
               // uninited settings dialog
               optionsDialog(true);
           }
            }
        
      
      /**
       * Handles all basic action events.
       *
       */
      public void actionPerformed(ActionEvent ev)
          {
           // Commands are the strings set with setActionCommand in addComponents and createMenu;
           // each branch compares against one of them, and an unknown command is only logged.
           if ("fillButton".equals(ev.getActionCommand()))
           {
            fillTable();
           }
           else if ("oneButton".equals(ev.getActionCommand()))
           {
            addOneTune();
           }
           else if ("selectButton".equals(ev.getActionCommand()))
           {
            deleteSelected();
           }
           else if ("allButton".equals(ev.getActionCommand()))
           {
            emptyTable();
           }
           else if ("clearButton".equals(ev.getActionCommand()))
           {
            clearDevice();
           }
      	   else if ("copyButton".equals(ev.getActionCommand()))
          	{
            copyToDevice();
          	}
           else if ("exitButton".equals(ev.getActionCommand()))
           {
            Main.goodNightSweetPrince();
           }
           else if ("artistRadio".equals(ev.getActionCommand()))
           {
               showArtistList();
           }
           else if ("albumRadio".equals(ev.getActionCommand()))
           {
               showAlbumList();
           }
           else if ("dropdown".equals(ev.getActionCommand()))
           {
               // Only the combo uses the dropdown command; choosing the "all" label clears the
               // filter.
               JComboBox cb = (JComboBox) ev.getSource();
               filter = (String) cb.getSelectedItem();
               if (allLabel.equals(filter)) filter=null;
           }
           else if ("settings".equals(ev.getActionCommand()))
           {
               optionsDialog(true);
           }
           else
           {
            if (log.isDebugEnabled()) log.debug("Event "+ev.getActionCommand()); 
           }
          }
      // actionPerformed
          
      private void optionsDialog(boolean show)
      {
       // After the dialog is shown, the dropdown is rebuilt for whatever strategy the settings
       // hold, which also resets filter to null.
       OptionDialog dialog = new OptionDialog(frame);
       dialog.pack();
       dialog.setLocationRelativeTo(frame);
       dialog.setVisible(show);
       // update the dropdown list to match the (possibly changed) strategy
       if (Settings.STRATEGY_ALBUM==settings.getStrategy()) 
       {
         showAlbumList();                 
       }
       else
       {
           showArtistList();
       }
      }

      /**
        * Start the gui.
        *
        */
       public void startGUI() {
             //Schedule a job for the event-dispatching thread:
             //creating and showing this application's GUI.
             SwingUtilities.invokeLater(new Runnable() {
                   // invokeLater runs createAndShowGUI later on the event-dispatch thread, so
                   // startGUI returns at once to Main.
                   public void run() {
                         createAndShowGUI();
                     }
                 });
            }

    }
