// Stands in for Protégé 4's OWLEditorKit (a plain stand-in of the host program, written for SuperModel).
package org.protege.editor.owl;

import org.protege.editor.owl.model.OWLModelManager;

/**
 * What the host hands to its views: here only the model manager.
 */
public class OWLEditorKit {

    private OWLModelManager modelManager;


    public OWLEditorKit(OWLModelManager modelManager) {
        this.modelManager = modelManager;
    }


    public OWLModelManager getOWLModelManager() {
        return modelManager;
    }
}
