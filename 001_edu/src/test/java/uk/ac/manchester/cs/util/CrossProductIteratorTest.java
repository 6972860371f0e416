/*
 * Unit tests for CrossProductIterator that drain it over small lists and check both the contents
 * of each returned set and the total number of sets. Each test first asserts hasNext so an empty
 * iterator cannot pass vacuously, then checks that every set takes a value from each input list
 * and that the count equals the product of the list sizes.
 */
package uk.ac.manchester.cs.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Assert;
import org.junit.Test;

public class CrossProductIteratorTest {

    private List<List<Integer>> getTestData1() {
        List<List<Integer>> list = new ArrayList<List<Integer>>();
        list.add(Arrays.asList(1, 2, 3));
        list.add(Arrays.asList(4, 5));
        return list;
    }

    private List<List<Integer>> getTestData2() {
        List<List<Integer>> list = new ArrayList<List<Integer>>();
        list.add(Arrays.asList(1, 2, 3));
        list.add(Arrays.asList(2, 4));
        list.add(Arrays.asList(3, 5));
        return list;
    }

    @Test
    public void test_1() throws Exception {
        CrossProductIterator<Integer> it = new CrossProductIterator<Integer>(getTestData1());
        int cnt = 0;
        Assert.assertTrue(it.hasNext());
        while(it.hasNext()) {
            Set<Integer> next = it.next();
            // The two lists share no values, so each set holds exactly one value from each, and 3
            // times 2 gives the 6 checked below.
            Assert.assertTrue(SetUtils.intersection(next, Arrays.asList(1, 2, 3)).size() == 1);
            Assert.assertTrue(SetUtils.intersection(next, Arrays.asList(4, 5)).size() == 1);
            cnt++;
        }
        Assert.assertEquals(6, cnt);
    }

    @Test
    public void test_2() throws Exception {
        CrossProductIterator<Integer> it = new CrossProductIterator<Integer>(getTestData2());
        int cnt = 0;
        Assert.assertTrue(it.hasNext());
        while(it.hasNext()) {
            Set<Integer> next = it.next();
            // Values overlap across lists, so a set can collapse: choosing 2, 2 and 3 yields {2,
            // 3}, which meets the first list twice; hence at least one rather than exactly one.
            // The count is still 3 times 2 times 2, or 12.
            Assert.assertTrue(SetUtils.intersection(next, Arrays.asList(1, 2, 3)).size() >= 1);
            Assert.assertTrue(SetUtils.intersection(next, Arrays.asList(2, 4)).size() >= 1);
            Assert.assertTrue(SetUtils.intersection(next, Arrays.asList(3, 5)).size() >= 1);
            cnt++;
        }
        Assert.assertEquals(12, cnt);
    }

    private List<List<Set<Integer>>> getTestData3() {
        List<List<Set<Integer>>> list = new ArrayList<List<Set<Integer>>>();
        Set<Integer> set1 = new HashSet<Integer>(Arrays.asList(1, 2, 3));
        Set<Integer> set2 = new HashSet<Integer>(Arrays.asList(4, 5));
        Set<Integer> set3 = new HashSet<Integer>(Arrays.asList(6, 7));
        Set<Integer> set4 = new HashSet<Integer>(Arrays.asList(8, 9));
        Set<Integer> set5 = new HashSet<Integer>(Arrays.asList(9, 10));
        list.add(Arrays.asList(set1, set2, set3));
        list.add(Arrays.asList(set4, set5));
        return list;
    }

    @Test
    public void testListOfSets() throws Exception {
        CrossProductIterator<Set<Integer>> it = new CrossProductIterator<Set<Integer>>(getTestData3());
        int cnt = 0;
        Assert.assertTrue(it.hasNext());
        while(it.hasNext()) {
            Set<Set<Integer>> next = it.next();
            // Elements are sets themselves, matched by content against fresh HashSets; set4 and
            // set5 share 9 but are distinct elements, so no set collapses and the count is 3 times
            // 2.
            Assert.assertTrue(next.contains(new HashSet<Integer>(Arrays.asList(1, 2, 3))) || next.contains(new HashSet<Integer>(Arrays.asList(4, 5))) || next.contains(new HashSet<Integer>(Arrays.asList(6, 7))));
            Assert.assertTrue(next.contains(new HashSet<Integer>(Arrays.asList(8, 9))) || next.contains(new HashSet<Integer>(Arrays.asList(9, 10))));
            cnt++;
        }
        Assert.assertEquals(6, cnt);
    }
}
