/*
 * Backs the example page with fixed country and city lists, the chosen country and city codes, and
 * a GaltaVelDataTable. getSelectedNames reads the table's selected rows and returns the names of
 * those cities.
 */
package galtavel.example;

import galtavel.presentation.icefaces.view.datatable.GaltaVelDataTable;

import java.util.Arrays;
import java.util.List;

/**
 * Session bean of the example page.
 */
public class ExampleBean {
	/**
	 * Typed as List<Object> so the rows are plain objects, which is the type the table's selection
	 * holds.
	 */
	private List<Object> countries = Arrays.<Object>asList(new Country("CO", "Colombia"),
			new Country("PE", "Peru"), new Country("AR", "Argentina"));

	private List<Object> cities = Arrays.<Object>asList(new City("1", "Bogota", "CO"),
			new City("2", "Medellin", "CO"), new City("3", "Lima", "PE"),
			new City("4", "Cusco", "PE"), new City("5", "Cordoba", "AR"));

	private String country = "CO";

	private String city = "0";

	private GaltaVelDataTable table = new GaltaVelDataTable();

	public List<Object> getCountries() {
		return countries;
	}

	public List<Object> getCities() {
		return cities;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public GaltaVelDataTable getTable() {
		return table;
	}

	public void setTable(GaltaVelDataTable table) {
		this.table = table;
	}

	/**
	 * Names of the cities selected in the table.
	 */
	public String getSelectedNames() {
		StringBuilder names = new StringBuilder();
		// Each selected row is cast to City, so the table's rows must be City beans, otherwise the
		// cast fails.
		for (Object row : table.getSelectedRows())
			names.append(((City)row).getName()).append(' ');
		// trim drops the last separator: selecting Bogota and Lima gives "Bogota Lima", and an
		// empty selection gives "".
		return names.toString().trim();
	}
}
