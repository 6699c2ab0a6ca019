package galtavel.example;

/**
 * A city of the example page, with the code of its country.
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
