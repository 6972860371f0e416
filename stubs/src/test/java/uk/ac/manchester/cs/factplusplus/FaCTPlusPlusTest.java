package uk.ac.manchester.cs.factplusplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.semanticweb.owl.model.AddAxiom;
import org.semanticweb.owl.model.OWLAxiom;
import org.semanticweb.owl.model.OWLClass;
import org.semanticweb.owl.model.OWLDataFactory;
import org.semanticweb.owl.model.OWLIndividual;
import org.semanticweb.owl.model.OWLObjectProperty;
import org.semanticweb.owl.model.OWLOntology;

import uk.ac.manchester.cs.factplusplus.owlapi.FaCTPlusPlusReasonerException;
import uk.ac.manchester.cs.factplusplus.owlapi.Reasoner;
import uk.ac.manchester.cs.factplusplus.protege.FaCTPlusPlusReasonerFactory;
import uk.ac.manchester.cs.owl.OWLDataFactoryImpl;
import uk.ac.manchester.cs.owl.OWLOntologyImpl;

/**
 * Drives the reasoner as SuperModel's model builder does and records the callbacks, with names
 * cut to the part after '#'.
 */
public class FaCTPlusPlusTest {

    private static final String NS = "urn:t#";

    private final OWLDataFactory f = new OWLDataFactoryImpl();

    private final OWLIndividual root = i("root");

    private final List<String> calls = new ArrayList<String>();

    /** Has the builder's callbacks; initModel is protected as in SuperModel's ModelBuilder. */
    class Recorder {
        protected void initModel(String name) { calls.add("init " + cut(name)); }
        public void addConcept(String name) { calls.add("+" + cut(name)); }
        public void addNegatedConcept(String name) { calls.add("-" + cut(name)); }
        public void conceptMandatory() { calls.add("!"); }
        public void pushObjectProperty(String p, String o) { calls.add("push " + cut(p) + " " + cut(o)); }
        public void roleMandatory() { calls.add("!"); }
        public void setBlocker(String b) { calls.add("blocker " + cut(b)); }
        public void popObjectProperty() { calls.add("pop"); }
        public void prune() { calls.add("prune"); }
        private String cut(String s) { return s.substring(s.indexOf('#') + 1); }
    }

    private OWLClass c(String name) { return f.getOWLClass(URI.create(NS + name)); }

    private OWLIndividual i(String name) { return f.getOWLIndividual(URI.create(NS + name)); }

    private OWLObjectProperty p(String name) { return f.getOWLObjectProperty(URI.create(NS + name)); }

    /** Dog has an owner, a Person, who is Adult or Child (disjoint) and has a Person parent. */
    private final List<OWLAxiom> tbox = Arrays.<OWLAxiom>asList(
            f.getOWLSubClassAxiom(c("Dog"), c("Animal")),
            f.getOWLSubClassAxiom(c("Dog"), f.getOWLObjectSomeRestriction(p("owner"), c("Person"))),
            f.getOWLSubClassAxiom(c("Person"), f.getOWLObjectUnionOf(new HashSet<OWLClass>(Arrays.asList(c("Adult"))))),
            f.getOWLSubClassAxiom(c("Person"), f.getOWLObjectSomeRestriction(p("parent"), c("Person"))),
            f.getOWLSubClassAxiom(c("Adult"), f.getOWLObjectComplementOf(c("Child"))),
            f.getOWLSubClassAxiom(c("Plant"), f.getOWLObjectComplementOf(c("Animal"))));

    private String build(int depth, OWLAxiom... told) throws FaCTPlusPlusReasonerException {
        Reasoner reasoner = new FaCTPlusPlusReasonerFactory().createReasoner(null).getKernel();
        reasoner.loadOntologies(Collections.singleton(ontology(tbox.toArray(new OWLAxiom[0]))));
        reasoner.loadOntologies(Collections.singleton(ontology(told)));
        reasoner.classify();
        reasoner.getFaCTPlusPlus().buildModelFor(new Recorder(), reasoner.getTranslator().translate(root), depth);
        return calls.toString();
    }

    private OWLOntology ontology(OWLAxiom... axioms) {
        OWLOntology o = new OWLOntologyImpl(f, URI.create("o"));
        for (OWLAxiom ax : axioms) {
            o.applyChange(new AddAxiom(o, ax));
        }
        return o;
    }

    @Test
    public void existentialsPushFreshIndividualsAndRepeatedLabelsBlock() throws Exception {
        assertEquals("[init root, +Dog, !, +Animal, !, push owner root-1, !, +Person, !, +Adult, -Child,"
                + " push parent root-1-1, !, +Person, !, +Adult, -Child, blocker root-1, pop, pop]",
                build(10, f.getOWLClassAssertionAxiom(root, c("Dog"))));
    }

    @Test
    public void depthLimitPrunes() throws Exception {
        assertTrue(calls.toString(), build(1, f.getOWLClassAssertionAxiom(root, c("Dog")))
                .endsWith("push owner root-1, !, +Person, !, +Adult, -Child, prune]"));
    }

    @Test
    public void unionTakesAChoiceThatFitsAndToldSuccessorTakesTheFiller() throws Exception {
        tbox.set(2, f.getOWLSubClassAxiom(c("Person"),
                f.getOWLObjectUnionOf(new HashSet<OWLClass>(Arrays.asList(c("Adult"), c("Child"))))));
        String ann = build(1, f.getOWLClassAssertionAxiom(root, c("Dog")),
                f.getOWLObjectPropertyAssertionAxiom(root, p("owner"), i("ann")),
                f.getOWLClassAssertionAxiom(i("ann"), f.getOWLObjectComplementOf(c("Adult"))));
        assertTrue(ann, ann.contains("push owner ann, !, +Person, !, -Adult, !, +Child, prune"));
        assertTrue("no fresh owner: " + ann, !ann.contains("root-1"));
    }

    @Test
    public void clashIsInconsistentBeforeAnyCallback() {
        try {
            build(10, f.getOWLClassAssertionAxiom(root, c("Dog")), f.getOWLClassAssertionAxiom(root, c("Plant")));
            fail("no clash found");
        } catch (FaCTPlusPlusReasonerException expected) {
            assertTrue(calls.isEmpty());
        }
    }
}
