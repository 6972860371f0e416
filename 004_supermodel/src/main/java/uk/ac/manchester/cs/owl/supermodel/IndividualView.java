/*
 * Abstract base for a view of a single individual. setIndividual stores the individual in
 * myIndividual and then calls updateComponent, so subclasses redraw from that field. The
 * controller is set separately and stays null until setController is called.
 */
package uk.ac.manchester.cs.owl.supermodel;

import javax.swing.JComponent;

import org.semanticweb.owl.model.OWLIndividual;

public abstract class IndividualView {

    protected OWLIndividual myIndividual;

    protected IndividualController controller;


    public void setController(IndividualController controller) {
        this.controller = controller;
    }

    public abstract JComponent getComponent();


    public void setIndividual(OWLIndividual indiv) {
        myIndividual = indiv;
        updateComponent();
    }


    public abstract void updateComponent();
}
