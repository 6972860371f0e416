package uk.ac.manchester.cs.demost.ui;

import java.util.ArrayList;
import java.util.List;

import org.semanticweb.owlapi.model.OWLEntity;

/**
 * One row of a RelevanceTableModel: an entity and its values, one per column after the entity.
 * 
 * @param <T> type of the values
 */
public class Row<T> {

    private OWLEntity entity;
    private List<T> values = new ArrayList<T>();

    public OWLEntity getEntity() {
        return entity;
    }

    public void setEntity(OWLEntity entity) {
        this.entity = entity;
    }

    public void setValues(List<T> values) {
        this.values = values;
    }

    public void addValue(T value) {
        values.add(value);
    }

    /**
     * Value 0 is the first column after the entity.
     */
    public T getValue(int index) {
        return values.get(index);
    }

    List<T> getValues() {
        return values;
    }
}
