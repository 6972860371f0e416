package uk.ac.manchester.cs.owl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.URI;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import org.junit.Test;
import org.semanticweb.owl.model.AddAxiom;
import org.semanticweb.owl.model.OWLAxiom;
import org.semanticweb.owl.model.OWLClass;
import org.semanticweb.owl.model.OWLClassAssertionAxiom;
import org.semanticweb.owl.model.OWLDataFactory;
import org.semanticweb.owl.model.OWLException;
import org.semanticweb.owl.model.OWLIndividual;
import org.semanticweb.owl.model.OWLObjectProperty;
import org.semanticweb.owl.model.OWLObjectPropertyAssertionAxiom;
import org.semanticweb.owl.model.OWLOntology;
import org.semanticweb.owl.model.OWLOntologyManager;
import org.semanticweb.owl.model.RemoveAxiom;

public class OWLOntologyImplTest {

    private static final String NS = "http://example.org/pets#";

    private final OWLDataFactory f = new OWLDataFactoryImpl();

    private OWLClass c(String name) {
        return f.getOWLClass(URI.create(NS + name));
    }

    private OWLIndividual i(String name) {
        return f.getOWLIndividual(URI.create(NS + name));
    }

    private OWLObjectProperty p(String name) {
        return f.getOWLObjectProperty(URI.create(NS + name));
    }

    @Test
    public void addRemoveAndLookupsByIndividual() {
        OWLOntology o = new OWLOntologyImpl(f, URI.create("o"));
        OWLClassAssertionAxiom type = f.getOWLClassAssertionAxiom(i("rex"), c("Dog"));
        OWLObjectPropertyAssertionAxiom owner = f.getOWLObjectPropertyAssertionAxiom(i("rex"), p("hasOwner"), i("ann"));
        assertEquals(1, o.applyChange(new AddAxiom(o, type)).size());
        o.applyChange(new AddAxiom(o, owner));
        o.applyChange(new AddAxiom(o, f.getOWLSubClassAxiom(c("Dog"), c("Animal"))));
        assertTrue("an equal axiom made anew is found",
                o.containsAxiom(f.getOWLClassAssertionAxiom(i("rex"), c("Dog"))));
        assertEquals(0, o.applyChange(new AddAxiom(o, type)).size());

        assertEquals(new HashSet<Object>(Arrays.asList(type, owner)), o.getAxioms(i("rex")));
        assertEquals(Collections.singleton(type), o.getClassAssertionAxioms(i("rex")));
        assertEquals(Collections.singleton(owner), o.getObjectPropertyAssertionAxioms(i("rex")));
        assertTrue("ann is no subject", o.getAxioms(i("ann")).isEmpty());
        assertTrue(o.containsIndividualReference(i("ann").getURI()));

        o.applyChange(new RemoveAxiom(o, owner));
        assertFalse(o.containsAxiom(owner));
        assertFalse(o.containsIndividualReference(i("ann").getURI()));
        assertEquals(Collections.singleton(type), o.getAxioms(i("rex")));
        assertEquals(2, o.getAxioms().size());
    }

    @Test
    public void managerCreatesChangesAndRemovesOntologies() throws OWLException {
        OWLOntologyManager m = new OWLOntologyManagerImpl(f);
        m.addOntologyFactory(new EmptyInMemOWLOntologyFactory());
        OWLOntology o = m.createOntology(URI.create("temp"));
        OWLAxiom ax = f.getOWLClassAssertionAxiom(i("rex"), c("Dog"));
        m.applyChanges(Arrays.asList(new AddAxiom(o, ax)));
        assertTrue(o.containsAxiom(ax));
        try {
            m.createOntology(URI.create("temp"));
            throw new AssertionError("created twice");
        } catch (OWLException expected) {
        }
        m.removeOntology(URI.create("temp"));
        assertTrue(m.getOntologies().isEmpty());
    }

    @Test
    public void readingKeepsTheKnownKindsOfAxiom() throws OWLException {
        OWLOntology o = new OWLOntologyManagerImpl(f).loadOntologyFromPhysicalURI(new File("test_data/pets.ofn").toURI());
        assertEquals(URI.create("http://example.org/pets"), o.getURI());
        assertTrue(o.containsAxiom(f.getOWLSubClassAxiom(c("Dog"), f.getOWLObjectSomeRestriction(p("hasOwner"), c("Person")))));
        assertTrue(o.containsAxiom(f.getOWLSubClassAxiom(c("Person"),
                f.getOWLObjectUnionOf(new HashSet<OWLClass>(Arrays.asList(c("Adult"), c("Child")))))));
        assertTrue(o.containsAxiom(f.getOWLSubClassAxiom(c("Animal"), f.getOWLObjectComplementOf(c("Plant")))));
        assertTrue(o.containsAxiom(f.getOWLClassAssertionAxiom(i("rex"), c("Dog"))));
        assertTrue(o.containsAxiom(f.getOWLObjectPropertyAssertionAxiom(i("rex"), p("hasOwner"), i("ann"))));
        // the disjointness becomes one subclass axiom of a complement; the intersection is skipped
        assertEquals(6, o.getAxioms().size());
        assertFalse(o.getReferencedClasses().contains(c("Young")));
    }
}
