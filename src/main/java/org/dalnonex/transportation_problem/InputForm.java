package org.dalnonex.transportation_problem;

import com.alee.laf.button.WebButton;
import com.alee.laf.label.WebLabel;
import com.alee.laf.panel.WebPanel;
import com.alee.laf.table.WebTable;
import com.alee.laf.text.WebTextField;

import java.awt.GridLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;
import javax.swing.table.AbstractTableModel;

/**
 * Input window that builds the demand, supply and price matrices and hands them to the parent's
 * algorithmV2; closing it disposes it.
 */
public class InputForm extends JFrame {

	private static final long serialVersionUID = -6569586869302378871L;

	WebTextField n = new WebTextField("N", 15);
	WebTextField m = new WebTextField("M", 15);
	
	WebLabel countN = new WebLabel("Count N");
	WebLabel countM = new WebLabel("Count M");
	WebLabel demandsLabel = new WebLabel("Demands");
	WebLabel suppliersLabel = new WebLabel("Suppliers");
	WebLabel pricesLabel = new WebLabel("Prices");
	
	WebTable demandsTable = new WebTable();
	WebTable suppliersTable = new WebTable();
	WebTable pricesTable = new WebTable();
	
	/**
	 * Table model backed by an int matrix; rows and columns come from setModelSize, which must be
	 * called before the table queries it.
	 */
	public class MatrixTableModel extends AbstractTableModel {
		private static final long serialVersionUID = 6355831039119024416L;
		int ndata[][];

        public void setModelSize(Integer n, Integer m) {
    		ndata = new int[n][m];
        }

		public int[][] getData() {
			return ndata;
        }
       
        @Override
        public int getRowCount() {
            // number of rows
            return ndata.length;
        }
 
        /**
         * Column count is read from row 0, so a model sized with zero rows throws here.
         */
        @Override
        public int getColumnCount() {
            // number of columns
            return ndata[0].length;
        }
 
        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {
            return ndata[rowIndex][columnIndex];
        }
        
        /**
         * Edited text must parse as an int; otherwise NumberFormatException escapes and the cell
         * keeps its old value.
         */
        @Override
        public void setValueAt(Object value, int row, int col) {
        	ndata[row][col] = Integer.parseInt(value.toString());
            fireTableCellUpdated(row, col);
        }
        
        @Override
        public boolean isCellEditable(int row, int col) {
        	return true;
        }
    }
	
	MatrixTableModel demandsModel = new MatrixTableModel();
	MatrixTableModel suppliersModel = new MatrixTableModel();
	MatrixTableModel pricesModel = new MatrixTableModel();
	
	WebPanel main = new WebPanel();
	
	WebButton setDataButton = new WebButton("Ввести");
	WebButton fillTestDataButton = new WebButton("Ввести тестові дані");

	MainForm parent;
	
	
	public InputForm(MainForm parent) {
		super("Введення даних");
		
		this.parent = parent;
		
		setBounds(10, 10, 800, 600);
		// Closing frees this form and leaves the parent running.
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		main.setUndecorated(false);
			
		// Zero rows with two columns puts each label beside its field, table or second button.
		main.setLayout(new GridLayout(0, 2));
		main.setMargin(10);
		main.setRound(2);
					
		main.add(countN);
		main.add(n);
		main.add(countM);
		main.add(m);

		main.add(demandsLabel);
		main.add(demandsTable);
		
		main.add(suppliersLabel);
		main.add(suppliersTable);
		
		main.add(pricesLabel);
		main.add(pricesTable);
		
		main.add(setDataButton);
		main.add(fillTestDataButton);
		
		setDataButton.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseReleased(MouseEvent me) {
				// Demands and suppliers are single-row models, so row 0 holds the whole vector.
				int[][] cost = pricesModel.getData();
				int[] supplier = suppliersModel.getData()[0];
				int[] consumer = demandsModel.getData()[0];
				
				// Marked initiated before init runs, so a failing init still leaves the flag set.
				parent.setInitiated(true);

				parent.algorithmV2.init(cost, supplier, consumer);
			}
		});
		
		fillTestDataButton.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseReleased(MouseEvent me) {
				// Three suppliers totalling 260 and four consumers totalling 260 with a 3x4 price
				// matrix; supply and demand balance.
				int[] supp = {70,80,110};
				int[] cons = {50,70,60,80};
				int[][] prices = {{14,16,13,7},{15,11,9,8},{12,17,18,16}};
				
				parent.setInitiated(true);
				
				parent.algorithmV2.init(prices, supp, cons);
			}
		});
		
		n.addKeyListener(new KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent ke) {
				try {
					String nText = n.getText();
					Integer n = Integer.parseInt(nText);
					// A fresh model replaces the old one on each key release, so earlier entries
					// in this table are dropped.
					demandsModel = new MatrixTableModel();
					// N sizes the demands row; updateMatrix uses the same N for the price columns.
					demandsModel.setModelSize(1, n);
					demandsTable.setModel(demandsModel);
					updateMatrix();
				} catch (NumberFormatException e) {
					// ignore incomplete or non-numeric input
				}
			}
		});
		
		m.addKeyListener(new KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent ke) {
				try {
					String mText = m.getText();
					Integer m = Integer.parseInt(mText);
					// M sizes the suppliers row; updateMatrix uses the same M for the price rows.
					suppliersModel = new MatrixTableModel();
					suppliersModel.setModelSize(1, m);
					suppliersTable.setModel(suppliersModel);
					updateMatrix();
				} catch (NumberFormatException e) {
					// ignore incomplete or non-numeric input
				}
			}
		});
		
		add(main);
	}

	/**
	 * Rebuilds the M x N price matrix (a row per supplier) only once both fields hold positive
	 * integers, discarding any prices already entered.
	 */
	private void updateMatrix() {
		try {
			String nText = n.getText();
			Integer n = Integer.parseInt(nText);
			String mText = m.getText();
			Integer m = Integer.parseInt(mText);
			if (m > 0 && n > 0) {
				pricesModel = new MatrixTableModel();
				pricesModel.setModelSize(m, n);
				pricesTable.setModel(pricesModel);
			}
		} catch (NumberFormatException e) {
			// ignore incomplete or non-numeric input
		}
	}
}
