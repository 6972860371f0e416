/*
 * Checks the seed-signature labeling on small test ontologies. The first test decomposes and
 * labels a sample ontology, then for every atom checks the label type, that incompleteness passes
 * to dependents, that each seed signature extracts the whole principal ideal, and whether a
 * smaller signature would already do. The second test checks the exact labels of one atom in a
 * short dependency chain.
 */
package edu.evsanix.bio5.onto.decomposition;

import edu.evsanix.bio5.onto.util.OntologyUtils;

import java.io.File;
import java.net.URI;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Assert;
import org.junit.Test;
import org.semanticweb.owlapi.apibinding.OWLManager;
import org.semanticweb.owlapi.model.IRI;
import org.semanticweb.owlapi.model.OWLAxiom;
import org.semanticweb.owlapi.model.OWLDataFactory;
import org.semanticweb.owlapi.model.OWLEntity;
import org.semanticweb.owlapi.model.OWLOntology;
import org.semanticweb.owlapi.model.OWLOntologyManager;
import org.semanticweb.owlapi.modularity.OntologySegmenter;

import uk.ac.manchester.cs.owlapi.modularity.ModuleType;
import uk.ac.manchester.cs.owlapi.modularity.SyntacticLocalityModuleExtractor;

public class SignatureBasedLabelingAlgorithmTest {

	static final String ONTO_URI = "file:test_data/onto/OWL2Primer.owl";
	
	static final ModuleType MODULE_TYPE = ModuleType.BOT;

	@Test
	public void testComputeSeedSigLabels() throws Exception {
		OWLOntologyManager manager = OWLManager.createOWLOntologyManager();
		OWLOntology ontology =
			manager.loadOntologyFromOntologyDocument(IRI.create(URI
					.create(ONTO_URI)));
		OntologyUtils.prepareForSyntacticModularity(ontology, manager);
		
		AtomicDecomposition ad = new ChiaraDecompositionAlgorithm(MODULE_TYPE).decompose(manager, ontology);
		System.out.println(ad.stats());
		AtomLabelingAlgorithm algo = new SignatureBasedLabelingAlgorithm();
		long ts = System.currentTimeMillis();
		algo.compute(ad);
		System.out.println(
				new StringBuilder("Labeled in: ")
				.append(System.currentTimeMillis() - ts)
				.append(" ms").toString());
		
		//test
		int nonMinSSCnt = 0;
		int ssCnt = 0;
		int incompleteCnt = 0;
		System.out.println("Testing the labeled atomic decomposition...");
		for (Atom atom : ad.getAtoms()) {
			Assert.assertNotNull(atom.getLabel());
			Assert.assertTrue(atom.getLabel() instanceof SeedSigBasedLabel);
			
			// The principal ideal is the atom together with everything it depends on; every seed
			// signature must pull in all of it.
			AxiomSet pIdeal = ad.getPrincipalIdeal(atom);
			
			SeedSigBasedLabel ssLabel = (SeedSigBasedLabel)atom.getLabel();

			Set<OWLAxiom> idealAxioms = new HashSet<OWLAxiom>(pIdeal.getAxioms());
			idealAxioms.addAll(ad.getGlobalAxioms());
			// The extractor works only over the ideal plus the global axioms, so modules are
			// measured within what this atom's ideal can reach.
			OWLOntology idealOntology = OWLManager.createOWLOntologyManager()
				.createOntology(idealAxioms);
			OntologySegmenter mExtractor = new SyntacticLocalityModuleExtractor(manager, idealOntology, MODULE_TYPE);
			
			ssCnt += ssLabel.getSeedSignatures().size();
			// Counts atoms whose label is not complete, printed at the end as dirty atoms.
			incompleteCnt += (ssLabel.isComplete() ? 0 : 1);
			
			// Incompleteness must carry over: if an atom's label is incomplete, every atom
			// depending on it must be incomplete as well.
			if (!atom.getLabel().isComplete()) {
				for (Atom dAtom : ad.getDependents(atom)) {
					Assert.assertFalse(dAtom.getLabel().isComplete());
				}
			}
			
			Set<OWLAxiom> extracted;
			for (Set<OWLEntity> minSeedSig : ssLabel) {
				extracted = mExtractor.extract(minSeedSig);
				// A seed signature is wrong when its module misses some ideal axiom; the
				// signature, atom, module and missing axioms are printed before the test fails.
				if (!extracted.containsAll(pIdeal.getAxioms())) {
					System.err.println(new StringBuilder("Wrong seed signature: ")
						.append(minSeedSig).toString());
					System.err.println(new StringBuilder("Atom: ")
							.append(atom.getAxioms()).toString());
					System.err.println(new StringBuilder("Extracted axioms: ")
							.append(extracted).toString());
					Set<OWLAxiom> copy = new HashSet<OWLAxiom>(pIdeal.getAxioms());
					copy.removeAll(extracted);
					System.err.println(new StringBuilder("Difference: ")
							.append(copy).toString());
					Assert.fail("The signature is NOT a seed signature for the given principal ideal");
				}
				// Minimality probe: each entity is dropped in turn and the rest extracted, so a
				// seed {X, A} tries {A} and then {X}.
				Set<OWLEntity> copySig = new HashSet<OWLEntity>(minSeedSig);
				for (OWLEntity entity : minSeedSig) {
					copySig.remove(entity);
					extracted = mExtractor.extract(copySig);
					// If a smaller signature still brings in the atom's axioms, the seed is not
					// minimal: it is counted once, thanks to the break, and the label must not
					// claim to be complete.
					if (extracted.containsAll(atom.getAxioms())) {
						nonMinSSCnt++;
						Assert.assertFalse(atom.getLabel().isComplete());
						break;
					}
					// Putting the entity back restores the full signature, so each probe drops
					// exactly one entity.
					copySig.add(entity);
				}
			}
		}
		// Totals are only printed; beyond the assertions above, the counts do not fail the test.
		System.out.println(
				new StringBuilder("Total number of seed signatures: ")
				.append(ssCnt)
				.toString());
		System.out.println(
				new StringBuilder("Total number of \"dirty\" atoms: ")
				.append(incompleteCnt)
				.toString());
		System.out.println(
				new StringBuilder("Non minimal seed signatures detected: ")
				.append(nonMinSSCnt)
				.toString());
	}
	
