package com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer;

import com.tencent.qqpim.sdk.sync.datasync.dhw.engine.ISubSyncHandlerObsrv;
import com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.interfaces.ISyncProtocolProcessor;
import com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.interfaces.ISyncProtocolProcessor.Current_Task;
import com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.interfaces.ISyncProtocolProcessor.HasNext;
import com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.interfaces.ISyncProtocolProcessor.RECEIVE_COMMAND;
import com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.object.DhwPackage;
import com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.object.DhwPackage.DhwPackageType;
import com.tencent.belnonor.sdk.utils.log.Plog;

/**
 * map 同步
 * 
 * 
 */
public class MapProtocolProcessor {

	private ISyncProtocolProcessor protocolProcessor = null;
	private ISubSyncHandlerObsrv syncHandler = null;
	private boolean downloadSucc = false;
	
	private String syncKey = null;

	public MapProtocolProcessor(ISyncProtocolProcessor protocolProcessor, ISubSyncHandlerObsrv syncHandler) {
		this.protocolProcessor = protocolProcessor;
		this.syncHandler = syncHandler;
	}

	/**
	 * 下载map
	 * 
	 * @return 0 表示成功，否则为错误码
	 */
	public int downloadMap() {

		DhwPackage p = protocolProcessor.getPackage(22);
		if (p == null) {
			return 18000;
		}
		syncHandler.sendPackage(p);

		DhwPackage recv = syncHandler.waitingGetRecvPackage();
		if (null == recv || recv.seqNoStart != 0x00001003) {
			Plog.i("MapProtocolProcessor", "downloadMap() net err stateCode=" + (null == recv ? 0 : recv.seqNoStart));
			return 14000;
		}
		protocolProcessor.writeBackResp(recv.packet);

		if (!protocolProcessor.isNeedDownloadMap()) {
			Plog.i("MapProtocolProcessor", "downloadMap() no need download map");
			return 0;
		}
		setmIsMapDownloadSucc(false);
		Plog.i("MapProtocolProcessor", "downloadMap() need download map");

		do {
			protocolProcessor.setCurrentTask(Current_Task.DOWNLOAD_MAP);

			recv = syncHandler.waitingGetRecvPackage();
			if (null == recv || recv.seqNoStart != 0x00001003) {
				Plog.i("MapProtocolProcessor", "downloadMap() net err stateCode=" + (null == recv ? 0 : recv.seqNoStart));
				return 14000;
			}
			protocolProcessor.writeBackResp(recv.packet);
		} while (protocolProcessor.hasNext() == HasNext.HAS_DATA);

		DhwPackage confirmPackage = protocolProcessor.getPackage(23);
		if (confirmPackage != null) {
			Plog.i("MapProtocolProcessor", "downloadMap() send comfirm");
			syncHandler.sendPackage(confirmPackage);
		}

		if (protocolProcessor.hasNext() == HasNext.DATA_END) {
			syncKey = protocolProcessor.getSyncKey();
			setmIsMapDownloadSucc(true);
		}

		return 0;
	}

	/**
	 * 上传map
	 * 
	 * @return 是否上传成功，失败退出同步
	 */
	public int uploadMap() {

		if (!protocolProcessor.isNeedUploadMap()) {
			Plog.i("MapProtocolProcessor", "uploadMap() no need upload");
			return 0;
		}
		Plog.i("MapProtocolProcessor", "uploadMap() need upload");

		int retcode = 0;

		do {
			DhwPackage p = null;
			p = protocolProcessor.getPackage(24);
			if (p != null) {
				Plog.i("MapProtocolProcessor", "uploadMap() send");
				syncHandler.sendPackage(p);
			}

			retcode = handleCommand();
			if (retcode == 12000) {
				retcode = syncHandler.onReConnect(protocolProcessor.getSeqNo());
				if (retcode != 0) {
					// 重连失败，退出同步
					return 12000;
				}
			} else if (retcode != 0) {
				return retcode;
			}

		} while (protocolProcessor.hasNext() == HasNext.HAS_DATA);

		DhwPackage p_end = protocolProcessor.getPackage(25);

		if (p_end != null) {
			syncHandler.sendPackage(p_end);
		}

		DhwPackage recv = syncHandler.waitingGetRecvPackage();
		if (null == recv || recv.seqNoStart != 0x00001003) {
			Plog.i("MapProtocolProcessor", "downloadMap() net err stateCode=" + (null == recv ? 0 : recv.seqNoStart));
			return 14000;
		}
		protocolProcessor.writeBackResp(recv.packet);

		return 0;
	}

	public boolean getIsDownloadSucc() {
		return downloadSucc;
	}

	/**
	 * 处理网络中传输的指令
	 * 
	 * @return 0 表示处理完正常退出，否则为错误码
	 */
	private int handleCommand() {

		DhwPackage recv = null;
		recv = syncHandler.getRecvPackageAndRetry();

		if (recv == null) {
			return 0;
		}

		if (recv.packageType == DhwPackageType.TYPE_PACKAGE_PROCEDUE) {
			if (recv.seqNoStart == 0x00001003) {
				return 0;
			} else {
				return 14000;
			}
		} else {
			protocolProcessor.writeBackResp(recv.packet);
			if (protocolProcessor.isNeedSendCsGetStuffRet()) {
				DhwPackage p = protocolProcessor.getPackage(19);
				if (p != null) {
					syncHandler.sendPackage(p);
				}
			}
			RECEIVE_COMMAND command = protocolProcessor.getCommand();

			if (command == RECEIVE_COMMAND.ERROR_SeqNo) {
				return 12000;
			}

			if (command == RECEIVE_COMMAND.RECEIVE_SeqNo) {
				int seqNo = protocolProcessor.getSeqNo();
				syncHandler.onPackageRecvAck(seqNo);
			} else if (command == RECEIVE_COMMAND.RESETSTREAM) {
				return 12000;
			} else if (command == RECEIVE_COMMAND.RECONNECT) {
				return 12000;
			} else if (command == RECEIVE_COMMAND.SERVER_RECEIVE_PACKAGE_SEQNO) {
				int seqNo = protocolProcessor.serverReceiveSeqNo();
				syncHandler.onPackageRecvAck(seqNo);
			} else if (command == RECEIVE_COMMAND.SERVER_ABNORMAL) {
				return 20000;
			} else if (command == RECEIVE_COMMAND.UNPACKAGE_FAIL) {
				return 21000;
			}
		}
		return 0;

	}

	private void setmIsMapDownloadSucc(boolean succ) {
		downloadSucc = succ;
	}

	public String getSyncKey() {
		return syncKey;
	}

}
