/*
 * Main window with two parts: the left panel holds an input button that opens a fresh InputForm
 * and a calculate button that runs the shared algorithm, and the right panel shows the algorithm's
 * text output. InputForm loads data into algorithmV2 and sets the initiated flag through this
 * window. Pressing calculate without that flag shows an error dialog instead of running. This
 * window is also the Printer, so each print call appends to the text pane.
 */
package org.dalnonex.transportation_problem;

import com.alee.laf.button.WebButton;
import com.alee.laf.optionpane.WebOptionPane;
import com.alee.laf.panel.WebPanel;
import com.alee.laf.scroll.WebScrollPane;
import com.alee.laf.splitpane.WebSplitPane;
import com.alee.laf.text.WebTextPane;

import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SpringLayout;
import javax.swing.SwingUtilities;

public class MainForm extends JFrame implements Printer {

	private static final long serialVersionUID = 1L;
	private WebButton inputButton = new WebButton("Ввести дані");
	private WebButton calculateButton = new WebButton("Обчислити");
	private WebPanel leftPanel = new WebPanel(true);
	private WebPanel rightPanel = new WebPanel(true);

	/**
	 * Shared with InputForm, which calls init on it directly rather than passing data back through
	 * this form.
	 */
	public PotentialAlgorithmV2 algorithmV2 = new PotentialAlgorithmV2();

	private InputForm input;
	
	/**
	 * Cleared each time an input form opens, so calculate stays blocked until that form submits
	 * data again.
	 */
	private boolean initiated = false;
	
	/**
	 * Lets the anonymous listeners pass this window, since this inside them refers to the
	 * listener.
	 */
	private MainForm currentForm = this;
	
	private WebTextPane editorPane;
	
	public MainForm() {
		super("Лабораторна робота №1 [Метод потенціалів]");
		setBounds(10, 10, 1000, 800);
		// Closing this window ends the program.
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		
		inputButton.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseReleased(MouseEvent e) {
				input = new InputForm(currentForm);
				initiated = false;
				input.setVisible(true);
			}
		});
		
		calculateButton.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseReleased(MouseEvent e) {
				if (initiated) {
					algorithmV2.setOutPrinter(currentForm);
					algorithmV2.run();
				}
				else {
					WebOptionPane.showMessageDialog(currentForm, "Ви не ввели дані", "Помилка", JOptionPane.ERROR_MESSAGE);					
				}
			}
		});
		
		editorPane = new WebTextPane();
		WebScrollPane editorPaneScroll = new WebScrollPane(editorPane);
		
		leftPanel.setMinimumSize(new Dimension(100, 800));

		leftPanel.setLayout(new SpringLayout());
		leftPanel.add(inputButton);
		leftPanel.add(calculateButton);
		
		rightPanel.add(editorPaneScroll);
		
		// Lays out the two buttons as a 2 x 1 grid with 5-pixel spacing and margins.
		SpringUtilities.makeCompactGrid(leftPanel, 2, 1, 5, 5, 5, 5);
		
		WebSplitPane splitPane = new WebSplitPane(WebSplitPane.HORIZONTAL_SPLIT, leftPanel, rightPanel);
		splitPane.setOneTouchExpandable(true);
		
		editorPane.setText("");
		editorPane.getEditorKit().deinstall(editorPane);
		
		add(splitPane);
		setVisible(true);
	}

	@Override
	public void print(String text) {
		// Appends by rewriting the whole text, so output from repeated runs accumulates.
		editorPane.setText(editorPane.getText() + text);
	}
	
	public void setInitiated(boolean b) {
		initiated = b;
	}

	public static void main(String[] args) {
		// Builds the window on the event dispatch thread; the constructor itself makes it visible.
		SwingUtilities.invokeLater(MainForm::new);
	}
}
