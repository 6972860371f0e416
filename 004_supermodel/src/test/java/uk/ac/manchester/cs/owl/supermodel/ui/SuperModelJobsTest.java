/*
 * Drives the SuperModel view end to end on the pets ontology: each test picks a class through
 * setSelectedClass, then inspects the excerpt held by the frame's ExcerptController and the rows
 * of sections found by label. Toolbar actions are fired by finding buttons by their current text
 * in the component tree and clicking them, and list edits go through ModelFrameList2's selection
 * and handleDelete. setUp builds a fresh view per test and tearDown disposes it. Tests that pick a
 * class hold the visualization's lock for their whole body.
 */
package uk.ac.manchester.cs.owl.supermodel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.DefaultListModel;
import javax.swing.JLabel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.protege.editor.core.ui.list.MListButton;
import org.protege.editor.owl.OWLEditorKit;
import org.protege.editor.owl.model.OWLModelManager;
import org.protege.editor.owl.ui.frame.OWLFrameSection;
import org.protege.editor.owl.ui.frame.OWLFrameSectionRow;
import org.semanticweb.owl.model.OWLAxiom;
import org.semanticweb.owl.model.OWLClass;
import org.semanticweb.owl.model.OWLDataFactory;
import org.semanticweb.owl.model.OWLDescription;
import org.semanticweb.owl.model.OWLIndividual;
import org.semanticweb.owl.model.OWLObjectPropertyAssertionAxiom;
import org.semanticweb.owl.model.OWLOntologyManager;

import prefuse.Display;
import prefuse.Visualization;

import uk.ac.manchester.cs.owl.OWLDataFactoryImpl;
import uk.ac.manchester.cs.owl.OWLOntologyManagerImpl;
import uk.ac.manchester.cs.owl.supermodel.ExcerptController;
import uk.ac.manchester.cs.owl.supermodel.ModelExcerpt;
import uk.ac.manchester.cs.owl.supermodel.ui.mbuttons.NegateListButton;

/**
 * The view's jobs, run on test_data/pets.owl through SuperModel as the host starts it, with its
 * toolbar buttons, frame and frame list, but no window.
 */
public class SuperModelJobsTest {

    /**
     * Namespace of the class and property names in pets.owl; cls and the edge helpers prefix names
     * with it.
     */
    private static final String NS = "http://example.org/pets#";

    private OWLDataFactory f;
    private SuperModel view;
    private ModelFrameList2 list;
    private ModelIndividualFrame frame;
    private ExcerptController controller;
    /**
     * Held by each test that picks a class, from its first pick to its last assertion.
     */
    private Visualization vis;

    @Before
    public void setUp() throws Exception {
        OWLOntologyManager manager = new OWLOntologyManagerImpl(new OWLDataFactoryImpl());
        // A relative path, so the tests must run from the directory that holds test_data.
        manager.loadOntologyFromPhysicalURI(new File("test_data/pets.owl").toURI());
        f = manager.getOWLDataFactory();
        view = new SuperModel();
        view.setOWLEditorKit(new OWLEditorKit(new OWLModelManager(manager)));
        // Builds the toolbar, frame list and graph that the finders below look up.
        view.initialiseClassView();
        // The first ModelFrameList2 in the component tree; its frame supplies the controller all
        // tests share.
        list = find(view, ModelFrameList2.class).get(0);
        frame = (ModelIndividualFrame) list.getFrame();
        controller = frame.getExcerptController();
        // The graph's layout runs on prefuse's own thread, locked on the visualization.
        vis = find(view, Display.class).get(0).getVisualization();
    }

    @After
    public void tearDown() {
        view.disposeView();
    }

