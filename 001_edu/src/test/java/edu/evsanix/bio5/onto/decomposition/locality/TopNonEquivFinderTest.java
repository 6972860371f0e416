/*
 * For each of three locality classes, takes every class expression nested in the family ontology
 * and draws ten random samples of ten terms from the whole ontology signature. It checks the
 * minimal signatures TopNonEquivFinder returns against TopEquivalenceEvaluator. An empty result
 * must match Top-equivalence on the sample, each result must lie in the sample and break
 * Top-equivalence, and removing any one term must restore it.
 */
package edu.evsanix.bio5.onto.decomposition.locality;

import com.clarkparsia.owlapi.modularity.locality.LocalityClass;

import java.io.File;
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
import org.semanticweb.owlapi.model.OWLClassExpression;
import org.semanticweb.owlapi.model.OWLEntity;
import org.semanticweb.owlapi.model.OWLOntology;

import uk.ac.manchester.cs.util.SetUtils;

/**
 * Checks the signatures of TopNonEquivFinder against the locality evaluator of the OWL API, for
 * each locality class.
 */
@RunWith(Parameterized.class)
public class TopNonEquivFinderTest {

	private final LocalityClass m_localClass;

	public TopNonEquivFinderTest(LocalityClass lClass) {
		m_localClass = lClass;
	}

	@Parameters
	public static Collection<Object[]> data() {
		return Arrays.asList(new Object[][] { { LocalityClass.TOP_TOP },
				{ LocalityClass.TOP_BOTTOM }, { LocalityClass.BOTTOM_BOTTOM } });
	}

	@Test
	public void testFindMinimalSignatures() throws Exception {
		OWLOntology ontology = OWLManager.createOWLOntologyManager()
				.loadOntologyFromOntologyDocument(new File("test_data/onto/family.owl"));
		// One oracle serves all three locality classes, since the class is passed on each call.
		TopEquivalenceEvaluator evaluator = new TopEquivalenceEvaluator();
		for (OWLClassExpression clazz : TestUtils.collectClassExpressions(ontology)) {
			for (int i = 0; i < 10; i++) {
				// Sampling from the whole ontology means the sample may hold no term of the
				// expression; the result is then checked against Top-equivalence on that sample
				// all the same.
				Set<OWLEntity> baseSig = SetUtils.pickRandomSubset(ontology.getSignature(), 10);
				Collection<Set<OWLEntity>> minSigs = new TopNonEquivFinder(m_localClass)
						.findMinimalSignatures(clazz, baseSig);
				String context = clazz + " for " + baseSig + " gave " + minSigs;
				// An empty result must mean Top-equivalence for the whole base signature.
				Assert.assertEquals(context, minSigs.isEmpty(),
						evaluator.isTopEquivalent(clazz, baseSig, m_localClass));
				for (Set<OWLEntity> minSig : minSigs) {
					Assert.assertTrue(context, baseSig.containsAll(minSig));
					Assert.assertFalse(context, evaluator.isTopEquivalent(clazz, minSig, m_localClass));
					for (OWLEntity entity : minSig) {
						Set<OWLEntity> smaller = new HashSet<OWLEntity>(minSig);
						smaller.remove(entity);
						Assert.assertTrue(context + ", not minimal",
								evaluator.isTopEquivalent(clazz, smaller, m_localClass));
					}
				}
			}
		}
	}
}
