// Stands in for Protégé 4's OWLObjectPropertySelectorPanel (a plain stand-in of the host program, written for SuperModel).
package org.protege.editor.owl.ui.selector;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.protege.editor.owl.OWLEditorKit;
import org.protege.editor.owl.model.OWLModelManager;
import org.semanticweb.owl.model.OWLObjectProperty;
import org.semanticweb.owl.model.OWLOntology;

/**
 * A list of the object properties of the loaded ontologies to pick one from.
 */
public class OWLObjectPropertySelectorPanel extends JPanel {

    private JList list;


    public OWLObjectPropertySelectorPanel(OWLEditorKit editorKit) {
        super(new BorderLayout());
        final OWLModelManager modelManager = editorKit.getOWLModelManager();
        List<OWLObjectProperty> properties = new ArrayList<OWLObjectProperty>();
        for (OWLOntology ontology : modelManager.getOWLOntologyManager().getOntologies()) {
            properties.addAll(ontology.getReferencedObjectProperties());
        }
        Collections.sort(properties);
        list = new JList(properties.toArray());
        list.setCellRenderer(new DefaultListCellRenderer() {
            public java.awt.Component getListCellRendererComponent(JList l, Object value, int index,
                                                                   boolean selected, boolean focus) {
                return super.getListCellRendererComponent(l, modelManager.getRendering((OWLObjectProperty) value),
                                                          index, selected, focus);
            }
        });
        add(new JScrollPane(list));
    }


    /**
     * Null while nothing is selected.
     */
    public OWLObjectProperty getSelectedOWLObjectProperty() {
        return (OWLObjectProperty) list.getSelectedValue();
    }


    /**
     * Holds no listeners or resources to release.
     */
    public void dispose() {
    }
}
