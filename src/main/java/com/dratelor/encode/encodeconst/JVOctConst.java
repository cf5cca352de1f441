/*
 * Holds shared integer, byte and string constants: message codes that identify callbacks and
 * requests, result codes reported with them, connection flags, data-type codes, and strings naming
 * command keys and methods. The class has no state or methods, and callers compare incoming values
 * against these fields or pass them on. Several numbers are defined twice under two names, so code
 * matching on either name sees the same value.
 */
package com.dratelor.encode.encodeconst;

public class JVOctConst {

	/*** OCT 回调部分 优先级：中 ***/
	public static final int WHAT_CALL_CONNECT_CHANGE = 0xA1;// 连接改变信息
	/**
	 * The callback codes span 0xA1 to 0xAA with gaps, since 0xA3 to 0xA5 and 0xA8 are not defined
	 * here, so a switch over these fields has no case for those values.
	 */
	public static final int WHAT_CALL_NORMAL_DATA = 0xA2;// 一般控制信息
	public static final int WHAT_CALL_DOWNLOAD = 0xA6;// 下载回调
	public static final int WHAT_CALL_PLAY_DATA = 0xA7;// 回放信息

	public static final int WHAT_CALL_NEW_PICTURE = 0xA9;// 新图片，网串特有
	public static final int WHAT_CALL_STAT_REPORT = 0xAA;// 统计信息
	/**
	 * CALL_OCT_CONFIG and WHAT_CALL_OCT_CONFIG are both 0xE1, so they cannot be separate labels in
	 * one switch, because Java rejects duplicate case constants.
	 */
	public static final int CALL_OCT_CONFIG = 0xE1;// 主线程中调用，用于设置多线程分离
	public static final int WHAT_CALL_OCT_CONFIG = 0xE1;// 主线程中调用

	// 以下回调后为网络回调
	public final static int ARG2_CONNECT_OK = 1;
	/**
	 * The values 1, 2 and 3 are distinct, so one equality test separates connect, disconnect and
	 * the cloud connection kind.
	 */
	public final static int ARG2_DISCONNECT_OK = 2;
	public final static int CONNECT_BY_CLOUD2 = 0x03;

	// 远程回放结束
	public static final int ARG2_REMOTE_PLAY_OVER = 50;
	// 模拟SDK(无原音SDK)错误码，表示远程回放结束
	public static final int ARG2_REMOTE_PLAY_ERROR = 57;
	// 云中转回放超时
	public static final int ARG2_REMOTE_PLAY_TIMEOUT = 119;

	/**
	 * These are declared as byte, so they compare directly with a byte field or array element
	 * without a cast. The codes 33, 34 and 35 are consecutive, while 41 below stands apart from
	 * them.
	 */
	public final static byte ARG2_JVN_RSP_DOWNLOADDATA = 33;// 下载数据的命令
	public final static byte ARG2_JVN_RSP_DOWNLOADOVER = 34;// 下载结束的命令
	public final static byte ARG2_JVN_RSP_DOWNLOADE = 35;// 下载错误的命令
	public final static byte JVN_RSP_DOWNLOADSVDATA = 41;// 语音对讲数据

	/**
	 * The WHAT_OCT_ names repeat values of the OCT_ names further down (0xE3, 0xE5 to 0xE9 and
	 * 0xEC), so either spelling matches the same message.
	 */
	public final static int WHAT_OCT_GET_DEV_ONLINE_STATUS = 0xE5; // 获取电梯设备在线状态
	public final static int WHAT_OCT_SEARCH_LAN_DEVICE = 0xE9; // 局域网搜索

	public final static int WHAT_OCT_VOD_STREAM_BACK = 0xE6; // 码流回调
	public final static int WHAT_OCT_DOWN_STREAM_BACK = 0xE7; // 下载数据回调
	public final static int WHAT_OCT_CHAT_STREAM_BACK = 0xE8; // 语音对讲数据

