/*
 * Iterates over the ontology files of one folder, loading one ontology per call to next. The
 * constructor picks the files whose names end in .rdf, .owl or .xml. next loads the next file into
 * a newly created OWLOntologyManager, and getCurrentManager and getCurrentOntologyFile expose that
 * manager and file until the following call.
 */
package edu.evsanix.bio5.onto.util;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.semanticweb.owlapi.apibinding.OWLManager;
import org.semanticweb.owlapi.model.OWLOntology;
import org.semanticweb.owlapi.model.OWLOntologyCreationException;
import org.semanticweb.owlapi.model.OWLOntologyManager;

public class OntologyIterator implements Iterator<OWLOntology> {

    private File m_folder = null;
    private List<File> m_files = new ArrayList<File>();
    private Iterator<File> m_iter = null;
    private OWLOntologyManager m_mgr = null;
    private File m_currFile = null;

    private static final String[] ONTOLOGY_FILE_EXT = {".rdf", ".owl",  ".xml"};

    public OntologyIterator(String folder) throws Exception {
        m_folder = new File(folder);
        for (File file : m_folder.listFiles(new FilenameFilter() {
            @Override
            public boolean accept (File dir, String name) {
                for (String ext : ONTOLOGY_FILE_EXT) {
                    // endsWith is case-sensitive, so a file named X.OWL is skipped.
                    if (name.endsWith(ext)) { return true; }
                }
                return false;
            }
        })) {
            m_files.add(file);
        }

        m_iter = m_files.iterator();
    }

    @Override
    public boolean hasNext() {
        return m_iter.hasNext();
    }

    @Override
    public OWLOntology next() {
        // The file is recorded before loading, so after a failed load getCurrentOntologyFile still
        // names the file that failed.
        m_currFile = m_iter.next();
        m_mgr = OWLManager.createOWLOntologyManager();
        try {
            System.out.println("Loading " + m_currFile + "... ");
            return m_mgr.loadOntologyFromOntologyDocument(m_currFile);
        } catch (OWLOntologyCreationException e) {
            e.printStackTrace();
        }
        // A load error is printed and null is returned, so callers must check each result before
        // using it.
        return null;
    }

    public OWLOntologyManager getCurrentManager() {
        return m_mgr;
    }

    public File getCurrentOntologyFile() {
        return m_currFile;
    }

    @Override
    public void remove() {
        throw new RuntimeException("Can't remove an ontology from a repo");
    }
}
