/*
 * Tests the selection column of GaltaVelDataTable in a mock JSF context from Shale, over a table
 * of three string rows. change moves the table to a row and broadcasts a value change from a
 * checkbox. rowChecked reads a row checkbox's value, which the table's binding computes from the
 * selection.
 */
package galtavel.presentation.icefaces.view.datatable;

import galtavel.presentation.icefaces.view.component.UIColumnGaltaVel;

import java.util.Arrays;

import javax.faces.component.html.HtmlSelectBooleanCheckbox;
import javax.faces.event.ValueChangeEvent;

import org.apache.shale.test.base.AbstractJsfTestCase;

public class GaltaVelDataTableTest extends AbstractJsfTestCase {

	private GaltaVelDataTable table;

	private UIColumnGaltaVel column;

	public GaltaVelDataTableTest(String name) {
		super(name);
	}

	protected void setUp() throws Exception {
		super.setUp();
		table = new GaltaVelDataTable();
		// The rows are "a", "b" and "c".
		table.setVar("row");
		table.setValue(Arrays.asList("a", "b", "c"));
		// The constructor adds the selection column as the table's first child.
		column = (UIColumnGaltaVel)table.getChildren().get(0);
	}

	/** Sends the change of a checkbox in the given row (-1 for the header) to its listener. */
	private void change(HtmlSelectBooleanCheckbox checkbox, int row, boolean value) {
		// Positions the table so that getRowData in the listener returns this row. Index -1 means
		// no row, which is the state the header uses.
		table.setRowIndex(row);
		// The old value is always the opposite of the new one, so every call is a real change.
		checkbox.broadcast(new ValueChangeEvent(checkbox, Boolean.valueOf(!value), Boolean.valueOf(value)));
		table.setRowIndex(-1);
	}

	private Object rowChecked(int row) {
		// The row index must be set first, because the binding checks whether the current row data
		// is selected.
		table.setRowIndex(row);
		return column.getCheckboxGeneral().getValue();
	}

	public void testHeaderSelectsEveryRowOrNone() {
		change(column.getCheckboxHeader(), -1, true);
		assertEquals(Arrays.asList("a", "b", "c"), table.getSelectedRows());
		assertEquals(Boolean.TRUE, column.getCheckboxHeader().getValue());
		assertEquals(Boolean.TRUE, rowChecked(2));
		change(column.getCheckboxHeader(), -1, false);
		assertTrue(table.getSelectedRows().isEmpty());
		assertEquals(Boolean.FALSE, rowChecked(0));
	}

	public void testRowCheckboxSelectsOnlyItsRow() {
		change(column.getCheckboxGeneral(), 1, true);
		change(column.getCheckboxGeneral(), 2, true);
		// Rows are kept in the order they were checked, and row 0 stays unselected.
		assertEquals(Arrays.asList("b", "c"), table.getSelectedRows());
		assertEquals(Boolean.FALSE, rowChecked(0));
		change(column.getCheckboxGeneral(), 1, false);
		// Unchecking "b" removes only that row.
		assertEquals(Arrays.asList("c"), table.getSelectedRows());
	}
}
