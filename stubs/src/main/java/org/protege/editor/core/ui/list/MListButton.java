// Stands in for Protégé 4's MListButton (a plain stand-in of the host program, written for SuperModel).
package org.protege.editor.core.ui.list;

import java.awt.Color;
import java.awt.event.ActionListener;

/**
 * A button drawn at the right end of a list row; the list shows its name and calls its listener
 * when it is clicked.
 */
public class MListButton {

    private String name;

    private Color rollOverColor;

    private ActionListener actionListener;


    public MListButton(String name, Color rollOverColor, ActionListener actionListener) {
        this.name = name;
        this.rollOverColor = rollOverColor;
        this.actionListener = actionListener;
    }


    public String getName() {
        return name;
    }


    public Color getRollOverColor() {
        return rollOverColor;
    }


    public ActionListener getActionListener() {
        return actionListener;
    }
}
