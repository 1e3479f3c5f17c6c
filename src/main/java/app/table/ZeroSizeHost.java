package app.table;

import javax.swing.JComponent;

class ZeroSizeHost extends JComponent {

	/**
	 * Creates a visible host component with zero size, no
	 * layout and graphics double buffering set false.
	 */
	ZeroSizeHost(Canvas canvas) {
		setSize(0,0);
		setLayout(null);
		setVisible(true);
		setDoubleBuffered(false);
	}

	/**
	 * Returning true stops Swing revalidation from climbing past this host.
	 */
	public boolean isValidateRoot() {
		return true;
	}

}
