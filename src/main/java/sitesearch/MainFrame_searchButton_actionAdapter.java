/*
 * Forwards each action event from the search button to MainFrame.searchButton_actionPerformed,
 * using the frame given at construction.
 */
package sitesearch;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainFrame_searchButton_actionAdapter implements ActionListener {
     private final MainFrame mainFrame;
     MainFrame_searchButton_actionAdapter(MainFrame mainFrame) {
          this.mainFrame = mainFrame;
     }
     public void actionPerformed(ActionEvent e) {
          mainFrame.searchButton_actionPerformed(e);
     }
}
