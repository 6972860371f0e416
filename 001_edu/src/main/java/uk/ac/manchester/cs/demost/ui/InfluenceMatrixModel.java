package uk.ac.manchester.cs.demost.ui;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * A matrix of records, one per entity, that can be sorted by the value of a column.
 */
public class InfluenceMatrixModel {

    private final List<Record> records = new ArrayList<Record>();

    public void addRecord(Record record) {
        records.add(record);
    }

    /**
     * Orders the records by their value at the given column, smallest first.
     */
    public void sort(final int column) {
        records.sort(Comparator.comparingInt(r -> r.values[column]));
    }

    /**
     * One tab-separated line per record: the entity, then its values.
     */
    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        for (Record r : records) {
            b.append(r.entity);
            for (int v : r.values) {
                b.append('\t').append(v);
            }
            b.append('\n');
        }
        return b.toString();
    }
}
