// Part of the stand-ins for the cloud server and the cameras: reads their one data file, whose
// path is the system property stub.data (default stubs/data.json).
package cloud;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class StubData {

	/** The accounts, each with its devices. */
	public static JSONArray loadAccounts() {
		try {
			String path = System.getProperty("stub.data", "stubs/data.json");
			String text = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
			return JSON.parseObject(text).getJSONArray("accounts");
		} catch (Exception e) {
			throw new IllegalStateException("stub data: " + e, e);
		}
	}

	/** Every account's devices in one list. */
	public static List<JSONObject> allDevices(JSONArray accounts) {
		List<JSONObject> devices = new ArrayList<>();
		for (int i = 0; i < accounts.size(); i++) {
			devices.addAll(accounts.getJSONObject(i).getJSONArray("devices").toJavaList(JSONObject.class));
		}
		return devices;
	}
}
