/*
 * Runs PotentialAlgorithmV2 directly and captures everything it prints into a string, then checks
 * that text for pivoting steps and costs.
 */
package org.dalnonex.transportation_problem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class PotentialAlgorithmV2Test {

	static String run(PotentialAlgorithmV2 algorithm) {
		StringBuilder out = new StringBuilder();
		// Every printed fragment is appended in order, so the text matches what the printer would
		// receive.
		algorithm.setOutPrinter(out::append);
		algorithm.run();
		return out.toString();
	}

	@Test
	void optimalNorthWestPlanIsNotPivoted() {
		PotentialAlgorithmV2 algorithm = new PotentialAlgorithmV2();
		// The north-west plan is 10 at (0,0), 5 at (1,0) and 15 at (1,1), costing 10+15+15=40.
		algorithm.init(new int[][] {{1,2},{3,1}}, new int[] {10,20}, new int[] {15,15});
		String text = run(algorithm);
		assertFalse(text.contains("PIVOTING"), text);
		assertTrue(text.contains("Cost: 40"), text);
	}

	@Test
	void secondRunOnTheSameDataRepeatsTheFirst() {
		PotentialAlgorithmV2 algorithm = new PotentialAlgorithmV2();
		algorithm.init(new int[][] {{14,16,13,7},{15,11,9,8},{12,17,18,16}}, new int[] {70,80,110}, new int[] {50,70,60,80});
		String first = run(algorithm);
		assertTrue(first.contains("PIVOTING"), first);
		// A second run on the same instance must produce identical text, so no state carried over
		// from the first run may change the result.
		assertEquals(first, run(algorithm));
	}
}
