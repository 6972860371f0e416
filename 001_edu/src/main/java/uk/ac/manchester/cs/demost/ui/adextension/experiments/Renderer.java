package uk.ac.manchester.cs.demost.ui.adextension.experiments;

/**
 * A renderer interface that can convert entries in a RelevanceTableModel into
 * textual representations.
 * 
 * @param <T> type of the entries
 */
public interface Renderer<T> {

    /**
     * Converts the specified object into a string.
     */
    public String render(T object);

}
