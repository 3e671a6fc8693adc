/*
 * Provides helpers that build Swing forms on the event dispatch thread, press buttons by
 * dispatching mouse releases, and locate components by walking the hierarchy. InputFormTest
 * imports these helpers too. The tests check the output pane after a calculation, and the error
 * dialog shown when no data was entered.
 */
package org.dalnonex.transportation_problem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alee.laf.button.WebButton;
import com.alee.laf.text.WebTextPane;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;
import java.util.function.Supplier;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class MainFormTest {

	/**
	 * The AtomicReference carries the result from the event dispatch thread back to the waiting
	 * caller.
	 */
	static <T> T onEdt(Supplier<T> supplier) throws Exception {
		AtomicReference<T> result = new AtomicReference<>();
		SwingUtilities.invokeAndWait(() -> result.set(supplier.get()));
		return result.get();
	}

	static Runnable release(Component button) {
		// Sends a primary-button release at (1,1) with click count 1, which is how these tests
		// trigger a button.
		return () -> button.dispatchEvent(new MouseEvent(button, MouseEvent.MOUSE_RELEASED, 0, 0, 1, 1, 1, false, MouseEvent.BUTTON1));
	}

	/**
	 * Depth-first search returning the first match, a matching parent before its children, or null
	 * when none matches.
	 */
	static <T extends Component> T find(Container root, Class<T> type, Predicate<T> match) {
		for (Component child : root.getComponents()) {
			if (type.isInstance(child) && match.test(type.cast(child))) {
				return type.cast(child);
			}
			T found = child instanceof Container ? find((Container) child, type, match) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	static Runnable calculate(MainForm form) {
		// Selects the button by its exact label text.
		return release(find(form, WebButton.class, b -> b.getText().equals("Обчислити")));
	}

	static String pane(MainForm form) throws Exception {
		// Reads the first WebTextPane found in the form.
		return onEdt(() -> find(form, WebTextPane.class, p -> true).getText());
	}

	@Test
	void solvesTheBuiltInExample() throws Exception {
		MainForm form = onEdt(MainForm::new);
		InputForm input = onEdt(() -> new InputForm(form));
		SwingUtilities.invokeAndWait(release(input.fillTestDataButton));
		SwingUtilities.invokeAndWait(calculate(form));
		String text = pane(form);
		// The built-in data reaches an intermediate plan costing 3660 before ending at 2840.
		assertTrue(text.contains("Cost: 3660"), text);
		assertTrue(text.matches("(?s).*Cost: 2840\\s+FINISHED\\s*"), text);
	}

	@Test
	void calculateWithoutDataShowsError() throws Exception {
		MainForm form = onEdt(MainForm::new);
		// invokeLater, not invokeAndWait, because the modal dialog would block the event dispatch
		// thread until it closes.
		SwingUtilities.invokeLater(calculate(form));
		JDialog dialog = null;
		// Polls up to 100 times at 50 ms, about five seconds, for a showing dialog.
		for (int i = 0; i < 100 && dialog == null; i++) {
			Thread.sleep(50);
			for (Window window : Window.getWindows()) {
				if (window instanceof JDialog && window.isShowing()) {
					dialog = (JDialog) window;
				}
			}
		}
		assertEquals("Ви не ввели дані", find(dialog, JOptionPane.class, p -> true).getMessage());
		SwingUtilities.invokeAndWait(dialog::dispose);
		// The pane stays empty because the rejected calculation printed nothing.
		assertEquals("", pane(form));
	}
}
