/*
 * Checks root tracking in DirectedGraphImpl: at first only vertex 1 has no incoming edge, and
 * removing edge 3→5 leaves vertex 5 without predecessors too.
 */
package uk.ac.manchester.cs.graph;

import org.junit.Assert;
import org.junit.Test;

public class DirectedGraphImplTest {
	
	@Test
	public void testGetRoots() {
		DirectedGraph<Integer, Object> g=new DirectedGraphImpl<Integer, Object>();
		g.addVertex(1);
		g.addVertex(2);
		g.addVertex(3);
		g.addVertex(4);
		g.addVertex(5);
		g.addEdge("", 1, 2);
		g.addEdge("", 1, 3);
		g.addEdge("", 2, 3);
		g.addEdge("", 3, 4);
		g.addEdge("", 5, 4);
		g.addEdge("", 3, 5);
		System.out.println("Before egde removal:" + g.getRoots());
		Assert.assertEquals(g.getRoots().size(), 1);
		// removeEdge clears the cached roots, so the next getRoots call rediscovers them and finds
		// {1, 5}.
		g.removeEdge(g.findEdge(3, 5));
		System.out.println("After egde removal:" + g.getRoots());
		Assert.assertEquals(g.getRoots().size(), 2);
	}
}
