/*
 * Fills a UISelectItems component with SelectItem entries built by reflection from a bound list of
 * objects. setProperties first turns each attribute given as a value expression into its current
 * value, then may attach a listener to another select found by id, and finally loads the items,
 * filtered when a filter field is set and unfiltered otherwise. Loading builds a UtilReflection
 * from the class name and the bound field names, asks it for the items, may prepend a default
 * entry, and stores the array as the component's value. The inner ActionSelectItems reloads the
 * filtered items with the listened select's new value as the filter, reusing the list, field names
 * and component kept from setProperties.
 */
package galtavel.presentation.icefaces.view.list;

import com.icesoft.faces.component.ext.HtmlSelectOneMenu;
import com.sun.faces.taglib.BaseComponentTag;
import com.sun.faces.util.Util;

import galtavel.presentation.control.UtilReflection;

import java.util.List;
import java.util.Objects;

import javax.faces.component.UIComponent;
import javax.faces.component.UISelectItems;
import javax.faces.context.FacesContext;
import javax.faces.el.EvaluationException;
import javax.faces.el.MethodBinding;
import javax.faces.el.MethodNotFoundException;
import javax.faces.el.ValueBinding;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;
import javax.faces.webapp.UIComponentTag;
import javax.servlet.jsp.JspException;

/**
 * Class with the complex behavior of a HTML option for a select object. 
 *
 */
public class GaltaVelSelectItems extends BaseComponentTag {
	/**
	 * Fully qualified name that UtilReflection resolves with Class.forName on every load.
	 */
	private String className = null;

	private String id = null;

	private String list = null;

	private String itemValue = null;

	private String itemDescription = null;

	private String itemLabel = null;

	private String filterField = null;

	private String filterValue = null;

	/**
	 * Id of another component, looked up from the view root and expected to be an
	 * HtmlSelectOneMenu.
	 */
	private String listenTo = null;

	private String defaultLabel = null;

	private String defaultValue = null;

	/**
	 * Never resolved as an expression in setProperties; the default entry is added only when this
	 * is set together with defaultLabel and defaultValue.
	 */
	private String defaultDescripction = null;

	private UtilReflection utilReflection;

	private SelectItem[] items;

	private SelectItem[] itemsTmp;

	/**
	 * Scratch binding that each property step below overwrites in turn.
	 */
	private ValueBinding vb;

	/**
	 * Stays null unless "list" is given as an expression, and then both loaders return without
	 * touching the select.
	 */
	private List<Object> objList;

	private UISelectItems uiselectitems;

	private ActionSelectItems actionSelectItems;

