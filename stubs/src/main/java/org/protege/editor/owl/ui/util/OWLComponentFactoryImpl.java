// Stands in for Protégé 4's OWLComponentFactoryImpl (a plain stand-in of the host program, written for SuperModel).
package org.protege.editor.owl.ui.util;

import javax.swing.JComponent;
import javax.swing.JTextField;

import org.protege.editor.owl.OWLEditorKit;
import org.protege.editor.owl.model.OWLModelManager;
import org.protege.editor.owl.ui.frame.AbstractOWLFrameSectionRowObjectEditor;
import org.protege.editor.owl.ui.frame.OWLFrameSectionRowObjectEditor;
import org.semanticweb.owl.model.OWLClass;
import org.semanticweb.owl.model.OWLDescription;
import org.semanticweb.owl.model.OWLOntology;

/**
 * Its class description editor is a text field naming a class of the loaded ontologies.
 */
public class OWLComponentFactoryImpl implements OWLComponentFactory {

    private OWLEditorKit editorKit;


    public OWLComponentFactoryImpl(OWLEditorKit editorKit) {
        this.editorKit = editorKit;
    }


    public OWLFrameSectionRowObjectEditor<OWLDescription> getOWLClassDescriptionEditor(OWLDescription description) {
        final OWLModelManager modelManager = editorKit.getOWLModelManager();
        final JTextField field = new JTextField(20);
        if (description != null) {
            field.setText(modelManager.getRendering(description));
        }
        return new AbstractOWLFrameSectionRowObjectEditor<OWLDescription>() {

            public JComponent getEditorComponent() {
                return field;
            }

            /**
             * The class whose rendering is the text; null when no loaded ontology has one.
             */
            public OWLDescription getEditedObject() {
                String name = field.getText().trim();
                for (OWLOntology ontology : modelManager.getOWLOntologyManager().getOntologies()) {
                    for (OWLClass cls : ontology.getReferencedClasses()) {
                        if (modelManager.getRendering(cls).equals(name)) {
                            return cls;
                        }
                    }
                }
                return null;
            }

            public void clear() {
                field.setText("");
            }

            public void dispose() {
            }
        };
    }
}
