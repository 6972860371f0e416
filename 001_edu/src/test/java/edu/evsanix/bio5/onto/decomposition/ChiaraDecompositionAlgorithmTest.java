/*
 * Builds a small ontology by hand, decomposes it with bottom locality and checks the atoms, their
 * dependencies, the statistics, the seed-signature labels and the modules against values worked
 * out in advance. setUp runs before each test, so each test gets a fresh decomposition. atomOf
 * finds each atom through one of its axioms, since the tests know atoms only by their contents.
 * The labelling test runs the labelling algorithm before it reads any label.
 */
package edu.evsanix.bio5.onto.decomposition;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;
import org.semanticweb.owlapi.apibinding.OWLManager;
import org.semanticweb.owlapi.model.IRI;
import org.semanticweb.owlapi.model.OWLAxiom;
import org.semanticweb.owlapi.model.OWLClass;
import org.semanticweb.owlapi.model.OWLDataFactory;
import org.semanticweb.owlapi.model.OWLEntity;
import org.semanticweb.owlapi.model.OWLOntologyManager;

import edu.evsanix.bio5.onto.modularity.SeedSigBasedModuleExtractor;

import uk.ac.manchester.cs.owlapi.modularity.ModuleType;

/**
 * A bottom-locality decomposition checked by hand: A and B are equivalent (atom X), C under B (Y),
 * D under C (Z), E has an r-successor in B (W), H under K (V); Thing under G is global and F under
 * Thing belongs to no atom.
 */
public class ChiaraDecompositionAlgorithmTest {

	private final OWLDataFactory f = OWLManager.getOWLDataFactory();
	private OWLAxiom a1, a2, a3, a4, a5, a6, global;
	private AtomicDecomposition ad;
	private Atom x, y, z, w, v;

	/**
	 * Equal names give equal classes, so every call for the same name refers to one class across
	 * the axioms and the assertions.
	 */
	private OWLClass c(String name) {
		return f.getOWLClass(IRI.create("urn:t#" + name));
	}

	@Before
	public void setUp() throws Exception {
		a1 = f.getOWLSubClassOfAxiom(c("A"), c("B"));
		a2 = f.getOWLSubClassOfAxiom(c("B"), c("A"));
		a3 = f.getOWLSubClassOfAxiom(c("C"), c("B"));
		a4 = f.getOWLSubClassOfAxiom(c("D"), c("C"));
		a5 = f.getOWLSubClassOfAxiom(c("E"),
				f.getOWLObjectSomeValuesFrom(f.getOWLObjectProperty(IRI.create("urn:t#r")), c("B")));
		a6 = f.getOWLSubClassOfAxiom(c("H"), c("K"));
		global = f.getOWLSubClassOfAxiom(f.getOWLThing(), c("G"));
		OWLOntologyManager mgr = OWLManager.createOWLOntologyManager();
		ad = new ChiaraDecompositionAlgorithm(ModuleType.BOT).decompose(mgr, mgr.createOntology(
				new HashSet<OWLAxiom>(Arrays.asList(a1, a2, a3, a4, a5, a6, global,
						f.getOWLSubClassOfAxiom(c("F"), f.getOWLThing())))));
		x = atomOf(a1);
		y = atomOf(a3);
		z = atomOf(a4);
		w = atomOf(a5);
		v = atomOf(a6);
	}

	private Atom atomOf(OWLAxiom axiom) {
		for (Atom atom : ad.getAtoms()) {
			if (atom.getAxioms().contains(axiom)) {
				return atom;
			}
		}
		// Fails setUp itself when an expected axiom lands in no atom, so no test runs on a broken
		// fixture.
		throw new AssertionError("No atom holds " + axiom);
	}

	private static <T> Set<T> set(T... elements) {
		return new HashSet<T>(Arrays.asList(elements));
	}

	@Test
	public void testDecompose() {
		Assert.assertEquals(set(x, y, z, w, v), ad.getAtoms());
		Assert.assertEquals(set(a1, a2), x.getAxioms());
		Assert.assertEquals(Collections.singleton(global), ad.getGlobalAxioms());
		Assert.assertEquals(set(z, w, v), ad.getTopAtoms());
		// Without the flag the dependencies are transitive and include z itself (D under C under
		// B); with true only the direct one, y, is left.
		Assert.assertEquals(set(z, y, x), ad.getDependencies(z));
		Assert.assertEquals(set(y), ad.getDependencies(z, true));
		// x's dependents are x, y and w directly, then z through y; v shares no term with x and
		// stays out.
		Assert.assertEquals(set(x, y, z, w), ad.getDependents(x, false));
		Assert.assertEquals(set(y, w), ad.getDependents(x, true));
		// The principal ideal joins the axioms of z, y and x; the global axiom is not part of it.
		Assert.assertEquals(set(a1, a2, a3, a4), ad.getPrincipalIdeal(z).getAxioms());

		ADStats stats = ad.stats();
		Assert.assertEquals("7,5,2,1.2,3,1.8,4,2.6,2", stats.toCommaSeparatedString());
		// x is the only atom with two axioms.
		Assert.assertEquals(x, stats.getBiggestAtom());
	}

	@Test
	public void testLabelsAndModuleExtraction() {
		new SignatureBasedLabelingAlgorithm().compute(ad);
		SeedSigBasedLabel label = (SeedSigBasedLabel) x.getLabel();
		Assert.assertTrue(label.isComplete());
		Assert.assertEquals(set(set((OWLEntity) c("A")), set((OWLEntity) c("B"))),
				new HashSet<Set<OWLEntity>>(label.getSeedSignatures()));
		Assert.assertEquals(set(z), ad.getTermBasedIndex().get(c("D")));
		Assert.assertEquals("5,6,1.0,1,0", MSSStatsEvaluator.evalMSSLabels(ad).toString());

		SeedSigBasedModuleExtractor extractor = new SeedSigBasedModuleExtractor();
		extractor.setDecomposition(ad);
		Assert.assertEquals(set(a1, a2, a3, a4, global), extractor.extract(set((OWLEntity) c("D"))));
		// E brings in w and its dependency x; K occurs only on the right of a6, so under bottom
		// locality a6 stays out.
		Assert.assertEquals(set(a1, a2, a5, global), extractor.extract(set((OWLEntity) c("E"), c("K"))));
	}
}
