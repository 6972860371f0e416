/*
 * Swing action labelled Previous that calls historyPrevious on the ExcerptController it was built
 * with; the controller decides what happens at the oldest entry, where the view test expects it to
 * stay.
 */
package uk.ac.manchester.cs.owl.supermodel.ui.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import uk.ac.manchester.cs.owl.supermodel.ExcerptController;

/**
 * Goes back to the previous excerpt in the controller's history.
 */
@SuppressWarnings("serial")
public class ExcerptHistoryPrevAction extends AbstractAction {

    private ExcerptController controller;

    public ExcerptHistoryPrevAction(ExcerptController controller) {
        super("Previous");
        this.controller = controller;
    }

    public void actionPerformed(ActionEvent e) {
        controller.historyPrevious();
    }
}
