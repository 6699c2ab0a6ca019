package galtavel.presentation.control;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Objects;
import java.util.Vector;

import javax.faces.model.SelectItem;

/**
 * This class contains functions that take advantage of reflection to invoke any method relates to a class given. 
 *
 */
public class UtilReflection {

	private Class objectClass;

	private String stringClassname;

	private Method[] methodsList;

	private SelectItem[] itemsList;

	private int control = 0;

	private String selectValue = null;

	private String selectLabel = null;

	private String selectDescription = null;

	private String tmp_selectValue = null;

	private String tmp_selectLabel = null;

	private String tmp_selectDescription = null;

	private boolean found = false;

	private String STARTS_GET = "get";

	private String STARTS_IS = "is";

	private String value;

	/**
	 * Contructor method.
	 * @param classname: Name of the object class.
	 * @param selectValue: Value of the option field in the select, binding of value.
	 * @param selectLabel: Value of the option field in the select, binding of title.
	 * @param selectDescription: Value of the option field in the select, binding of description.
	 * @throws ClassNotFoundException
	 */
	public UtilReflection(String classname, String selectValue, String selectLabel, String selectDescription) throws ClassNotFoundException {
		this.stringClassname = classname;
		this.selectValue = selectValue;
		this.selectLabel = selectLabel;
		this.selectDescription = selectDescription;
		this.objectClass = Class.forName(this.stringClassname);

		loadMethods();
	}

	/**
	 * Contructor method.
	 * @param objectClass: Class of the objects.
	 * @param selectValue: Value of the option field in the select, binding of value.
	 * @param selectLabel: Value of the option field in the select, binding of title.
	 * @param selectDescription: Value of the option field in the select, binding of description.
	 */
	public UtilReflection(Class objectClass, String selectValue, String selectLabel, String selectDescription) {
		this.objectClass = objectClass;
		this.selectValue = selectValue;
		this.selectLabel = selectLabel;
		this.selectDescription = selectDescription;

		loadMethods();
	}

	/**
	 * Load objects's methods.
	 */
	public void loadMethods() {
		// Only public methods without parameters are kept, inherited ones included but not
		// Object's. The array order is not defined, so when several getters match one binding,
		// which one wins is not fixed.
		Vector<Method> getters = new Vector<Method>();
		for (Method method : objectClass.getMethods())
			if (method.getParameterTypes().length == 0 && method.getDeclaringClass() != Object.class)
				getters.add(method);
		methodsList = getters.toArray(new Method[getters.size()]);
	}

	/**
	 * Gets items of the select.
	 * @param list: List of objects.
	 */
	public SelectItem[] getSelectItems(List<Object> list) {
		// Null or empty input gives null, not an empty array.
		if (list == null)
			return null;
		if (list.size() == 0)
			return null;
		itemsList = new SelectItem[list.size()];
		control = 0;
		try {
			for (Object object : list) {
				for (int i = 0; i < methodsList.length; i++) {
					// Every get or is method is invoked for each object, not only the bound ones.
					// A getter that returns null gives a null value.
					if (methodsList[i].getName().startsWith(STARTS_GET)
							|| methodsList[i].getName().startsWith(STARTS_IS)) {
						value = Objects.toString(methodsList[i].invoke(object), null);
						// Matching is a case-insensitive substring test on the method name. "name"
						// matches both getName and getFullName, and one getter can fill value,
						// label and description at once.
						if (methodsList[i].getName().toLowerCase()
								.contains(selectValue.toLowerCase()))
							tmp_selectValue = value;
						if (methodsList[i].getName().toLowerCase()
								.contains(selectLabel.toLowerCase()))
							tmp_selectLabel = value;
						if (selectDescription != null && methodsList[i].getName().toLowerCase()
								.contains(selectDescription.toLowerCase()))
							tmp_selectDescription = value;
					}
				}
				// A binding that matched no getter stays null in the item.
				itemsList[control] = new SelectItem(tmp_selectValue,
						tmp_selectLabel, tmp_selectDescription);
				control++;
				// Clean values
				tmp_selectValue = null;
				tmp_selectLabel = null;
				tmp_selectDescription = null;
			}
			// There is one item per object, in list order, so the array length equals the list
			// size.
			return itemsList;
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		// Any reflection failure ends the whole call with null, the same result as empty input.
		return null;
	}

	/**
	 * Gets the items of the select whose filter field contains the filter value.
	 * @param list: Set of objects.
	 * @param filterfield: Field of filtered.
	 * @param filtervalue: Value of filtered.
	 */
	public SelectItem[] getFilteredSelectItems(List<Object> list,
			String filterfield, String filtervalue) {
		if (list == null)
			return null;
		if (list.size() == 0)
			return null;
		if (filterfield == null)
			return null;
		found = false;
		Vector<SelectItem> listSelectItems = new Vector<SelectItem>();
		control = 0;
		try {
			for (Object object : list) {
				for (int i = 0; i < methodsList.length; i++) {
					if (methodsList[i].getName().startsWith(STARTS_GET)
							|| methodsList[i].getName().startsWith(STARTS_IS)) {
						value = Objects.toString(methodsList[i].invoke(object), null);
						// The field name is matched case-insensitively, but the value test is a
						// case-sensitive substring. Filter value "10" also keeps "210", and a null
						// filter value or field value matches nothing.
						if (methodsList[i].getName().toLowerCase()
								.contains(filterfield.toLowerCase()))
							if (value != null && filtervalue != null && value.contains(filtervalue))
								found = true;

						if (methodsList[i].getName().toLowerCase()
								.contains(selectValue.toLowerCase()))
							tmp_selectValue = value;
						if (methodsList[i].getName().toLowerCase()
								.contains(selectLabel.toLowerCase()))
							tmp_selectLabel = value;
						if (selectDescription != null && methodsList[i].getName().toLowerCase()
								.contains(selectDescription.toLowerCase()))
							tmp_selectDescription = value;
					}
				}
				// Kept items stay in list order, and objects whose field does not contain the
				// filter value are dropped.
				if (found) {
					listSelectItems.add(new SelectItem(tmp_selectValue,
							tmp_selectLabel, tmp_selectDescription));
					found = false;
				}
				// Clean values
				tmp_selectValue = null;
				tmp_selectLabel = null;
				tmp_selectDescription = null;
			}
			// Unlike getSelectItems, no match gives an empty array rather than null.
			itemsList = new SelectItem[listSelectItems.size()];
			for (int i = 0; i < listSelectItems.size(); i++) {
				itemsList[i] = listSelectItems.get(i);
			}
			return itemsList;
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		return null;
	}

}