	public final static int WHAT_OCT_PLAY_FILE_LIST = 0xE3; // 主动请求回放列表数据

	public final static int WHAT_OCT_PLAY_FILE_DATE_LIST = 0xEC;

	public final static int OCT_SEARCH_LAN_DEVICE = 0xE9; // 局域网搜索
	public final static int OCT_PLAY_FILE_LIST = 0xE3; // 主动请求回放列表数据
	/**
	 * At 0xE4 this is the one OCT request code with no WHAT_OCT_ twin.
	 */
	public final static int OCT_GET_DEV_INFO_BY_SERV = 0xE4;
	public final static int OCT_GET_DEV_ONLINE_STATUS = 0xE5; // 获取电梯设备在线状态
	public final static int OCT_VOD_STREAM_BACK = 0xE6; // 码流回调
	public final static int OCT_DOWN_STREAM_BACK = 0xE7; // 下载数据回调
	public final static int OCT_CHAT_STREAM_BACK = 0xE8; // 语音对讲数据
	public final static int OCT_PLAY_FILE_DATE_LIST = 0xEC;// 主动获取日历

	/**
	 * 1017 lies outside the 0xA1 to 0xEC message range (161 to 236), so it never equals one of
	 * those codes.
	 */
	public final static int OCT_ERRORCODE_EX_SERV_OCCUPIED = 1017;
	// 以下参数为连接方式类型
	public final static int OCT_CONNFLAGS_TCP = 0;// 使用TCP传输
	/**
	 * NOP2P and NOLOCALTRY are single bits (2 and 4) beside UDP's 1. OR-ing them, for example
	 * 1|2|4 = 7, keeps each flag recoverable with a bitwise AND, while TCP at 0 sets no bit.
	 */
	public final static int OCT_CONNFLAGS_UDP = 1;// 使用UDP传输
	public final static int OCT_CONNFLAGS_NOP2P = 2;// UDP情况禁止P2P检测
	public final static int OCT_CONNFLAGS_NOLOCALTRY = 4;// UDP情况禁止内网检测

	/**
	 * The data-type codes are 1, 2, 3 and 8, and 4 to 7 are unassigned here, so a value in that
	 * gap matches none of them.
	 */
	public final static int JVN_DATA_I = 1;// 控制命令对象
	public final static int JVN_DATA_B = 2;// 语音回话对象
	public final static int JVN_DATA_P = 3;// 码流数据，包括实时和回放
	public final static int JVN_DATA_O = 8;// 下载数据

	/**
	 * The value is 0x00FF, which is 255, and that is the number callers compare against.
	 */
	public final static int OCT_CONNECT_RESULT_4095 = 0x00FF; // 这是一个特殊错误码

	// 统计信息
	public final static int JVN_STREAM_INFO_INT = 0x03;

	/**
	 * String.format fills the single %s, so String.format(FORMATTER_SET_ALARM_TIME, "x") yields
	 * "alarmTime0=x;", with the trailing semicolon included.
	 */
	public static final String FORMATTER_SET_ALARM_TIME = "alarmTime0=%s;";

	/**
	 * STR_PARAM through STR_CMD, together with STR_NAME, STR_METHOD and STR_CHANNEL_ID at the end
	 * of the class, are key strings rather than method names.
	 */
	public static final String STR_PARAM = "param";

	public static final String STR_DIGEST = "digest";

	public static final String STR_USER = "user";

	public static final String STR_CMD = "cmd";

	/**
	 * The method-name values are lowercase with underscores and mostly come in get and set pairs.
	 * The string used is the value itself, not the constant's name.
	 */
	public static final String STR_METHOD_DEV_NTP_SET = "dev_ntp_set";

	public static final String STR_METHOD_DEV_NTP_GET = "dev_ntp_get";

	public static final String STR_METHOD_CHNOSD_GET_PARAM = "chnosd_get_param";

