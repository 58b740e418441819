package com.tencent.belnonor.sdk.defines;

/**
 * 数据操作结果码（TccErrCode、SyncErrorCode同指此枚举）
 */
public enum TccErrorCode
{
    TCC_ERR_NONE(0), // 成功
    TCC_ERR(-1), // 失败
    TCC_ERR_DATA_INVALID(-2); // 数据无效

    private int code = -1;

    private TccErrorCode(int temp)
    {
        code = temp;
    }

    public int toInt()
    {
        return code;
    }

    public int getCode()
    {
        return code;
    }
}
