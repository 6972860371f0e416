package uk.ac.manchester.cs.owl.supermodel.ui.mbuttons;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.protege.editor.core.ui.list.MListButton;
import org.semanticweb.owl.model.AddAxiom;
import org.semanticweb.owl.model.OWLClassAssertionAxiom;
import org.semanticweb.owl.model.OWLDataFactory;

import uk.ac.manchester.cs.owl.supermodel.ModelExcerpt;
import uk.ac.manchester.cs.owl.supermodel.ui.AbstractModelIndividualFrameSection;
import uk.ac.manchester.cs.owl.supermodel.ui.ModelIndividualTypeSectionRow;

/**
 * On an optional type row: asserts the negation of that type for the row's individual. It shows
 * as pending and counts at the next refresh.
 */
public class NegateListButton extends MListButton {

    public NegateListButton(final ModelIndividualTypeSectionRow row) {
        super("Negate", new Color(255, 200, 200), new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                ModelExcerpt excerpt = row.getExcerptController().getExcerpt();
                OWLClassAssertionAxiom type = row.getAxiom();
                OWLDataFactory factory = excerpt.getOWLDataFactory();
                OWLClassAssertionAxiom negation = factory.getOWLClassAssertionAxiom(type.getIndividual(),
                        factory.getOWLObjectComplementOf(type.getDescription()));
                excerpt.applyChange(new AddAxiom(excerpt, negation));
                excerpt.makeAsserted(negation, true);
                // Setting the same root again refills the frame from the excerpt.
                ((AbstractModelIndividualFrameSection) row.getSection()).getFrame().setRootObject(type.getIndividual());
            }
        });
    }
}
