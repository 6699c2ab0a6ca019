/*
 * Builds a table column whose header holds one checkbox and whose single child is another
 * checkbox, both reporting changes to the same listener passed to the constructor. The constructor
 * sets the column id, stores the listener and only then builds the checkboxes, because
 * createColumnComponents hands the stored listener to both of them.
 */
package galtavel.presentation.icefaces.view.component;

import com.icesoft.faces.component.ext.HtmlSelectBooleanCheckbox;
import com.icesoft.faces.component.ext.UIColumn;

import galtavel.presentation.icefaces.view.datatable.GaltaVelDataTable;

/**
 * Class that extends UiColumn, component for show one especific column in a HTMLdatatable.
 * In this case the column has a checkbox in the header and one in each row.
 * 
 *
 */
public class UIColumnGaltaVel extends UIColumn {

	private HtmlSelectBooleanCheckbox checkboxHeader;

	private HtmlSelectBooleanCheckbox checkboxGeneral;

	private GaltaVelDataTable.ActionCheckBox actionCheckBox;

	private String defaultIdUIColumnGaltaVel = "selectionColumn";

	private String defaultIdCheckboxHeader = "checkboxHeader";

	private String defaultIdCheckboxGeneral = "checkboxGeneral";

	/**
	 * Constructor method
	 * @param actionCheckBox: Action of the checkboxes that are in the columns 
	 */
	public UIColumnGaltaVel(GaltaVelDataTable.ActionCheckBox actionCheckBox) {
		// Each instance takes this same id unless it is changed after construction.
		setId(defaultIdUIColumnGaltaVel);
		this.actionCheckBox = actionCheckBox;
		// Must come after actionCheckBox is assigned; otherwise both checkboxes would be given a
		// null listener.
		createColumnComponents();
	}

	/**
	 * Creates all components of the UI component.
	 */
	public void createColumnComponents() {

		checkboxHeader = new HtmlSelectBooleanCheckbox();
		// The ids are read when this method runs, and the constructor already runs it, so changing
		// the default ids afterwards only affects a later call of this method.
		checkboxHeader.setId(getDefaultIdCheckboxHeader());
		checkboxHeader.setValueChangeListener(actionCheckBox);
		// Partial submit is turned on for the header checkbox only; the row checkbox below is left
		// without it.
		checkboxHeader.setPartialSubmit(true);

		this.setHeader(checkboxHeader);

		checkboxGeneral = new HtmlSelectBooleanCheckbox();
		checkboxGeneral.setId(getDefaultIdCheckboxGeneral());
		checkboxGeneral.setValueChangeListener(actionCheckBox);
		// As the column's only child, this one checkbox instance is rendered again for every row
		// of the table.
		getChildren().add(checkboxGeneral);

	}

	public HtmlSelectBooleanCheckbox getCheckboxHeader() {
		return checkboxHeader;
	}

	public void setCheckboxHeader(HtmlSelectBooleanCheckbox checkboxHeader) {
		this.checkboxHeader = checkboxHeader;
	}

	public HtmlSelectBooleanCheckbox getCheckboxGeneral() {
		return checkboxGeneral;
	}

	public void setCheckboxGeneral(HtmlSelectBooleanCheckbox checkboxGeneral) {
		this.checkboxGeneral = checkboxGeneral;
	}

	public GaltaVelDataTable.ActionCheckBox getActionCheckBox() {
		return actionCheckBox;
	}

	public void setActionCheckBox(GaltaVelDataTable.ActionCheckBox actionCheckBox) {
		this.actionCheckBox = actionCheckBox;
	}

	public String getDefaultIdCheckboxHeader() {
		return defaultIdCheckboxHeader;
	}

	public void setDefaultIdCheckboxHeader(String defaultIdCheckboxHeader) {
		this.defaultIdCheckboxHeader = defaultIdCheckboxHeader;
	}

	public String getDefaultIdCheckboxGeneral() {
		return defaultIdCheckboxGeneral;
	}

	public void setDefaultIdCheckboxGeneral(String defaultIdCheckboxGeneral) {
		this.defaultIdCheckboxGeneral = defaultIdCheckboxGeneral;
	}

}