	public static final String STR_METHOD_CHNOSD_SET_PARAM = "chnosd_set_param";

	public static final String STR_METHOD_RECORD_GET = "record_get";

	public static final String STR_METHOD_RECORD_SET = "record_set";

	public static final String STR_METHOD_STORAGE_FORMAT = "storage_format";

	public static final String STR_METHOD_STORAGE_GET_INFO = "storage_get_info";

	public static final String STR_METHOD_DEV_UPDATE = "dev_update";

	public static final String STR_METHOD_DEV_GTIME = "dev_gtime";

	public static final String STR_METHOD_DEV_STIME = "dev_stime";

	public static final String STR_METHOD_DEV_REBOOT = "dev_reboot";

	public static final String STR_METHOD_DEV_SET_INDICATORLED = "dev_set_indicatorled";

	public static final String STR_METHOD_DEV_FACTORY_DEFAULT = "dev_factory_default";

	public static final String STR_METHOD_STORAGE_FORMAT_GET_PROGRESS = "storage_format_get_progress";

	public static final String STR_METHOD_PTZ_ZOOM_ZONE = "ptz_zoom_zone";

	public static final String STR_METHOD_IMAGE_GET_ABILITY = "image_get_ability";

	public static final String STR_METHOD_IMAGE_GET_PARAM = "image_get_param";

	public static final String STR_METHOD_IMAGE_SET_PARAM = "image_set_param";

	public static final String STR_METHOD_IMAGE_GET_DNCUT_PARAM = "image_get_dncut_param";

	public static final String STR_METHOD_IMAGE_SET_DNCUT_PARAM = "image_set_dncut_param";

	public static final String STR_METHOD_ACCOUNT_MODIFY_USER = "account_modify_user";

	public static final String STR_METHOD_DEV_UPDATE_CHECK = "dev_update_check";

	/**
	 * These two values end in _get and _set, without the _param suffix that the constant names
	 * carry.
	 */
	public static final String STR_METHOD_SOUNDFILE_LEVEL_GET_PARAM = "soundfile_level_get";
	public static final String STR_METHOD_SOUNDFILE_LEVEL_SET_PARAM = "soundfile_level_set";

	public static final String STR_METHOD_DEV_GET_HWINFO = "dev_get_hwinfo";

	public static final String STR_METHOD_DEV_UPDATE_GET_PROGRESS = "dev_update_get_progress";

	public static final String STR_METHOD_PTZ_MOVE_START = "ptz_move_start";

	public static final String STR_METHOD_PTZ_MOVE_STOP = "ptz_move_stop";

	public static final String STR_METHOD_PTZ_ABILITY_GET = "ptz_ability_get";

	public static final String STR_METHOD_PTZ_PRESETS_GET = "ptz_presets_get";

	public static final String STR_METHOD_PTZ_PATROLS_GET = "ptz_patrols_get";

	public static final String STR_METHOD_PTZ_PRESET_DELETE = "ptz_preset_delete";

	public static final String STR_METHOD_PTZ_PRESET_SET = "ptz_preset_set";

	public static final String STR_METHOD_PTZ_PRESET_LOCATE = "ptz_preset_locate";

	public static final String STR_METHOD_PTZ_PATROL_CREATE = "ptz_patrol_create";

	public static final String STR_METHOD_PTZ_PATROL_DELETE = "ptz_patrol_delete";

	public static final String STR_METHOD_PTZ_PATROL_ADD_NODE = "ptz_patrol_add_node";

	public static final String STR_METHOD_PTZ_PATROL_DEL_NODE = "ptz_patrol_del_node";

	public static final String STR_METHOD_PTZ_PATROL_STOP = "ptz_patrol_stop";

	public static final String STR_METHOD_PTZ_PATROL_SET_STAY_SECONDS = "ptz_patrol_set_stay_seconds";

