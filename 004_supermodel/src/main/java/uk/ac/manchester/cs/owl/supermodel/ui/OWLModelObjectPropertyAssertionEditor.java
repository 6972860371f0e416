/*
 * Builds an object property assertion from two inputs: a property picked in the selector panel and
 * an individual typed into a text field as a URI. The user does not enter the subject. It must be
 * set through setSubject before getEditedObject is called, and the axiom carries whatever subject
 * was set last. getEditorComponent stacks labels, the selector and the field vertically. dispose
 * releases the selector and drops both widgets, so no other method should be called after it.
 */
package uk.ac.manchester.cs.owl.supermodel.ui;

import java.net.URI;
import java.net.URISyntaxException;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.apache.log4j.Logger;
import org.protege.editor.owl.OWLEditorKit;
import org.protege.editor.owl.ui.frame.AbstractOWLFrameSectionRowObjectEditor;
import org.protege.editor.owl.ui.selector.OWLObjectPropertySelectorPanel;
import org.semanticweb.owl.model.OWLDataFactory;
import org.semanticweb.owl.model.OWLIndividual;
import org.semanticweb.owl.model.OWLObjectProperty;
import org.semanticweb.owl.model.OWLObjectPropertyAssertionAxiom;

public class OWLModelObjectPropertyAssertionEditor extends AbstractOWLFrameSectionRowObjectEditor<OWLObjectPropertyAssertionAxiom> {
	
    private static final Logger logger=Logger.getLogger(OWLModelObjectPropertyAssertionEditor.class);

    private OWLObjectPropertySelectorPanel panel;
    private JTextField objectNameField;
    private OWLDataFactory factory;
    /**
     * Subject of the assertion. It stays null until setSubject is called.
     */
    private OWLIndividual subject;

    public OWLModelObjectPropertyAssertionEditor(OWLDataFactory factory, OWLEditorKit editorKit) {
        objectNameField=new JTextField();
    	this.factory = factory;
        this.panel = new OWLObjectPropertySelectorPanel(editorKit);
    }

    /**
     * Clears the contents of this editor
     */
    public void clear() {
        // Only the text field is reset. The property chosen in the selector panel is kept.
        objectNameField.setText("");
    }

    /**
     * Disposes of this editor
     */
    public void dispose() {
        panel.dispose();
        panel = null;
        // With these fields null, clear, getEditedObject and getEditorComponent can no longer be
        // used.
        objectNameField=null;
    }

    /**
     * Gets the edited object
     *
     * @return The <code>OWLObject</code> instance represented
     *         by the contents of this editor.  Note that if
     *         the content does not represent a valid instance then
     *         <code>null</code> will be returned.
     */
    public OWLObjectPropertyAssertionAxiom getEditedObject() {
        String objectName = objectNameField.getText();
        OWLObjectPropertyAssertionAxiom retVal;
        try {
			// A missing property or an empty name yields null, not an axiom. For example, an empty
			// field returns here before any URI parsing.
			if (panel.getSelectedOWLObjectProperty() == null || objectName.length() < 1) {
			    return null;
			}
			// The whole text is taken as the individual's URI. Text that is not a valid URI, such
			// as "a b" with its space, lands in the catch below and gives null.
			OWLIndividual object = factory.getOWLIndividual(new URI(objectName));
			OWLObjectProperty property = panel.getSelectedOWLObjectProperty();
			retVal = factory.getOWLObjectPropertyAssertionAxiom(subject, property, object);
		} catch (URISyntaxException e) {
			logger.error("The chosen individual name is not a valid URI!" + objectName);
			retVal = null;
		}

        return retVal;
    }

	public void setSubject( OWLIndividual subject ) {
		this.subject = subject;
	}

    public JComponent getEditorComponent() {
		// A new panel is built on each call, but it holds the same selector and text field
		// instances, so the entered values carry over between calls.
		JPanel theComponent = new JPanel();
		theComponent.setLayout(new BoxLayout(theComponent, BoxLayout.PAGE_AXIS));
		theComponent.add(new JLabel("Object Property"));
		theComponent.add(panel);
		theComponent.add(new JLabel("Object Name"));
		theComponent.add(objectNameField);
		return theComponent;
    }


}
