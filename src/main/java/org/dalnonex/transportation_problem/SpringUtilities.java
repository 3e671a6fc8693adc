/*
 * Arranges a container's children into a table-like grid through SpringLayout constraints, with no
 * fixed cell sizes. Children are read in row-major order. A first pass over columns sets each
 * cell's x and width, and a second pass over rows sets y and height. The running x and y springs
 * left after the passes become the parent's east and south edges.
 */
package org.dalnonex.transportation_problem;

import java.awt.Container;

import javax.swing.Spring;
import javax.swing.SpringLayout;

/**
 * Grid layout helper for containers that use a SpringLayout.
 */
public class SpringUtilities {

	/**
	 * Lays out the first rows x cols children of parent, row by row, as a grid: each column is as
	 * wide as its widest cell and each row as tall as its tallest, starting at (initialX, initialY)
	 * with xPad and yPad between cells; the parent's own size is made to fit the grid.
	 */
	public static void makeCompactGrid(Container parent, int rows, int cols, int initialX, int initialY, int xPad, int yPad) {
		// Throws ClassCastException unless the parent already uses a SpringLayout, and the parent
		// must hold at least rows*cols children.
		SpringLayout layout = (SpringLayout) parent.getLayout();
		
		Spring x = Spring.constant(initialX);
		for (int c=0;c<cols;c++) {
			// Starting from zero makes the max chain yield the widest cell in the column; with
			// rows of 0 it stays zero.
			Spring width = Spring.constant(0);
			for (int r=0;r<rows;r++) {
				// Child index r*cols+c walks row-major, so with cols=3 the cell at row 1, column 2
				// is child 5.
				width = Spring.max(width, layout.getConstraints(parent.getComponent(r*cols+c)).getWidth());
			}
			for (int r=0;r<rows;r++) {
				SpringLayout.Constraints cell = layout.getConstraints(parent.getComponent(r*cols+c));
				cell.setX(x);
				cell.setWidth(width);
			}
			// With initialX=6, widths 40 and 60 and xPad=6, columns start at 6 and 52 and x ends
			// at 118, trailing pad included.
			x = Spring.sum(x, Spring.sum(width, Spring.constant(xPad)));
		}
		
		Spring y = Spring.constant(initialY);
		for (int r=0;r<rows;r++) {
			Spring height = Spring.constant(0);
			for (int c=0;c<cols;c++) {
				height = Spring.max(height, layout.getConstraints(parent.getComponent(r*cols+c)).getHeight());
			}
			for (int c=0;c<cols;c++) {
				SpringLayout.Constraints cell = layout.getConstraints(parent.getComponent(r*cols+c));
				cell.setY(y);
				cell.setHeight(height);
			}
			y = Spring.sum(y, Spring.sum(height, Spring.constant(yPad)));
		}
		
		SpringLayout.Constraints own = layout.getConstraints(parent);
		// Setting the parent's edges from the final springs lets its preferred size follow the
		// cells as they resize.
		own.setConstraint(SpringLayout.EAST, x);
		own.setConstraint(SpringLayout.SOUTH, y);
	}
}
