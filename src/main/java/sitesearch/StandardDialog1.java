/*
 * Shows a modal message dialog with a caller-supplied title and text above an OK button, centred
 * on the given frame. The label text is set before jbInit and pack, so the packed size fits the
 * message.
 */
package sitesearch;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class StandardDialog1 extends JDialog {
  JPanel panel1 = new JPanel();
  JPanel jPanel1 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  JLabel messageLabel = new JLabel();
  JButton okButton = new JButton();

  public StandardDialog1(Frame frame, String title, String message) {
    // The true argument makes the dialog modal, so showing it blocks the caller until OK disposes
    // it.
    super(frame, title, true);
    try  {
      messageLabel.setText(message);
      jbInit();
      pack();
      // Runs after pack so centring uses the final size; a null frame centres it on the screen.
      setLocationRelativeTo(frame);
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  void jbInit() throws Exception  {
    panel1.setLayout(borderLayout1);
    panel1.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    okButton.setText("OK");
    okButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        okButton_actionPerformed(e);
      }
    });
    this.getContentPane().add(panel1);
    panel1.add(messageLabel, BorderLayout.CENTER);
    panel1.add(jPanel1, BorderLayout.SOUTH);
    jPanel1.add(okButton, null);
  }

  void okButton_actionPerformed(ActionEvent e) {
    dispose();
  }
}
