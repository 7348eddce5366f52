package com.sollaza.adsdk.control;

/**
 * One category of a weighted draw: its name and its weight.
 */
public class WeightCategory {
	private String category;
	private Integer weight;

	public WeightCategory(String category, Integer weight) {
		this.category = category;
		this.weight = weight;
	}

	public String getCategory() {
		return category;
	}

	public Integer getWeight() {
		return weight;
	}
}