	/**
	 * It assigns the properties of the UISelectItems.
	 * @param component
	 */
	@Override
	protected void setProperties(UIComponent component) {
		super.setProperties(component);
		// For any other component only the inherited properties are set and no items are loaded.
		if (!(component instanceof UISelectItems))
			return;
		uiselectitems = (UISelectItems)component;
		// "id" property: an expression is resolved, and the id becomes the component's own
		if (id != null && UIComponentTag.isValueReference(id)) {
			vb = Util.getValueBinding(id);
			// The expression is evaluated once; a null result would throw NullPointerException on
			// toString.
			id = vb.getValue(getFacesContext()).toString();
		}
		if (id != null)
			component.setId(id);
		// "list" property
		if (list != null && UIComponentTag.isValueReference(list)) {
			// The binding is stored on the component and read straight back so the list is
			// evaluated now; its value must be a List.
			component.setValueBinding("list", Util.getValueBinding(list));
			vb = component.getValueBinding("list");
			objList = (List<Object>)vb.getValue(getFacesContext());
		}
		// "value" property
		if (itemValue != null && UIComponentTag.isValueReference(itemValue)) {
			component.setValueBinding("itemValue", Util.getValueBinding(itemValue));
			vb = component.getValueBinding("itemValue");
			// From here on itemValue holds the resolved getter-name fragment passed to
			// UtilReflection, not the expression; a literal value is used as given.
			itemValue = vb.getValue(getFacesContext()).toString();
		}
		// "classname" property
		if (className != null && UIComponentTag.isValueReference(className)) {
			component.setValueBinding("classname", Util.getValueBinding(className));
			vb = component.getValueBinding("classname");
			// The resolved name replaces the expression, so the loaders always see a plain class
			// name.
			className = vb.getValue(getFacesContext()).toString();
		}
		// "description" property
		if (itemDescription != null && UIComponentTag.isValueReference(itemDescription)) {
			component.setValueBinding("itemDescription", Util.getValueBinding(itemDescription));
			vb = component.getValueBinding("itemDescription");
			itemDescription = vb.getValue(getFacesContext()).toString();
		}
		// "itemLabel" property
		if (itemLabel != null && UIComponentTag.isValueReference(itemLabel)) {
			component.setValueBinding("itemLabel", Util.getValueBinding(itemLabel));
			vb = component.getValueBinding("itemLabel");
			itemLabel = vb.getValue(getFacesContext()).toString();
		}
		// "defaultLabel" property
		if (defaultLabel != null && UIComponentTag.isValueReference(defaultLabel)) {
			component.setValueBinding("defaultLabel", Util.getValueBinding(defaultLabel));
			vb = component.getValueBinding("defaultLabel");
			defaultLabel = vb.getValue(getFacesContext()).toString();
		}
		// "defaultValue" property
		if (defaultValue != null && UIComponentTag.isValueReference(defaultValue)) {
			component.setValueBinding("defaultValue", Util.getValueBinding(defaultValue));
			vb = component.getValueBinding("defaultValue");
			defaultValue = vb.getValue(getFacesContext()).toString();
		}
		// "filterfield" property
		if (filterField != null && UIComponentTag.isValueReference(filterField)) {
			component.setValueBinding("filterfield", Util.getValueBinding(filterField));
			vb = component.getValueBinding("filterfield");
			filterField = vb.getValue(getFacesContext()).toString();
		}
		// "filtervalue" property
		if (filterValue != null && UIComponentTag.isValueReference(filterValue)) {
			component.setValueBinding("filtervalue", Util.getValueBinding(filterValue));
			vb = component.getValueBinding("filtervalue");
			filterValue = vb.getValue(getFacesContext()).toString();
		}
		// "listen" property
		if (listenTo != null && UIComponentTag.isValueReference(listenTo)) {
			component.setValueBinding("listen", Util.getValueBinding(listenTo));
			vb = component.getValueBinding("listen");
			// Resolved to a plain id before it is used with findComponent below.
			listenTo = vb.getValue(getFacesContext()).toString();
		}

		try {
			//Add action to the listen field
			if (listenTo != null) {
				actionSelectItems = new ActionSelectItems();
				UIComponent uiComponent = FacesContext.getCurrentInstance().getViewRoot().findComponent(listenTo);
				if (uiComponent != null) {
					// A component of any other type makes this cast throw ClassCastException,
					// which the catch below does not handle.
					HtmlSelectOneMenu selectOneMenu = (HtmlSelectOneMenu)uiComponent;
					selectOneMenu.setValueChangeListener(actionSelectItems);
				}
			}
			// Load data in the select
			if (filterField == null) {
				loadSelectItems(objList);
			} else {
				loadFilteredSelectItems(objList, filterField, filterValue);
			}
		} catch (JspException e) {
			return;
		}
	}

	/**
	 * Load data in the select.
	 * @param myList: List of objects.
	 * @throws JspException
	 */
	public void loadSelectItems(List<Object> myList) throws JspException {
		if (myList == null)
			return;
		if (myList.size() == 0)
			return;
		try {
			// Both reflection lookups happen on every load, so a missing class leaves the select
			// as it was.
			utilReflection = new UtilReflection(className, itemValue, itemLabel, itemDescription);
			// Reads the objList field rather than myList; both callers in this class pass that
			// same field, so they refer to the same list.
			items = utilReflection.getSelectItems(objList);
			if (items == null)
				return;
			// All three defaults are needed, so a default label and value alone add no entry.
			if (defaultLabel != null && defaultValue != null && defaultDescripction != null)
				items = addDefaultValue(items);
			// Replaces whatever items the component held before.
			uiselectitems.setValue(items);
		} catch (ClassNotFoundException e) {
			// Unknown class: the select is left unchanged
			return;
		}
	}

	/**
	 * Load filtered by the field and value, the selected item.
	 * @param myList
	 * @param filterfield
	 * @param filtervalue
	 * @throws JspException
	 */
	public void loadFilteredSelectItems(List<Object> myList, String filterfield, String filtervalue) throws JspException {
		if (myList == null)
			return;
		if(filterfield == null)
			return;
		// If defaultValue is null too, UtilReflection matches no object and returns an empty
		// array, which still replaces the current items (plus the default entry when all defaults
		// are set).
		if (filtervalue == null)
			filtervalue = defaultValue;
		if (myList.size() == 0)
			return;

		try {
			utilReflection = new UtilReflection(className, itemValue, itemLabel, itemDescription);
			// Unlike the unfiltered call, no match gives an empty array rather than null, so the
			// select is emptied instead of left unchanged.
			items = utilReflection.getFilteredSelectItems(objList, filterfield, filtervalue);
			if (items == null)
				return;
			if (defaultLabel != null && defaultValue != null && defaultDescripction != null)
				items = addDefaultValue(items);
			uiselectitems.setValue(items);
		} catch (ClassNotFoundException e) {
			// Unknown class: the select is left unchanged
			return;
		}
	}