	public static final String STR_METHOD_PTZ_PATROL_SET_SPEED = "ptz_patrol_set_speed";

	public static final String STR_METHOD_PTZ_PATROL_GET_NODES = "ptz_patrol_get_nodes";

	public static final String STR_METHOD_PTZ_TIME_TASK_GET = "ptz_time_task_get";

	public static final String STR_METHOD_PTZ_PATROL_LOCATE = "ptz_patrol_locate";

	public static final String STR_METHOD_PTZ_GUARD_ACTION = "ptz_guard_action";

	public static final String STR_METHOD_PTZ_MOVE_STAT_GET = "ptz_move_stat_get";

	public static final String STR_METHOD_PTZ_TIME_TASK_LIST_GET = "ptz_time_task_list_get";

	public static final String STR_METHOD_PTZ_TRAIL_REC = "ptz_trail_rec";

	public static final String STR_METHOD_PTZ_TRAIL_GET = "ptz_trail_get";

	public static final String STR_METHOD_PTZ_FI_START = "ptz_fi_start";

	public static final String STR_METHOD_PTZ_FI_STOP = "ptz_fi_stop";

	public static final String STR_METHOD_PTZ_TRAIL_ACTION = "ptz_trail_action";

	public static final String STR_METHOD_IVP_SUPPORT_GET = "ivp_support_get";

	public static final String STR_METHOD_PTZ_GUARD_GET = "ptz_guard_get";

	public static final String STR_METHOD_PTZ_GUARD_SET = "ptz_guard_set";

	public static final String STR_METHOD_PTZ_GUARD_PAUSE = "ptz_guard_pause";

	public static final String STR_METHOD_IVP_RL_GET_PARAM = "ivp_rl_get_param";

	public static final String STR_METHOD_IVP_RL_SET_PARAM = "ivp_rl_set_param";

	public static final String STR_METHOD_IVP_HIDE_GET_PARAM = "ivp_hide_get_param";

	public static final String STR_METHOD_IVP_HIDE_SET_PARAM = "ivp_hide_set_param";

	public static final String STR_METHOD_PRIVACY_HIDE_GET_PARAM = "privacy_hide_get_param";

	public static final String STR_METHOD_PRIVACY_HIDE_SET_PARAM = "privacy_hide_set_param";

	public static final String STR_METHOD_ALARM_SOUND_GET = "alarm_sound_get";

	public static final String STR_METHOD_ALARM_SOUND_SET = "alarm_sound_set";

	public static final String STR_METHOD_IFCONFIG_WIFI_APCONFIG = "ifconfig_wifi_apconfig";

	public static final String STR_METHOD_MDETECT_GET_PARAM = "mdetect_get_param";

	public static final String STR_METHOD_MDETECT_SET_PARAM = "mdetect_set_param";

	/**
	 * The adjacent values 192 and 193 let one number choose the zoom direction.
	 */
	public static final int VALUE_PTZ_ZOOM_ZONE_BIGGER = 192;

	public static final int VALUE_PTZ_ZOOM_ZONE_SMALLER = 193;

	public static final String STR_METHOD_GET_ALARMLIGHTING = "alarmlight_balarming";

	/**
	 * This mixed-case tag differs in case and wording from the method name above, so one cannot
	 * stand in for the other.
	 */
	public static final String STR_TAG_OCT_ALARMLIGHTING = "bAlarmLightAlarming";

	public static final String STR_METHOD_SET_ALARMLIGHT = "manual_set_alarmlight";

	public static final String STR_METHOD_GET_MOVE_TRACK = "get_move_track";

	public static final String STR_METHOD_SET_MOVE_TRACK = "set_move_track";

	/**
	 * This is the last group of plain key strings and is separate from the STR_METHOD_ values
	 * above.
	 */
	public static final String STR_NAME = "name";

	public static final String STR_METHOD = "method";

	public static final String STR_CHANNEL_ID = "channelid";
}
