/*
 * Keeps the current model excerpt, the view that draws it, and a linked history of excerpts for
 * moving back and forward. Individual selections go to the registered selection listeners first,
 * and then the view draws them. Changing the excerpt through updateModel or setRootConcept
 * replaces the model, appends a history entry and notifies the model-change listeners. historyNext
 * and historyPrevious instead move along that history and hand the stored excerpt straight to the
 * view. The constructor gives the view its back-reference, and the view calls rootNodeChanged here
 * when its root changes.
 */
package uk.ac.manchester.cs.owl.supermodel;

import java.util.HashSet;
import java.util.Set;

import javax.swing.JOptionPane;

import org.apache.log4j.Logger;
import org.semanticweb.owl.model.OWLClass;
import org.semanticweb.owl.model.OWLIndividual;

public class ExcerptController {

    private static final Logger logger =
            Logger.getLogger(ExcerptController.class);

    private ExcerptView view;

    private ModelExcerpt model;

    /**
     * Current history entry, which is null until the first successful updateModel or
     * setRootConcept; the history methods assume one of those has run.
     */
    private ExcerptMemento memento;

    public static interface IndividualSelectionListener {

        public void individualSelected(OWLIndividual indiv);
    }

    public static interface ModelChangeListener {

        public void modelChanged(ExcerptController controller);
    }

    /**
     * Held in a HashSet, so a listener registered twice is notified once and the notification
     * order is not fixed.
     */
    public Set<IndividualSelectionListener> individualSelectionListeners =
            new HashSet<IndividualSelectionListener>();

    public Set<ModelChangeListener> modelChangeListeners =
            new HashSet<ModelChangeListener>();


    public ExcerptController(ModelExcerpt model, ExcerptView view) {
        this.model = model;
        this.view = view;
        // The view's rootNodeChanged calls back into this controller, so the back-reference must
        // be set before the view is given a new excerpt.
        view.setController(this);
    }

    public void registerIndividualSelectionListener(IndividualSelectionListener l) {
        individualSelectionListeners.add(l);
    }

    public void registerModelChangeListener(ModelChangeListener l) {
        modelChangeListeners.add(l);
    }

    public void indivSelected(OWLIndividual indiv) {
        assert model != null;
        // Listeners are told about the selection before the view draws the individual.
        for (IndividualSelectionListener controller : individualSelectionListeners) {
            controller.individualSelected(indiv);
        }
        view.makeVisible(indiv);
    }

    public void rootNodeChanged(OWLIndividual rootIndividual) {
        if(rootIndividual != null) {
            view.makeVisible(rootIndividual);
        }
    }

    public void indivChanged(OWLIndividual myIndividual) {
        view.makeVisible(myIndividual);
    }


    public void updateModel() {
        try {
            // If updatedModel throws, model and memento stay unchanged; the error is logged and
            // shown in a dialog with no parent window.
            model = model.updatedModel();
            // Appending sets the former entry's next to this one, which cuts off any forward
            // entries left after going back. For example, with history A, B, C and B current, a
            // new entry D makes B's next D, so C can no longer be reached going forward.
            memento = new ExcerptMemento(model, memento);

            for (ModelChangeListener listener : modelChangeListeners) {
                listener.modelChanged(this);
            }
        }
        catch (Exception e) {
            logger.error("Error while updating model:", e);
            JOptionPane.showMessageDialog(null, "Error while updating model: " +
                                                e.toString(), "Error", JOptionPane.ERROR_MESSAGE);
        }
    }


    public ExcerptMemento historyNext() {
        assert memento != null;
        // At the newest entry getNext returns the same entry, so the view receives the same
        // excerpt instance and skips the redraw.
        memento = memento.getNext();
        model = memento.getExcerpt();
        view.setExcerpt(model);
        return memento;
    }


    public ExcerptMemento historyPrevious() {
        assert memento != null;
        memento = memento.getPrevious();
        model = memento.getExcerpt();
        view.setExcerpt(model);
        return memento;
    }


    public void setRootConcept(OWLClass cls) throws SuperModelReasonerException {
        // If the reasoner throws here, the exception propagates before the history or the
        // listeners change.
        model = model.getExcerptForConcept(cls);
        memento = new ExcerptMemento(model, memento);
        if (logger.isDebugEnabled()) {
            logger.debug("Setting root concept: " + cls);
        }
        for (ModelChangeListener listener : modelChangeListeners) {
            listener.modelChanged(this);
        }
    }

    public ModelExcerpt getExcerpt() {
        return model;
    }


    /**
     * Node of a doubly linked history list. It is an inner class, so each entry is tied to the
     * controller that created it.
     */
    public class ExcerptMemento {

        private ModelExcerpt excerpt;

        private ExcerptMemento previous;

        private ExcerptMemento next;


        public ExcerptMemento(ModelExcerpt excerpt, ExcerptMemento previous) {
            this.excerpt = excerpt;

            // The first entry has no predecessor, and both links stay null.
            if (previous != null) {
                previous.setNext(this);
                this.previous = previous;
            }

        }

        private void setNext(ExcerptMemento next) {
            this.next = next;
        }


        public boolean hasNext() {
            if (next != null) {
                return true;
            }
            else {
                return false;
            }
        }


        /**
         * Gets the next item in the history.
         * If there is no next item then this is returned.
         */
        private ExcerptMemento getNext() {
            return (hasNext() ? next : this);
        }


        public boolean hasPrevious() {
            if (previous != null) {
                return true;
            }
            else {
                return false;
            }
        }


        /**
         * Gets the previous item in the history
         * If there is no previous then this item is returned.
         */
        private ExcerptMemento getPrevious() {
            return (hasPrevious() ? previous : this);
        }


        private ModelExcerpt getExcerpt() {
            return excerpt;
        }
    }

}
