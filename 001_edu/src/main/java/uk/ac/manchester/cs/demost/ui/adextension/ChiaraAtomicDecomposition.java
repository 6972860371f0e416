package uk.ac.manchester.cs.demost.ui.adextension;

import edu.evsanix.bio5.onto.decomposition.AbstractAtomicDecomposition;
import edu.evsanix.bio5.onto.decomposition.Atom;

import java.util.HashMap;
import java.util.Set;

import org.semanticweb.owlapi.model.OWLEntity;
import org.semanticweb.owlapi.util.MultiMap;

import uk.ac.manchester.cs.graph.DirectedGraph;
import uk.ac.manchester.cs.owlapi.modularity.ModuleType;

/**
 * The Atomic Decomposition computed by the ChiaraDecompositionAlgorithm; its atoms are
 * ExtendedAtoms.
 */
public class ChiaraAtomicDecomposition extends AbstractAtomicDecomposition {

	public ChiaraAtomicDecomposition(DirectedGraph<Atom, Object> graph, ModuleType modType) {
		super(graph, new HashMap<OWLEntity, Set<Atom>>(), modType);
	}

	/**
	 * @return each term, to the atoms whose signature holds it
	 */
	public MultiMap<OWLEntity, Atom> getEntitiesToAtom() {
		MultiMap<OWLEntity, Atom> entitiesToAtom = new MultiMap<OWLEntity, Atom>();
		for (Atom atom : getAtoms()) {
			for (OWLEntity entity : atom.getSignature()) {
				entitiesToAtom.put(entity, atom);
			}
		}
		return entitiesToAtom;
	}
}
