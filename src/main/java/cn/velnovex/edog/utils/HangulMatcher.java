package cn.velnovex.edog.utils;

/**
 * 韩文匹配工具类  <br/>
 */
public class HangulMatcher {
	/**
	 * Has 19 entries; toChosung indexes it with 0..18 for any char that isHangulSyllable accepts.
	 */
	private static final char[] jamoTable = { 
			0x3131, 0x3132, 0x3134, 0x3137, 0x3138, 0x3139, 0x3141,
			0x3142, 0x3143, 0x3145, 0x3146, 0x3147, 0x3148, 0x3149,
			0x314a, 0x314b, 0x314c, 0x314d, 0x314e };

	/**
	 * 检查String中是否有符合筛选器要求的
	 * @param string 目标字符串
	 * @param constraint 筛选器
	 * @return 是否有符合要求的
	 */
	public static boolean matchesChosung(String string, String constraint) {
		if (string == null || constraint == null || constraint.length() > string.length())
			return false;
		if (constraint.length() == 0)
			return true;

		int indexString = 0;
		int indexConstraint = 0;

		// Matches constraint as one contiguous run anywhere in string. A mismatch after a partial
		// match starts again one character after where that match began: "abac" with "ac" is true.
		do {
			if (isHangulSyllable(string.charAt(indexString))
					&& isChosung(constraint.charAt(indexConstraint))) {
				if (constraint.charAt(indexConstraint) == toChosung(string.charAt(indexString))) {
					indexString++;
					indexConstraint++;
				} else if (indexConstraint > 0) {
					indexString = indexString - indexConstraint + 1;
					indexConstraint = 0;
				} else {
					indexString++;
				}
			} else {
				if (constraint.charAt(indexConstraint) == string.charAt(indexString)) {
					indexString++;
					indexConstraint++;
				} else if (indexConstraint > 0) {
					indexString = indexString - indexConstraint + 1;
					indexConstraint = 0;
				} else {
					indexString++;
				}
			}
		} while (indexString < string.length() && indexConstraint < constraint.length());

		return indexConstraint == constraint.length();
	}

	private static boolean isHangulSyllable(char syllable) {
		return syllable >= 0xAC00 && syllable <= 0xD7A3;
	}

	private static boolean isChosung(char hangulJamoFirst) {
		boolean success = false;

		for (char jamo : jamoTable) {
			if (hangulJamoFirst == jamo) {
				success = true;
				break;
			}
		}

		return success;
	}

	private static char toChosung(char hangulSyllable) {
		// Each table entry covers 21*28 = 588 consecutive values, so 0xAC00 gives 0 and 0xD7A3
		// gives 18.
		return jamoTable[(hangulSyllable - 0xAC00) / (21 * 28)];
	}
}
