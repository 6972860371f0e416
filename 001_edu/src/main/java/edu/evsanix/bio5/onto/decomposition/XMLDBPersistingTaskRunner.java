/*
 * Task runner that takes one ontology through atomic decomposition, optional seed-signature
 * labeling and storage in an XML database. setOntologyFile has to be called before process,
 * because the name handed to the persister is taken from the file there and stays null until then.
 * The database address, user and password are fixed at construction and reused for every ontology
 * this runner processes.
 */
package edu.evsanix.bio5.onto.decomposition;

import edu.evsanix.bio5.onto.decomposition.persistent.ADPersistenceException;
import edu.evsanix.bio5.onto.decomposition.persistent.xml.XMLDBPersister;
import edu.evsanix.bio5.onto.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.Writer;

import org.semanticweb.owlapi.model.OWLOntology;
import org.semanticweb.owlapi.model.OWLOntologyManager;

import uk.ac.manchester.cs.owlapi.modularity.ModuleType;

/**
 * Implements the interface for XMLDB-based persistence of a single ontology AD.
 * 
 */
public class XMLDBPersistingTaskRunner implements OntologyProcessingTaskRunner {
    
    private ModuleType m_modType = null;
    /**
     * Whether process labels the atoms before persisting; the four-argument constructor sets it to
     * true.
     */
    private boolean m_labels = true;
    private final String m_dbUri;
    private final String m_user;
    private final String m_pwd;  
    private String m_ontologyName = null;
    
    public XMLDBPersistingTaskRunner(final ModuleType modType, 
                                     final String dbUri,
                                     final String user,
                                     final String pwd) {
        this(modType, true, dbUri, user, pwd);
    }

    public XMLDBPersistingTaskRunner(final ModuleType modType, 
                                     final boolean labels,
                                     final String dbUri,
                                     final String user,
                                     final String pwd) {
        m_modType = modType;
        m_labels = labels;
        m_dbUri = dbUri;
        m_user = user;
        m_pwd = pwd;        
    }

    /* (non-Javadoc)
     * @see edu.evsanix.bio5.onto.decomposition.OntologyProcessingTaskRunner#setOntologyFile(java.io.File)
     */
    @Override
    public void setOntologyFile(File file) {
        // The name is the file's name with its extension removed by FileUtils.removeExtension.
        m_ontologyName = FileUtils.removeExtension(file);
    }

    /* (non-Javadoc)
     * @see edu.evsanix.bio5.onto.decomposition.OntologyProcessingTaskRunner#process(org.semanticweb.owlapi.model.OWLOntology, org.semanticweb.owlapi.model.OWLOntologyManager, java.io.Writer)
     */
    @Override
    public void process(OWLOntology ontology, OWLOntologyManager mgr,
            Writer csvWriter) throws IOException {
        // Ontologies above 20000 logical axioms are skipped with only a console note and nothing
        // persisted: 20000 axioms are processed, 20001 are not.
        if (ontology.getLogicalAxiomCount() > 20000) {
            System.out.println("Too big, skipping");
            return;
        }
        final ChiaraDecompositionAlgorithm algo = 
            new ChiaraDecompositionAlgorithm(m_modType);
        // The decomposition works through the caller's manager, not one of its own.
        final AtomicDecomposition ad = algo.decompose(mgr, ontology);
        if (m_labels) {
            final AtomLabelingAlgorithm labelAlgo = 
                new SignatureBasedLabelingAlgorithm();
            labelAlgo.compute(ad);
        }
        try {
            final XMLDBPersister persister = new XMLDBPersister(m_dbUri, 
                    m_ontologyName, m_user, m_pwd);
            persister.setOntology(ontology);
            persister.persist(ad);
        } catch (ADPersistenceException e) {
            // Persistence failures are printed and then rethrown wrapped in IOException, the only
            // checked exception process declares, with the original kept as the cause.
            e.printStackTrace();
            throw new IOException(e);
        }
    }
}
