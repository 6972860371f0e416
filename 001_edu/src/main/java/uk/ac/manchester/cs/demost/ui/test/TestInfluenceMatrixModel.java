/*
 * Fills an InfluenceMatrixModel with three Records, each holding five random values and an OWL
 * class urn:test0 to urn:test2, prints the matrix before and after sort(4), then writes its string
 * form to influenceData.csv.
 */
package uk.ac.manchester.cs.demost.ui.test;

import java.io.FileNotFoundException;
import java.io.PrintStream;

import org.semanticweb.owlapi.apibinding.OWLManager;
import org.semanticweb.owlapi.model.IRI;
import org.semanticweb.owlapi.model.OWLDataFactory;

import uk.ac.manchester.cs.demost.ui.InfluenceMatrixModel;
import uk.ac.manchester.cs.demost.ui.Record;

public class TestInfluenceMatrixModel {

    static OWLDataFactory factory=OWLManager.getOWLDataFactory();

	public static void main(String[] args)throws FileNotFoundException {
        InfluenceMatrixModel matrix=new InfluenceMatrixModel();
        for (int i=0; i<3; i++){
            Record rec=new Record();
            rec.setValues(new int[]{randomInt(), randomInt(), randomInt(), randomInt(), randomInt()});
            rec.setEntity(factory.getOWLClass(IRI.create("urn:test"+i)));
            matrix.addRecord(rec);
        }
        System.out.println(matrix);
        matrix.sort(4);
        System.out.println(matrix);
        PrintStream p=new PrintStream("influenceData.csv");
        p.println(matrix);
        p.close();
	}
	
	private static int randomInt(){
	    // Math.random() lies in [0, 1), so the truncated result ranges from 0 to 99.
	    return (int)(100*Math.random());
	}

}
