package com.gardaria.zhangwo.widget;

import java.util.List;

/**
 * Maps list positions to sections and back, from the section labels and the number of items in
 * each section.
 */
public class SectionIndexer {

	private final String[] sections;

	/** First list position of each section. */
	private final int[] positions;

	private final int count;

	public SectionIndexer(List sectionLabels, List counts) {
		sections = (String[]) sectionLabels.toArray(new String[sectionLabels.size()]);
		positions = new int[counts.size()];
		int position = 0;
		for (int i = 0; i < counts.size(); i++) {
			positions[i] = position;
			position += ((Integer) counts.get(i)).intValue();
		}
		count = position;
	}

	public Object[] getSections() {
		return sections;
	}

	/** -1 for a section out of range. */
	public int getPositionForSection(int section) {
		if (section < 0 || section >= positions.length) {
			return -1;
		}
		return positions[section];
	}

	/** -1 for a position out of range. */
	public int getSectionForPosition(int position) {
		if (position < 0 || position >= count) {
			return -1;
		}
		for (int i = positions.length - 1; i >= 0; i--) {
			if (positions[i] <= position) {
				return i;
			}
		}
		return -1;
	}
}
