package uk.ac.manchester.cs.graph;

/**
 * Defines an Edge for our Graph implementation.
 * 
 * The only "limitation" is that there cannot be two equivalent
 * implementations linking the same two vertice.
 * 
 * This is as a Graph "node" receives the same edge as an "outgoing" and
 * an "incoming" edge.
 * 
 *
 * @param <V> The Edge's vertice type (incoming/outgoing).
 * @param <E> The edge label, may be null. Must be distinct for each edge!
 */
public interface Edge<V,E> {

	/**
	 * The graph stores each edge as outgoing at its start and incoming at its end.
	 */
	public V getStart();
	
	public V getEnd();
	

	/**
	 * @return the object associated with this edge.
	 */
	E getLabel();
	
}
