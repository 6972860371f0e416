package uk.ac.manchester.cs.graph;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * A Graph is a structure consisting of vertice 
 * that are connected by edges.
 * 
 * This implementation should meet the requirements of the graph "laws",
 * in that all additional vertices of an edge should be in the graph.
 * 
 * This implementation is not synchronized!
 * 
 * @param <V> The vertice type.
 * @param <E> The edge label. Must be distinct for each edge!
 */
public class DirectedGraphImpl<V,E> implements DirectedGraph<V,E> {

	// all vertice with their outgoing edges
	private Map<V,Set<Edge<V,E>>> m_vertexMap=new HashMap<V,Set<Edge<V,E>>>();

	// all vertice with their incoming edges
	private Map<V,Set<Edge<V,E>>> m_invVertexMap=new HashMap<V,Set<Edge<V,E>>>();

	
	// maps elements to themselves
	private Map<V,V> m_idVertexMap=new HashMap<V,V>();

	// the roots of this graph, null if they have to be re-calculated
	private Set<V> m_roots=new HashSet<V>();

	public boolean isDirected() {
		return true;
	}

	// returns the stored instance equal to the vertex, or the vertex itself
	private V findVertex(V vertex) {
		// Returns the instance already stored, so new edges point at the graph's own vertex
		// objects.
		V ret = m_idVertexMap.get(vertex);
		if (ret == null) {
			ret = vertex;
		}
		return ret;
	}

	public Edge<V, E> addEdge(E e, V start, V end) {
		Edge<V, E> edge=null;
		
		// check if it exists
		if (m_vertexMap.containsKey(start)) {
			// Only called for a known start, because findEdge needs its edge set. An existing edge
			// is returned unchanged and the label e is ignored.
			edge= findEdge(start, end);
			if (edge!=null) return edge;
		}
		
		//
		// does not exist
		//
		
		start=findVertex(start);
		end=findVertex(end);
		edge=new EdgeImpl<V, E>(e, start, end);

		// make sure the vertice are contained in the map!
		addVertex(start);
		addVertex(end);

		// and add the edge
		getIncidentEdges(start).add(edge);
		
		// Each edge is held in both maps. Every removal must update both sets.
		getIncomingEdges(end).add(edge);
		
		// Only the end gains a predecessor. A null root set is rebuilt on the next getRoots call.
		if (m_roots!=null) {
			// remove the new stuff from the roots
			m_roots.remove(end);
		}
		return edge;
	}


	public Set<Edge<V, E>> getIncidentEdges(V vertex) {
		return m_vertexMap.get(vertex);
	}

	public Set<Edge<V, E>> getIncomingEdges(V vertex) {
		return m_invVertexMap.get(vertex);
	}

	public void addVertex(V vertex) {
		V value=m_idVertexMap.get(vertex);
		if (value==null) {
			// A new vertex has no incoming edges yet, so it starts out as a root.
			m_vertexMap.put(vertex, new HashSet<Edge<V,E>>());
			m_invVertexMap.put(vertex, new HashSet<Edge<V,E>>());
			m_idVertexMap.put(vertex, vertex);
			if (m_roots!=null) {
				m_roots.add(vertex);
			}
		}
	}

	public Set<V> getAdjacentVertices(V vertex) {
		Set<Edge<V,E>> edges=getIncidentEdges(vertex);
		if (edges!=null) {
			Set<V> ret=new HashSet<V>();
			for (Edge<V,E> edge:edges) {
				ret.add(edge.getEnd());
			}
			return ret;
		}
		// Null rather than empty for a vertex not in the graph.
		return null;
	}

	/**
	 * @return the vertice.
	 */
	public Set<V> getVertices() {
		// A copy, so callers cannot change the key set of the map.
		return new HashSet<V>(m_vertexMap.keySet());
	}

	public void removeVertex(V vertex) {
		
		// check if we have this
		if (!m_idVertexMap.containsKey(vertex)) {
			// Removing an unknown vertex does nothing.
			return;
		}

		// remove all incoming edges
		for (Edge<V, E> edge:m_invVertexMap.get(vertex)) {
			Set<Edge<V, E>> set=getIncidentEdges(edge.getStart());
			set.remove(edge);
		}

		// remove all outgoing edges	
		for (Edge<V, E> edge:m_vertexMap.get(vertex)) {
			Set<Edge<V, E>> set=getIncomingEdges(edge.getEnd());
			set.remove(edge);
			if (m_roots!=null && set.isEmpty()) {
				// a successor without other predecessors becomes a root
				m_roots.add(edge.getEnd());
			}
		}

		m_invVertexMap.remove(vertex);
		m_vertexMap.remove(vertex);
		m_idVertexMap.remove(vertex);
		
		if (m_roots!=null) {
			// it it was a root, remove it
			m_roots.remove(vertex);
		}
	}


	public void removeEdge(Edge<V, E> edge) {
		getIncidentEdges(edge.getStart()).remove(edge);
		getIncomingEdges(edge.getEnd()).remove(edge);
		
		// we re-calculate the roots!
		m_roots=null;
	}

	public Edge<V, E> findEdge(V start, V end) {
		// iterate over the incident to find end
		for (Iterator<Edge<V, E>> iter=getIncidentEdges(start).iterator(); iter.hasNext();) {
			Edge<V, E> edge=iter.next();
			if (edge.getEnd().equals(end) && edge.getStart().equals(start)) {
				return edge;
			}
		}
		return null;
	}
	
	public Set<V> getRoots() {
		// Returns the internal set, not a copy. Later changes to the graph show through it.
		return (m_roots!=null)? m_roots : discoverRoots();
	}

	// discover all roots
	private Set<V> discoverRoots() {
		// Starts from all vertices and drops every edge end, so a vertex with an edge to itself is
		// never a root.
		m_roots=new HashSet<V>(m_vertexMap.keySet());
		for (V vertex:m_vertexMap.keySet()) {
			Set<Edge<V, E>> edges=getIncidentEdges(vertex);
			for (Edge<V, E> edge:edges) {
				m_roots.remove(edge.getEnd());
			}
		}
		return m_roots;
	}

}
