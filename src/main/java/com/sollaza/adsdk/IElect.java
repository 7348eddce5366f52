package com.sollaza.adsdk;

/**
 * Promotion plugin (type 102).
 */
public interface IElect {

	void initElect();

	void showElect();
}
