// Stand-in for Borland JBCL's DecoratedFrame (JBCL is served by no registry):
// only what IntraSearch calls, written from its callers.
package com.borland.jbcl.control;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class DecoratedFrame extends Frame {
  public DecoratedFrame() {
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        System.exit(0);
      }
    });
  }
}
