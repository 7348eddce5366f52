/*
 * Picks one of three channels, "A", "B" or "C", at random in proportion to the weights given. Each
 * call to getRandomForInters rebuilds the shared category list from its arguments, adds up the
 * weights, then draws a value in [0, sum). It walks the cumulative ranges and returns the first
 * one that holds the value.
 */
package com.sollaza.adsdk.control;

import com.sollaza.sdk.log.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class WeightRandom {
	List<WeightCategory> categorys = new ArrayList<WeightCategory>();
	private Random random = new Random();

	/**
	 * 初始化插屏权重数据
	 */ 
	public void initData(int weightA, int weightB, int weightC) {
		categorys.clear();

		// Multiplying every weight by 10 leaves the ratios, and so the chances, unchanged.
		WeightCategory categoryA = new WeightCategory("A", weightA * 10);
		WeightCategory categoryB = new WeightCategory("B", weightB * 10);
		WeightCategory categoryC = new WeightCategory("C", weightC * 10);
		categorys.add(categoryA);
		categorys.add(categoryB);
		categorys.add(categoryC);

		Log.d("ASCSDK_AD", "This total weightSum A =  " + categoryA.getWeight());
		Log.d("ASCSDK_AD", "This total weightSum B =  " + categoryB.getWeight());
		Log.d("ASCSDK_AD", "This total weightSum C =  " + categoryC.getWeight());
	}

	/**
	 * 随机获取插屏具体渠道
	 * @return "A","B","C" 或空字符串
	 */
	public String getRandomForInters(int weightA, int weightB, int weightC) {
		initData(weightA, weightB, weightC);

		// 权重和
		Integer weightSum = 0;
		for (WeightCategory category : categorys) {
			weightSum += category.getWeight();
		}

		if (weightSum > 0) {
			// Example: weights 2, 3, 5 become 20, 30, 50 (sum 100); a draw of 25 misses A's [0,20)
			// and falls in B's [20,50), giving "B".
			Integer randomValue = random.nextInt(weightSum);
			Integer rangeStart = 0;
			for (WeightCategory category : categorys) {
				if (rangeStart <= randomValue && randomValue < rangeStart + category.getWeight()) {
					Log.d("ASCSDK_AD", "This Random Category is " + category.getCategory());

					return category.getCategory();
				}
				rangeStart += category.getWeight();
			}
		} else {
			Log.d("ASCSDK_AD", "Error: weightSum=" + weightSum.toString());
		}
		// Reached when the weight sum is 0 or less, such as when all weights are zero.
		return "";
	}
}
