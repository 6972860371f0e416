package uk.ac.manchester.cs.demost.ui.adextension;

import edu.evsanix.bio5.onto.decomposition.AbstractAtom;
import edu.evsanix.bio5.onto.decomposition.Atom;
import edu.evsanix.bio5.onto.decomposition.AtomicDecomposition;
import edu.evsanix.bio5.onto.decomposition.Label;
import edu.evsanix.bio5.onto.decomposition.SeedSigBasedLabel;

import java.util.HashSet;
import java.util.Set;

import org.semanticweb.owlapi.model.OWLAxiom;
import org.semanticweb.owlapi.model.OWLEntity;
import org.semanticweb.owlapi.model.OWLLogicalAxiom;

/**
 * An atom that also gives its logical axioms and the terms of its minimal seed signatures.
 */
public class ExtendedAtom extends AbstractAtom {

	public ExtendedAtom(Object id, Set<OWLAxiom> axioms) {
		super(id, axioms);
	}

	public Set<OWLLogicalAxiom> getLogicalAxioms() {
		Set<OWLLogicalAxiom> axioms = new HashSet<OWLLogicalAxiom>();
		for (OWLAxiom axiom : getAxioms()) {
			if (axiom.isLogicalAxiom()) {
				axioms.add((OWLLogicalAxiom) axiom);
			}
		}
		return axioms;
	}

	/**
	 * @return the union of the seed signatures of the atom's label; empty without a
	 *         SeedSigBasedLabel
	 */
	public Set<OWLEntity> getMSSRegularLabel() {
		return getMSSRegularLabel(this);
	}

	/**
	 * @return the regular label less the regular labels of the atom's other dependencies in d
	 */
	public Set<OWLEntity> getMSSFlatLabel(AtomicDecomposition d) {
		Set<OWLEntity> flat = getMSSRegularLabel();
		for (Atom dependency : d.getDependencies(this)) {
			if (!equals(dependency)) {
				flat.removeAll(getMSSRegularLabel(dependency));
			}
		}
		return flat;
	}

	private static Set<OWLEntity> getMSSRegularLabel(Atom atom) {
		Set<OWLEntity> terms = new HashSet<OWLEntity>();
		Label label = atom.getLabel();
		if (label instanceof SeedSigBasedLabel) {
			for (Set<OWLEntity> seedSig : (SeedSigBasedLabel) label) {
				terms.addAll(seedSig);
			}
		}
		return terms;
	}
}
