package uk.ac.manchester.cs.owl.supermodel.ui.mbuttons;

import java.awt.Color;

import org.protege.editor.core.ui.list.MListButton;

/**
 * Marks a mandatory row: it follows from what is asserted (its set of choices it depends on is
 * empty), so it cannot be negated. Clicking it does nothing.
 */
public class EmptyDepSetListButton extends MListButton {

    public EmptyDepSetListButton() {
        super("Mandatory", new Color(220, 220, 220), null);
    }
}
