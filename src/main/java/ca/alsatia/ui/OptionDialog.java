package ca.alsatia.ui;

import ca.alsatia.config.Resources;
import ca.alsatia.config.Settings;
import ca.alsatia.config.Themes;
import ca.alsatia.device.DeviceFactory;
import ca.alsatia.util.JarResources;

import com.brunchboy.util.swing.relativelayout.RelativeLayout;
import com.brunchboy.util.swing.relativelayout.XmlConstraintBuilder;

import java.awt.Color;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayInputStream;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;

import org.apache.log4j.Logger;

/**
 * Modal dialog that edits the shared Settings. The history radio buttons write to Settings as soon
 * as they are clicked, while the other fields are written only when OK is pressed.
 */
public class OptionDialog extends JDialog implements ActionListener {
	
	
protected Logger log = Logger.getLogger(OptionDialog.class);

// layout constraints for the option dialog, loaded from the jar
	private static final String OPTION_XML = "option.xml";

	private final int DLGX = 300, DLGY = 400;

	// language iso codes
	private static String[] languageList = {"en", "es", "fr"}; 

	// what gets put on the dropdown
	private static String[] languageNameList = {"English", "Español", "Français"};

	// the 0th element in the list is the default
	private static int ENGLISH = 0; 

	private Settings settings = null;
	private Resources resources = null;
	private RelativeLayout layout = null;
	private String[] deviceList = null;
	private String[] themeList = null;
	
	private JTextField colField = null;
	private JTextField devField = null;
	
	private JSpinner devSpin = null;
	private JSpinner histSpin = null;

	private SpinnerNumberModel mbModel = null;
	private SpinnerNumberModel dayModel = null;

	private JComboBox themesDropdown = null;
	private JComboBox languageDropdown = null;
	private JComboBox devTypeDropdown = null;

	private String root = null;
	
	public OptionDialog(Frame parent) throws HeadlessException {
		super(parent, true);
		
		resources = Main.getResources();		
		
		layout = new RelativeLayout();
		settings = Main.getSettings();
		deviceList = DeviceFactory.getDeviceNames();
		themeList = new Themes(Main.getCurrentDir()).getThemeList();
		root = settings.getCollectionRoot();
		
		this.getContentPane().setLayout(layout);
		JDialog.setDefaultLookAndFeelDecorated(true);
		this.getRootPane().setBorder(BorderFactory.createLineBorder(Color.black));
		addComponents();
		this.setTitle(resources.get("label.option.title"));

	} //ctor

