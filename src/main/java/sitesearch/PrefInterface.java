/*
 * Exposes the properties folder path and the three ignore-checkbox states.
 */
package sitesearch;

public interface PrefInterface {

	public String getPropAbsPath();
	public boolean getCheckBox1State();
	public boolean getCheckBox2State();
	public boolean getCheckBox3State();

}
