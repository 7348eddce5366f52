package com.sollaza.adsdk;

/**
 * Promotion gif plugin (type 103).
 */
public interface IElectGif {

	void initElect();

	void showElectGif(float x, float y);
}
