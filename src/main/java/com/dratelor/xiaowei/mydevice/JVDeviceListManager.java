/*
 * Keeps two in-memory device maps for the current account, both keyed by device id: one mirrored
 * to the "device" table and one to "device_ext". init fills both from the database.
 * refreshDevicesInfo then either fetches the account's list from the server, which rebuilds the
 * main map and chains into online-state, detail and ext-list requests, or, once a server load has
 * succeeded, only re-queries those three for the ids already held. Every request reports through
 * the single DeviceCallbackListener and sets its own flag in mRequestStateArray, so
 * isRequestFinish can tell when a round is over. Getters hand out the live maps or sorted copies,
 * and the update and delete methods change a map entry and its table row together.
 */
package com.dratelor.xiaowei.mydevice;

import android.text.TextUtils;
import android.util.Log;
import android.util.SparseBooleanArray;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dratelor.AppConsts;
import com.dratelor.common.utils.DateUtil;
import com.dratelor.xiaowei.bean.JVDevice;
import com.dratelor.xiaowei.event.JVMessageEvent;
import com.dratelor.xiaowei.server.WebApiImpl;
import com.dratelor.xiaowei.server.exception.RequestError;
import com.dratelor.xiaowei.server.listener.ResponseListener;
import com.dratelor.xiaowei.storage.JVDbHelper;
import com.dratelor.xiaowei.utils.MyLog;
import com.dratelor.xiaowei.utils.StreamPlayUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 摄像头设备列表管理
 */
@Deprecated
public class JVDeviceListManager {

    private static JVDeviceListManager manager; //单例
    private boolean hasLoadedDevicesByServer; // 是否已经读取过了服务器返回的设备列表, 如果未读取过, 无论调用多少次refresh, 都会去服务器获取
    /**
     * 本地的设备列表
     */
    private HashMap<String, Device> mLocalDevicesMap = new HashMap<>(); // 记录本地设备map
    /**
     * Ext map, filled from the "device_ext" table by initExt and rebuilt from the server's
     * third-party list by loadDevicesExt.
     */
    private HashMap<String, Device> mLocalDevicesMapExt = new HashMap<>(); // 记录本地设备map
    /**
     * Account key for every database read, write and delete in this class; set by init and
     * initExt.
     */
    private String mAccountId; //当前账户id
    /**
     * Called from every response handler without a null check, so it must be set before any load
     * or refresh starts.
     */
    private DeviceCallbackListener mCallbackListener; //设备信息获取相关的回调接口
    /**
     * 各请求网络的状态
     * The state of each request network
     */
    private SparseBooleanArray mRequestStateArray = new SparseBooleanArray(4);
    /**
     * Keys 0 to 3 of mRequestStateArray. refreshDevicesInfo resets all four; refreshDeviceInfo
     * resets only the last three.
     */
    private final int REQUEST_DEVICE_ISFINISH = 0;
    private final int REQUEST_DEVICE_DETAILS_ISFINISH = 1;
    private final int REQUEST_DEVICE_STATE_ISFINISH = 2;
    private final int REQUEST_DEVICE_EXT_ISFINISH = 3;

    private JVDeviceListManager() {
    }

    /**
     * Double-checked creation: the fast path returns without locking, and the check inside the
     * lock stops two first callers from each building an instance.
     */
    public static JVDeviceListManager getInstance() {
        if (manager != null) {
            return manager;
        }
        synchronized (JVDeviceListManager.class) {
            if (manager == null) {
                manager = new JVDeviceListManager();
            }
            return manager;
        }
    }

    /**
     * 设备信息获取相关的回调接口
     */
    public interface DeviceCallbackListener {
        /**
         * 设备列表获取完成
         */
        void onDevicesResult(boolean isSuccess, RequestError error);
        /**
         * Reports loadDevicesExt; true means the "device_ext" table and the ext map were rebuilt
         * from the server list.
         */
        void onDevicesExtResult(boolean isSuccess, RequestError error);

        /**
         * 设备详细信息查询完成
         */
        void onDevicesDetailsResult(boolean isSuccess, RequestError error);