	/* adds the gui components to the dialog and supplies them with icons, 
	 * text, etc. */
	private void addComponents() {

		// add collection label
		JLabel colLabel = new JLabel(resources.get("label.option.collection"));
		getContentPane().add(colLabel, "colLabel");

		// add device label
		JLabel devLabel = new JLabel(resources.get("label.option.device"));
		getContentPane().add(devLabel, "devLabel");
		
		// add device type label
		JLabel devTypeLabel = new JLabel(resources.get("label.option.type"));
		getContentPane().add(devTypeLabel, "devTypeLabel");

		// add capacity lable
		JLabel capacityLabel = new JLabel(resources.get("label.option.capacity"));
		getContentPane().add(capacityLabel, "capacityLabel");

		// add history days lable
		JLabel histDaysLabel = new JLabel(resources.get("label.option.days"));
		getContentPane().add(histDaysLabel, "histDaysLabel");

		// add history lable
		JLabel histLabel = new JLabel(resources.get("label.option.history"));
		getContentPane().add(histLabel, "histLabel");
		
		// add theme lable
		JLabel themesLabel = new JLabel(resources.get("label.option.theme"));
		getContentPane().add(themesLabel, "themesLabel");
		
		JLabel languageLabel = new JLabel(resources.get("label.option.language"));
		getContentPane().add(languageLabel, "languageLabel");
		
		// add language dropdown
		languageDropdown = new JComboBox(new DefaultComboBoxModel(languageNameList));
		getContentPane().add(languageDropdown, "languageDropdown");
		languageDropdown.addActionListener(this);
		languageDropdown.setActionCommand("languageDropdown");
		// setSelectedItem fires an action event while the action command is "languageDropdown",
		// and actionPerformed only logs that command. An unknown ISO code selects English.
		languageDropdown.setSelectedItem(this.getLanguageName(settings.getLanguage()));

		// add mb label
		JLabel mbLabel = new JLabel("MB");
		getContentPane().add(mbLabel, "mbLabel");

		// add dir field
		colField = new JTextField(40);
		getContentPane().add(colField, "colField");
		colField.setText(settings.getCollectionRoot());

		// add dev field
		devField = new JTextField(40);
		getContentPane().add(devField, "devField");
		devField.setText(settings.getDeviceRoot());

		// add dir button
		JButton colChoose = new JButton(resources.get("button.option.collect"));
		getContentPane().add(colChoose, "colChoose");
		colChoose.addActionListener(this);
		colChoose.setActionCommand("colChoose");

		// add dev button
		JButton devChoose = new JButton(resources.get("button.option.device"));
		getContentPane().add(devChoose, "devChoose");
		devChoose.addActionListener(this);
		devChoose.setActionCommand("devChoose");
		
		// add device type dropdown
		devTypeDropdown = new JComboBox(new DefaultComboBoxModel(deviceList));
		getContentPane().add(devTypeDropdown, "devTypeDropdown");
		devTypeDropdown.addActionListener(this);
		devTypeDropdown.setActionCommand("devTypeDropdown");
		devTypeDropdown.setSelectedItem(settings.getDeviceType());

		
		// add themes dropdown
		themesDropdown = new JComboBox(new DefaultComboBoxModel(themeList));
		getContentPane().add(themesDropdown, "themesDropdown");
		themesDropdown.addActionListener(this);
		themesDropdown.setActionCommand("themesDropdown");
		themesDropdown.setSelectedItem(settings.getTheme());

		//	add history radio buttons...
		JRadioButton histRadioOn = new JRadioButton(resources.get("label.option.on"));
		JRadioButton histRadioOff = new JRadioButton(resources.get("label.option.off"));
		
		ButtonGroup group = new ButtonGroup();
		group.add(histRadioOn);
		group.add(histRadioOff);
		
		getContentPane().add(histRadioOn, "histRadioOn");
		getContentPane().add(histRadioOff, "histRadioOff");
		
		histRadioOn.addActionListener(this);
		histRadioOff.addActionListener(this);
		
		histRadioOn.setActionCommand("histRadioOn");
		histRadioOff.setActionCommand("histRadioOff");

		if (settings.isHistory()) {
			histRadioOn.setSelected(true);
		} else {
			histRadioOff.setSelected(true);
		}// else

		// add capacity control field		
		int cap = (int) (settings.getDeviceCapacity() >> 20);
		// The value is clamped to the spinner's range because SpinnerNumberModel throws
		// IllegalArgumentException when the initial value lies outside min and max.
		if (cap <= 1) cap=1; // make sure no negative capacities
		if (cap > Settings.MAX_DEVICE_CAPACITY) cap=Settings.MAX_DEVICE_CAPACITY; // make sure not over max capacity
		mbModel = new SpinnerNumberModel(cap, 1, Settings.MAX_DEVICE_CAPACITY, 1);
		devSpin = new JSpinner(mbModel);
		getContentPane().add(devSpin, "devSpin");


		// add history control field
		int histDays = 0;
		// The stored no-repeat days must lie in 0..MAX_HISTORY_DAYS, or the model constructor below
		// throws. When history is off, the spinner starts at 0.
		if (settings.isHistory()) histDays=settings.getNoRepeatDays();
		dayModel = new SpinnerNumberModel(histDays, 0, Settings.MAX_HISTORY_DAYS, 1);
		histSpin = new JSpinner(dayModel);
		getContentPane().add(histSpin, "histSpin");

		// button to accept changes
		JButton okButton = new JButton(resources.get("button.option.ok"));
		getContentPane().add(okButton, "okButton");
		okButton.addActionListener(this);
		okButton.setActionCommand("okButton");

		XmlConstraintBuilder builder = new XmlConstraintBuilder();

		try {
			// The layout constraints come from option.xml inside the program's jar in the current
			// directory. If that read fails, the stack trace is printed and the components keep no
			// constraints.
			String jarPath = Main.getCurrentDir()+File.separator+Main.JAR_FILE;
			JarResources jarResources = new JarResources(jarPath);
			ByteArrayInputStream bis = new ByteArrayInputStream(jarResources.getResource(OPTION_XML));
			// Every name passed to getContentPane().add above must match a constraint name in
			// option.xml, so the components are added before the constraints are loaded.
			builder.addConstraints(bis, layout);
		} catch (Exception e) { e.printStackTrace(); }

	} //addComponents

	private boolean collectionRootChanged() {
		if (this.root == null && this.settings.getCollectionRoot() != null)
			return true;
		// this.root holds the collection root as it was when the dialog was opened.
		if (!root.equals(this.settings.getCollectionRoot()))
			return true;
		return false;

	} // collectionRootChanged
	