	/**
	 * A ⊑ B, B ⊑ C, X ⊓ C ⊑ ∃r.A: the last atom depends on A ⊑ B, which depends on B ⊑ C, so
	 * A (through both) brings C as well as B does.
	 */
	@Test
	public void testSeedSignaturesOfDeeperDependencies() throws Exception {
		OWLOntologyManager manager = OWLManager.createOWLOntologyManager();
		OWLOntology ontology = manager.loadOntologyFromOntologyDocument(new File("test_data/onto/chain.owl"));
		AtomicDecomposition ad = new ChiaraDecompositionAlgorithm(ModuleType.BOT).decompose(manager, ontology);
		new SignatureBasedLabelingAlgorithm().compute(ad);
		OWLDataFactory f = manager.getOWLDataFactory();
		OWLEntity x = f.getOWLClass(IRI.create("http://example.org/chain#X"));
		// Expected label: X paired with each of A, B and C, giving {{X,A},{X,B},{X,C}}.
		Set<Set<OWLEntity>> expected = new HashSet<Set<OWLEntity>>();
		for (String name : Arrays.asList("A", "B", "C")) {
			expected.add(new HashSet<OWLEntity>(Arrays.asList(x,
					f.getOWLClass(IRI.create("http://example.org/chain#" + name)))));
		}
		// The atom is looked up through the term-based index under X, taking the first atom the
		// index returns.
		SeedSigBasedLabel label = (SeedSigBasedLabel) ad.getTermBasedIndex().get(x).iterator().next().getLabel();
		// Both sides are compared as HashSets, so the order and collection type returned by
		// getSeedSignatures do not matter.
		Assert.assertEquals(expected, new HashSet<Set<OWLEntity>>(label.getSeedSignatures()));
		Assert.assertTrue(label.isComplete());
	}

}
