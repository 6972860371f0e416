/*
 * A small view that shows the label "Individual Name:" beside the text of the current individual.
 * The panel is built on the first call to getComponent. Selection events from the
 * ExcerptController arrive at individualSelected and are passed to the inherited setIndividual.
 * updateComponent writes the current individual's text into the name label, or an empty string
 * when there is none.
 */
package uk.ac.manchester.cs.owl.supermodel.ui;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import org.semanticweb.owl.model.OWLIndividual;

import uk.ac.manchester.cs.owl.supermodel.ExcerptController;
import uk.ac.manchester.cs.owl.supermodel.IndividualController;
import uk.ac.manchester.cs.owl.supermodel.IndividualView;

public class IndividualNameView extends IndividualView implements IndividualController,
                                                                  ExcerptController.IndividualSelectionListener {

    /**
     * Label that displays the name of the individual.
     */
    private JLabel nameField;

    private JComponent theComponent;


    /**
     * The model manipulation hub for this view.
     */
    private ExcerptController controller;


    /**
     * Builds the panel on first use and returns the same panel afterwards.
     */
    public JComponent getComponent() {
        if (theComponent == null) {
            createComponent();
        }
        return theComponent;
    }


    private void createComponent() {
        theComponent = new JPanel();
        theComponent.setBackground(Color.WHITE);
        // Leaves a 6-pixel horizontal gap between the caption and the name, and no vertical gap.
        theComponent.setLayout(new BorderLayout(6, 0));
        // Adds 3 pixels of padding at the top, left and right, and none at the bottom.
        theComponent.setBorder(new EmptyBorder(3, 3, 0, 3));

        JLabel theLabel = new JLabel("Individual Name:");

        nameField = new JLabel();
        // Links the caption to the name label for accessibility support.
        theLabel.setLabelFor(nameField);

        theComponent.add(theLabel, BorderLayout.WEST);
        theComponent.add(nameField, BorderLayout.CENTER);

    }


    /**
     * nameField exists only after getComponent has built the panel, so this must run after that.
     */
    public void updateComponent() {
        if (myIndividual != null) {
            nameField.setText(myIndividual.toString());
        }
        else {
            nameField.setText("");
        }
    }


    public void setExcerptController(ExcerptController controller) {
        this.controller = controller;
    }


    public ExcerptController getExcerptController() {
        return controller;
    }


    /**
     * Any selection event replaces the shown individual, including a selection of null, which
     * leaves the name empty.
     */
    public void individualSelected(OWLIndividual individual) {
        setIndividual(individual);
    }


}
