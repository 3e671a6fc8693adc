/*
 * Drives InputForm the way a user would. Typed sizes resize the three tables, cells are filled,
 * and the data is handed to MainForm with the set-data button. A calculation then runs and its
 * output text is checked. It reuses MainFormTest's static helpers for event-dispatch-thread work
 * and button presses.
 */
package org.dalnonex.transportation_problem;

import static org.dalnonex.transportation_problem.MainFormTest.calculate;
import static org.dalnonex.transportation_problem.MainFormTest.onEdt;
import static org.dalnonex.transportation_problem.MainFormTest.pane;
import static org.dalnonex.transportation_problem.MainFormTest.release;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alee.laf.text.WebTextField;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import org.junit.jupiter.api.Test;

class InputFormTest {

	/**
	 * Sets the text and fires key-released on the event dispatch thread, blocking until the
	 * field's listeners have reacted.
	 */
	static void type(WebTextField field, String text) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			field.setText(text);
			// The hidden form has no focus owner to route a dispatched key event, so the field's
			// listeners are handed the event directly.
			KeyEvent released = new KeyEvent(field, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_UNDEFINED, KeyEvent.CHAR_UNDEFINED);
			for (KeyListener listener : field.getKeyListeners()) {
				listener.keyReleased(released);
			}
		});
	}

	/**
	 * Gives "rows x cols", e.g. "3x4" for three suppliers by four consumers.
	 */
	static String size(TableModel model) {
		return model.getRowCount() + "x" + model.getColumnCount();
	}

	/**
	 * Values go in as strings, so the model's own parsing runs on each cell; row r of the array
	 * lands in table row r.
	 */
	static void fill(TableModel model, int[][] rows) {
		for (int r = 0; r < rows.length; r++) {
			for (int c = 0; c < rows[r].length; c++) {
				model.setValueAt(String.valueOf(rows[r][c]), r, c);
			}
		}
	}

	@Test
	void solvesAHandEnteredProblemWithMoreConsumersThanSuppliers() throws Exception {
		MainForm form = onEdt(MainForm::new);
		InputForm input = onEdt(() -> new InputForm(form));
		// Field n sets the consumer count and m the supplier count, as the sizes asserted below
		// show.
		type(input.n, "4");
		type(input.m, "3");
		TableModel prices = input.pricesTable.getModel();
		// Demands form one row of n cells, suppliers one row of m cells, and prices m rows by n
		// columns.
		assertEquals("1x4 1x3 3x4", size(input.demandsTable.getModel()) + " " + size(input.suppliersTable.getModel()) + " " + size(prices));
		fill(input.demandsTable.getModel(), new int[][] {{50,70,60,80}});
		fill(input.suppliersTable.getModel(), new int[][] {{70,80,110}});
		// Supply 70+80+110 and demand 50+70+60+80 both total 260, so the problem is balanced.
		fill(prices, new int[][] {{14,16,13,7},{15,11,9,8},{12,17,18,16}});
		// A cell edited to non-numeric text keeps its old value.
		assertThrows(NumberFormatException.class, () -> prices.setValueAt("x", 0, 0));
		// The cell still holds the Integer parsed from "14".
		assertEquals(14, prices.getValueAt(0, 0));
		SwingUtilities.invokeAndWait(release(input.setDataButton));
		SwingUtilities.invokeAndWait(calculate(form));
		String text = pane(form);
		// (?s) lets .* cross lines, so the text must end with the final cost of 2840 followed by
		// FINISHED.
		assertTrue(text.matches("(?s).*Cost: 2840\\s+FINISHED\\s*"), text);
	}
}
