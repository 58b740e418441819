/*
 * Callback through which the sync processor reports its overall state changes and expired login
 * keys to the SDK's outer layer. It also defines integer task codes for each data kind and
 * direction: backup, restore, and two-way fast or slow contact sync.
 */
package com.tencent.qqpim.sdk.accesslayer.interfaces.basic;

import com.tencent.qqpim.sdk.accesslayer.def.PMessage;

/** 
SyncProcessor 与 SDK外层的交互接口
*/


public interface ISyncProcessorObsv
{
 	//SyncProcessor 整体状态通知
  void onSyncStateChanged(PMessage msg);
  
  //通知登录票据过期
  void onLoginkeyExpired();
  

  /*
  TASK 分类管理常量
  */
  public static final int TASK_EMPTY  = 0;

  public static final int TASK_CONTACT_BACKUP_ALL = 1;
  public static final int TASK_CONTACT_RESTORE_ALL = 2;
  //双向同步 联系人
  public static final int TASK_CONTACT_TWO_WAY_SYNC = 3;

  public static final int TASK_SMS_BACKUP = 4;
  public static final int TASK_SMS_RESTORE = 5;

  public static final int TASK_CALLLOG_BACKUP = 6;
  public static final int TASK_CALLLOG_RESTORE = 7;
  
  /**
   * The codes skip 8 and 9, so they cannot be treated as one contiguous range.
   */
  public static final int TASK_SOFT_BACKUP = 10;
  public static final int TASK_SOFT_RESTORE = 11;
  //双向慢同步 联系人
  public static final int TASK_CONTACT_TWO_WAY_SLOW_SYNC = 12;
}
