/*
 * Loads the properties file without a user interface and keeps the web root, the DNS host name and
 * three ignore flags. The constructor runs init, which reads all lines into propertiesFile and
 * looks up each key with propertyInit. init then decodes ignore_settings into the flags through
 * inCheckBoxes and setEm. outCheckBoxes encodes the flags back into that number.
 */
package sitesearch;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Vector;

public class PrefReader implements PrefInterface {
	//from read properties file method
	String jTextField1 = new String();
	String jTextField2 = new String();

	StringBuffer bufferBeg = new StringBuffer();
	StringBuffer bufferEnd = new StringBuffer();
	Vector propertiesFile = new Vector();
	int fileLineCount;
	int rootDirPropAtLine = -1;
	int dnsPropAtLine = -1;
	int ignorePropAtLine = -1;


	boolean jCheckBox1;
	boolean jCheckBox2;
	boolean jCheckBox3;

	String propFile = new String("intrasearch.properties");
	String propFileAbsPath;
	//
	public PrefReader(String propFileAbsPath) {
		this.propFileAbsPath=new String(propFileAbsPath);
		// The file name is appended directly, so the given path needs its own trailing separator.
		propFile = new String(propFileAbsPath + propFile);
		try {
			init();
		}
		catch (Exception e) {	e.printStackTrace();}
	}

	void init() throws Exception{
		// All three flags start true. If a lookup returns null, the following new String throws,
		// the constructor's catch ends init early, and the flags stay true.
		jCheckBox1 = true;
		jCheckBox2 = true;
		jCheckBox3 = true;

		readPropertiesFile();
		jTextField1 = new String(propertyInit("web_root_dir"));
		jTextField2 = new String(propertyInit("DNS_host_name"));
		inCheckBoxes();

	}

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
	 * Returns the text after the first line that starts with prop, skipping one separator
	 * character and trimming. For "DNS_host_name  host" the result is "host". Keys are compared by
	 * identity with the literals, so callers pass these literals. A missing key gives null.
	 */
	String propertyInit(String prop) {
        for (int i = 0; i < fileLineCount; i++){ // find the line holding the property
        	if (propertiesFile.elementAt(i).toString().startsWith(prop)) {
            	if (prop == "web_root_dir" ) {
            		rootDirPropAtLine = i;
                    String root_path = new String(propertiesFile.elementAt(i).toString().substring(prop.length() + 1).trim());
                    File f = new File(root_path);
                    // A web root that is not an existing directory comes back as a message string
                    // instead of a path.
                    if(f.isDirectory())
                    	return root_path;
                    else return "Directory from properties file does not exist!";
            	}
            	else if (prop == "DNS_host_name") {
            		dnsPropAtLine = i;
            		String DNS_host = new String(propertiesFile.elementAt(i).toString().substring(prop.length() + 1).trim());
            		return DNS_host;
            	}
            	else if (prop == "ignore_settings") {
            		ignorePropAtLine = i;
                    String ignore_settings = propertiesFile.elementAt(i).toString().substring(prop.length() + 1).trim();
                    return ignore_settings;
                }
            }
        }
        return null;
	}
		void inCheckBoxes() {

		int setting = 0;
        try {
        	// parseInt throws on null or non-numeric text, which selects the default 7, all flags
        	// on.
        	setting = Integer.parseInt(propertyInit("ignore_settings"));
        }
        catch (Exception e) {
        	System.out.println("Default ignore properties set");
        	setting = 7;
        }
        // Bit 1 sets the first flag, bit 2 the second and bit 4 the third, so 6 gives false, true,
        // true. Values outside 0 to 7 leave the flags unchanged.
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
		jCheckBox1 = state1;
		jCheckBox2 = state2;
		jCheckBox3 = state3;
		System.out.println("CheckBoxes updated! " + state1 + state2 + state3);
	}

	/**
	 * Inverse of inCheckBoxes: with the first and third flags on, the result is 1 + 4 = "5".
	 */
	String outCheckBoxes() {

		int i = 0;
		if (jCheckBox1) i++;
		if (jCheckBox2) i+=2;
		if (jCheckBox3) i+=4;
		return Integer.toString(i);
	}

	public String getPropAbsPath() {return propFileAbsPath;}

	public boolean getCheckBox1State() {return jCheckBox1;

	}
	public boolean getCheckBox2State() {return jCheckBox2;
	}

	public boolean getCheckBox3State() {return jCheckBox3;
	}






}
