/*
 * Builds a table indexed by RETURN_STATUS ordinal, with UPDATED mapped to 1, REPEATED to 2 and all
 * others 0.
 */
package cn.velnovex.edog.function.map.other;

import com.umeng.api.sns.UMSnsService;

 class ShareStatusSwitchMap {
		static final int[] statusCases = new int[UMSnsService.RETURN_STATUS.values().length];

		static {
			try {
				statusCases[UMSnsService.RETURN_STATUS.UPDATED
						.ordinal()] = 1;
			} catch (NoSuchFieldError ignored) {
			}
			try {
				statusCases[UMSnsService.RETURN_STATUS.REPEATED
						.ordinal()] = 2;
			} catch (NoSuchFieldError ignored) {
			}

		}
	}
