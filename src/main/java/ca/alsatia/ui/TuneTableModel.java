package ca.alsatia.ui;

import ca.alsatia.config.Resources;
import ca.alsatia.mp3files.Tune;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

import org.apache.log4j.Logger;

/**
 * Read-only table model over a LinkedList of Tune rows. The column indexes follow the FIELD_
 * constants.
 */
public class TuneTableModel extends AbstractTableModel {
	
	protected Logger log = Logger.getLogger(TuneTableModel.class);

	//***************** public static constants **********************
	public static final int COLCOUNT = 4;
	public static final int FIELD_TITLE = 0;
	public static final int FIELD_ARTIST = 1;
	public static final int FIELD_LASTPLAY = 2;
	public static final int FIELD_SIZE = 3;
	//****************** private data instance members *************
	private String[] colNames = new String[COLCOUNT];
	private LinkedList list = null;
	private Resources resources = Resources.getInstance();
	/**
	 * The inclusive row range from setSelectInterval, where -1 means no selection.
	 */
	private int selectStart = -1;
	private int selectEnd = -1;
	
	
	//********************* public methods ***********************************
	//	---override--TableModel------------------------------------
	//returns the number of columns in the data model
	public int getColumnCount() { return COLCOUNT; }
	
	//return the number of rows...
	public int getRowCount() { return list.size(); }

	/* returns an iterator over the list */
	public Iterator iterator(){
		return list.iterator();
	} // iterator

	
	/* returns the data for the given column and row. If the row is empty
	 * or an index is invalid then null is returned */
	public Object getValueAt(int row, int col) { 
		
		if (col >= COLCOUNT) return null;
		if (row >= list.size()) return null;
				
		Tune rowTune = (Tune) list.get(row);

		if (rowTune == null) return null;
		
		switch (col) {
		
		case FIELD_TITLE: 
			return rowTune.getTitle();
			
		case FIELD_ARTIST: 
			return rowTune.getArtist();
			
		case FIELD_LASTPLAY: 
			return rowTune.getLastPlay();	
			
		case FIELD_SIZE: 
			return rowTune.getSizeString();
			
		default:
			return null;
		}// switch
	}// getValueAt


	
	// cells are never editable
	public boolean isCellEditable(int row, int col) {
		return false;
	} // isCellEditable
	
	public Class getColumnClass(int column) {
		return String.class;
	} // getColumnClass
	
	//  ---override -TableModel------------------------------------------
	
	public String getColumnName(int col) {
		return colNames[col]; 
	}//GetColumnName


	/* adds each item in the collection to the table. If coll is null,
	 * nothing happens */
	public void loadTable(Collection tunes) {
		
		// Strings are added one by one through add(String), then one event tells the table. A null
		// or empty collection leaves the table unchanged.
		if (tunes==null || tunes.size()==0 ) return;
		Iterator it = tunes.iterator();
		
		while (it.hasNext())
			this.add((String) it.next());
		fireTableDataChanged();

	} // loadTable
	
	/* adds the tune at the given path to table model. If the tune cannot be
	 * read, the error is logged and nothing is added */
	public void add(String path) {
				
		Tune row = null;

		try {
			row = new Tune();
			// If init throws, the row is not added.
			row.init(path);
			// No table event is fired here, unlike add(Tune).
			list.add(row);
			
		} catch (Exception e) {
			log.error("Error adding tune: "+path);
			e.printStackTrace();
		}
	} // add

	
	
	/* adds the given tun to the available tunes list */
	public void add(Tune tune) {
			
		list.add(tune);
		fireTableDataChanged();
		
	} // add
	
	
	public void addEmpty() {
		Tune tune = new Tune();
		tune.empty();
		// No table event is fired here.
		list.add(tune);
		
	}//addEmpty
	
	
	
	private void setEmpty(int index) {
		
		// Indexes at or past the end of the list are ignored.
		if (index < list.size()) {
			
			Tune row = (Tune) list.get(index);

			if (row == null) return;
			
			row.empty();

		} //if

	}//setEmpty
	
//	 removes all the empty rows from the table
	private void clearEmpty() {
		 
		Tune tuneRow = null;
		Iterator it = null;
		// The kept rows are copied into a new list instead of being removed in place. One event
		// afterwards tells the table that all rows may have changed.
		LinkedList tempList = new LinkedList();
		
		it = this.list.iterator();
		
		while (it.hasNext()) {
			tuneRow = (Tune) it.next();
			
			if (tuneRow.isEmpty()) {
				if (log.isDebugEnabled()) {
					log.debug("Deleting: "+tuneRow.getTitle());
				}
			} else {
				tempList.add(tuneRow);
			}// if
			
		}// while
		
	list = tempList;
	
	this.fireTableChanged(new TableModelEvent(this));
	 }// clearEmpty
	
	/* sets as blank all the cells that are selected and sets the table to update
	 * an empty cell. Then calls clearEmpty to remove all empty cells. 
	 */
	public void deleteSelected() {
		
		if (selectEnd == -1 || selectStart == -1) return;

		// Rows are first marked empty and removed afterwards, because removing by index inside
		// this loop would shift the rows after it onto the wrong indexes.
		for (int r=selectStart; r<=selectEnd; r++) {
			this.setEmpty(r);
		}

		this.clearEmpty();
		
	} // deleteSelected

	/* returns the total size in bytes of the available tunes list */
	public long getSize() {
		Tune tune = null;
		long totalSize = 0;

		Iterator it = list.iterator();
		
		while (it.hasNext()) {
			tune = (Tune) it.next(); 
			totalSize += new Long(tune.getSize()).longValue();
		}		
		return totalSize;
	} // getSize

	// ---------formatted size values------------------------------------------
	/**
	 * returns the total size as a string with one decimal place
	 * and shown in terms of megabytes
	 */
	public String getSizeString() {
		StringBuffer s = new StringBuffer();

		long bytes = getSize();

		// The whole MB and the truncated tenths are computed separately. For 3670016 bytes,
		// 3670016 >> 20 is 3, and the remainder 524288 * 10 >> 20 is 5, giving "3.5 MB".
		String mb = String.valueOf(bytes >> 20);
		s.append(mb);
		s.append('.');
		// tenths of a megabyte
		s.append(String.valueOf(((bytes % 1048576) * 10) >> 20));
		s.append(" MB");

		return s.toString();
	} // getSizeString

	/* returns number of files in collection being managed by the device */
	public int getNumFiles() {
		return this.list.size();
	} // getNumFiles

	/* sets the interval of the table that have been selected by the user and
	 * for which operations like delete and copy are relevant */
	public void setSelectInterval(int start, int end) {
		selectStart = start;
		selectEnd = end;
	} // setSelectInterval
	
	

	public TuneTableModel() {
		super();
		list = new LinkedList();
		colNames[FIELD_TITLE] = resources.get("table.title");
		colNames[FIELD_ARTIST] = resources.get("table.artist");
		colNames[FIELD_LASTPLAY] = resources.get("table.last.play");
		colNames[FIELD_SIZE] = resources.get("table.size");
		// The column names come from Resources, so they follow the current language when the model
		// is created.
		this.fireTableChanged(new TableModelEvent(this));

	} // ctor
	
}//TuneTableModel
