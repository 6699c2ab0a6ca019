/*
 * Tests the GaltaVelSelectItems tag, which fills a UISelectItems with SelectItem values built from
 * beans. The tag's attributes are EL expressions that resolve against a "page" map stored in
 * request scope. The tests cover the default first item, filtering, a fallback filter value,
 * reloading when a listened select changes, an unknown class name and an id given as an
 * expression. The tag is overridden so that it uses the mock FacesContext.
 */
package galtavel.presentation.icefaces.view.list;

import com.icesoft.faces.component.ext.HtmlSelectOneMenu;

import galtavel.presentation.control.City;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.faces.component.UISelectItems;
import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import org.apache.shale.test.base.AbstractJsfTestCase;

public class GaltaVelSelectItemsTest extends AbstractJsfTestCase {

	private GaltaVelSelectItems tag;

	private UISelectItems component = new UISelectItems();

	public GaltaVelSelectItemsTest(String name) {
		super(name);
	}

	protected void setUp() throws Exception {
		super.setUp();
		Map<String, Object> page = new HashMap<String, Object>();
		page.put("cities", Arrays.<Object>asList(new City("1", "Bogota", "CO"),
				new City("2", "Lima", "PE"), new City("3", "Cali", "CO")));
		page.put("className", City.class.getName());
		page.put("value", "code");
		page.put("itemsId", "cityItems");
		// Stored as a request attribute so that expressions such as #{page.cities} resolve to the
		// map's entries.
		request.setAttribute("page", page);
		// A view root is needed because the third test adds the listened select to it.
		facesContext.setViewRoot(new UIViewRoot());
		// The context that the tag takes from the page when it starts.
		tag = new GaltaVelSelectItems() {
			protected FacesContext getFacesContext() {
				return facesContext;
			}
		};
		// The list, class and value attributes are expressions, while the label and description
		// are plain property names.
		tag.setList("#{page.cities}");
		tag.setClassName("#{page.className}");
		tag.setItemValue("#{page.value}");
		tag.setItemLabel("name");
		tag.setItemDescription("country");
	}

	private String labels() {
		StringBuilder labels = new StringBuilder();
		// The cast relies on setProperties storing a SelectItem array as the component's value.
		for (SelectItem item : (SelectItem[])component.getValue())
			labels.append(item.getLabel()).append(' ');
		return labels.toString().trim();
	}

	public void testExpressionsFillTheItemsAfterTheDefaultItem() {
		tag.setDefaultLabel("Choose");
		tag.setDefaultValue("0");
		tag.setDefaultDescripction("none");
		tag.setProperties(component);
		// The default item comes first and is followed by one item per bean.
		assertEquals("Choose Bogota Lima Cali", labels());
		// Index 2 because the default item takes index 0.
		SelectItem lima = ((SelectItem[])component.getValue())[2];
		assertEquals("2", lima.getValue());
		assertEquals("PE", lima.getDescription());
	}

	public void testFilterKeepsMatchingBeansAndFallsBackToTheDefaultValue() {
		tag.setFilterField("country");
		tag.setFilterValue("PE");
		tag.setProperties(component);
		assertEquals("Lima", labels());
		// Without a filter value, the default value "CO" is used as the filter, which keeps Bogota
		// and Cali.
		tag.setFilterValue(null);
		tag.setDefaultValue("CO");
		tag.setProperties(component);
		assertEquals("Bogota Cali", labels());
	}

	public void testListenedSelectReloadsTheItemsWithItsNewValue() {
		HtmlSelectOneMenu country = new HtmlSelectOneMenu();
		country.setId("country");
		facesContext.getViewRoot().getChildren().add(country);
		tag.setFilterField("country");
		tag.setFilterValue("CO");
		tag.setListenTo("country");
		tag.setProperties(component);
		assertEquals("Bogota Cali", labels());
		// Broadcasting the select's change reloads the items with the new value "PE" as the
		// filter.
		country.broadcast(new ValueChangeEvent(country, "CO", "PE"));
		assertEquals("Lima", labels());
		country.broadcast(new ValueChangeEvent(country, "PE", null));
		// A null new value leaves an empty, non-null array, because labels would fail on null.
		assertEquals("", labels());
	}

	public void testUnknownClassLeavesTheItemsUnchanged() {
		SelectItem[] items = new SelectItem[0];
		component.setValue(items);
		tag.setClassName("galtavel.Unknown");
		tag.setProperties(component);
		// An unknown class name leaves the same array instance in place.
		assertSame(items, component.getValue());
	}

	public void testIdExpressionBecomesTheComponentId() {
		tag.setId("#{page.itemsId}");
		tag.setProperties(component);
		// The id expression is evaluated, and the component's id is set to its result.
		assertEquals("cityItems", component.getId());
	}
}