    @Test
    public void pickShowsModelWithBlockingAndPruning() {
        synchronized (vis) {
            view.setSelectedClass(cls("Pet"));
            OWLIndividual root = excerpt().getRootIndividual();
            assertTrue(rows("Asserted Types").contains(type(root, cls("Pet"))));
            assertTrue(rows("Inferred Types").contains(type(root, cls("Animal"))));
            // Exactly one inferred edge is expected from the Pet root, the successor that later
            // tests follow.
            assertEquals(1, rows("Inferred Object Properties").size());

            view.setSelectedClass(cls("Person"));
            OWLIndividual person = excerpt().getRootIndividual();
            // The Person root's successor is expected to be blocked by that root itself.
            assertEquals(person, excerpt().getBlocker(successor(person)));

            view.setSelectedClass(cls("Chain0"));
            OWLIndividual last = excerpt().getRootIndividual();
            // Follows the first edge of each individual until one has none; that leaf must be
            // marked pruned.
            while (!excerpt().getObjectPropertyAssertionAxioms(last).isEmpty()) {
                last = successor(last);
            }
            assertTrue(excerpt().isPruned(last));
        }
    }

    @Test
    public void clickedIndividualIsFollowed() {
        synchronized (vis) {
            view.setSelectedClass(cls("Pet"));
            // The Pet root's first successor, which the test expects to be inferred a Person.
            OWLIndividual owner = successor(excerpt().getRootIndividual());
            // indivSelected must switch the frame to this individual and update the name label.
            controller.indivSelected(owner);
            assertSame(owner, frame.getRootObject());
            assertEquals(owner.toString(), labelAfter("Individual Name:"));
            assertTrue(rows("Inferred Types").contains(type(owner, cls("Person"))));
        }
    }

    @Test
    public void pendingTypeAndPropertyBecomeAsserted() {
        synchronized (vis) {
            view.setSelectedClass(cls("Pet"));
            OWLIndividual root = excerpt().getRootIndividual();
            OWLObjectPropertyAssertionAxiom owned = addPendingOwner(root);
            // Adds Owner the way the section's editor would on finishing an edit.
            section("Pending Types").handleEditingFinished(Collections.singleton(cls("Owner")));
            assertTrue(rows("Pending Types").contains(type(root, cls("Owner"))));
            assertTrue(rows("Pending Object Properties").contains(owned));

            // Refresh runs updateModel, so the pending type and edge count only from here on, and
            // Person is expected to follow from Owner.
            press("Refresh");
            assertTrue(rows("Asserted Types").contains(type(root, cls("Owner"))));
            assertTrue(rows("Asserted Object Properties").contains(owned));
            assertTrue(rows("Inferred Types").contains(type(root, cls("Person"))));
        }
    }

    @Test
    public void deletedPropertyStaysDeleted() {
        synchronized (vis) {
            view.setSelectedClass(cls("Pet"));
            OWLObjectPropertyAssertionAxiom owned = addPendingOwner(excerpt().getRootIndividual());
            // This first Refresh turns the hasOwner edge asserted, so it can be selected under
            // Asserted Object Properties.
            press("Refresh");
            for (Object row : section("Asserted Object Properties").getRows()) {
                // setSelectedValue replaces the selection rather than adding to it, and false
                // stops the list from scrolling.
                list.setSelectedValue(row, false);
            }
            list.handleDelete();
            // The second Refresh checks that the deleted edge is not brought back.
            press("Refresh");
            assertFalse(excerpt().containsAxiom(owned));
            assertTrue(rows("Asserted Object Properties").isEmpty());
        }
    }

    @Test
    public void deleteSkipsHeadersAndCountsOnlyAssertedEdges() {
        synchronized (vis) {
            view.setSelectedClass(cls("Pet"));
            OWLIndividual root = excerpt().getRootIndividual();
            OWLIndividual owner = successor(root);
            OWLObjectPropertyAssertionAxiom parent = f.getOWLObjectPropertyAssertionAxiom(root,
                    f.getOWLObjectProperty(URI.create(NS + "hasParent")), owner);
            section("Pending Object Properties").handleEditingFinished(Collections.singleton(parent));
            // The same edge is added twice, yet one delete later must unassert the owner, so the
            // repeat may not count as a second reference.
            section("Pending Object Properties").handleEditingFinished(Collections.singleton(parent));
            // The inferred edge to the owner, selected with its section's header.
            int header = ((DefaultListModel) list.getModel()).indexOf(section("Inferred Object Properties"));
            // The selection runs from the section header to the row below it; handleDelete must
            // skip the header and remove only the edge.
            list.setSelectionInterval(header, header + 1);
            list.handleDelete();
            assertTrue(rows("Inferred Object Properties").isEmpty());
            // The owner stays asserted because the pending hasParent edge still references it.
            assertTrue(excerpt().isAsserted(owner));
            list.setSelectedValue(section("Pending Object Properties").getRows().get(0), false);
            list.handleDelete();
            // Deleting that last asserted edge unasserts the owner.
            assertFalse(excerpt().isAsserted(owner));
        }
    }

