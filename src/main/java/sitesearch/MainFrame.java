/*
 * Provides a desktop window for maintaining a list of files to search and for running searches
 * over them. One Vector, searchSelection, holds the list: it is filled from files.txt at start-up
 * and changed by the add, remove, move, clear and clean-up handlers. After each change the list
 * view is refreshed with setListData. Adds, removes and clears are also recorded in a shared
 * UndoManager so the Edit menu can reverse them. The list reaches disk only when Update List
 * rewrites files.txt, and the Search tab passes the query, the case option and the Preferences
 * dialog to Search.
 */
package sitesearch;

import com.borland.jbcl.control.DecoratedFrame;
import com.borland.jbcl.control.StatusBar;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.undo.UndoManager;
import javax.swing.undo.UndoableEdit;

public class MainFrame extends DecoratedFrame {
	MenuBar menuBar1 = new MenuBar();
	Menu menuFile = new Menu();
	MenuItem menuFileExit = new MenuItem();
	Menu menuHelp = new Menu();
	MenuItem menuHelpAbout = new MenuItem();
	StatusBar statusBar = new StatusBar();
	JScrollPane jScrollPane1 = new JScrollPane();
	GridBagLayout gridBagLayout4 = new GridBagLayout();
	JButton clearListButton = new JButton();
	DNDList jList1;
	JButton addButton = new JButton();
	JButton moveUpButton = new JButton();
	JButton moveDownButton = new JButton();
	JPanel jPanel2 = new JPanel();
	JPanel jPanel6 = new JPanel();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	GridBagLayout gridBagLayout2 = new GridBagLayout();
	ImageIcon up;
	ImageIcon down;
	ImageIcon add;
	ImageIcon clear;
	ImageIcon clearList;
	ImageIcon update;
	JFileChooser chooser2 = new JFileChooser();
	/**
	 * The file list shared by the list view, the undo edits and the save routine; entries read
	 * from files.txt are Strings, while entries added through the chooser are File objects.
	 */
	Vector searchSelection;
	JButton updateListButton = new JButton();
	TitledBorder titledBorder1;
	/**
	 * Kept as a field so the error path of the save routine can still try to close it.
	 */
	FileWriter theFileOut;
	JButton remButton = new JButton();
	JPanel jPanel1 = new JPanel();
	JTextField searchField = new JTextField();
	GridBagLayout gridBagLayout3 = new GridBagLayout();
	JButton searchButton = new JButton();
	JTabbedPane jTabbedPane1 = new JTabbedPane();
	JCheckBox ignoreCaseBox = new JCheckBox();
	JCheckBox separateWordBox = new JCheckBox();
	JScrollPane jScrollPane2 = new JScrollPane();
	JList resultsList = new JList();
	Menu menuEdit = new Menu();
	MenuItem menuEditUndo = new MenuItem();
	MenuItem menuEditRedo = new MenuItem();
	/**
	 * Collects AddEdit, RemoveEdit and ClearListEdit objects that all refer to searchSelection;
	 * reordering is not recorded here, so undo skips over moves.
	 */
	UndoManager unMan = new UndoManager();
	MenuItem menuAddFile = new MenuItem();
	MenuItem menuRemoveFile = new MenuItem();
	Menu menu1 = new Menu();
	MenuItem menuCleanUpList = new MenuItem();
	MenuItem menuPreferences = new MenuItem();
	MenuItem menuUpdateList = new MenuItem();
	MenuItem menuItem1 = new MenuItem();
	
