// Stand-in for Borland JBCL's VerticalFlowLayout (JBCL is served by no registry):
// stacks the components top to bottom at their preferred heights, as wide as the container.
package com.borland.jbcl.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

public class VerticalFlowLayout implements LayoutManager {
  public void addLayoutComponent(String name, Component comp) {}

  public void removeLayoutComponent(Component comp) {}

  public Dimension preferredLayoutSize(Container parent) {
    Insets in = parent.getInsets();
    Dimension size = new Dimension(0, 0);
    for (Component c : parent.getComponents()) {
      Dimension d = c.getPreferredSize();
      size.width = Math.max(size.width, d.width);
      size.height += d.height;
    }
    size.width += in.left + in.right;
    size.height += in.top + in.bottom;
    return size;
  }

  public Dimension minimumLayoutSize(Container parent) {
    return preferredLayoutSize(parent);
  }

  public void layoutContainer(Container parent) {
    Insets in = parent.getInsets();
    int width = parent.getWidth() - in.left - in.right;
    int y = in.top;
    for (Component c : parent.getComponents()) {
      int height = c.getPreferredSize().height;
      c.setBounds(in.left, y, width, height);
      y += height;
    }
  }
}