    @Test
    public void noRoleEditorBeforeAPick() {
        // With no class picked yet, the section offers no editor.
        assertNull(section("Pending Object Properties").getEditor());
    }

    @Test
    public void negatedChoiceIsReplaced() {
        synchronized (vis) {
            view.setSelectedClass(cls("Pet"));
            OWLIndividual root = excerpt().getRootIndividual();
            // Either Cat or Dog may be the choice on the Pet root, so the test reads which one the
            // excerpt holds.
            OWLClass chosen = excerpt().containsAxiom(type(root, cls("Cat"))) ? cls("Cat") : cls("Dog");
            OWLClass other = chosen.equals(cls("Cat")) ? cls("Dog") : cls("Cat");
            int row = rows("Inferred Types").indexOf(type(root, chosen));
            // The first extra button on an inferred type row is expected to be Negate.
            MListButton negate = ((ModelIndividualTypeSectionRow) section("Inferred Types").getRows().get(row))
                    .getAdditionalButtons().get(0);
            assertTrue(negate instanceof NegateListButton);
            // Calls the listener as a click would; NegateListButton's listener never reads the
            // event, so null is enough.
            negate.getActionListener().actionPerformed(null);
            OWLAxiom negation = type(root, f.getOWLObjectComplementOf(chosen));
            assertTrue(rows("Pending Types").contains(negation));

            // Refresh turns the pending negation into an assertion, leaving the other of Cat and
            // Dog as the choice.
            press("Refresh");
            assertTrue(rows("Asserted Types").contains(negation));
            assertTrue(rows("Inferred Types").contains(type(root, other)));
            assertFalse(excerpt().containsAxiom(type(root, chosen)));
        }
    }

    @Test
    public void disjointnessHoldsBothWays() {
        synchronized (vis) {
            view.setSelectedClass(cls("Dog"));
            OWLIndividual dog = excerpt().getRootIndividual();
            // Each of Dog and Cat must infer the complement of the other, checked from both roots.
            assertTrue(rows("Inferred Types").contains(type(dog, f.getOWLObjectComplementOf(cls("Cat")))));
            view.setSelectedClass(cls("Cat"));
            OWLIndividual cat = excerpt().getRootIndividual();
            assertTrue(rows("Inferred Types").contains(type(cat, f.getOWLObjectComplementOf(cls("Dog")))));
        }
    }

    @Test
    public void historyStartOverAndStop() {
        synchronized (vis) {
            view.setSelectedClass(cls("Pet"));
            // Each pick makes a new excerpt object, so history is checked by identity with
            // assertSame.
            ModelExcerpt pet = excerpt();
            view.setSelectedClass(cls("Person"));
            ModelExcerpt person = excerpt();
            press("Previous");
            assertSame(pet, excerpt());
            press("Next");
            assertSame(person, excerpt());
            // At the oldest entry Previous stays; a new entry drops the forward ones.
            press("Previous");
            press("Previous");
            assertSame(pet, excerpt());
            // Person was ahead of Pet, so after picking Dog here Next has nowhere to go and stays
            // on Dog.
            view.setSelectedClass(cls("Dog"));
            ModelExcerpt dog = excerpt();
            press("Next");
            assertSame(dog, excerpt());

            // Start over is expected to re-root at the top class, so the new root carries a type
            // assertion for it.
            press("Start over");
            assertTrue(excerpt().containsAxiom(type(excerpt().getRootIndividual(), f.getOWLThing())));

            ModelExcerpt thing = excerpt();
            // Stop relabels its button Go on; while stopped, a pick leaves the current excerpt as
            // it is.
            press("Stop");
            view.setSelectedClass(cls("Dog"));
            assertSame(thing, excerpt());
            // The same button, now labelled Go on, makes picks re-root again.
            press("Go on");
            view.setSelectedClass(cls("Dog"));
            assertTrue(excerpt().containsAxiom(type(excerpt().getRootIndividual(), cls("Dog"))));
        }
    }

