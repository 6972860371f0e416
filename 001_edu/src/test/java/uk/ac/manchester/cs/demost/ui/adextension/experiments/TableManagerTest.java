/*
 * Decomposes a small family ontology with Atomizer, labels it, and fills TableManager's AD table
 * for three classes and its frame table. It then checks the printed tables, in which each cell is
 * rendered as the size of its axiom set.
 */
package uk.ac.manchester.cs.demost.ui.adextension.experiments;

import static org.junit.Assert.assertEquals;

import edu.evsanix.bio5.onto.decomposition.Atom;
import edu.evsanix.bio5.onto.decomposition.AtomicDecomposition;
import edu.evsanix.bio5.onto.decomposition.SignatureBasedLabelingAlgorithm;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.semanticweb.owlapi.apibinding.OWLManager;
import org.semanticweb.owlapi.io.StringDocumentSource;
import org.semanticweb.owlapi.model.IRI;
import org.semanticweb.owlapi.model.OWLAxiom;
import org.semanticweb.owlapi.model.OWLDataFactory;
import org.semanticweb.owlapi.model.OWLEntity;
import org.semanticweb.owlapi.model.OWLLogicalAxiom;
import org.semanticweb.owlapi.model.OWLOntology;

import uk.ac.manchester.cs.demost.ui.RelevanceTableModel;
import uk.ac.manchester.cs.demost.ui.adextension.ExtendedAtom;

/**
 * The AD and frame tables of TableManager, as it prints their sizes. Atoms (bottom modules):
 * {Parent EquivalentTo hasChild some Person}, {Woman SubClassOf Person} and the atom of the
 * Mother axioms, which depends on both; flat labels {Parent, hasChild, Person}, {Woman} and
 * {Mother}. F1 counts declarations too.
 */
public class TableManagerTest {

    /**
     * Only Person, Parent and Mother are declared; Woman and hasChild appear without declarations.
     */
    private static final String FAMILY = "Prefix(:=<http://ex.org/family#>)\n"
            + "Ontology(<http://ex.org/family>\n"
            + "Declaration(Class(:Person)) Declaration(Class(:Parent)) Declaration(Class(:Mother))\n"
            + "EquivalentClasses(:Parent ObjectSomeValuesFrom(:hasChild :Person))\n"
            + "SubClassOf(:Mother :Parent) SubClassOf(:Mother :Woman) SubClassOf(:Woman :Person)\n"
            + "DisjointClasses(:Mother :Person))";

    @Test
    public void tablesPrintHeadingsThenOneRowPerEntity() throws Exception {
        OWLOntology o = OWLManager.createOWLOntologyManager()
                .loadOntologyFromOntologyDocument(new StringDocumentSource(FAMILY));
        // The casts to ExtendedAtom below hold only if Atomizer returns ExtendedAtom instances.
        AtomicDecomposition d = new Atomizer("test_data").decompose(o);
        new SignatureBasedLabelingAlgorithm().compute(d);
        OWLDataFactory f = OWLManager.getOWLDataFactory();
        List<OWLEntity> entities = Arrays.<OWLEntity>asList(f.getOWLClass(IRI.create("http://ex.org/family#Parent")),
                f.getOWLClass(IRI.create("http://ex.org/family#Mother")),
                f.getOWLClass(IRI.create("http://ex.org/family#Person")));

        RelevanceTableModel<Set<OWLLogicalAxiom>> adTable = new RelevanceTableModel<Set<OWLLogicalAxiom>>();
        adTable.setHeadings(new String[] { "Entity", "AD1", "AD2", "AD3", "AD4", "AD5" });
        // Collects the atoms whose flat label contains the entity: Parent and Person both find the
        // atom of the Parent axiom, so their rows are equal, and Mother finds the Mother atom.
        for (OWLEntity e : entities) {
            Set<ExtendedAtom> atoms = new HashSet<ExtendedAtom>();
            for (Atom a : d.getAtoms()) {
                if (((ExtendedAtom) a).getMSSFlatLabel(d).contains(e)) {
                    atoms.add((ExtendedAtom) a);
                }
            }
            TableManager.fillTableAd(d, adTable, e, atoms);
        }
        RelevanceTableModel<Set<OWLAxiom>> frameTable = new RelevanceTableModel<Set<OWLAxiom>>();
        frameTable.setHeadings(new String[] { "Entity", "F1", "F2" });
        // The frame table takes all entities in one call, while fillTableAd is called once per
        // entity.
        TableManager.fillTableFrame(d, frameTable, entities, o);

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        PrintStream out = new PrintStream(bytes, true);
        // Both tables print into the same stream, AD table first.
        adTable.toString(new Renderer<Set<OWLLogicalAxiom>>() {
            public String render(Set<OWLLogicalAxiom> t) {
                return Integer.toString(t.size());
            }
        }, out);
        frameTable.toString(new Renderer<Set<OWLAxiom>>() {
            public String render(Set<OWLAxiom> t) {
                return Integer.toString(t.size());
            }
        }, out);
        // Each line, the last included, ends with the line separator, hence the closing empty
        // string. The Mother atom's three axioms give its AD1 of 3. Mother's F1 of 4 is its
        // declaration plus the three axioms that mention it.
        assertEquals(String.join(System.lineSeparator(), "Entity\tAD1\tAD2\tAD3\tAD4\tAD5",
                "<http://ex.org/family#Parent>\t1\t0\t0\t3\t3",
                "<http://ex.org/family#Mother>\t3\t2\t2\t0\t0",
                "<http://ex.org/family#Person>\t1\t0\t0\t3\t3",
                "Entity\tF1\tF2",
                "<http://ex.org/family#Parent>\t3\t1",
                "<http://ex.org/family#Mother>\t4\t3",
                "<http://ex.org/family#Person>\t4\t1", ""), bytes.toString());
    }
}
