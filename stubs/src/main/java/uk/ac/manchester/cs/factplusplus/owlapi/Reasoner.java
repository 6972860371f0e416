// Stands in for FaCT++'s OWL API Reasoner (a plain stand-in written for SuperModel).
package uk.ac.manchester.cs.factplusplus.owlapi;

import java.util.Set;

import org.semanticweb.owl.model.OWLAxiom;
import org.semanticweb.owl.model.OWLOntology;

import uk.ac.manchester.cs.factplusplus.FaCTPlusPlus;

/**
 * Tells a FaCT++ kernel the axioms of the ontologies it loads.
 */
public class Reasoner {

    private FaCTPlusPlus kernel = new FaCTPlusPlus();

    private Translator translator = new Translator();

    /**
     * Adds to the ontologies loaded before.
     */
    public void loadOntologies(Set<OWLOntology> ontologies) {
        for (OWLOntology ontology : ontologies) {
            for (OWLAxiom axiom : ontology.getAxioms()) {
                kernel.tell(axiom);
            }
        }
    }

    /**
     * @throws FaCTPlusPlusReasonerException if the loaded ontologies are inconsistent.
     */
    public void classify() throws FaCTPlusPlusReasonerException {
        kernel.classify();
    }

    public FaCTPlusPlus getFaCTPlusPlus() {
        return kernel;
    }

    public Translator getTranslator() {
        return translator;
    }

    /**
     * Drops the kernel; this reasoner is not used after.
     */
    public void dispose() {
        kernel = null;
        translator = null;
    }
}
