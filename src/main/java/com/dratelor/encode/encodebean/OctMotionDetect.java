/*
 * Bean that fastjson fills from the motion-detect reply, holding an error part and a result part;
 * either one is null when the reply lacks it.
 */
package com.dratelor.encode.encodebean;

/**
 * OCT移动侦测设置(mdetect_get_param)的回复; result也是设置时发送的参数
 */
public class OctMotionDetect {

	private Error error;
	/**
	 * setAlarmSoundEnable converts this object back to JSON, so a field added to Result is also
	 * sent with the sound setting.
	 */
	private Result result;

	public Error getError() {
		return error;
	}

	public void setError(Error error) {
		this.error = error;
	}

	public Result getResult() {
		return result;
	}

	public void setResult(Result result) {
		this.result = result;
	}

	public static class Error {
		private int errorcode;

		public int getErrorcode() {
			return errorcode;
		}

		public void setErrorcode(int errorcode) {
			this.errorcode = errorcode;
		}
	}

	public static class Result {
		private boolean bAlarmSoundEnable;
		/**
		 * Null when the reply has no white-light section; booleans absent from the reply read as
		 * false.
		 */
		private WhiteLight whiteLight;

		public boolean isBAlarmSoundEnable() {
			return bAlarmSoundEnable;
		}

		public void setBAlarmSoundEnable(boolean bAlarmSoundEnable) {
			this.bAlarmSoundEnable = bAlarmSoundEnable;
		}

		public WhiteLight getWhiteLight() {
			return whiteLight;
		}

		public void setWhiteLight(WhiteLight whiteLight) {
			this.whiteLight = whiteLight;
		}
	}

	public static class WhiteLight {
		private boolean bEnable;

		public boolean isBEnable() {
			return bEnable;
		}

		public void setBEnable(boolean bEnable) {
			this.bEnable = bEnable;
		}
	}
}
