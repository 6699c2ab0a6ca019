package galtavel.presentation.icefaces.view.datatable;

import com.icesoft.faces.component.ext.HtmlDataTable;

import galtavel.presentation.icefaces.view.component.UIColumnGaltaVel;

import java.util.ArrayList;
import java.util.List;

import javax.faces.context.FacesContext;
import javax.faces.el.EvaluationException;
import javax.faces.el.MethodBinding;
import javax.faces.el.MethodNotFoundException;
import javax.faces.el.ValueBinding;
import javax.faces.event.ValueChangeEvent;

/**
 * Class that extends the ICEfaces HtmlDataTable with a selection column: the checkbox in the header
 * selects or clears every row, and the checkbox of a row selects that row.
 *
 */
public class GaltaVelDataTable extends HtmlDataTable {

	private UIColumnGaltaVel columnGaltaVel;

	private List<Object> selectedRows = new ArrayList<Object>();

	private boolean headerSelected = false;

	/**
	 * Constructor method, adds the selection column.
	 */
	public GaltaVelDataTable() {
		columnGaltaVel = new UIColumnGaltaVel(new ActionCheckBox());
		// The checkboxes take their values from the table, which keeps the selection.
		columnGaltaVel.getCheckboxHeader().setValueBinding("value", new SelectedBinding(true));
		columnGaltaVel.getCheckboxGeneral().setValueBinding("value", new SelectedBinding(false));
		getChildren().add(columnGaltaVel);
	}

	public List<Object> getSelectedRows() {
		return selectedRows;
	}

	/**
	 * Value of a checkbox of the selection column: the header's own value, or whether the current
	 * row is selected. It is changed only by ActionCheckBox.
	 */
	private class SelectedBinding extends ValueBinding {
		private boolean header;

		public SelectedBinding(boolean header) {
			this.header = header;
		}

		public Object getValue(FacesContext context) {
			return Boolean.valueOf(header ? headerSelected : selectedRows.contains(getRowData()));
		}

		public void setValue(FacesContext context, Object value) {
		}

		public boolean isReadOnly(FacesContext context) {
			return false;
		}

		public Class getType(FacesContext context) {
			return Boolean.class;
		}
	}

	/**
	 * Selects the rows when a checkbox of the selection column changes its value.
	 */
	public class ActionCheckBox extends MethodBinding {
		public Class getType(FacesContext context) throws MethodNotFoundException {
			return null;
		}

		/**
		 * JSF passes the ValueChangeEvent as the only parameter. The header checkbox selects every
		 * row or none, a row checkbox selects or unselects its row.
		 */
		public Object invoke(FacesContext context, Object[] params) throws EvaluationException, MethodNotFoundException {
			ValueChangeEvent changeEvent = (ValueChangeEvent)params[0];
			boolean selected = Boolean.TRUE.equals(changeEvent.getNewValue());
			if (changeEvent.getComponent().getId().equals(columnGaltaVel.getDefaultIdCheckboxHeader())) {
				headerSelected = selected;
				selectedRows.clear();
				for (int i = 0; selected && i < getRowCount(); i++) {
					setRowIndex(i);
					selectedRows.add(getRowData());
				}
				setRowIndex(-1);
			} else if (!selected) {
				selectedRows.remove(getRowData());
			} else if (!selectedRows.contains(getRowData())) {
				selectedRows.add(getRowData());
			}
			return null;
		}
	}

}