        /**
         * 在线状态查询
         */
        void onDevicesStateResult(boolean isSuccess, RequestError error);

    }

    public void setDeviceCallbackListener(DeviceCallbackListener listener) {
        mCallbackListener = listener;
    }

    /**
     * 初始化
     */
    public void init(String accountId) {
        // Reset so that the first refreshDevicesInfo(false) for this account still goes to the
        // server.
        this.hasLoadedDevicesByServer = false;
        mAccountId = accountId;
        // Rows are deserialized as JVDevice. A null row or one without a gid is skipped and
        // logged, and a repeated gid replaces the earlier entry.
        mLocalDevicesMap.clear();
        Serializable[] objs = JVDbHelper.getInstance().getList("device",
                "data", "accountId", accountId);

        MyLog.v("LOOOG_DEVICE", "设备数量 = " + objs.length);
        JVDevice tempDev;
        for (int i = 0; i < objs.length; i++) {
            tempDev = (JVDevice) objs[i];
            if (tempDev != null && tempDev.getGid() != null) {
                MyLog.v("LOOOG_STREAM_CAT", "遍历本地设备列表, index = " + i + ";dev = " + tempDev.getGid() + "; conWay = " + tempDev.getDevConnWay());
                mLocalDevicesMap.put(tempDev.getGid(), new Device(tempDev));
            } else {
                MyLog.e("LOOOG_DEVICE", "遍历本地设备列表, index = " + i + ",dev is null or gid is null");
            }
        }
        // Loads the ext map for the same account, so both maps describe one account.
        initExt(accountId);
    }

    public void initExt(String accountId) {
        this.mAccountId = accountId;
        // Unlike init, this leaves hasLoadedDevicesByServer alone; loadDevicesExt calls it after
        // writing the table to reload the map from what was stored.
        mLocalDevicesMapExt.clear();
        Serializable[] objs = JVDbHelper.getInstance().getList("device_ext",
                "data", "accountId",accountId);

        MyLog.v("LOOOG_DEVICE", "设备数量 = " + objs.length);
        JVDevice tempDev;
        for (int i = 0; i < objs.length; i++) {
            tempDev = (JVDevice) objs[i];
            if (tempDev != null && tempDev.getGid() != null) {
                MyLog.v("LOOOG_STREAM_CAT","遍历本地设备列表, index = " + i + ";dev = " + tempDev.getGid() + "; conWay = " + tempDev.getDevConnWay());
                mLocalDevicesMapExt.put(tempDev.getGid(), new Device(tempDev));
            } else {
                MyLog.e("LOOOG_DEVICE","遍历本地设备列表, index = " + i + ",dev is null or gid is null");
            }
        }
    }

    /**
     * 更新设备信息
     *
     * @param byServer : false-优先使用本地缓存; true-使用服务器实时数据
     */
    public void refreshDevicesInfo(boolean byServer) {
        MyLog.v("LOOOG_DEVICE", "更新设备信息, reload = " + byServer + ", hasLoadedDevicesByServer = " + this.hasLoadedDevicesByServer);
        // Trace: just after init the flag is false, so refreshDevicesInfo(false) still takes the
        // server path; after a successful loadDevices, false goes to the else branch and only
        // re-queries the ids already held.
        if (byServer || !this.hasLoadedDevicesByServer) {
            // All four flags go false, so isRequestFinish stays false until the list request and
            // every request it chains have reported.
            this.mRequestStateArray.put(REQUEST_DEVICE_ISFINISH,false);
            this.mRequestStateArray.put(REQUEST_DEVICE_DETAILS_ISFINISH,false);
            this.mRequestStateArray.put(REQUEST_DEVICE_STATE_ISFINISH,false);
            this.mRequestStateArray.put(REQUEST_DEVICE_EXT_ISFINISH,false);
            // 刷新设备列表信息, 将会触发在线状态和详情查询
            loadDevices();
        } else {
            //刷新设备详细信息
            refreshDeviceInfo(getDeviceGuids());
        }
    }

