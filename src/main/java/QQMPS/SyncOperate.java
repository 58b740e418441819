package QQMPS;

public final class SyncOperate implements java.io.Serializable {
	private java.lang.String name = new java.lang.String();

	private int value;

	public int getValue() {
		return value;
	}

	public java.lang.String toString() {
		return name;
	}

	private SyncOperate(int __value, int value, java.lang.String name) {
		this.name = name;
		this.value = value;
		_values[__value] = this;
	}

	// 按序号登记的全部取值，须在下列常量之前初始化
	private static SyncOperate[] _values = new SyncOperate[5];

	public static final SyncOperate MAIN = new SyncOperate(0, 1, "CLIENT_SYNC_OPERATE_MAIN");

	public static final SyncOperate FIRST_SYNC = new SyncOperate(1, 2,
			"CLIENT_SYNC_OPERATE_FIRSTSYNC");

	public static final SyncOperate MACHINE = new SyncOperate(2, 3,
			"CLIENT_SYNC_OPERATE_MACHINE");

	public static final SyncOperate LOCAL_BACKUP = new SyncOperate(3, 4,
			"CLIENT_SYNC_OPERATE_LOCALBACKUP");

	public static final SyncOperate RECYCLE_BIN = new SyncOperate(4, 5,
			"CLIENT_SYNC_OPERATE_RECYCLEBIN");
}
