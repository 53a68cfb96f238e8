/*
 * Serializes an ordered unlock pattern into a digit string; a null or empty list yields an empty
 * string.
 */
package com.fentalix.screensaver.storage;

import java.util.List;

import com.fentalix.screensaver.view.unlockmodule.UnlockPoint;

public final class PatternEncoder {
	
	// Each point becomes row * 3 + column; the codes are concatenated as decimal text.
	public static String encode(List points) {
		StringBuffer buffer = new StringBuffer();

		int i;
		if (points != null) {
			byte codes[];
			int k;
			
			k = points.size();
			codes = new byte[k];
			i = 0;

			do {
				if (i >= k) {
					for (int j = 0; j < codes.length; j++)
						buffer.append(codes[j]);
					break;
				}

				UnlockPoint locus = (UnlockPoint) points.get(i);
				// On a three-column grid, row 2 column 1 gives 7; the points (0,0), (1,1), (2,2)
				// encode as "048".
				int point = locus.getRow() * 3 + locus.getColumn();
				codes[i] = (byte) point;
				i++;
			} while (true);
		}

		return buffer.toString();
	}
	
}
