package uk.ac.manchester.cs.demost.ui;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import uk.ac.manchester.cs.demost.ui.adextension.experiments.Renderer;

/**
 * A table of rows, one per entity, with a heading per column (the first heading names the entity
 * column).
 * 
 * @param <T> type of the values
 */
public class RelevanceTableModel<T> {

    private String[] headings = new String[0];
    private final List<Row<T>> records = new ArrayList<Row<T>>();

    public void setHeadings(String[] headings) {
        this.headings = headings;
    }

    public void addRecord(Row<T> row) {
        records.add(row);
    }

    public Row<T> getRecord(int index) {
        return records.get(index);
    }

    public int getRecordSize() {
        return records.size();
    }

    /**
     * Prints the headings on one tab-separated line, then one line per row: the entity, then each
     * value through the renderer, tab-separated.
     */
    public void toString(Renderer<T> renderer, PrintStream out) {
        out.println(String.join("\t", headings));
        for (Row<T> row : records) {
            StringBuilder line = new StringBuilder(String.valueOf(row.getEntity()));
            for (T value : row.getValues()) {
                line.append('\t').append(renderer.render(value));
            }
            out.println(line);
        }
    }
}