	/**
	 * Created once in jbInit and reused, both for the Preferences menu and as an argument to every
	 * Search.
	 */
	Preferences p;
	//Construct the frame
	public MainFrame() {
		// Any exception from building the window is only printed, so a failure part way leaves a
		// partly built frame.
		try {
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
	//Component initialization
	private void jbInit() throws Exception  {
		titledBorder1 = new TitledBorder("");
		this.setLayout(gridBagLayout2);
		this.setSize(new Dimension(400, 300));
		this.setTitle("IntraSearch Administrator");
		searchSelection = new Vector();
		// A missing or unreadable files.txt is not fatal; the list simply starts with whatever
		// lines were read before the error, possibly none.
		try {
			BufferedReader theFile = new BufferedReader(new FileReader("files.txt"));
			String fileLine;
			while((fileLine = theFile.readLine()) != null) {
				searchSelection.addElement(fileLine);
			}
		}
		catch(Exception e) { e.printStackTrace(); }
		// Must exist before the first search, since searchButton_actionPerformed passes it to
		// Search.
		p = new Preferences(this, "Preferences", false);
		jList1 = new DNDList(this);
		jList1.setListData(searchSelection);
		this.chooser2.setDialogTitle("");
		chooser2.setMultiSelectionEnabled(true);

		
		// Icons are looked up as resources next to this class, so the gif files must be packaged
		// in the same package directory.
		up = new ImageIcon(MainFrame.class.getResource("up.gif"));
		down = new ImageIcon(MainFrame.class.getResource("down.gif"));
		add = new ImageIcon(MainFrame.class.getResource("add.gif"));
		clear = new ImageIcon(MainFrame.class.getResource("clear.gif"));
		clearList = new ImageIcon(MainFrame.class.getResource("stop.gif"));
		update = new ImageIcon(MainFrame.class.getResource("closeFile.gif"));
	
		menuFile.setLabel("File"); //$NON-NLS-1$
		menuFileExit.setLabel("Exit"); //$NON-NLS-1$
		menuFileExit.addActionListener(
			new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {
					fileExit_actionPerformed(e);
				}
			});
		menuHelp.setLabel("Help"); //$NON-NLS-1$
		menuHelpAbout.setLabel("About"); //$NON-NLS-1$
		menuHelpAbout.addActionListener(
			new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {
					helpAbout_actionPerformed(e);
				}
			});
		clearListButton.setText("Clear List");
		addButton.setBorder(BorderFactory.createEtchedBorder());
		addButton.setMaximumSize(new Dimension(150, 27));
		addButton.setIcon(add);
		addButton.addActionListener(
			new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {
					addButton_actionPerformed(e);
				}
			});
		moveUpButton.setBorder(BorderFactory.createEtchedBorder());
		moveUpButton.setIcon(up);
		moveUpButton.setText("Move Up");
		moveDownButton.setBorder(BorderFactory.createEtchedBorder());
		moveDownButton.setIcon(down);
		moveDownButton.setText("Move Down");
		jPanel2.setPreferredSize(new Dimension(76, 60));
		jPanel6.setLayout(gridBagLayout4);
		jPanel6.setBorder(BorderFactory.createEtchedBorder());
		jPanel6.setPreferredSize(new Dimension(76, 100));
		jPanel2.setLayout(gridBagLayout1);
		addButton.setText("Add File(s)");
		clearListButton.setBorder(BorderFactory.createEtchedBorder());
		clearListButton.setIcon(clearList);
		clearListButton.setText("Clear List");
		clearListButton.addActionListener(
			new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {
					clearListButton_actionPerformed(e);
				}
			});
		moveUpButton.setText("Move Up");
		moveUpButton.addActionListener(
			new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {
					moveUpButton_actionPerformed(e);
				}
			});
		moveDownButton.setText("Move Down");
		moveDownButton.addActionListener(
			new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {
					moveDownButton_actionPerformed(e);
				}
			});
		statusBar.setBevelInner(2);
		updateListButton.setBorder(BorderFactory.createEtchedBorder());
		updateListButton.setIcon(update);
		updateListButton.setText("Update List");
		updateListButton.addActionListener(
			new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {
					updateListButton_actionPerformed(e);
				}
			});
		remButton.setBorder(BorderFactory.createEtchedBorder());
		remButton.setIcon(clear);
		remButton.setText("Remove File");
		remButton.addActionListener(
			new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {
					remButton_actionPerformed(e);
				}
			});
		jPanel1.setBorder(BorderFactory.createEtchedBorder());
		jPanel1.setLayout(gridBagLayout3);
		searchButton.setBorder(BorderFactory.createEtchedBorder());
		searchButton.setText("Search");
		searchButton.addActionListener(new MainFrame_searchButton_actionAdapter(this));
		ignoreCaseBox.setSelected(true);
		ignoreCaseBox.setText("Ignore Case");
		separateWordBox.setText("Separate Word");
		menuEdit.setLabel("Edit"); //$NON-NLS-1$
		menuEditUndo.setLabel("Undo"); //$NON-NLS-1$
		menuEditUndo.addActionListener(
			new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {
					menuEditUndo_actionPerformed(e);
				}
			});
		menuEditRedo.setLabel("Redo"); //$NON-NLS-1$
		menuEditRedo.addActionListener(
			new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {
					menuEditRedo_actionPerformed(e);
				}
			});
		menuAddFile.setLabel("Add"); //$NON-NLS-1$
		menuAddFile.addActionListener(
			new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {
					addButton_actionPerformed(e);
				}
			});
		menuRemoveFile.setLabel("Remove"); //$NON-NLS-1$
		menuRemoveFile.addActionListener(
			new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {
					remButton_actionPerformed(e);
				}
			});
		menu1.setLabel("Tools"); //$NON-NLS-1$
		menuCleanUpList.setLabel("Clean Up List"); //$NON-NLS-1$
		menuCleanUpList.addActionListener(
			new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {
					menuCleanUpList_actionPerformed(e);
				}
			});
		menuUpdateList.setLabel("Update List"); //$NON-NLS-1$
		// This item gets two listeners, so choosing it saves the list through the button handler
		// and also calls the empty menuUpdateList_actionPerformed.
		menuUpdateList.addActionListener(
			new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {
					updateListButton_actionPerformed(e);
				}
			});menuUpdateList.addActionListener(
							new java.awt.event.ActionListener() {
								public void actionPerformed(ActionEvent e) {
									menuUpdateList_actionPerformed(e);
								}
							});
		menuPreferences.setLabel("Preferences..."); //$NON-NLS-1$
		menuPreferences.addActionListener(
			new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {
					menuPreferences_actionPerformed(e);
				}
			});
		menuItem1.setLabel("User's Guide"); //$NON-NLS-1$
		menuFile.add(menuAddFile);
		menuFile.add(menuRemoveFile);
		menuFile.add(menuFileExit);
		menuHelp.add(menuItem1);
		menuHelp.add(menuHelpAbout);
		menuBar1.add(menuFile);
		menuBar1.add(menu1);
		menuBar1.add(menuEdit);
		menuBar1.add(menuHelp);
		this.setMenuBar(menuBar1);
		this.add(jPanel2,
				 new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
										GridBagConstraints.CENTER, GridBagConstraints.BOTH,
										new Insets(5, 5, 0, 5), 0, 0));
		jPanel2.add(jTabbedPane1,
					new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
										   GridBagConstraints.CENTER,
										   GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
		jTabbedPane1.add(jPanel6, "Site Settings");
		// Site Settings grid: row 0 holds Add, Remove and Clear, row 1 is the file list spanning
		// three columns and taking the spare space, row 2 holds Move Up, Move Down and Update
		// List.
		jPanel6.add(jScrollPane1, new GridBagConstraints(0, 1, 3, 1, 2.0, 2.0
				, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		jPanel6.add(
			moveUpButton,
			new GridBagConstraints(0, 2, 1, 1, 1.0,
								   0.0, GridBagConstraints.WEST,
								   GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
		jPanel6.add(moveDownButton, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
				, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5
				, 5), 0, 0));
		jPanel6.add(addButton,
					new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
										   GridBagConstraints.NORTHWEST,
										   GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
		jPanel6.add(clearListButton,
					new GridBagConstraints(2, 0, 1, 1, 1.0,
										   0.0, GridBagConstraints.NORTHEAST,
										   GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
		
		
		jPanel6.add(remButton, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
				, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(5, 2, 5
				, 2), 0, 0));
		jPanel6.add(updateListButton, new GridBagConstraints(2, 2, 2, 1, 1.0, 0.0
				,GridBagConstraints.SOUTHEAST, GridBagConstraints.HORIZONTAL, new Insets(5,	
				5, 5, 5), 0, 0));
		jTabbedPane1.add(jPanel1, "Search");
		// Search tab grid: the query field and button share row 0, the two checkboxes sit in row
		// 1, and the results list fills row 2 across both columns.
		jPanel1.add(searchField, new GridBagConstraints(0, 0, 1, 1, 2.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5
				, 0), 0, 0));
		jPanel1.add(searchButton,
					new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
										   GridBagConstraints.EAST,
										   GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
		jPanel1.add(ignoreCaseBox,
					new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
										   GridBagConstraints.CENTER,
										   GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		jPanel1.add(separateWordBox,
					new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
										   GridBagConstraints.CENTER,
										   GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		jPanel1.add(jScrollPane2,
					 new GridBagConstraints(0, 2, 2, 1, 1.0, 1.0,
											GridBagConstraints.SOUTH,
											GridBagConstraints.BOTH,
											new Insets(5, 5, 5, 5), 0, 0));
		jScrollPane2.getViewport().add(resultsList, null);
		jScrollPane1.getViewport().add(jList1, null);
		this.add(statusBar,
				 new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
										GridBagConstraints.SOUTH,
										GridBagConstraints.HORIZONTAL,
										new Insets(5, 5, 5, 5), 0, 0));
		menuEdit.add(menuEditUndo);
		menuEdit.add(menuEditRedo);
		menu1.add(menuCleanUpList);
		menu1.add(menuUpdateList);
		menu1.add(menuPreferences);
	}
	//File | Exit action performed
	public void fileExit_actionPerformed(ActionEvent e) {
		// Exits at once without saving, so list changes not yet written by Update List are lost.
		System.exit(0);
	}
	//Help | About action performed
	public void helpAbout_actionPerformed(ActionEvent e) {
		MainFrame_AboutBox dlg = new MainFrame_AboutBox(this);
		Dimension dlgSize = dlg.getPreferredSize();
		Dimension frmSize = getSize();
		Point loc = getLocation();
		// Centres the dialog over the frame; for a 400x300 frame at (100,50) and a 200x100 dialog,
		// x = (400-200)/2+100 = 200 and y = (300-100)/2+50 = 150.
		dlg.setLocation((frmSize.width - dlgSize.width) / 2 + loc.x, (frmSize.height - dlgSize.height) / 2 + loc.y);
		dlg.setModal(true);
		dlg.show();
	}
	
	
	void addButton_actionPerformed(ActionEvent e) {
		statusBar.setText("Ready");
		// Nothing happens unless the user approves the chooser, which allows several files at
		// once.
		int returnVal = chooser2.showOpenDialog(this);
		if(returnVal == JFileChooser.APPROVE_OPTION) {
			File [] ms = chooser2.getSelectedFiles();
			int numSelFiles = ms.length;
			for(int i = 0; i < numSelFiles; i++) {
				// Each file is appended first, so size()-1 passed to AddEdit is the index the new
				// file now occupies; adding two files to a list of three gives indices 3 and 4.
				searchSelection.addElement(ms[i]);
				UndoableEdit edit = new AddEdit(searchSelection, ms[i], searchSelection.size() -1);
				unMan.addEdit(edit);
				}
		jList1.setListData(searchSelection);
		updateUndoButton();
		
		}		 
	}
	
	
	void moveUpButton_actionPerformed(ActionEvent e) {
		try {
			// With nothing selected the index is -1 and the calls below throw, which the catch
			// turns into a console message.
			int i = jList1.getSelectedIndex();
			System.out.println(i);
			// Swaps by duplicating: for [A,B,C] with i=1, inserting B at 0 gives [B,A,B,C] and
			// removing index 2 gives [B,A,C]; for i=0 the insert at -1 throws, so the first item
			// stays put.
			searchSelection.insertElementAt(searchSelection.get(i), i-1);
			searchSelection.remove(i+1);
		}
		catch(Exception ex) {System.out.println("No file is selected");}
		jList1.setListData(searchSelection);
	}
	
	void moveDownButton_actionPerformed(ActionEvent e) {
		try {
			int i = jList1.getSelectedIndex();
			// For [A,B,C] with i=1, inserting C at 1 gives [A,C,B,C] and removing index 3 gives
			// [A,C,B]; on the last item get(i+1) throws and the list is unchanged.
			searchSelection.insertElementAt(searchSelection.get(i+1), i);
			searchSelection.remove(i+2);
		}
		catch(Exception ex) { System.out.println("No file is selected"); }
		jList1.setListData(searchSelection);
	}
	
	
	
	
	
	void clearListButton_actionPerformed(ActionEvent e) {
		// The edit is built and registered before the vector is emptied, and the two prints show
		// its state on either side of the clear.
		ClearListEdit edit = new ClearListEdit(searchSelection);
		unMan.addEdit(edit);
		System.out.println("Before clear " + edit.getVectorsStatus());
		searchSelection.clear();
		System.out.println("After clear " + edit.getVectorsStatus());
		jList1.setListData(searchSelection);
		updateUndoButton();
	}
	
	void updateListButton_actionPerformed(ActionEvent e) {
		try {
			// The false flag truncates files.txt, so the file is replaced by the current list, one
			// entry per line, with File entries written as their path by string concatenation.
			theFileOut = new FileWriter("files.txt", false);
			for(int i = 0; i < searchSelection.size(); i++) {
				theFileOut.write(searchSelection.elementAt(i) + "\n");
			}
			theFileOut.close();		
			statusBar.setText("List Updated");
		}
		catch(Exception ex) { ex.printStackTrace();
			statusBar.setText("List Not Updated");
			// The inner catch swallows any error from this second close, including when the writer
			// was never opened.
			try { theFileOut.close(); } catch(Exception ex2) {}
		}
	}
	
	void remButton_actionPerformed(ActionEvent e) {
		// JList returns selected indices in increasing order, which the offset below relies on;
		// for [A,B,C,D] with r = [1,3], index 1 removes B giving [A,C,D], then 3-1 = 2 removes D
		// giving [A,C].
		int [] r = jList1.getSelectedIndices();
		int k = r.length;
		// each removal shifts the following indices down by one
		for(int i = 0; i < k; i++) {
			// The edit is given the element itself and is registered before the removal, one edit
			// per selected item.
			UndoableEdit edit = new RemoveEdit(searchSelection, searchSelection.elementAt(r[i]-i));
			unMan.addEdit(edit);
			searchSelection.remove(r[i]-i);
		}
		jList1.setListData(searchSelection);
		updateUndoButton();
	}
	
	void searchButton_actionPerformed(ActionEvent e) {
		String send = new String(searchField.getText());
		// Padding the query with spaces makes it match only where it stands between spaces, for
		// example "cat" becomes " cat ".
		if(separateWordBox.isSelected() == true) {
			send = new String(" " + send + " ");
		}
		Search search = new Search(send, ignoreCaseBox.isSelected(), p, false);
		search.performSearch();
		// The results replace whatever the previous search showed.
		resultsList.setListData(search.results);
		
	}
	
	void updateJList() {
		  jList1.setListData(searchSelection);
	  }
	
	void menuEditUndo_actionPerformed(ActionEvent e) {
		if(unMan.canUndo()) {
			unMan.undo();
			// Undo changes searchSelection through the edits, so the view has to be refreshed
			// here.
			jList1.setListData(searchSelection);
		}
		else {
			StandardDialog1 d = new StandardDialog1(this, "Cannot Undo", "Cannot Undo");
			d.show();
		}
		updateUndoButton();
		
	}
	void menuEditRedo_actionPerformed(ActionEvent e) {
		if(unMan.canRedo()) {
			unMan.redo();
			jList1.setListData(searchSelection);
		}
		else {
			StandardDialog1 d = new StandardDialog1(this, "Cannot Redo", "Cannot Redo");
			d.show();
		}
		updateUndoButton();
	}
	/**
	 * Only the Undo item is enabled or relabelled; the Redo item is always enabled and reports its
	 * state through the dialog instead.
	 */
	void updateUndoButton() {
		menuEditUndo.setEnabled(unMan.canUndo());
		// The label becomes the manager's undo presentation name, so the menu text reflects the
		// next edit to be undone.
		menuEditUndo.setLabel(unMan.getUndoPresentationName());
	}
	void menuCleanUpList_actionPerformed(ActionEvent e) {
		try {
			// The reader is opened before the list is cleared, so a missing files.txt throws here
			// and leaves the current list untouched.
			BufferedReader theFile = new BufferedReader(new FileReader("files.txt"));
			searchSelection.clear();
			String fileLine;
			while((fileLine = theFile.readLine()) != null) {
				
				File f = new File(fileLine);
				// Lines naming directories or paths that no longer exist are dropped, so the list
				// reflects files.txt filtered down to existing regular files, not the unsaved list
				// shown on screen.
				if(f.isFile() == true) {
					searchSelection.addElement(fileLine);
				}
			}
			theFile.close();
			// The clean-up is not registered with the undo manager and is not written back to
			// files.txt until Update List is used.
			updateJList();
				
			
		}
		catch(Exception ex) {ex.printStackTrace();}
	}
	
	void menuUpdateList_actionPerformed(ActionEvent e) {
		
	}
	
	void menuPreferences_actionPerformed(ActionEvent e) {
		// The dialog was created non-modal, so this returns at once and the main window stays
		// usable.
		p.show();
	}
}
