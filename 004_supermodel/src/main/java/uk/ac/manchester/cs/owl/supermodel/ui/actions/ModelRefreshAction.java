/*
 * Swing action labelled Refresh that calls updateModel on its ExcerptController; the view tests
 * expect pending types and edges to become asserted after it is pressed.
 */
package uk.ac.manchester.cs.owl.supermodel.ui.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import uk.ac.manchester.cs.owl.supermodel.ExcerptController;

/**
 * Rebuilds the model from the excerpt's asserted axioms.
 */
@SuppressWarnings("serial")
public class ModelRefreshAction extends AbstractAction {

    private ExcerptController controller;

    public ModelRefreshAction(ExcerptController controller) {
        super("Refresh");
        this.controller = controller;
    }

    public void actionPerformed(ActionEvent e) {
        controller.updateModel();
    }
}
