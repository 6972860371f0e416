package uk.ac.manchester.cs.demost.ui;

import org.semanticweb.owlapi.model.OWLEntity;

/**
 * One record of an InfluenceMatrixModel: an entity and its int values.
 */
public class Record {

    OWLEntity entity;
    int[] values = new int[0];

    public void setEntity(OWLEntity entity) {
        this.entity = entity;
    }

    public void setValues(int[] values) {
        this.values = values;
    }
}