    @Test
    public void inconsistentPickShowsInconsistentRoot() {
        synchronized (vis) {
            // DogCat is expected to give an inconsistent excerpt whose root and name label both
            // read Inconsistent.
            view.setSelectedClass(cls("DogCat"));
            assertFalse(excerpt().getIsConsistent());
            assertEquals("Inconsistent", excerpt().getRootIndividual().toString());
            assertEquals("Inconsistent", labelAfter("Individual Name:"));
        }
    }


    /**
     * Adds a pending hasOwner edge from root to an individual named bob through the section's
     * editor callback, and returns it for later lookups.
     */
    private OWLObjectPropertyAssertionAxiom addPendingOwner(OWLIndividual root) {
        OWLObjectPropertyAssertionAxiom owned = f.getOWLObjectPropertyAssertionAxiom(root,
                f.getOWLObjectProperty(URI.create(NS + "hasOwner")), f.getOWLIndividual(URI.create("bob")));
        section("Pending Object Properties").handleEditingFinished(Collections.singleton(owned));
        return owned;
    }

    private ModelExcerpt excerpt() {
        return controller.getExcerpt();
    }

    private OWLClass cls(String name) {
        return f.getOWLClass(URI.create(NS + name));
    }

    private OWLAxiom type(OWLIndividual indiv, OWLDescription desc) {
        return f.getOWLClassAssertionAxiom(indiv, desc);
    }

    /**
     * Takes only the first edge; iterator().next() throws NoSuchElementException if the individual
     * has none.
     */
    private OWLIndividual successor(OWLIndividual indiv) {
        return (OWLIndividual) excerpt().getObjectPropertyAssertionAxioms(indiv).iterator().next().getObject();
    }

    /**
     * Returns the first frame section with this label, failing the test when none matches.
     */
    @SuppressWarnings("rawtypes")
    private AbstractModelIndividualFrameSection section(String label) {
        for (OWLFrameSection<OWLIndividual, ?, ?> section : frame.getFrameSections()) {
            if (section.getLabel().equals(label)) {
                return (AbstractModelIndividualFrameSection) section;
            }
        }
        throw new AssertionError("No section " + label);
    }

    /**
     * Each row's axiom in row order, so indexOf gives a position usable with getRows.
     */
    private List<OWLAxiom> rows(String label) {
        List<OWLAxiom> axioms = new ArrayList<OWLAxiom>();
        for (Object row : section(label).getRows()) {
            axioms.add(((OWLFrameSectionRow<?, ?, ?>) row).getAxiom());
        }
        return axioms;
    }

    /**
     * Clicks the first button whose current text matches; doClick fires its action on the calling
     * thread, and relabelled buttons such as Stop are matched by their new text.
     */
    private void press(String text) {
        for (AbstractButton button : find(view, AbstractButton.class)) {
            if (text.equals(button.getText())) {
                button.doClick();
                return;
            }
        }
        throw new AssertionError("No button " + text);
    }

    /**
     * Returns the text of the label right after the caption in depth-first component order, so
     * caption and value must be adjacent there.
     */
    private String labelAfter(String caption) {
        List<JLabel> labels = find(view, JLabel.class);
        for (int i = 0; i < labels.size() - 1; i++) {
            if (caption.equals(labels.get(i).getText())) {
                return labels.get(i + 1).getText();
            }
        }
        throw new AssertionError("No label " + caption);
    }

    /**
     * Depth-first search that also descends into matches, listing each parent before its children.
     */
    private static <T> List<T> find(Container parent, Class<T> type) {
        List<T> found = new ArrayList<T>();
        for (Component c : parent.getComponents()) {
            if (type.isInstance(c)) {
                found.add(type.cast(c));
            }
            if (c instanceof Container) {
                found.addAll(find((Container) c, type));
            }
        }
        return found;
    }
}
