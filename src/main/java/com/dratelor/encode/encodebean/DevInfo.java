/*
 * Bean that fastjson fills from the device-info reply; only the result object and its dual-light
 * flag are kept, and a missing flag reads as false.
 */
package com.dratelor.encode.encodebean;

/**
 * OCT设备信息(dev_get_hwinfo)的回复
 */
public class DevInfo {

	private Result result;

	public Result getResult() {
		return result;
	}

	public void setResult(Result result) {
		this.result = result;
	}

	public static class Result {
		private boolean bDualLightSupport;

		public boolean isBDualLightSupport() {
			return bDualLightSupport;
		}

		public void setBDualLightSupport(boolean bDualLightSupport) {
			this.bDualLightSupport = bDualLightSupport;
		}
	}
}
