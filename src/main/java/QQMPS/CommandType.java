/*
 * Defines a fixed set of command constants, each pairing a wire code returned by getCode with a
 * label returned by toString. Client-to-server constants (CS_) use codes 1 to 23, and
 * server-to-client constants (SC_) use 1001 to 1023 with 1016 unassigned, plus 2001. Each
 * constructor call also records the instance in a static table at its own index. The constructor
 * is private, so these constants are the only instances.
 */
package QQMPS;

import java.io.Serializable;

public final class CommandType implements Serializable
{
	/**
	 * Returns the wire code, not the table index; for example, CS_LOGIN has index 0 but code 1.
	 */
	public int getCode()
	{
		return _code;
	}

	private int _code;
	/**
	 * The initial empty string is always replaced by the constructor's label.
	 */
	private java.lang.String _label = new java.lang.String();

	/**
	 * This must stay above the constants, because static initializers run in source order and the
	 * constructor writes into this array; moved below them, it would be null and class loading
	 * would throw. Its length must match the number of constants (46, indices 0 to 45), so a new
	 * constant needs a larger array or construction fails out of bounds.
	 */
	private static CommandType[] __values = new CommandType[46];

	/**
	 * Arguments are table index, wire code and label; indices run on consecutively while codes
	 * jump to 1001 for the SC_ side.
	 */
	public static final CommandType CS_LOGIN = new CommandType(0, 1, "CS_Login");
	public static final CommandType CS_LOGOUT = new CommandType(1, 2, "CS_Logout");
	public static final CommandType CS_RECONNECT = new CommandType(2, 3, "CS_ReConnect");
	public static final CommandType CS_SYNC_INIT = new CommandType(3, 4, "CS_SyncInit");
	public static final CommandType CS_SYNC_END = new CommandType(4, 5, "CS_SyncEnd");
	public static final CommandType CS_STREAM_DATA = new CommandType(5, 6, "CS_StreamData");
	public static final CommandType CS_GET_RESET = new CommandType(6, 7, "CS_GetReset");
	public static final CommandType CS_GET_STUFF = new CommandType(7, 8, "CS_GetStuff");
	public static final CommandType CS_RESET_STREAM = new CommandType(8, 9, "CS_ResetStream");
	public static final CommandType CS_GET_RESET_RET = new CommandType(9, 10, "CS_GetResetRet");
	public static final CommandType CS_GET_STUFF_RET = new CommandType(10, 11, "CS_GetStuffRet");
	public static final CommandType CS_STREAM_DATA_END = new CommandType(11, 12, "CS_StreamDataEnd");
	public static final CommandType CS_STREAM_DATA_END_RET = new CommandType(12, 13, "CS_StreamDataEndRet");
	public static final CommandType CS_SYNC_CANCEL = new CommandType(13, 14, "CS_SyncCancel");
	public static final CommandType CS_SYNC_ABNORMAL = new CommandType(14, 15, "CS_SyncAbnormal");
	public static final CommandType CS_SYNC_END_CONFIRM = new CommandType(15, 16, "CS_SyncEndConfirm");
	public static final CommandType CS_GET_CLIENT_MAP = new CommandType(16, 17, "CS_GetClientMap");
	public static final CommandType CS_GET_CLIENT_MAP_CONFIRM = new CommandType(17, 18, "CS_GetClientMapConfirm");
	public static final CommandType CS_GET_CLIENT_MAP_RECONNECT = new CommandType(18, 19, "CS_GetClientMapReConnect");
	public static final CommandType CS_CONNECT = new CommandType(19, 20, "CS_Connect");
	public static final CommandType CS_HELLO = new CommandType(20, 21, "CS_Hello");
	public static final CommandType CS_PUSH_REMIND_RET = new CommandType(21, 22, "CS_PushRemindRet");
	public static final CommandType CS_DISCONNECT = new CommandType(22, 23, "CS_DisConnect");
	/**
	 * Codes do not map by a fixed offset: SC_LOGIN is 1001 for CS_LOGIN's 1, but SC_GET_RESET is
	 * 1010 for CS_GET_RESET's 7.
	 */
	public static final CommandType SC_LOGIN = new CommandType(23, 1001, "SC_Login");
	public static final CommandType SC_LOGOUT = new CommandType(24, 1002, "SC_Logout");
	public static final CommandType SC_RECONNECT = new CommandType(25, 1003, "SC_ReConnect");
	public static final CommandType SC_SYNC_INIT = new CommandType(26, 1004, "SC_SyncInit");
	public static final CommandType SC_SYNC_END = new CommandType(27, 1005, "SC_SyncEnd");
	public static final CommandType SC_STREAM_DATA = new CommandType(28, 1006, "SC_StreamData");
	public static final CommandType SC_GET_RESET_RET = new CommandType(29, 1007, "SC_GetResetRet");
	public static final CommandType SC_GET_STUFF_RET = new CommandType(30, 1008, "SC_GetStuffRet");
	public static final CommandType SC_RESET_STREAM = new CommandType(31, 1009, "SC_ResetStream");
	public static final CommandType SC_GET_RESET = new CommandType(32, 1010, "SC_GetReset");
	public static final CommandType SC_GET_STUFF = new CommandType(33, 1011, "SC_GetStuff");
	public static final CommandType SC_STREAM_DATA_END_RET = new CommandType(34, 1012, "SC_StreamDataEndRet");
	public static final CommandType SC_STREAM_DATA_END = new CommandType(35, 1013, "SC_StreamDataEnd");
	public static final CommandType SC_SYNC_CANCEL = new CommandType(36, 1014, "SC_SyncCancel");
	public static final CommandType SC_SYNC_ABNORMAL = new CommandType(37, 1015, "SC_SyncAbnormal");
	public static final CommandType SC_GET_CLIENT_MAP_RET = new CommandType(38, 1017, "SC_GetClientMapRet");
	public static final CommandType SC_CLIENT_MAP_STREAM_DATA = new CommandType(39, 1018, "SC_ClientMapStreamData");
	public static final CommandType SC_GET_CLIENT_MAP_RECONNECT_RET = new CommandType(40, 1019, "SC_GetClientMapReConnectRet");
	public static final CommandType SC_CONNECT_RET = new CommandType(41, 1020, "SC_ConnectRet");
	public static final CommandType SC_HELLO_RET = new CommandType(42, 1021, "SC_HelloRet");
	public static final CommandType SC_PUSH_REMIND = new CommandType(43, 1022, "SC_PushRemind");
	public static final CommandType SC_DISCONNECT_RET = new CommandType(44, 1023, "SC_DisConnectRet");
	public static final CommandType SC_SERVER_ABNORMAL = new CommandType(45, 2001, "SC_ServerAbnormal");

	@Override
	public java.lang.String toString()
	{
		// Returns the mixed-case label, such as CS_Login, rather than the constant name.
		return this._label;
	}
	/**
	 * A repeated index would silently overwrite the earlier entry in the table.
	 */
	private CommandType(int index, int value, java.lang.String label)
	{
		this._label = label;
		this._code = value;
		__values[index] = this;
	}
}
