package galtavel.presentation.control;

/**
 * Bean of the tests: a city with its code, name and country.
 */
public class City {
	private String code;

	private String name;

	private String country;

	public City(String code, String name, String country) {
		this.code = code;
		this.name = name;
		this.country = country;
	}

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}

	public String getCountry() {
		return country;
	}
}
