// Stand-in for Borland JBCL's StatusBar (JBCL is served by no registry):
// only what IntraSearch calls, written from its callers.
package com.borland.jbcl.control;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

public class StatusBar extends JLabel {
  public StatusBar() {
    super(" ");
  }

  public void setBevelInner(int bevel) {
    setBorder(bevel == 0 ? null : BorderFactory.createLoweredBevelBorder());
  }
}
