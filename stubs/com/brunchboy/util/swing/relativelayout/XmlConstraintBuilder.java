/*
 * Stand-in for the XmlConstraintBuilder of the com.brunchboy relativelayout library, which no
 * package registry serves. It reads this program's own plain layout format:
 *
 *   <layout>
 *     <component name="fillButton" x="10" y="40" width="130"/>
 *   </layout>
 *
 * x and y are required; width and height may be left out for the component's preferred size.
 */
package com.brunchboy.util.swing.relativelayout;

import java.awt.Rectangle;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Reads the places of named components from XML into a RelativeLayout.
 */
public class XmlConstraintBuilder {

    /**
     * @param in the layout XML
     * @param layout the layout that gets a place for each component element
     */
    public void addConstraints(InputStream in, RelativeLayout layout)
            throws ParserConfigurationException, SAXException, IOException {
        NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
                .getElementsByTagName("component");
        for (int i = 0; i < nodes.getLength(); i++) {
            Element e = (Element) nodes.item(i);
            layout.addConstraint(e.getAttribute("name"), new Rectangle(number(e, "x"), number(e, "y"),
                    number(e, "width"), number(e, "height")));
        }
    }

    /**
     * @return the attribute's whole number, 0 when it is left out
     */
    private int number(Element e, String attribute) {
        String value = e.getAttribute(attribute);
        return value.length() == 0 ? 0 : Integer.parseInt(value);
    }
}
