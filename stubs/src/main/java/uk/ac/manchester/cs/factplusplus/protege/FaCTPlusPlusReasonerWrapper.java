// Stands in for FaCT++'s Protégé reasoner wrapper (a plain stand-in written for SuperModel).
package uk.ac.manchester.cs.factplusplus.protege;

import uk.ac.manchester.cs.factplusplus.owlapi.Reasoner;

/**
 * The reasoner as Protégé holds it, around the FaCT++ kernel's OWL API reasoner.
 */
public class FaCTPlusPlusReasonerWrapper {

    private final Reasoner kernel;

    public FaCTPlusPlusReasonerWrapper(Reasoner kernel) {
        this.kernel = kernel;
    }

    public Reasoner getKernel() {
        return kernel;
    }
}
