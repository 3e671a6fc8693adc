/*
 * Output sink for algorithm text, implemented by the main window.
 */
package org.dalnonex.transportation_problem;

public interface Printer {
	public void print(String text);
}
