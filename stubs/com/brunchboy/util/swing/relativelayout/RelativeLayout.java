/*
 * Stand-in for the RelativeLayout layout manager of the com.brunchboy relativelayout library,
 * which no package registry serves. It is a small layout manager of this program's own: each
 * component is added under a name, and XmlConstraintBuilder gives each name its place.
 */
package com.brunchboy.util.swing.relativelayout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Places each named component at the spot given for its name. A place with no width or height
 * takes the component's preferred width or height.
 */
public class RelativeLayout implements LayoutManager2 {
    /** name to Component */
    private Hashtable components = new Hashtable();
    /** name to Rectangle */
    private Hashtable places = new Hashtable();

    /**
     * Gives a component its place.
     * @param name the name the component is added under
     * @param place where it goes, inside the container's insets; 0 width or height for preferred
     */
    public void addConstraint(String name, Rectangle place) {
        places.put(name, place);
    }

    public void addLayoutComponent(Component comp, Object name) {
        addLayoutComponent((String) name, comp);
    }

    public void addLayoutComponent(String name, Component comp) {
        components.put(name, comp);
    }

    public void removeLayoutComponent(Component comp) {
        components.values().remove(comp);
    }

    /**
     * @return the component's bounds inside the insets, or null when its name has no place
     */
    private Rectangle bounds(String name) {
        Rectangle place = (Rectangle) places.get(name);
        if (place == null) {
            return null;
        }
        Dimension pref = ((Component) components.get(name)).getPreferredSize();
        return new Rectangle(place.x, place.y,
                place.width > 0 ? place.width : pref.width,
                place.height > 0 ? place.height : pref.height);
    }

    public void layoutContainer(Container parent) {
        Insets insets = parent.getInsets();
        for (Enumeration names = components.keys(); names.hasMoreElements();) {
            String name = (String) names.nextElement();
            Rectangle r = bounds(name);
            if (r != null) {
                ((Component) components.get(name)).setBounds(insets.left + r.x, insets.top + r.y, r.width, r.height);
            }
        }
    }

    /**
     * @return the size that holds every placed component, with the smallest left and top offsets
     * repeated as the right and bottom margins
     */
    public Dimension preferredLayoutSize(Container parent) {
        int left = Integer.MAX_VALUE, top = Integer.MAX_VALUE, right = 0, bottom = 0;
        for (Enumeration names = components.keys(); names.hasMoreElements();) {
            Rectangle r = bounds((String) names.nextElement());
            if (r != null) {
                left = Math.min(left, r.x);
                top = Math.min(top, r.y);
                right = Math.max(right, r.x + r.width);
                bottom = Math.max(bottom, r.y + r.height);
            }
        }
        if (right == 0) {
            left = 0;
            top = 0;
        }
        Insets insets = parent.getInsets();
        return new Dimension(insets.left + right + left + insets.right, insets.top + bottom + top + insets.bottom);
    }

    public Dimension minimumLayoutSize(Container parent) {
        return preferredLayoutSize(parent);
    }

    public Dimension maximumLayoutSize(Container target) {
        return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    public float getLayoutAlignmentX(Container target) {
        return 0.5f;
    }

    public float getLayoutAlignmentY(Container target) {
        return 0.5f;
    }

    public void invalidateLayout(Container target) {
    }
}
