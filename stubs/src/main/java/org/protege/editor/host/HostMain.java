// Stands in for the Protégé 4 program that loads SuperModel (an example host, written for SuperModel).
package org.protege.editor.host;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.xml.parsers.DocumentBuilderFactory;

import org.protege.editor.owl.OWLEditorKit;
import org.protege.editor.owl.model.OWLModelManager;
import org.protege.editor.owl.ui.view.AbstractOWLClassViewComponent;
import org.semanticweb.owl.model.OWLClass;
import org.semanticweb.owl.model.OWLOntology;
import org.semanticweb.owl.model.OWLOntologyManager;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import uk.ac.manchester.cs.owl.OWLDataFactoryImpl;
import uk.ac.manchester.cs.owl.OWLOntologyManagerImpl;

/**
 * Does what the host does for a class view plug-in: finds the view class in the plugin.xml on the
 * class path, loads the ontology file named on the command line and shows its classes beside the
 * view. The view is initialised once, told of each class picked, and disposed when the window
 * closes.
 */
public class HostMain {

    private static final String VIEW_POINT = "org.protege.editor.core.application.ViewComponent";


    public static void main(String[] args) throws Exception {
        if (args.length != 1) {
            System.err.println("Usage: HostMain ONTOLOGY_FILE");
            System.exit(2);
        }
        final String viewClass = findViewClass();
        OWLOntologyManager manager = new OWLOntologyManagerImpl(new OWLDataFactoryImpl());
        final OWLOntology ontology = manager.loadOntologyFromPhysicalURI(new File(args[0]).toURI());
        final OWLModelManager modelManager = new OWLModelManager(manager);
        SwingUtilities.invokeAndWait(() -> {
            try {
                show(viewClass, ontology, modelManager);
            }
            catch (Exception e) {
                throw new RuntimeException("Could not start the view " + viewClass, e);
            }
        });
    }


    /**
     * The class of the first view extension in plugin.xml.
     */
    private static String findViewClass() throws Exception {
        try (InputStream in = HostMain.class.getClassLoader().getResourceAsStream("plugin.xml")) {
            if (in == null) {
                throw new IllegalStateException("No plugin.xml on the class path");
            }
            NodeList extensions = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
                    .getElementsByTagName("extension");
            for (int i = 0; i < extensions.getLength(); i++) {
                Element extension = (Element) extensions.item(i);
                if (VIEW_POINT.equals(extension.getAttribute("point"))) {
                    // Only the first extension at the view point and its first class element are
                    // used; Protégé itself reads plug-ins through its OSGi registry and can load
                    // several views.
                    return ((Element) extension.getElementsByTagName("class").item(0)).getAttribute("value");
                }
            }
            throw new IllegalStateException("plugin.xml names no view");
        }
    }


    private static void show(String viewClass, OWLOntology ontology, final OWLModelManager modelManager)
            throws Exception {
        final AbstractOWLClassViewComponent view =
                (AbstractOWLClassViewComponent) Class.forName(viewClass).getDeclaredConstructor().newInstance();
        view.setOWLEditorKit(new OWLEditorKit(modelManager));
        view.initialiseClassView();

        List<OWLClass> classes = new ArrayList<OWLClass>(ontology.getReferencedClasses());
        Collections.sort(classes);
        final JList classList = new JList(classes.toArray());
        classList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        classList.setCellRenderer(new DefaultListCellRenderer() {
            public java.awt.Component getListCellRendererComponent(JList l, Object value, int index,
                                                                   boolean selected, boolean focus) {
                return super.getListCellRendererComponent(l, modelManager.getRendering((OWLClass) value),
                                                          index, selected, focus);
            }
        });
        classList.addListSelectionListener(e -> {
            if (!e.getValueIsAdjusting() && classList.getSelectedValue() != null) {
                view.setSelectedClass((OWLClass) classList.getSelectedValue());
            }
        });

        JScrollPane classPane = new JScrollPane(classList);
        classPane.setPreferredSize(new Dimension(160, 600));
        JFrame frame = new JFrame("Classes of " + ontology.getURI());
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosed(WindowEvent e) {
                view.disposeView();
                System.exit(0);
            }
        });
        frame.getContentPane().add(new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, classPane, view), BorderLayout.CENTER);
        frame.setSize(1200, 700);
        frame.setVisible(true);
    }
}
