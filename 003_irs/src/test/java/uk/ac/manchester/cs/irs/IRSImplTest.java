/*
 * Checks an IRS built over four fixed mappings by rendering each returned Match as its mapping id
 * and other-end URI, then comparing with expected lists in order. Queries by subject, target or
 * either end return the URI at the far end of each mapping, and passing null for the last two
 * arguments leaves results unfiltered. Mapping details are fetched by id, and an unknown id must
 * raise IRSException.
 */
package uk.ac.manchester.cs.irs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Assert;
import org.junit.Test;

import uk.ac.manchester.cs.irs.beans.Mapping;
import uk.ac.manchester.cs.irs.beans.Match;

public class IRSImplTest {

    private final IRS irs = new IRSImpl(Arrays.asList(
        new Mapping(1, "http://a/x", "exactMatch", "http://b/y"),
        new Mapping(2, "http://a/x", "closeMatch", "http://c/z"),
        new Mapping(3, "http://b/y", "exactMatch", "http://a/x"),
        new Mapping(4, "http://b/w", "exactMatch", "http://c/z")));

    private static List<String> render(List<Match> matches) {
        List<String> result = new ArrayList<String>();
        for (Match match : matches) {
            result.add(match.getMappingId() + " " + match.getMatchUri());
        }
        return result;
    }

    @Test
    public void testWithSubject() throws IRSException {
        Assert.assertEquals(Arrays.asList("1 http://b/y", "2 http://c/z"),
            render(irs.getMappingsWithSubject("http://a/x", null, null)));
    }

    @Test
    public void testWithTarget() throws IRSException {
        Assert.assertEquals(Arrays.asList("2 http://a/x", "4 http://b/w"),
            render(irs.getMappingsWithTarget("http://c/z", null, null)));
    }

    @Test
    public void testWithURIEitherEnd() throws IRSException {
        Assert.assertEquals(Arrays.asList("1 http://b/y", "2 http://c/z", "3 http://b/y"),
            render(irs.getMappingsWithURI("http://a/x", null, null)));
    }

    @Test
    public void testOntologyAndMaxResultsFilters() throws IRSException {
        Assert.assertEquals(Arrays.asList("1 http://b/y", "3 http://b/y"),
            render(irs.getMappingsWithURI("http://a/x", "http://b/", null)));
        Assert.assertEquals(Arrays.asList("1 http://b/y"),
            render(irs.getMappingsWithURI("http://a/x", "http://b/", 1)));
        Assert.assertEquals(Arrays.asList("1 http://b/y", "2 http://c/z"),
            render(irs.getMappingsWithURI("http://a/x", null, 2)));
    }

    @Test
    public void testMappingDetails() throws IRSException {
        Mapping mapping = irs.getMappingDetails(3);
        Assert.assertEquals("http://b/y exactMatch http://a/x",
            mapping.getSubject() + " " + mapping.getPredicate() + " " + mapping.getTarget());
    }

    @Test(expected = IRSException.class)
    public void testUnknownMappingId() throws IRSException {
        irs.getMappingDetails(99);
    }
}