	/**
	 * Add a value by default the select items.
	 * @param items
	 */
	public SelectItem[] addDefaultValue(SelectItem[] items) {
		// One extra slot for the default entry: three items give an array of four, with the
		// default at index 0 and the items shifted to indexes 1 to 3.
		itemsTmp = new SelectItem[items.length + 1];
		itemsTmp[0] = new SelectItem(defaultValue, defaultLabel, defaultDescripction);
		for (int i = 0; i < items.length; i++)
			itemsTmp[i + 1] = items[i];
		return itemsTmp;
	}

	@Override
	public String getRendererType() {
		// No renderer type is set by this tag.
		return null;
	}

	@Override
	public String getComponentType() {
		// The application creates the component from this type, so it must be registered and
		// produce a UISelectItems for setProperties to load anything.
		return "javax.faces.GaltaVelSelectItems";
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getList() {
		return list;
	}

	public void setList(String list) {
		this.list = list;
	}

	public String getItemValue() {
		return itemValue;
	}

	public void setItemValue(String itemValue) {
		this.itemValue = itemValue;
	}

	public String getItemDescription() {
		return itemDescription;
	}

	public void setItemDescription(String itemDescription) {
		this.itemDescription = itemDescription;
	}

	public String getItemLabel() {
		return itemLabel;
	}

	public void setItemLabel(String itemLabel) {
		this.itemLabel = itemLabel;
	}

	public String getFilterField() {
		return filterField;
	}

	public void setFilterField(String filterField) {
		this.filterField = filterField;
	}

	public String getFilterValue() {
		return filterValue;
	}

	public void setFilterValue(String filterValue) {
		this.filterValue = filterValue;
	}

	public String getListenTo() {
		return listenTo;
	}

	public void setListenTo(String listenTo) {
		this.listenTo = listenTo;
	}

	public UtilReflection getUtilReflection() {
		return utilReflection;
	}

	public void setUtilReflection(UtilReflection utilReflection) {
		this.utilReflection = utilReflection;
	}

	public SelectItem[] getItems() {
		return items;
	}

	public void setItems(SelectItem[] items) {
		this.items = items;
	}

	public ValueBinding getVb() {
		return vb;
	}

	public void setVb(ValueBinding vb) {
		this.vb = vb;
	}

	public List<Object> getObjList() {
		return objList;
	}

	public void setObjList(List<Object> objList) {
		this.objList = objList;
	}

	public UISelectItems getUiselectitems() {
		return uiselectitems;
	}

	public void setUiselectitems(UISelectItems uiselectitems) {
		this.uiselectitems = uiselectitems;
	}

	public ActionSelectItems getActionSelectItems() {
		return actionSelectItems;
	}

	public void setActionSelectItems(ActionSelectItems actionSelectItems) {
		this.actionSelectItems = actionSelectItems;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDefaultLabel() {
		return defaultLabel;
	}

	public void setDefaultLabel(String defaultLabel) {
		this.defaultLabel = defaultLabel;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	public String getDefaultDescripction() {
		return defaultDescripction;
	}

	public void setDefaultDescripction(String defaultDescripction) {
		this.defaultDescripction = defaultDescripction;
	}

	/**
	 * Reloads the filtered items when the listened select changes its value.
	 */
	public class ActionSelectItems extends MethodBinding {
		public Class getType(FacesContext context) throws MethodNotFoundException {
			return null;
		}

		/**
		 * JSF passes the ValueChangeEvent as the only parameter. The new value of the listened
		 * select becomes the filter value, and the items are reloaded into the UISelectItems bound
		 * in setProperties. Without a filter field nothing is reloaded, and a null new value filters
		 * like a missing filter value.
		 */
		public Object invoke(FacesContext context, Object[] params) throws EvaluationException, MethodNotFoundException {
			// Assumes the first parameter is always the ValueChangeEvent; any other type throws
			// ClassCastException.
			ValueChangeEvent changeEvent = (ValueChangeEvent)params[0];
			try {
				// The filter field and list come from this tag's fields through their getters, so
				// they are the values resolved when setProperties ran.
				loadFilteredSelectItems(getObjList(), getFilterField(), Objects.toString(changeEvent.getNewValue(), null));
			} catch (JspException e) {
				e.printStackTrace();
			}
			return null;
		}

	}

}
