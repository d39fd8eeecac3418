/*
 * Starts the program by building the main window, laying it out and showing it.
 */
package sitesearch;

public class IntraSearchAdmin {
  //Construct the application
  public IntraSearchAdmin() {
    MainFrame frame = new MainFrame();
    frame.validate();
    frame.setVisible(true);
  }
  //Main method
  public static void main(String[] args) {
    new IntraSearchAdmin();
  }
}
