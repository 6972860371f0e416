/*
 * Extractors over an atomic decomposition: call setDecomposition before extract, which maps a seed
 * signature to a module's axioms.
 */
package edu.evsanix.bio5.onto.modularity;

import edu.evsanix.bio5.onto.decomposition.AtomicDecomposition;

import java.util.Set;

import org.semanticweb.owlapi.model.OWLAxiom;
import org.semanticweb.owlapi.model.OWLEntity;

public interface ModuleExtractor {

    void setDecomposition(AtomicDecomposition ad);
    Set<OWLAxiom> extract (Set<OWLEntity> seedSig);
}
