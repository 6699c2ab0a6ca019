/*
 * Tests UtilReflection, which turns a list of beans into SelectItem arrays by calling the getters
 * named for the value, label and description. The class is given either as a Class or by name. The
 * tests also cover filtering on a field, empty and null input, and getters inherited from a
 * superclass.
 */
package galtavel.presentation.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.faces.model.SelectItem;

import org.junit.Test;

public class UtilReflectionTest {

	private List<Object> cities = Arrays.<Object>asList(new City("1", "Bogota", "CO"),
			new City("2", "Lima", "PE"), new City("3", "Cali", "CO"));

	/**
	 * Shared instance with code as the item value, name as the label and country as the
	 * description.
	 */
	private UtilReflection reflection = new UtilReflection(City.class, "code", "name", "country");

	@Test
	public void buildsOneItemPerBeanFromTheBoundGetters() throws Exception {
		// Uses the constructor that takes the class name instead of the Class object.
		SelectItem[] items = new UtilReflection(City.class.getName(), "code", "name", "country")
				.getSelectItems(cities);
		assertEquals(3, items.length);
		assertEquals("2", items[1].getValue());
		assertEquals("Lima", items[1].getLabel());
		assertEquals("PE", items[1].getDescription());
		assertEquals("Cali", items[2].getLabel());
	}

	@Test
	public void filteredItemsKeepOnlyBeansWhoseFieldContainsTheValue() {
		SelectItem[] items = reflection.getFilteredSelectItems(cities, "country", "CO");
		assertEquals(2, items.length);
		assertEquals("Bogota", items[0].getLabel());
		assertEquals("3", items[1].getValue());
		// A filter that matches no bean gives an empty array.
		assertEquals(0, reflection.getFilteredSelectItems(cities, "country", "AR").length);
		// An empty list gives null, not an empty array, with or without a filter.
		assertNull(reflection.getFilteredSelectItems(new ArrayList<Object>(), "country", "CO"));
		assertNull(reflection.getSelectItems(new ArrayList<Object>()));
		// A null filter value matches no bean, so it gives an empty array rather than null.
		assertEquals(0, reflection.getFilteredSelectItems(cities, "country", null).length);
	}

	@Test
	public void nullGettersAndAMissingDescriptionLeaveTheirPartEmpty() {
		// Quito's country is null. Filtering on "CO" still counts only Bogota, so the null field
		// is skipped instead of causing a failure.
		List<Object> withNull = Arrays.<Object>asList(new City("4", "Quito", null), cities.get(0));
		SelectItem[] items = new UtilReflection(City.class, "code", "name", null).getSelectItems(withNull);
		assertEquals("Quito", items[0].getLabel());
		assertNull(items[0].getDescription());
		assertEquals(1, reflection.getFilteredSelectItems(withNull, "country", "CO").length);
	}

	@Test
	public void inheritedPublicGettersWithoutParametersAreUsed() {
		SelectItem[] items = new UtilReflection(Capital.class, "code", "name", "country")
				.getSelectItems(Arrays.<Object>asList(new Capital()));
		assertEquals("Bogota", items[0].getLabel());
	}

	/**
	 * Gets all its public getters from City and adds a private getter and a getter that takes a
	 * parameter. The label is still expected to come from the inherited getName.
	 */
	public static class Capital extends City {
		public Capital() {
			super("1", "Bogota", "CO");
		}

		private String getHidden() {
			return "hidden";
		}

		public String getNameIn(String language) {
			return language;
		}
	}
}