    /**
     * update the device State and Details
     */
    public void refreshDeviceInfo(String deviceGuids) {
        //重置各请求的完成状态
        this.mRequestStateArray.put(REQUEST_DEVICE_DETAILS_ISFINISH,false);
        // The list flag is left as last set. The three requests below run side by side and their
        // callbacks may arrive in any order.
        this.mRequestStateArray.put(REQUEST_DEVICE_STATE_ISFINISH,false);
        this.mRequestStateArray.put(REQUEST_DEVICE_EXT_ISFINISH,false);

        //加载设备状态
        loadDevicesState(deviceGuids);
        //加载设备列表详情
        loadDevicesDetails(deviceGuids);
        // Needs no ids: the whole third-party list is fetched for the account.
        loadDevicesExt();
    }

    /**
     * 获取设备列表
     */
    public void loadDevices() {
        // On success: set the list flag, rebuild the main map and table, notify, then start the
        // state, detail and ext requests for the rebuilt ids.
        WebApiImpl.getInstance().getDevices(new ResponseListener<JSONArray>() {
            @Override
            public void onSuccess(JSONArray jsonArray) {
                mRequestStateArray.put(REQUEST_DEVICE_ISFINISH,true);
                hasLoadedDevicesByServer = true; // 标记已经从服务器上加载过, 后续下拉刷新将优先使用本地信息

                try {
                    MyLog.v("LOOOG_DEVICE", "onSuccess = " + jsonArray.size());
                    // rebuildDatas clears the old map object, so a reference taken from
                    // getDeviceMap before this point is left empty and must be fetched again.
                    mLocalDevicesMap = rebuildDatas("device", jsonArray,
                            mLocalDevicesMap);
                    mCallbackListener.onDevicesResult(true, null);
                    // Ids now come from the rebuilt map. If the server returned no devices, the
                    // string is empty, and the state and detail requests finish at once.
                    refreshDeviceInfo(getDeviceGuids());
                } catch (Exception e) {
                    e.printStackTrace();
                    // Clearing the flag makes the next refreshDevicesInfo(false) go back to the
                    // server. The rest is finished as in onError, so isRequestFinish still comes.
                    hasLoadedDevicesByServer = false;
                    // The list flag was already set on entry, so only these two remain;
                    // loadDevicesExt below sets the ext flag itself.
                    mRequestStateArray.put(REQUEST_DEVICE_DETAILS_ISFINISH, true);
                    mRequestStateArray.put(REQUEST_DEVICE_STATE_ISFINISH, true);
                    mCallbackListener.onDevicesResult(false, null);
                    loadDevicesExt();
                }
            }

            @Override
            public void onError(RequestError error) {
                // refreshDeviceInfo is never reached on this path, so the state and detail flags
                // are closed here. Ext is still requested so its flag gets set too.
                mRequestStateArray.put(REQUEST_DEVICE_ISFINISH, true);
                mRequestStateArray.put(REQUEST_DEVICE_DETAILS_ISFINISH, true);
                mRequestStateArray.put(REQUEST_DEVICE_STATE_ISFINISH, true);
                hasLoadedDevicesByServer = false;
                mCallbackListener.onDevicesResult(false, error);
                loadDevicesExt();
            }
        });
    }

