// Stands in for FaCT++'s OWL API Translator (a plain stand-in written for SuperModel).
package uk.ac.manchester.cs.factplusplus.owlapi;

import org.semanticweb.owl.model.OWLIndividual;

/**
 * Translates OWL objects to the names the FaCT++ kernel knows them by.
 */
public class Translator {

    /**
     * The kernel names an individual by its URI.
     */
    public String translate(OWLIndividual individual) {
        return individual.getURI().toString();
    }
}
