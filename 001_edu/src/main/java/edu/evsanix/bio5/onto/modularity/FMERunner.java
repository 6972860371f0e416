/*
 * For each decomposition it loads the ontology file given by setOntologyFile, draws SIG_NUMBER
 * random signatures of SIG_SIZE terms from the ontology's classes and object and data properties,
 * times extracting each module first through the decomposition and then by locality, and compares
 * the two modules.
 */
package edu.evsanix.bio5.onto.modularity;

import edu.evsanix.bio5.onto.decomposition.ADProcessingTaskRunner;
import edu.evsanix.bio5.onto.decomposition.AtomicDecomposition;
import edu.evsanix.bio5.onto.decomposition.persistent.PersistentAtomicDecomposition;

import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.util.HashSet;
import java.util.Set;

import org.semanticweb.owlapi.apibinding.OWLManager;
import org.semanticweb.owlapi.model.OWLAxiom;
import org.semanticweb.owlapi.model.OWLEntity;
import org.semanticweb.owlapi.model.OWLOntology;
import org.semanticweb.owlapi.model.OWLOntologyCreationException;
import org.semanticweb.owlapi.model.OWLOntologyManager;

import uk.ac.manchester.cs.owlapi.modularity.SyntacticLocalityModuleExtractor;
import uk.ac.manchester.cs.util.SetUtils;

/**
 * Extracts the modules of random seed signatures of the ontology file both through the labelled
 * AD (SeedSigBasedModuleExtractor) and by standard syntactic locality for the AD's module type,
 * and writes one ModuleStats row per signature. Times are in nanoseconds.
 */
public class FMERunner implements ADProcessingTaskRunner {

    static final int SIG_NUMBER = 100;
    static final int SIG_SIZE = 10;

    private File m_ontologyFile = null;

    public void setOntologyFile(final File file) {
        m_ontologyFile = file;
    }

    @Override
    public void process(PersistentAtomicDecomposition ad, Writer csvWriter) throws IOException {
        OWLOntologyManager mgr = OWLManager.createOWLOntologyManager();
        OWLOntology ontology;
        try {
            // setOntologyFile must be called first; the creation exception is wrapped as
            // IOException to fit the interface.
            ontology = mgr.loadOntologyFromOntologyDocument(m_ontologyFile);
        } catch (OWLOntologyCreationException e) {
            throw new IOException(e);
        }
        // The loaded decomposition must also be an AtomicDecomposition, or the cast throws
        // ClassCastException.
        extract((AtomicDecomposition) ad, ontology, mgr, csvWriter);
    }

    /**
     * The work shared with DecomposeAndExtractRunner, which computes the AD itself.
     */
    void extract(AtomicDecomposition ad, OWLOntology ontology, OWLOntologyManager mgr, Writer csvWriter)
            throws IOException {
        SeedSigBasedModuleExtractor adExtractor = new SeedSigBasedModuleExtractor();
        adExtractor.setDecomposition(ad);
        SyntacticLocalityModuleExtractor stdExtractor = new SyntacticLocalityModuleExtractor(mgr, ontology,
                ad.getModuleType());
        // Individuals are not in the pool the signatures are drawn from.
        Set<OWLEntity> terms = new HashSet<OWLEntity>(ontology.getClassesInSignature());
        terms.addAll(ontology.getObjectPropertiesInSignature());
        terms.addAll(ontology.getDataPropertiesInSignature());

        for (int i = 0; i < SIG_NUMBER; i++) {
            Set<OWLEntity> sig = SetUtils.pickRandomSubset(terms, SIG_SIZE);
            long ts = System.nanoTime();
            // extract grows the signature it is given, so it gets a copy
            Set<OWLAxiom> adModule = adExtractor.extract(new HashSet<OWLEntity>(sig));
            long adTime = System.nanoTime() - ts;
            ts = System.nanoTime();
            // The standard extractor gets the original signature, not the copy.
            Set<OWLAxiom> module = stdExtractor.extract(sig);
            long standardTime = System.nanoTime() - ts;

            Set<OWLAxiom> redundant = new HashSet<OWLAxiom>(adModule);
            redundant.removeAll(module);
            // An AD module of 20 axioms with 5 absent from the standard module gives 0.25; an
            // empty AD module gives 0 rather than dividing by zero.
            double redundancy = adModule.isEmpty() ? 0.0 : redundant.size() / (double) adModule.size();
            // The relevant atom count is read right after this signature's AD extraction, so it
            // belongs to this row.
            csvWriter.write(new ModuleStats(redundancy, adExtractor.getRelevantAtomNumber(), adModule.size(),
                    adTime, standardTime).toCommaSeparatedString());
            csvWriter.write("\n");
        }
    }
}
