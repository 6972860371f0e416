/*
 * Labels every atom of a decomposition with minimal seed signatures, working from the top atoms,
 * then indexes the decomposition by those labels.
 */
package edu.evsanix.bio5.onto.decomposition;

import edu.evsanix.bio5.onto.decomposition.locality.SeedSigFinderWithExtraction;

import java.util.Set;

public class SignatureBasedLabelingAlgorithm implements AtomLabelingAlgorithm {

	/* (non-Javadoc)
	 * @see edu.evsanix.bio5.onto.decomposition.AtomLabelingAlgorithm#compute(edu.evsanix.bio5.onto.decomposition.AtomicDecomposition)
	 */
	@Override
	public void compute(AtomicDecomposition ad) {
		SeedSigFinderWithExtraction ssFinder = new SeedSigFinderWithExtraction(
				ad.getModuleType());
		//clear existing labels
		for (Atom atom : ad.getAtoms()) {
			// Old labels are cleared first so no label from an earlier run survives.
			atom.setLabel(null);
		}
		Set<Atom> topAtoms = ad.getTopAtoms();
		// Progress is printed about every tenth of the top atoms: with 25 top atoms step is 2, so
		// i=2 prints 8%; with fewer than 10, step is 1 and every atom prints.
		int i = 0, step = Math.max(1, topAtoms.size() / 10);
		for (Atom atom : topAtoms) {
			i++;
			if (i % step == 0) {
				System.out.println(
						new StringBuilder("Labeling, ")
						.append(100 * i / topAtoms.size())
						.append("% completed").toString());
			}
			ssFinder.findMinSeedSignatures(atom, ad);
		}
		
		//create indices for label comparisons
		new LabelBasedADIndexBuilder().index(ad);
	}

}
