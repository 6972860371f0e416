/*
 * For each of three locality classes, draws random signatures of up to three terms from each
 * logical axiom of the OWL 2 Primer ontology. It checks the minimal seed signatures that
 * NonSyntLocalAxiomSignatureFinder returns against the locality evaluator of the OWL API. JUnit
 * builds one instance per row of data, so each test runs once per class through m_localClass. The
 * second test checks that a disjoint union's results hold no set that includes another.
 */
package edu.evsanix.bio5.onto.decomposition.locality;

import com.clarkparsia.owlapi.modularity.locality.LocalityClass;
import com.clarkparsia.owlapi.modularity.locality.SyntacticLocalityEvaluator;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.junit.Assert;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;
import org.junit.runners.Parameterized.Parameters;
import org.semanticweb.owlapi.apibinding.OWLManager;
import org.semanticweb.owlapi.model.IRI;
import org.semanticweb.owlapi.model.OWLAxiom;
import org.semanticweb.owlapi.model.OWLClass;
import org.semanticweb.owlapi.model.OWLClassExpression;
import org.semanticweb.owlapi.model.OWLDataFactory;
import org.semanticweb.owlapi.model.OWLEntity;
import org.semanticweb.owlapi.model.OWLOntology;

import uk.ac.manchester.cs.util.SetUtils;

/**
 * Checks the signatures for which the axioms of the OWL 2 Primer are not local against the
 * locality evaluator of the OWL API, for each locality class.
 */
@RunWith(Parameterized.class)
public class NonSyntLocalAxiomSignatureFinderTest {

	private final LocalityClass m_localClass;

	public NonSyntLocalAxiomSignatureFinderTest(LocalityClass lClass) {
		m_localClass = lClass;
	}

	@Parameters
	public static Collection<Object[]> data() {
		return Arrays.asList(new Object[][] { { LocalityClass.TOP_TOP },
				{ LocalityClass.TOP_BOTTOM }, { LocalityClass.BOTTOM_BOTTOM } });
	}

	@Test
	public void testFindMinimalSeedSignatures() throws Exception {
		OWLOntology ontology = OWLManager.createOWLOntologyManager()
				.loadOntologyFromOntologyDocument(new File("test_data/onto/OWL2Primer.owl"));
		SyntacticLocalityEvaluator evaluator = new SyntacticLocalityEvaluator(m_localClass);
		for (OWLAxiom axiom : ontology.getLogicalAxioms()) {
			// The draw is shuffled with no fixed seed, so runs differ; ten draws per axiom widen
			// what each run covers, and an axiom with at most three terms is always checked on its
			// whole signature.
			for (int i = 0; i < 10; i++) {
				Set<OWLEntity> baseSig = SetUtils.pickRandomSubset(axiom.getSignature(), 3);
				Collection<Set<OWLEntity>> minSigs = new ArrayList<Set<OWLEntity>>(
						new NonSyntLocalAxiomSignatureFinder(m_localClass).findMinimalSeedSignatures(axiom, baseSig));
				String context = axiom + " for " + baseSig + " gave " + minSigs;
				// An empty result must mean locality for the whole base signature.
				Assert.assertEquals(context, minSigs.isEmpty(), evaluator.isLocal(axiom, baseSig));
				for (Set<OWLEntity> minSig : minSigs) {
					Assert.assertTrue(context, baseSig.containsAll(minSig));
					// Each result must be non-local by itself, and dropping any one of its terms
					// must make the axiom local again.
					Assert.assertFalse(context, evaluator.isLocal(axiom, minSig));
					for (OWLEntity entity : minSig) {
						Set<OWLEntity> smaller = new HashSet<OWLEntity>(minSig);
						smaller.remove(entity);
						Assert.assertTrue(context + ", not minimal", evaluator.isLocal(axiom, smaller));
					}
				}
			}
		}
	}

	/**
	 * The disjointness part of a disjoint union fills the list before its equivalence part does,
	 * so the union's signatures must still come out minimal.
	 */
	@Test
	public void testDisjointUnionSignaturesStayMinimal() {
		OWLDataFactory factory = OWLManager.createOWLOntologyManager().getOWLDataFactory();
		OWLClass person = factory.getOWLClass(IRI.create("urn:Person"));
		OWLClass woman = factory.getOWLClass(IRI.create("urn:Woman"));
		OWLAxiom axiom = factory.getOWLDisjointUnionAxiom(person, new HashSet<OWLClassExpression>(
				Arrays.asList(woman, factory.getOWLObjectComplementOf(woman))));
		Collection<Set<OWLEntity>> minSigs = new NonSyntLocalAxiomSignatureFinder(m_localClass)
				.findMinimalSeedSignatures(axiom, axiom.getSignature());
		Collection<Set<OWLEntity>> minimal = new ArrayList<Set<OWLEntity>>();
		// Copying through addAllandMinimizeWrtInclusion drops any set that has a subset, or an
		// equal copy, already in the list, so equal sizes mean no result includes another; e.g.
		// results {Person} and {Person, Woman} would leave one set against two and fail.
		SetUtils.addAllandMinimizeWrtInclusion(minSigs, minimal);
		Assert.assertEquals(minimal.toString(), minimal.size(), minSigs.size());
	}
}
