/*
 * Exercises ModelExcerpt's asserted bookkeeping on small graphs of r edges between named
 * individuals. The first test adds root→a, a→b and root→b as inferred, then toggles asserted
 * status on single axioms and checks how it spreads to individuals and connecting edges and back.
 * The second builds an excerpt over a proxy ModelGenerator and checks what updatedModel carries
 * into the new excerpt and removes from the old one.
 */
package uk.ac.manchester.cs.owl.supermodel;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.net.URI;

import org.junit.Test;
import org.semanticweb.owl.model.AddAxiom;
import org.semanticweb.owl.model.OWLClass;
import org.semanticweb.owl.model.OWLClassAssertionAxiom;
import org.semanticweb.owl.model.OWLDataFactory;
import org.semanticweb.owl.model.OWLIndividual;
import org.semanticweb.owl.model.OWLIndividualAxiom;
import org.semanticweb.owl.model.OWLObjectPropertyAssertionAxiom;

import uk.ac.manchester.cs.owl.OWLDataFactoryImpl;

/**
 * The excerpt's asserted and optional bookkeeping.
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
        // rb reaches the root in one edge, against two through ra and ab, so only rb joins b, and
        // a stays unasserted.
        assertTrue(e.isAsserted(rb) && e.isAsserted(ind("b")));
        assertFalse(e.isAsserted(ab) || e.isAsserted(ind("a")));

        // Asserting ab also pulls in a and the edge ra that links a to the root.
        e.makeAsserted(ab, true);
        assertTrue(e.isAsserted(ra) && e.isAsserted(ind("a")));
        // a loses its only reference, so ab follows; b keeps rb's.
        e.makeAsserted(ra, false);
        assertFalse(e.isAsserted(ra) || e.isAsserted(ind("a")) || e.isAsserted(ab));
        assertTrue(e.isAsserted(ind("b")) && e.isAsserted(bC));
        // rb was b's last asserted reference, so b and its type bC are unasserted with it.
        e.makeAsserted(rb, false);
        assertFalse(e.isAsserted(rb) || e.isAsserted(ind("b")) || e.isAsserted(bC));
    }

    @Test
    public void updatedModelCopiesPendingEdgesWhoseRemovalMarksNewAxioms() throws Exception {
        // Every call on this proxy returns null, whatever the method.
        ModelGenerator generator = (ModelGenerator) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {ModelGenerator.class}, (proxy, method, args) -> null);
        ModelExcerpt e = new ModelExcerpt(generator, f, URI.create("e"));
        e.setRootIndividual(ind("root"));
        // Each pending edge is its object's only reference, and the object's type has no status yet.
        for (String name : new String[] {"a", "b"}) {
            e.applyChange(new AddAxiom(e, edge("root", name)));
            e.applyChange(new AddAxiom(e, f.getOWLClassAssertionAxiom(ind(name), cls("C"))));
            e.makeAsserted(edge("root", name), true);
        }
        // The asserted pending edges must show up asserted in the returned excerpt and be gone
        // from the original one.
        ModelExcerpt next = e.updatedModel();
        assertTrue(next.isAsserted(edge("root", "a")) && next.isAsserted(edge("root", "b")));
        assertFalse(e.containsAxiom(edge("root", "a")) || e.containsAxiom(edge("root", "b")));
    }

    private OWLIndividual ind(String name) {
        return f.getOWLIndividual(URI.create(name));
    }

    private OWLClass cls(String name) {
        return f.getOWLClass(URI.create(name));
    }

    private OWLObjectPropertyAssertionAxiom edge(String subject, String object) {
        // All edges use the same property r, so only subject and object tell them apart.
        return f.getOWLObjectPropertyAssertionAxiom(ind(subject), f.getOWLObjectProperty(URI.create("r")), ind(object));
    }
}
