/*
 * Swing action labelled Next that calls historyNext on the ExcerptController it was built with;
 * the action holds no state beyond that controller reference.
 */
package uk.ac.manchester.cs.owl.supermodel.ui.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import uk.ac.manchester.cs.owl.supermodel.ExcerptController;

/**
 * Goes forward to the next excerpt in the controller's history.
 */
@SuppressWarnings("serial")
public class ExcerptHistoryNextAction extends AbstractAction {

    private ExcerptController controller;

    public ExcerptHistoryNextAction(ExcerptController controller) {
        super("Next");
        this.controller = controller;
    }

    public void actionPerformed(ActionEvent e) {
        controller.historyNext();
    }
}
