package uk.ac.manchester.cs.graph;

/**
 * Standard implementation of the Edge.
 * 
 *
 * @param <V> The Edge's vertice type (incoming/outgoing).
 * @param <E> The edge label, may be null. Must be distinct for each edge!
 */
public class EdgeImpl<V,E> implements Edge<V,E> {

	// the label of the edge
	private E m_label=null;
	
	// the connected vertice
	private V m_start=null;

	private V m_end=null;
	

	/**
	 * The label stays null with this constructor.
	 */
	public EdgeImpl(V start, V end) {
		m_start=start;
		m_end = end;
	}

	public EdgeImpl(E object, V start, V end) {
		this(start, end);
		m_label=object;
	}

	/*
	 * @see uk.ac.manchester.cs.graph.Edge#getEnd()
	 */
	public V getEnd() {
		return m_end;
	}

	/*
	 * @see uk.ac.manchester.cs.graph.Edge#getLabel()
	 */
	public E getLabel() {
		return m_label;
	}

	/*
	 * @see uk.ac.manchester.cs.graph.Edge#getStart()
	 */
	public V getStart() {
		return m_start;
	}

	/*
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object o) {
		// The label is ignored, so the graph keeps at most one edge per ordered pair of vertices.
		// start and end must be non-null.
		if (o instanceof Edge) {
			// equal, if the start and end vertice are the same
			if (m_start.equals(((Edge)o).getStart()) && 
					m_end.equals(((Edge)o).getEnd())) {
				return true;
			}
		}
		return false;
	}

	/*
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() {
		// A sum of the two hashes, so A->B and B->A share a hash code but are not equal.
		return m_start.hashCode()+m_end.hashCode();
	}
	
	public String toString() {
		return "<"+m_start+","+m_end+">";
	}

}