    public void loadDevicesExt() {
        WebApiImpl.getInstance().getThirdDevList(new ResponseListener<JSONArray>() {
            @Override
            public void onSuccess(JSONArray jsonArray) {
                // Set before parsing, so a failure while parsing still counts as finished for
                // isRequestFinish.
                mRequestStateArray.put(REQUEST_DEVICE_EXT_ISFINISH,true);
                try {
                    // Only the count is logged: the entries carry the device passwords.
                    MyLog.e("LOOOG_DEVICE", "onSuccess = " + jsonArray.size());
                    MyLog.e("oojhkkll-1", String.valueOf(jsonArray.size()));

                    int size = jsonArray.size();

                    // The table is emptied first and each server entry is re-inserted. Ext devices
                    // missing from the response drop out of the table and, through initExt, out of
                    // the map.
                    JVDbHelper.getInstance().clearDevice("device_ext", mAccountId);
                    for (int i = 0; i < size; i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        String deviceGuid = jsonObject.getString("deviceGuid");

                        Device device;

                        // An existing entry is reused so fields the server does not send are kept;
                        // a new id starts from an empty JVDevice.
                        if (mLocalDevicesMapExt.containsKey(deviceGuid)) {
                            device = mLocalDevicesMapExt.get(deviceGuid);
                        } else {
                            device = new Device(new JVDevice());
                        }

                        device.setUser(jsonObject.getString("deviceUsername"));
                        device.setPwd(jsonObject.getString("devicePassword"));
                        device.setFullNo(jsonObject.getString("deviceGuid"));
                        device.setDeviceType(jsonObject.getString("deviceType"));
                        device.setDeviceAddTime(jsonObject.getString("addtime"));
                        device.setNickName(jsonObject.getString("deviceNickName"));
                        device.setPermission(jsonObject.getInteger("permission"));
                        JVDbHelper.getInstance().insertDevice("device_ext",
                                device.device, "", mAccountId);

                    }

                    // The map is rebuilt from the table with new Device wrappers, so objects taken
                    // from getDeviceExtMap earlier no longer belong to the map.
                    initExt(mAccountId);
                    mCallbackListener.onDevicesExtResult(true, null);
                } catch (Exception e) {
                    e.printStackTrace();
                    mCallbackListener.onDevicesExtResult(false, null);
                }
            }

            @Override
            public void onError(RequestError error) {
                MyLog.e("LOOOG_DEVICE", "error = " + error);
                mRequestStateArray.put(REQUEST_DEVICE_EXT_ISFINISH,true);
                mCallbackListener.onDevicesExtResult(false, error);
            }
        });
    }

    /**
     * 获取设备在线状态
     */
    public void loadDevicesState(String deviceGuids) {
        // An empty id string sends no request: it reports success and closes the flag so
        // isRequestFinish is not blocked.
        if (TextUtils.isEmpty(deviceGuids)) {
            mRequestStateArray.put(REQUEST_DEVICE_STATE_ISFINISH,true);
            mCallbackListener.onDevicesStateResult(true,null);
            return;
        }
        WebApiImpl.getInstance().getDeviceOnlineList(deviceGuids, new ResponseListener<JSONArray>() {
            @Override
            public void onSuccess(JSONArray jsonArray) {
                mRequestStateArray.put(REQUEST_DEVICE_STATE_ISFINISH,true);
                // Ids not in the main map are ignored. The online state is only kept in memory and
                // is never written to the table.
                int size = jsonArray.size();
                for (int i = 0; i < size; i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String deviceGuid = jsonObject.getString("deviceGuid");
                    if (mLocalDevicesMap.containsKey(deviceGuid)) {
                        // getIntValue gives 0 for a missing key, so a missing "online" counts as
                        // offline; only 1 means online.
                        boolean bOnline = jsonObject.getIntValue("online") == 1;
                        mLocalDevicesMap.get(deviceGuid).setOnline(bOnline);
                    }
                }

                mCallbackListener.onDevicesStateResult(true, null);
            }

            @Override
            public void onError(RequestError error) {
                mRequestStateArray.put(REQUEST_DEVICE_STATE_ISFINISH,true);
                mCallbackListener.onDevicesStateResult(false, error);
            }
        });
    }


