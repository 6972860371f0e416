/*
 * Checks InfluenceMatrixModel's text form and its sorting by one column, using three records.
 */
package uk.ac.manchester.cs.demost.ui;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.semanticweb.owlapi.apibinding.OWLManager;
import org.semanticweb.owlapi.model.IRI;
import org.semanticweb.owlapi.model.OWLDataFactory;

public class InfluenceMatrixModelTest {

    @Test
    public void sortOrdersRecordsByTheColumnAndShowsInToString() {
        OWLDataFactory f = OWLManager.getOWLDataFactory();
        InfluenceMatrixModel matrix = new InfluenceMatrixModel();
        // Sorting by column 1 (30, 10, 20) gives test1, test2, test0, and sorting by column 0 (1,
        // 9, 5) gives test0, test2, test1: both ascending.
        int[][] values = { { 1, 30 }, { 9, 10 }, { 5, 20 } };
        for (int i = 0; i < values.length; i++) {
            Record rec = new Record();
            rec.setValues(values[i]);
            rec.setEntity(f.getOWLClass(IRI.create("urn:test" + i)));
            matrix.addRecord(rec);
        }
        // Each record shows as its entity in angle brackets and its values, separated by tabs, one
        // line per record, in insertion order until sorted.
        assertEquals("<urn:test0>\t1\t30\n<urn:test1>\t9\t10\n<urn:test2>\t5\t20\n", matrix.toString());
        matrix.sort(1);
        assertEquals("<urn:test1>\t9\t10\n<urn:test2>\t5\t20\n<urn:test0>\t1\t30\n", matrix.toString());
        matrix.sort(0);
        assertEquals("<urn:test0>\t1\t30\n<urn:test2>\t5\t20\n<urn:test1>\t9\t10\n", matrix.toString());
    }
}
