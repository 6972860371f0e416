// Stands in for Protégé 4's OWLModelManager (a plain stand-in of the host program, written for SuperModel).
package org.protege.editor.owl.model;

import org.semanticweb.owl.model.OWLDataFactory;
import org.semanticweb.owl.model.OWLObject;
import org.semanticweb.owl.model.OWLOntologyManager;

/**
 * The host's ontology manager and how it shows objects to the user.
 */
public class OWLModelManager {

    private OWLOntologyManager manager;


    public OWLModelManager(OWLOntologyManager manager) {
        this.manager = manager;
    }


    public OWLOntologyManager getOWLOntologyManager() {
        return manager;
    }


    public OWLDataFactory getOWLDataFactory() {
        return manager.getOWLDataFactory();
    }


    /**
     * The object's own string form, which names an entity by the last part of its URI.
     */
    public String getRendering(OWLObject object) {
        return object.toString();
    }
}
