package sitesearch;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainFrameClosure9 implements ActionListener {
     private final MainFrame mainFrame;
     MainFrameClosure9(MainFrame mainFrame) {
          this.mainFrame = mainFrame;
     }
     public void actionPerformed(ActionEvent e) {
          mainFrame.searchButton_actionPerformed(e);
     }
}