    /**
     * 获取设备列表详细信息
     */
    public void loadDevicesDetails(String deviceGuids) {
        // Same empty-id shortcut as loadDevicesState: report success and close the flag.
        if (TextUtils.isEmpty(deviceGuids)) {
            mRequestStateArray.put(REQUEST_DEVICE_DETAILS_ISFINISH,true);
            mCallbackListener.onDevicesDetailsResult(true, null);
            return;
        }
        WebApiImpl.getInstance().getDeviceInfoList(deviceGuids, new ResponseListener<JSONArray>() {
            @Override
            public void onSuccess(JSONArray jsonArray) {
                mRequestStateArray.put(REQUEST_DEVICE_DETAILS_ISFINISH,true);
                Device tempDevice;
                int size = jsonArray.size();
                for (int i = 0; i < size; i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String deviceGuid = jsonObject.getString("deviceGuid");
                    // Only devices already in the main map are updated, and each one is written
                    // back, so its details survive until the next init.
                    if (mLocalDevicesMap.containsKey(deviceGuid)) {
                        tempDevice = mLocalDevicesMap.get(deviceGuid);
                        tempDevice.setUser(jsonObject.getString("deviceUsername"));
                        tempDevice.setPwd(jsonObject.getString("devicePassword"));

                        tempDevice.setDeviceType(jsonObject.getString("deviceType"));
                        // getBooleanValue and getIntValue fall back to false and 0 for missing
                        // keys; getString and getInteger give null.
                        tempDevice.setSdCard(jsonObject.getBooleanValue("deviceSdcard"));
                        tempDevice.setChannel(jsonObject.getIntValue("deviceChannel"));
                        tempDevice.setVersion(jsonObject.getString("deviceVersion"));
                        // Cloud storage is always set to 0 here, whatever the response holds;
                        // "csSwitch" feeds setCloudEnabled instead.
                        tempDevice.setCloudStorage(0);
                        tempDevice.setCloudEnabled(jsonObject.getIntValue("csSwitch"));
                        tempDevice.setCatBattery(jsonObject.getIntValue("battery"));
                        tempDevice.setDevNetVersionName(jsonObject.getString("dev_netstr"));
                        tempDevice.setDevNetVersion(jsonObject.getIntValue("dev_net"));
                        tempDevice.setDevConnWay(jsonObject.getIntValue("constyle"));
                        tempDevice.setIsCh(jsonObject.getIntValue("isCh"));
                        tempDevice.setIsFish(jsonObject.getIntValue("isFish"));
                        tempDevice.setUnReadAlarm(jsonObject.getIntValue("unreadAlarm"));
                        tempDevice.setTimePoint(jsonObject.getInteger("timePoint"));
                        JVDbHelper.getInstance().insertDevice("device",
                                tempDevice.device, "", mAccountId);
                    }
                }

                mCallbackListener.onDevicesDetailsResult(true, null);
            }

            @Override
            public void onError(RequestError error) {
                mRequestStateArray.put(REQUEST_DEVICE_DETAILS_ISFINISH,true);
                mCallbackListener.onDevicesDetailsResult(false, error);
            }
        });
    }

    /**
     * 获取设备未读告警数
     */
    public void getDevicesUnReadAlarms() {
        // Unread counts arrive in the detail response ("unreadAlarm"), so this re-runs the detail
        // query for every id. It does not reset the detail flag first.
        loadDevicesDetails(getDeviceGuids());
    }

    /**
     * 更新指定设备信息并发送通告通知UI更新
     *
     * @param gid 设备ID
     */
    public void refreshAndSendNotice(String gid) {
        // The event is posted before the refresh starts. The gid is then queued with
        // StreamPlayUtils as a one-element array.
        EventBus.getDefault().post(new JVMessageEvent(6));

        // 刷新设备信息
        refreshDeviceInfo(getDeviceGuids());

        StreamPlayUtils.addStreamIPCNumberToGetAddress(new String[]{gid});
    }

    public HashMap<String, Device> getDeviceMap() {
        // The live map, not a copy. A successful server load swaps in a new map and empties this
        // one.
        return mLocalDevicesMap;
    }

    public HashMap<String, Device> getDeviceExtMap() {
        return mLocalDevicesMapExt;
    }

    public ArrayList<Device> getDeviceExtList() {
        // A new list, so reordering it leaves the map untouched, though the Device objects are
        // shared. Sorted online-first by OrderDesc.
        ArrayList<Device> deviceExtList = new ArrayList<>(mLocalDevicesMapExt.values());
        Collections.sort(deviceExtList,new OrderDesc());
        return deviceExtList;
    }

    public ArrayList<Device> getDeviceList() {
        ArrayList<Device> deviceList = new ArrayList<>(mLocalDevicesMap.values());
        Collections.sort(deviceList,new OrderDesc());
        return deviceList;
    }

