/*
 * Shows a fixed, non-resizable About dialog with two text lines stacked above an OK button that
 * closes it. The constructor builds the component tree in jbInit and then packs, so the window
 * takes the size of its contents.
 */
package sitesearch;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class MainFrame_AboutBox extends JDialog {
  JPanel panel1 = new JPanel();
  JPanel insetsPanel1 = new JPanel();
  JPanel insetsPanel2 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  GridLayout gridLayout1 = new GridLayout();
  JLabel label1 = new JLabel();
  JLabel label2 = new JLabel();
  JButton button1 = new JButton();

  public MainFrame_AboutBox(Frame parent) {
    super(parent);
    try  {
      // Any failure while building is only printed, which leaves a dialog that may be partly built
      // and unsized.
      jbInit();
      pack();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  void jbInit() throws Exception  {
    this.setTitle("About");
    setResizable(false);
    panel1.setLayout(borderLayout1);
    insetsPanel2.setLayout(gridLayout1);
    // Keeps a 10-pixel margin around the two labels.
    insetsPanel2.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    // Two rows by one column, so the two labels stack vertically.
    gridLayout1.setRows(2);
    gridLayout1.setColumns(1);
    label1.setText("IntraSearch Administrator");
    label2.setText("Site search administration");
    button1.setText("OK");
    button1.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        button1_actionPerformed(e);
      }
    });
    this.getContentPane().add(panel1, null);
    panel1.add(insetsPanel2, BorderLayout.CENTER);
    insetsPanel2.add(label1, null);
    insetsPanel2.add(label2, null);
    panel1.add(insetsPanel1, BorderLayout.SOUTH);
    insetsPanel1.add(button1, null);
  }

  void button1_actionPerformed(ActionEvent e) {
    // The dialog is not modal, so the parent stays usable while it is open and OK just closes it.
    dispose();
  }
}
