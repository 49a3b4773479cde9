/*
 * Turns a comma-separated schedule of minute, hour, day and month fields into four boolean lookup
 * tables, one slot per possible value, then checks a given time against them. Each field may be
 * "*" for every value, "start/step" for every step-th value from a start, or space-separated
 * numbers. Day and month tables have one extra slot, so values from 1 can index them directly.
 */
package rainbow.util;

class PTMsg {
	boolean[][] timeArray = new boolean[4][];

	public PTMsg(String timeStr) {
		timeArray[0] = new boolean[60];
		timeArray[1] = new boolean[24];
		timeArray[2] = new boolean[32];
		timeArray[3] = new boolean[13];
		String[] subTimeArray = timeStr.split(",");
		for (int i = 0; i < 4; i++) {
			String subTime = subTimeArray[i];
			if (subTime.equals("*")) {
				for (int j = 0; j < timeArray[i].length; j++) {
					timeArray[i][j] = true;
				}
			} else if (subTime.matches("[*0-9]+/\\d+")) {
				String tempSubTime = subTime;
				String[] timePointArray = tempSubTime.split("/");
				int j = timePointArray[0].equals("*") ? (i != 2 && i != 3 ? 0 : 1)
						: (i != 2 && i != 3 ? Integer
								.parseInt(timePointArray[0]) : Integer
								.parseInt(timePointArray[0]) + 1);
				int pretime = Integer.parseInt(timePointArray[1]);
				// len counts slots since the last mark and is reset to 0 on each mark, so with
				// step 15 on minutes, slots 0, 15, 30 and 45 are set.
				for (int len = 0; j < timeArray[i].length; j++, len++) {
					if (len % pretime == 0) {
						timeArray[i][j] = true;
						len = 0;
					}
				}
			} else if (subTime.matches("(\\d+[ ]?)+")) {
				String tempSubTime = subTime;
				String[] timePointArray = tempSubTime.split(" ");
				for (String timePointStr : timePointArray) {
					int timePoint = Integer.parseInt(timePointStr);
					timeArray[i][timePoint] = true;
				}
			}
		}
	}

	/**
	 * The non-short-circuit & always performs all four lookups; an out-of-range value throws
	 * rather than returning false.
	 */
	boolean match(int min, int hour, int day, int month) {
		return timeArray[0][min] & timeArray[1][hour] & timeArray[2][day]
				& timeArray[3][month];
	}
}
