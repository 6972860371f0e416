package uk.ac.manchester.cs.owl.supermodel;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.net.URI;

import org.junit.Test;
import org.protege.editor.owl.model.OWLModelManager;
import org.semanticweb.owl.model.AddAxiom;
import org.semanticweb.owl.model.OWLClass;
import org.semanticweb.owl.model.OWLClassAssertionAxiom;
import org.semanticweb.owl.model.OWLDataFactory;
import org.semanticweb.owl.model.OWLIndividual;
import org.semanticweb.owl.model.OWLIndividualAxiom;
import org.semanticweb.owl.model.OWLObjectPropertyAssertionAxiom;
import org.semanticweb.owl.model.OWLOntologyManager;

import prefuse.Display;

import uk.ac.manchester.cs.owl.OWLDataFactoryImpl;
import uk.ac.manchester.cs.owl.OWLOntologyManagerImpl;
import uk.ac.manchester.cs.owl.supermodel.model.FPPModelBuilder;
import uk.ac.manchester.cs.owl.supermodel.prefuse.PrefuseExcerptView;

/**
 * The excerpt's asserted and optional bookkeeping, and the controller's history at its edges.
 */
public class ModelExcerptTest {

    private OWLDataFactory f = new OWLDataFactoryImpl();

    @Test
    public void assertedIndividualsCountTheirAssertedReferences() {
        ModelExcerpt e = new ModelExcerpt(null, f, URI.create("e"));
        e.setRootIndividual(ind("root"));
        OWLObjectPropertyAssertionAxiom ra = edge("root", "a"), ab = edge("a", "b"), rb = edge("root", "b");
        OWLClassAssertionAxiom bC = f.getOWLClassAssertionAxiom(ind("b"), cls("C"));
        for (OWLIndividualAxiom ax : new OWLIndividualAxiom[] {ra, ab, rb, bC}) {
            e.applyChange(new AddAxiom(e, ax));
            e.makeInferred(ax, true);
        }
        // The shortest path back to an asserted individual is asserted with it.
        e.makeAsserted(bC, true);
        assertTrue(e.isAsserted(rb) && e.isAsserted(ind("b")));
        assertFalse(e.isAsserted(ab) || e.isAsserted(ind("a")));

        e.makeAsserted(ab, true);
        assertTrue(e.isAsserted(ra) && e.isAsserted(ind("a")));
        // a loses its only reference, so ab follows; b keeps rb's.
        e.makeAsserted(ra, false);
        assertFalse(e.isAsserted(ra) || e.isAsserted(ind("a")) || e.isAsserted(ab));
        assertTrue(e.isAsserted(ind("b")) && e.isAsserted(bC));
        e.makeAsserted(rb, false);
        assertFalse(e.isAsserted(rb) || e.isAsserted(ind("b")) || e.isAsserted(bC));
    }

    @Test
    public void historyStaysAtItsEndsAndANewEntryDropsTheForwardOnes() throws Exception {
        OWLOntologyManager manager = new OWLOntologyManagerImpl(f);
        FPPModelBuilder builder = new FPPModelBuilder(manager);
        ModelExcerpt e = new ModelExcerpt(builder, f, URI.create("e"));
        builder.setExcerpt(e);
        PrefuseExcerptView view = new PrefuseExcerptView(e, new OWLModelManager(manager));
        e.registerView(view);
        ExcerptController c = new ExcerptController(e, view);
        synchronized (((Display) view.getJComponent()).getVisualization()) {
            c.setRootConcept(cls("A"));
            ModelExcerpt a = c.getExcerpt();
            c.setRootConcept(cls("B"));
            assertFalse(c.historyPrevious().hasPrevious());
            assertFalse(c.historyPrevious().hasPrevious());
            assertSame(a, c.getExcerpt());

            c.setRootConcept(cls("C"));
            ModelExcerpt cc = c.getExcerpt();
            assertFalse(c.historyNext().hasNext());
            assertSame(cc, c.getExcerpt());
            c.historyPrevious();
            assertSame(a, c.getExcerpt());
        }
    }

    private OWLIndividual ind(String name) {
        return f.getOWLIndividual(URI.create(name));
    }

    private OWLClass cls(String name) {
        return f.getOWLClass(URI.create(name));
    }

    private OWLObjectPropertyAssertionAxiom edge(String subject, String object) {
        return f.getOWLObjectPropertyAssertionAxiom(ind(subject), f.getOWLObjectProperty(URI.create("r")), ind(object));
    }
}