	//	---implements ActionListener-----------------------------------	
	public void actionPerformed(ActionEvent ev) {
		boolean sendNotification = false;
		
		if ("okButton".equals(ev.getActionCommand())) {
			// get device size in bytes from MB field to nearest whole MB
			long newCapacity = (mbModel.getNumber().longValue() << 20);
			
			settings.setDeviceCapacity(newCapacity);
			settings.setDeviceType((String) devTypeDropdown.getSelectedItem());
			
			//get no-repeat time...
			if (settings.isHistory()) {
				int histDays = dayModel.getNumber().intValue();
				settings.setNoRepeatDays(histDays);
			}// if
			
			//get theme...
			String theme =  (String) themesDropdown.getSelectedItem();
			if (!theme.equals(settings.getTheme())) {
				Themes.setTheme(theme, this);
				settings.setTheme(theme);
			}// if
			
			//get language...
			String lang = (String) languageDropdown.getSelectedItem();
			
			if (!lang.equals(settings.getLanguage())) {
				// Maps the display name back to its ISO code by shared index, so languageList and
				// languageNameList must stay in the same order and have the same length.
				for (int l=0; l<languageNameList.length; l++) {
					if (languageNameList[l].equals(lang)) {
						if (!settings.getLanguage().equals(languageList[l])) {
							settings.setLanguage(languageList[l]);
						}
						break;
					}
				} //for						
			}

			// validate and record the directories
			if (validateDirs()) {
				settings.setCollectionRoot(colField.getText());
				settings.setDeviceRoot(devField.getText());
				// Observers are notified only when the collection root differs from the one at
				// opening. This happens after the dialog is hidden.
				if (this.collectionRootChanged())
					sendNotification = true;				
				setVisible(false);
			} 
		} else if ("colChoose".equals(ev.getActionCommand())) {
			
			String dirName = getDirectory();
			if (log.isDebugEnabled()) log.debug("Collection dir = "+dirName);
			// A null result means the chooser was cancelled, and the field keeps its text.
			if (dirName != null) 
				colField.setText(dirName);
			
		} else if ("devChoose".equals(ev.getActionCommand())) {
			
			String dirName = getDirectory();
			if (log.isDebugEnabled()) log.debug("Device dir = "+dirName);
			if (dirName != null) 
				devField.setText(dirName);
			
			
		} else if ("histRadioOff".equals(ev.getActionCommand())) {
			
			// Turning history off stores 0 days and disables the spinner without waiting for OK.
			settings.setHistory(false);
			settings.setNoRepeatDays(0);
			histSpin.setValue(new Integer(0));
			histSpin.setEnabled(false);
			if (log.isDebugEnabled()) log.debug("Event "+ev.getActionCommand());
			
		} else if ("histRadioOn".equals(ev.getActionCommand())) { 
			
			settings.setHistory(true);
			// Turning history on resets the days to the default, discarding any earlier spinner value.
			settings.setNoRepeatDays(Settings.DEFAULT_HISTORY_DAYS);
			histSpin.setValue(new Integer(Settings.DEFAULT_HISTORY_DAYS));
			histSpin.setEnabled(true);
			if (log.isDebugEnabled()) log.debug("Event "+ev.getActionCommand());
			
		} else {
				if (log.isDebugEnabled()) log.debug("Event "+ev.getActionCommand());
		}// else if

		if (sendNotification)
			settings.notifyObservers();


	} // actionPerformed
	//---end action listener----------------------------------------------------
	
	
	
	/* pops a jfliechooser and returns the string path of the directory chosen */
	private String getDirectory() {
		
		File file = null;
		JFileChooser fc = null;
		
		fc = new JFileChooser();
		
		// only allow directories to be selected
		fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

		// display file selector and get user action
		int returnVal = fc.showOpenDialog(this);
	
		if (returnVal == JFileChooser.APPROVE_OPTION) {		
			file = fc.getSelectedFile();
			return file.getAbsolutePath();	
		} else {
			// Returns null on cancel or on a chooser error.
			return null;
		}// else
	} // getDirectory
	
	/* returns the language name (e.g. English) corresponding to the iso 
	 * two letter code (e.g. en) */
	private String getLanguageName(String isoCode) {
		for (int l=0; l<languageList.length; l++) {
			if (languageList[l].equals(isoCode)) 
				return languageNameList[l];
		}// for
		return languageNameList[ENGLISH]; // default	
	}// getLanguageName
	
	/* validates the collection and device directory fields and returns true 
	 * if one or both is invalid and the user choose to continue
	 * anyway. If the user chose to 'go back' a valid value returns false */
	private boolean validateDirs() {
		String colRoot = colField.getText();
		String devRoot = devField.getText();
		boolean ok = true;
		int n;
		File f = new File(colRoot);
		
		if (!f.isDirectory()) {
			n = JOptionPane.showConfirmDialog(this,
					resources.get("error.invalid.collection"), 
					resources.get("error.title"),
					JOptionPane.YES_NO_OPTION);
			if (n==JOptionPane.YES_OPTION) ok=false;
		}//if
		
		f = new File(devRoot);
		
		if (!f.isDirectory()) {
			n = JOptionPane.showConfirmDialog(this,
					resources.get("error.invalid.device"), 
					resources.get("error.title"),
					JOptionPane.YES_NO_OPTION);
			if (n==JOptionPane.YES_OPTION) ok=false;
		}//if
		
		return ok;
	}// validateDirs
	
} // OptionDialog
