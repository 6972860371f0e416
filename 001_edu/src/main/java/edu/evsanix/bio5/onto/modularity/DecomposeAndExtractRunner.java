/*
 * Computes an atomic decomposition of the given ontology for the fixed module type
 * FastModuleExtractionEval.MODULE_TYPE, labels its atoms with seed signatures and then runs the
 * same comparison as FMERunner, so it needs neither a persisted decomposition nor an ontology
 * file.
 */
package edu.evsanix.bio5.onto.modularity;

import edu.evsanix.bio5.onto.decomposition.AtomicDecomposition;
import edu.evsanix.bio5.onto.decomposition.ChiaraDecompositionAlgorithm;
import edu.evsanix.bio5.onto.decomposition.OntologyProcessingTaskRunner;
import edu.evsanix.bio5.onto.decomposition.SignatureBasedLabelingAlgorithm;

import java.io.IOException;
import java.io.Writer;

import org.semanticweb.owlapi.model.OWLOntology;
import org.semanticweb.owlapi.model.OWLOntologyManager;

/**
 * FMERunner over an AD computed and labelled from the given ontology instead of a persisted one.
 */
public class DecomposeAndExtractRunner extends FMERunner implements OntologyProcessingTaskRunner {

    @Override
    public void process(OWLOntology ontology, OWLOntologyManager mgr, Writer csvWriter) throws IOException {
        AtomicDecomposition ad = new ChiaraDecompositionAlgorithm(FastModuleExtractionEval.MODULE_TYPE)
                .decompose(mgr, ontology);
        // Must come before extract, since the AD-based extractor works through the labelled
        // decomposition.
        new SignatureBasedLabelingAlgorithm().compute(ad);
        extract(ad, ontology, mgr, csvWriter);
    }
}
