/*
 * Returns a shuffled copy by repeatedly removing a random element from a working copy; null or
 * empty input is returned unchanged.
 */
package com.google.dinner.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class RandomUtils {
	public static <V> List<V> randomList(List<V> list) {
		if (list == null || list.size() == 0) {
			return list;
		}
		List<V> result = new ArrayList<V>(list.size());
		list = new ArrayList<V>(list);

		do {
			int rIndex = Math.abs(new Random().nextInt(list.size()));
			result.add(list.remove(rIndex));
		} while (list.size() > 0);

		return result;
	}

}
