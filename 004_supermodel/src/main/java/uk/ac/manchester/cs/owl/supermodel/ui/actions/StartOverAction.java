/*
 * Swing action labelled Start over that hands a fixed root class, chosen at construction, to the
 * ExcerptController's setRootConcept each time it fires. A SuperModelReasonerException is caught
 * and shown in an error dialog instead of propagating into Swing's event dispatch.
 */
package uk.ac.manchester.cs.owl.supermodel.ui.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

import org.semanticweb.owl.model.OWLClass;

import uk.ac.manchester.cs.owl.supermodel.ExcerptController;
import uk.ac.manchester.cs.owl.supermodel.SuperModelReasonerException;

/**
 * Starts a new excerpt rooted at the class given, dropping what was asserted in the current one.
 */
@SuppressWarnings("serial")
public class StartOverAction extends AbstractAction {

    private ExcerptController controller;

    private OWLClass rootConcept;

    public StartOverAction(ExcerptController controller, OWLClass rootConcept) {
        super("Start over");
        this.controller = controller;
        this.rootConcept = rootConcept;
    }

    public void actionPerformed(ActionEvent e) {
        try {
            controller.setRootConcept(rootConcept);
        } catch (SuperModelReasonerException ex) {
            // A null parent component centres the dialog on the screen.
            JOptionPane.showMessageDialog(null, ex.toString(), "Cannot start over", JOptionPane.ERROR_MESSAGE);
        }
    }
}