    /**
     * 删除本地设备
     *
     * @param gid 设备id
     */
    public void deleteDevice(String gid) {
        MyLog.i("LOOOG_DEVICE","JVDeviceListManager"+gid);
        // An unknown gid does nothing. The map key is the gid, but the picture path below uses
        // getFullNo.
        if (!mLocalDevicesMap.containsKey(gid)) {
            return;
        }
        Device temp = mLocalDevicesMap.get(gid);
        MyLog.i("LOOOG_DEVICE", "delete dev:" + temp.toString());
        // Delete pic
        String path = AppConsts.SCENE_PATH + temp.getFullNo() + ".jpg";
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
        mLocalDevicesMap.remove(gid);
        // Map and table are changed together so the next init does not bring the device back.
        JVDbHelper.getInstance().deleteDevice("device", temp.device, mAccountId);
    }

    public void deleteDeviceExt(String gid) {
        MyLog.i("LOOOG_DEVICE","JVDeviceListManager"+gid);
        // Ext counterpart of deleteDevice: the same picture removal, against the ext map and the
        // "device_ext" table.
        if (!mLocalDevicesMapExt.containsKey(gid)) {
            return;
        }
        Device temp = mLocalDevicesMapExt.get(gid);
        MyLog.i("LOOOG_DEVICE", "deleteDeviceExt dev:" + temp.toString());
        // Delete pic
        String path = AppConsts.SCENE_PATH + temp.getFullNo() + ".jpg";
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
        mLocalDevicesMapExt.remove(gid);
        JVDbHelper.getInstance().deleteDevice("device_ext", temp.device, mAccountId);
    }

    /**
     * 更新设备
     */
    public void updateDevice(String gid) {
        // Writes the current in-memory state of an entry, for callers that changed a Device taken
        // from getDeviceMap.
        if (!mLocalDevicesMap.containsKey(gid)) {
            return;
        }
        Device temp = mLocalDevicesMap.get(gid);
        JVDbHelper.getInstance().insertDevice("device", temp.device, "",
                mAccountId);
    }

    public void updateDeviceExt(String gid) {
        if (!mLocalDevicesMapExt.containsKey(gid)) {
            return;
        }
        // Same write-back for an entry of the ext map into "device_ext".
        Device temp = mLocalDevicesMapExt.get(gid);
        JVDbHelper.getInstance().insertDevice("device_ext", temp.device, "",
                mAccountId);
    }
    /**
     * 更新设备
     */
    public void updateDevice(Device dev) {
        if (dev == null) {
            return;
        }
        // Keyed by getFullNo, so an entry with the same key is replaced by this object and the old
        // one is dropped.
        String gid = dev.getFullNo();
        mLocalDevicesMap.put(gid, dev);

        MyLog.v("LOOOG_DEVICE","updateDevice:" + dev.getFullNo() + "; ip=" + dev.getIp());
        JVDbHelper.getInstance().insertDevice("device", dev.device, "", mAccountId);
    }

    public void updateDeviceExt(Device dev) {
        if (dev == null) {
            return;
        }
        String gid = dev.getFullNo();
        // Ext counterpart: keyed by getFullNo and written to "device_ext".
        mLocalDevicesMapExt.put(gid, dev);

        MyLog.v("LOOOG_DEVICE","updateDeviceExt:" + dev.getFullNo() + "; ip=" + dev.getIp());
        JVDbHelper.getInstance().insertDevice("device_ext", dev.device, "", mAccountId);
    }

    /**
     * 设备是否获取完毕
     */
    public boolean isRequestFinish(){
        // Only keys already put are checked, so before the first refresh the array is empty and
        // this returns true. Example: after refreshDevicesInfo(true) all four are false, and the
        // result turns true only when the list, state, detail and ext handlers have all run.
        for (int i=0;i<mRequestStateArray.size();i++){
            if (!mRequestStateArray.valueAt(i)){
                return false;
            }
        }
        return true;
    }

