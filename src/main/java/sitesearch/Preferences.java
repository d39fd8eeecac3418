/*
 * Shows a dialog for editing the web root directory, the site DNS name and three ignore options,
 * and saves them to the properties file. jbInit builds the layout, then reads the file into
 * propertiesFile and fills the fields, recording which line held each key.
 * setButton_actionPerformed writes the fields back into those lines, or appends new ones, and
 * rewrites the whole file. OK and Cancel only close the dialog, so nothing is saved unless Set is
 * pressed. The lookup and bitmask code matches PrefReader, but here the checkbox components hold
 * the state.
 */
package sitesearch;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class Preferences extends JDialog implements PrefInterface{
  JPanel panel1 = new JPanel();
  JPanel jPanel1 = new JPanel();
  JPanel jPanel2 = new JPanel();
  JButton cancelButton = new JButton();
  JButton okButton = new JButton();
  JLabel jLabel1 = new JLabel();
  JTextField jTextField1 = new JTextField();
  JButton browseButton = new JButton();
  VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  GridBagLayout gridBagLayout2 = new GridBagLayout();
  JFileChooser chooser = new JFileChooser();
  JButton setButton = new JButton();
  JLabel jLabel2 = new JLabel();
  JTextField jTextField2 = new JTextField();

  StringBuffer bufferBeg = new StringBuffer();
  StringBuffer bufferEnd = new StringBuffer();
  /**
   * Holds every line of the file, in order. The three AtLine fields index into it and stay -1
   * until propertyInit finds their key.
   */
  Vector propertiesFile = new Vector();
  int fileLineCount;
  int rootDirPropAtLine = -1;
  int dnsPropAtLine = -1;
  int ignorePropAtLine = -1;
  JPanel jPanel3 = new JPanel();
  JLabel jLabel3 = new JLabel();
  GridBagLayout gridBagLayout3 = new GridBagLayout();
  JCheckBox jCheckBox1 = new JCheckBox();
  JCheckBox jCheckBox2 = new JCheckBox();
  JCheckBox jCheckBox3 = new JCheckBox();
  String propFile = new String("intrasearch.properties");
  String propFileAbsPath;

  /**
   * With this constructor propFile stays the bare file name, so the file is looked up relative to
   * the working directory, and getPropAbsPath returns null.
   */
  public Preferences(Frame frame, String title, boolean modal) {
    super(frame, title, modal);
    try  {
      jbInit();
      pack();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  public Preferences() {
    this(null, "", false);
  }

  public Preferences(String propFileAbsPath) {
    super((Frame) null, "", false);
    // propFile must be set before jbInit runs, because jbInit reads the file.
    this.propFileAbsPath = propFileAbsPath;
    propFile = new String(propFileAbsPath + propFile);
    try  {
      jbInit();
      pack();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }


  /**
   * Builds three panels stacked in a vertical flow: the folder and host fields, the ignore
   * checkboxes, and the Set, OK and Cancel buttons.
   */
  void jbInit() throws Exception  {
    panel1.setLayout(verticalFlowLayout1);
    cancelButton.setText("Cancel");
    cancelButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        cancelButton_actionPerformed(e);
      }
    });
    okButton.setText("OK");
    okButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        okButton_actionPerformed(e);
      }
    });
    jLabel1.setText("Web Server Root Directory");
    browseButton.setText("Browse");
    browseButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        browseButton_actionPerformed(e);
      }
    });
    jPanel1.setLayout(gridBagLayout1);
    jPanel2.setLayout(gridBagLayout2);
    setButton.setText("Set");
    setButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        setButton_actionPerformed(e);
      }
    });
    jPanel1.setBorder(BorderFactory.createEtchedBorder());
    jLabel2.setText("Site DNS name e.g. www.yahoo.com");
    jLabel3.setText("Ignore:");
    jPanel3.setBorder(BorderFactory.createEtchedBorder());
    jPanel3.setLayout(gridBagLayout3);
    // These defaults show only until inCheckBoxes, at the end of jbInit, replaces them with the
    // values from the file.
    jCheckBox1.setSelected(true);
    jCheckBox1.setText("Text in HTML tags");
    jCheckBox2.setSelected(true);
    jCheckBox2.setText("Content between <SCRIPT> tags");
    jCheckBox3.setSelected(true);
    jCheckBox3.setText("Content between <STYLE> tags");
    this.getContentPane().add(panel1);
    panel1.add(jPanel1, null);
    // The root directory field fills row 1 with weight 1.0 so it stretches, and Browse sits beside
    // it in column 1.
    jPanel1.add(browseButton, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(2, 5, 2, 5), 0, 0));
    jPanel1.add(jTextField1, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 5, 2, 5), 0, 0));
    jPanel1.add(jLabel1, new GridBagConstraints(0, 0, 3, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 2, 5), 0, 0));
    jPanel1.add(jLabel2, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 5, 2, 5), 0, 0));
    jPanel1.add(jTextField2, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 5, 2, 5), 0, 0));
    panel1.add(jPanel3, null);
    jPanel3.add(jLabel3, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(2, 5, 2, 5), 0, 0));
    jPanel3.add(jCheckBox1, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 5, 2, 5), 0, 0));
    jPanel3.add(jCheckBox2, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 5, 2, 5), 0, 0));
    jPanel3.add(jCheckBox3, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 5, 2, 5), 0, 0));
    panel1.add(jPanel2, null);
    jPanel2.add(okButton, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    jPanel2.add(cancelButton, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 0), 0, 0));
    jPanel2.add(setButton, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 5, 2, 5), 0, 0));
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension frameSize = this.getSize();
    this.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);

    // Loading runs after the widgets exist because the results go straight into the fields and
    // checkboxes. A missing key yields null, which clears the field.
    readPropertiesFile();
        jTextField1.setText(propertyInit("web_root_dir"));
        jTextField2.setText(propertyInit("DNS_host_name"));
        inCheckBoxes();

  }

	/**
	 * Uses a directory-only chooser; the field changes only when the user approves a choice.
	 */
	void browseButton_actionPerformed(ActionEvent e) {
        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
 	 	int returnVal = chooser.showOpenDialog(this);
 	 	if(returnVal == JFileChooser.APPROVE_OPTION)
        jTextField1.setText(chooser.getSelectedFile().toString());

  }

  /**
   * Closes without saving; only the Set button writes the file.
   */
  void okButton_actionPerformed(ActionEvent e) {
        dispose();

  }

  void cancelButton_actionPerformed(ActionEvent e) {
        dispose();
  }

	/**
	 * Appends to propertiesFile rather than replacing it. On a read failure, fileLineCount keeps
	 * its last value, which is 0 on first use.
	 */
	void readPropertiesFile() {
		try {
			BufferedReader reader = new BufferedReader(new FileReader(propFile));
			String fileLine;
			while ((fileLine = reader.readLine()) != null)
				propertiesFile.add(fileLine);
			 fileLineCount = propertiesFile.size();
			reader.close();
		}catch (Exception e) { e.printStackTrace();}
	}

	/**
	 * Same lookup as in PrefReader: the first line starting with the key, compared to the literals
	 * by identity, with the text after one separator character, trimmed. It also records the line
	 * index, which setButton_actionPerformed uses to overwrite that line.
	 */
	String propertyInit(String prop) {
        for (int i = 0; i < fileLineCount; i++){ // find the line holding the property
        	if (propertiesFile.elementAt(i).toString().startsWith(prop)) {
            	if (prop == "web_root_dir" ) {
            		rootDirPropAtLine = i;

                    String root_path = new String(propertiesFile.elementAt(i).toString().substring(prop.length() + 1).trim());
                    File f = new File(root_path);
                    // For a missing directory the field receives this message, and Set writes
                    // whatever text the field holds.
                    if(f.isDirectory())
                    	return root_path;
                    else return "Directory from properties file does not exist!";

            	}

            	else if (prop == "DNS_host_name") {
            		dnsPropAtLine = i;
            		String DNS_host = new String(propertiesFile.elementAt(i).toString().substring(prop.length() + 1).trim());
            		return DNS_host;
            	}

            	else if (prop == "ignore_settings"){
            		ignorePropAtLine = i;
                    String ignore_settings = propertiesFile.elementAt(i).toString().substring(prop.length() + 1).trim();
                    return ignore_settings;
                }

            }
        }
        return null;
	}

	/**
	 * Depends on jbInit having run propertyInit, which sets the line indices. A key that was not
	 * found is inserted at index fileLineCount, the current end, and the count grows so the loop
	 * below writes it. After one Set the indices are filled, so a second Set overwrites the lines
	 * instead of appending again.
	 */
	void setButton_actionPerformed(ActionEvent e) {
        // write to properties file
        try {
        	// Opening with append set to false empties the file immediately; the full line list is
        	// written back afterwards.
        	FileWriter theFileOut = new FileWriter(propFile,false);//set new fileout for file
    		// Each line is written as key, one space, then value, the form propertyInit reads
    		// back. For "web_root_dir /srv/www", substring(13) gives "/srv/www".
    		if (rootDirPropAtLine != -1) propertiesFile.setElementAt("web_root_dir " + jTextField1.getText(), rootDirPropAtLine);
    		else {
    			rootDirPropAtLine = fileLineCount++;
    			propertiesFile.insertElementAt("web_root_dir " + jTextField1.getText(), rootDirPropAtLine);
    		}
    		if (dnsPropAtLine != -1 ) propertiesFile.setElementAt("DNS_host_name " + jTextField2.getText(), dnsPropAtLine);
    		else {
    			dnsPropAtLine = fileLineCount++;
    			propertiesFile.insertElementAt("DNS_host_name " + jTextField2.getText(), dnsPropAtLine);
    		}
    		if (ignorePropAtLine != -1) propertiesFile.setElementAt("ignore_settings " + outCheckBoxes(), ignorePropAtLine);
    		else {
    			ignorePropAtLine = fileLineCount++;
    			propertiesFile.insertElementAt("ignore_settings " + outCheckBoxes(), ignorePropAtLine);
    		}
    		// Each line ends with "\n" regardless of platform.
    		for (int i = 0; i < fileLineCount; i++) theFileOut.write(propertiesFile.elementAt(i).toString() + "\n");
    		theFileOut.close();
    	}
        catch (Exception ex) {ex.printStackTrace();}
  }





	/**
	 * A missing or non-numeric ignore_settings falls back to 7, all boxes checked. Numbers outside
	 * 0 to 7 match no case and leave the boxes as they were.
	 */
	void inCheckBoxes() {
		int setting = 0;
                try {
                  setting = Integer.parseInt(propertyInit("ignore_settings"));
                }
                catch (Exception e) {
                    System.out.println("Default ignore properties set");
                    setting = 7;
                }
                // Bit 1 maps to the first box (HTML tags), bit 2 to the second (script) and bit 4
                // to the third (style), so 3 checks the first two boxes.
                switch(setting) {
                    case 0: //000
                            setEm(false, false, false);
                            break;
                    case 1: //001
                            setEm(true, false, false);
                            break;
                    case 2: //010
                            setEm(false, true, false);
                            break;
                    case 3: //011
                            setEm(true, true, false);
                            break;
                    case 4: //100
                            setEm(false, false, true);
                            break;
                    case 5: //101
                            setEm(true, false, true);
                            break;
                    case 6: //110
                            setEm(false, true, true);
                            break;
                    case 7: //111
                            setEm(true, true, true);
                            break;
                }
	}

	void setEm(boolean state1, boolean state2, boolean state3) {
        jCheckBox1.setSelected(state1);
        jCheckBox2.setSelected(state2);
        jCheckBox3.setSelected(state3);
        System.out.println("CheckBoxes updated! " + state1 + state2 + state3);
	}

	/**
	 * Encodes the boxes as the decimal string that inCheckBoxes reads; with only the first and
	 * third checked, the result is 1 + 4 = "5".
	 */
	String outCheckBoxes() {

		int i = 0;
		if (jCheckBox1.isSelected()) i++;
		if (jCheckBox2.isSelected()) i+=2;
		if (jCheckBox3.isSelected()) i+=4;
		return Integer.toString(i);
	}

	public String getPropAbsPath() {return propFileAbsPath;}

		/**
		 * The getters read the live checkbox state, so they reflect edits even when Set was never
		 * pressed.
		 */
		public boolean getCheckBox1State() {return jCheckBox1.isSelected();

	}
	public boolean getCheckBox2State() {return jCheckBox2.isSelected();
	}

	public boolean getCheckBox3State() {return jCheckBox3.isSelected();
	}

}