    // 用服务器返回的列表重建设备map并重写数据库, 已有设备保留其本地信息
    private HashMap<String, Device> rebuildDatas(String tableName, JSONArray result,
                                                 HashMap<String, Device> deviceMap) {

        Device tempDevice;
        // A new map is built instead of editing in place, so devices absent from the server list
        // drop out.
        HashMap<String, Device> tempHashMap = new HashMap<>();

        // The table is emptied and every listed device is re-inserted.
        JVDbHelper.getInstance().clearDevice(tableName, mAccountId);
        for (int i = 0; i < result.size(); i++) {
            JVDevice dev = new JVDevice();
            dev.initWithJsonOfAccountSDK(result.getJSONObject(i));

            String gid = dev.getGid();
            // A known device keeps its local object, with details and online state, but takes its
            // nickname, add time and permission from the server.
            if (deviceMap.containsKey(gid)) {
                tempDevice = deviceMap.get(gid);
                tempDevice.setNickName(dev.getNickname());
                tempDevice.setDeviceAddTime(dev.getDeviceAddTime());
                tempDevice.setPermission(dev.getPermission());
            } else {
                tempDevice = new Device(dev);
            }

            // If the server lists a gid twice, the later entry replaces the earlier one in the
            // map.
            tempHashMap.put(dev.getGid(), tempDevice);
            JVDbHelper.getInstance().insertDevice(tableName, tempDevice.device, "", mAccountId);
        }

        Log.e("", "rebuildDatas: deviceMap = " + tempHashMap + "; result = " + result.size());

        // The caller's old map is emptied; the returned map replaces it.
        deviceMap.clear();

        return tempHashMap;
    }

    /**
     * 拼接本地设备的gid, 以逗号分隔
     */
    private String getDeviceGuids() {
        // Example: keys "A" and "B" give "A,B". The order follows HashMap iteration, not any sort,
        // and an empty map gives "".
        StringBuffer guids = new StringBuffer();
        int index = 0;
        for (String key : mLocalDevicesMap.keySet()) {
            if (index > 0) { //在任意两个gid之间插入","
                guids.append(",");
            }
            guids.append(key);
            index++;
        }
        return guids.toString();
    }

    private String getDeviceGuidsExt() {
        // Same comma-joined form as getDeviceGuids, built from the ext map's keys.
        StringBuffer guids = new StringBuffer();
        int index = 0;
        for (String key : mLocalDevicesMapExt.keySet()) {
            if (index > 0) { //在任意两个gid之间插入","
                guids.append(",");
            }
            guids.append(key);
            index++;
        }
        return guids.toString();
    }

    /**
     * Online devices sort before offline ones. Among devices with the same state, the sign of
     * DateUtil.getTimeSpan on their add times decides the order, and a missing time on either side
     * counts as a tie.
     */
    private class OrderDesc implements Comparator<Device>{

        @Override
        public int compare(Device o1, Device o2) {
            MyLog.fmt("LOOOG_DEVICE", "online1 %s,online2 %s",
                    new Object[]{o1.isOnline()+"",o2.isOnline()+""});
            // Same online state: compare add times, parsed in the "yyyy-MM-dd HH:mm:ss" format.
            if (o1.isOnline() == o2.isOnline()){
                String time1 = o1.getDeviceAddTime();
                String time2 = o2.getDeviceAddTime();
                if (time1 != null && time2 != null){
                    MyLog.fmt("LOOOG_DEVICE", "time1 %s,time2 %s",
                            new Object[]{time1,time2});
                    long timeSpan = DateUtil.getTimeSpan(time1,time2,"yyyy-MM-dd HH:mm:ss");
                    // A negative span puts o1 after o2, a positive one puts it before, and zero
                    // keeps them tied.
                    if (timeSpan < 0){
                        return 1;
                    }else if (timeSpan > 0){
                        return -1;
                    }else {
                        return 0;
                    }
                }else {
                    return 0;
                }
            }else {
                // States differ here, so the online device goes first.
                if (o1.isOnline())
                    return -1;
                else if (o2.isOnline())
                    return 1;
                else
                    return 0;
            }
        }
    }

}
