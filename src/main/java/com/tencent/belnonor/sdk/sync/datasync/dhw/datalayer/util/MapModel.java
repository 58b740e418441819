/*
 * Stores one account's contact and group mapping tables, plus a sync key, as files in an internal
 * data directory, and can still read older files from an external-storage directory. The current
 * format has a 4-byte little-endian version header. After it come records, each a 4-byte length
 * followed by that many bytes of EncryptTool-encrypted text. Inside the text, rows end with
 * newlines and fields are separated by tabs. Legacy plain-text files are read only when no
 * new-format file exists and the matching config flag is still 0. A successful new-format write
 * deletes the legacy files and sets the flag to 1. The first successful read is cached; the update
 * methods write files but do not refresh that cache.
 */
package com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.util;

import android.os.Environment;

import com.tencent.belnonor.sdk.core.config.ConfigDao;
import com.tencent.qqpim.sdk.libs.EncryptTool;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.object.MapContactObject;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.object.MapGroupObject;
import com.tencent.belnonor.sdk.utils.StorageUtil;
import com.tencent.belnonor.sdk.utils.log.Plog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 
 * 文件描述：MapContactObject、MapGroupObject 持久化
 */
public class MapModel implements IMap {

	/**
	 * Cache keyed by clientId. It stays null until a read succeeds, and is set back to null after
	 * a failed parse so the next call tries again.
	 */
	private HashMap contactMap = null;

	/**
	 * Group cache keyed by groupId, with the same null-until-loaded rule as contactMap.
	 */
	private Map groupMap = null;

	/**
	 * Used only as a fallback when reading and as a target when deleting; openFileForWrite never
	 * writes here.
	 */
	private static final String externalMapDir = Environment.getExternalStorageDirectory().getPath()
			+ "/.belnonor/map/";

	/**
	 * The only directory that files are written to.
	 */
	private static final String internalMapDir = StorageUtil.getDataDir().getPath() + "/belnonor/map/";

	private String accountName = null;

	/**
	 * Scratch buffer reused by updateContactMap and updateGroupMap; each one clears it before
	 * building rows.
	 */
	private StringBuilder lineBuffer = null;

	/**
	 * Every file name is built as accountName + "_" + suffix, so an account "acc" reads and writes
	 * "acc_contact_1", "acc_group_1" and "acc_synckey".
	 */
	public MapModel(String accountName) {
		this.accountName = accountName;
		lineBuffer = new StringBuilder(4096);
	}

	@Override
	public HashMap readContactMapFromFile() {
		// The file is parsed only while the cache is null; after that, the cached map is returned
		// without touching the disk.
		if (contactMap == null) {
			FileInputStream fileInputStream = null;
			try {
				fileInputStream = readNewContactFile();
				if (fileInputStream == null) {
					Plog.w("MapModel", "readNewContactFile return fileInputStream null");
					int contactMapFormerType = ConfigDao.getInstance().getIntValue(
							"M_VE_AP_SI_R_ON_C", 0);
					// With no new-format file, the legacy text is tried only while the flag is 0.
					// Once the flag is 1 this returns null, and the cache stays null.
					if (contactMapFormerType == 0) {
						Plog.w("MapModel", "readContactMapFromFileOld");
						contactMap = readContactMapFromFileOld();
					}
					return contactMap;
				}

				contactMap = new HashMap();
				byte[] lenBuff = new byte[4];
				MapContactObject object = null;
				byte[] buffer = null;
				StringBuffer tempBuff = new StringBuffer();
				int lineRp = 0;

				// 4 byte：版本号
				fileInputStream.read(lenBuff, 0, 4);
				int index = bytesToInt(lenBuff);
				// Each pass handles one record: a 4-byte length, then that many encrypted bytes.
				// The loop ends when the length read reaches end of stream.
				while (fileInputStream.read(lenBuff, 0, 4) != -1) {
					// 4 byte：每个部分的长度
					index = bytesToInt(lenBuff);
					buffer = new byte[index];
					fileInputStream.read(buffer, 0, index);
					// 部分的实际内容
					buffer = EncryptTool.decrypt(buffer, EncryptTool.getKey()); // 解密
					String value = new String(buffer, "UTF-8");
					int length = value.length();
					// Rows never span records because the writer flushes only after whole rows. So
					// tempBuff is empty and lineRp is 0 at the start of each record.
					object = new MapContactObject();
					for (int i = 0; i < length; i++) {
						// A newline closes the fourth field, the photo MD5. For example,
						// "c1\t42\t123\tabc\n" gives clientId c1, serverId 42, checksum 123 and
						// photoMd5 abc. needPhoto is set even when the MD5 field is "null".
						if (value.charAt(i) == '\n') {
							String content = tempBuff.toString();
							if (content.equals("null")) {
								content = null;
							}
							object.needPhoto = true;
							object.photoMd5 = content;

							lineRp = 0;
							contactMap.put(object.clientId, object);
							object = new MapContactObject();
							tempBuff.delete(0, tempBuff.length());
						} else if (value.charAt(i) == '\t') {
							String content = tempBuff.toString();
							if (content.equals("null")) {
								content = null;
							}
							// The writer stores 0 and null as the text "null". Here it becomes
							// null for clientId and 0 for the numeric fields, which restores the
							// original values.
							switch (lineRp) {
								case 0 :
									object.clientId = content;
									break;
								case 1 :
									if (content == null) {
										object.serverId = 0;
									} else {
										object.serverId = Integer.valueOf(content);
									}
									break;
								case 2 :
									if (content == null) {
										object.checksum = 0;
									} else {
										object.checksum = Long.valueOf(content);
									}
									break;
							}
							tempBuff.delete(0, tempBuff.length());
							lineRp++;
						} else {
							tempBuff.append(value.charAt(i));
						}
					}
				}
			} catch (Throwable t) {
				// Any failure, such as a bad number, a decrypt error or a short file, throws away
				// the whole partial map rather than keeping some of the rows.
				Plog.e("MapModel", "readContactMapFromFile()" + t.toString());
				contactMap = null;
				return null;
			} finally {
				try {
					if (fileInputStream != null) {
						fileInputStream.close();
					}
				} catch (IOException e) {

				}
			}
		}
		return contactMap;
	}

	/**
	 * Reads the legacy plain-text "<account>_contact" file, trying the internal directory first
	 * and then the external one. Only lines that split into exactly four tab-separated fields are
	 * kept. String.split drops trailing empty strings, so a line that ends with a tab is skipped.
	 */
	private HashMap readContactMapFromFileOld() {
		FileReader fileIn = null;
		BufferedReader bufferedReader = null;
		String line = null;
		String[] values = null;
		MapContactObject object = null;
		HashMap map = null;

		try {
			String fileName = accountName + "_" + "contact";
			fileIn = readFileForReadOld(internalMapDir, fileName);
			if (fileIn == null) {
				fileIn = readFileForReadOld(externalMapDir, fileName);
				if (fileIn == null) {
					return null;
				}
			}
			map = new HashMap();
			bufferedReader = new BufferedReader(fileIn);
			while ((line = bufferedReader.readLine()) != null) {
				values = line.split("\t");
				if (values != null && values.length == 4) {
					object = new MapContactObject();
					if (values[0].equals("null")) {
						object.clientId = null;
					} else {
						object.clientId = values[0];
					}
					if (values[1].equals("null")) {
						object.serverId = 0;
					} else {
						object.serverId = Integer.valueOf(values[1]);
					}
					if (values[2].equals("null")) {
						object.checksum = 0;
					} else {
						object.checksum = Long.valueOf(values[2]);
					}
					// Unlike the new format, needPhoto is set here only when an MD5 is present.
					if (values[3].equals("null")) {
						object.photoMd5 = null;
					} else {
						object.needPhoto = true;
						object.photoMd5 = values[3];
					}
					// The key is the raw first field, so a stored "null" client id is keyed by the
					// string "null".
					map.put(values[0], object);
				}
			}
		} catch (Throwable t) {
			Plog.e("MapModel", "readContactMapFromFileOld()" + t.toString());
			return null;
		} finally {
			try {
				if (bufferedReader != null) {
					bufferedReader.close();
				}
				if (fileIn != null) {
					fileIn.close();
				}
			} catch (IOException e) {

			}
		}
		return map;
	}

	/**
	 * While the flag is 0, the external directory is checked before the internal one. Once the
	 * flag is 1, only the internal directory is checked, because writes go there.
	 */
	private FileInputStream readNewContactFile() {
		String fileName = accountName + "_" + "contact_1";
		FileInputStream fis = null;
		int contactMapFormerType = ConfigDao.getInstance().getIntValue(
				"M_VE_AP_SI_R_ON_C", 0);
		if (contactMapFormerType == 0){
			fis = readFileForRead(externalMapDir, fileName);
			if (fis == null) {
				fis = readFileForRead(internalMapDir, fileName);
			}
		}else{
			fis = readFileForRead(internalMapDir, fileName);
		}

		return fis;
	}

	private FileInputStream readNewGroupFile() {
		String fileName = accountName + "_" + "group_1";
		// 与联系人文件共用同一个格式标记
		int contactMapFormerType = ConfigDao.getInstance().getIntValue(
				"M_VE_AP_SI_R_ON_C", 0);

		FileInputStream fis = null;
		if (contactMapFormerType == 0){
			fis = readFileForRead(externalMapDir, fileName);
			if (fis == null) {
				fis = readFileForRead(internalMapDir, fileName);
			}
		}else {
			fis = readFileForRead(internalMapDir, fileName);
		}

		return fis;
	}

	@Override
	public void updateContactMap(Map map) {
		// A null map is ignored. Otherwise the internal file is rebuilt from scratch, since
		// opening it truncates it.
		if (map == null)
			return;
		MapContactObject object = null;
		FileOutputStream fos = null;
		try {
			fos = openFileForWrite(accountName + "_" + "contact_1");
			if (fos == null)
				return;

			// 4 byte：版本号
			int version = 1;
			// Version 1 is written as the bytes 01 00 00 00.
			fos.write(intToByte(version));

			byte[] buffer = null;
			int lenght = 0;
			int cCount = 0;
			// 数据部分
			lineBuffer.delete(0, lineBuffer.length());
			for (Iterator iterator = map.entrySet().iterator(); iterator.hasNext();) {
				Map.Entry entry = (Map.Entry) iterator.next();
				Object result = entry.getValue();
				object = (MapContactObject) result;

				if (object.clientId == null) {
					lineBuffer.append("null\t");
				} else {
					lineBuffer.append(object.clientId + "\t");
				}

				// Zero is written as "null" so the reader's null-to-0 mapping round-trips.
				if (object.serverId == 0) {
					lineBuffer.append("null\t");
				} else {
					lineBuffer.append(object.serverId + "\t");
				}

				if (object.checksum == 0) {
					lineBuffer.append("null\t");
				} else {
					lineBuffer.append(object.checksum + "\t");
				}

				// The MD5 is written only when needPhoto is true; otherwise the field reads back
				// as null.
				if (object.photoMd5 == null || !object.needPhoto) {
					lineBuffer.append("null\n");
				} else {
					lineBuffer.append(object.photoMd5 + "\n");
				}
				cCount++;
				// Every 100 rows are encrypted and written as one record. For example, 250 entries
				// give records of 100, 100 and 50 rows, with the last 50 written after the loop.
				if (cCount == 100) {
					cCount = 0;
					buffer = lineBuffer.toString().getBytes();
					buffer = EncryptTool.encrypt(buffer, EncryptTool.getKey()); // 加密
					lenght = buffer.length;
					fos.write(intToByte(lenght));
					fos.write(buffer);
					lineBuffer.delete(0, lineBuffer.length());
				}
			}
			// Writes the leftover rows. With an empty map only the version header is written.
			if (cCount != 0) {
				buffer = lineBuffer.toString().getBytes();
				buffer = EncryptTool.encrypt(buffer, EncryptTool.getKey()); // 加密
				lenght = buffer.length;
				fos.write(intToByte(lenght));
				fos.write(buffer);
			}

			if (fos != null) {
				fos.close();
			}

			// This is reached only if every write succeeded. The legacy files are deleted and the
			// flag is set to 1, so later reads stop falling back to them.
			int contactMapFormerType = ConfigDao.getInstance().getIntValue(
					"M_VE_AP_SI_R_ON_C", 0);
			if (contactMapFormerType == 0) {
				delFile(externalMapDir + accountName + "_" + "contact");
				delFile(internalMapDir + accountName + "_" + "contact");
				ConfigDao.getInstance().setIntValue("M_VE_AP_SI_R_ON_C", 1);
			}
		} catch (IOException e) {
			Plog.e("MapModel", "updateContactMap() e = " + e.toString());
		} finally {
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {

			}
		}
	}

	/**
	 * Little-endian encoding: 300 becomes {0x2C, 0x01, 0x00, 0x00}.
	 */
	private byte[] intToByte(int value) {
		byte[] buf = new byte[4];
		buf[0] = (byte) (value & 0xFF);
		buf[1] = (byte) ((value & 0xFF00) >> 8);
		buf[2] = (byte) ((value & 0xFF0000) >> 16);
		buf[3] = (byte) ((value & 0xFF000000) >> 24);

		return buf;
	}

	/**
	 * The inverse of intToByte; the masks remove the sign extension of each byte. For example,
	 * {0x2C, 0x01, 0, 0} decodes back to 300.
	 */
	private int bytesToInt(byte[] buf) {
		int value = 0;
		value |= (buf[0] & 0xFF);
		value |= (buf[1] << 8) & 0xFF00;
		value |= (buf[2] << 16) & 0xFF0000;
		value |= (buf[3] << 24) & 0xFF000000;

		return value;
	}

	/**
	 * Always opens in the internal directory, creating it if needed, and returns null when mkdirs
	 * fails or the open throws.
	 */
	private FileOutputStream openFileForWrite(String fileName) {
		FileOutputStream fos = null;
		String filePath = null;

		try {
			filePath = internalMapDir;
			File f = new File(filePath);
			boolean succ = true;

			if (!f.exists() || !f.isDirectory()) {
				succ = f.mkdirs();
			}

			if (succ) {
				fos = new FileOutputStream(filePath + fileName);
				return fos;
			} else {
				return null;
			}
		} catch (Throwable t) {
			Plog.e("MapModel", "writeToFile() t = " + t.toString());
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
				Plog.e("MapModel", "openFile() e = " + e.toString());
			}
			return null;
		}
	}

	/**
	 * Returns null both when the file is missing and when opening it fails, so callers move on to
	 * the next directory.
	 */
	private FileReader readFileForReadOld(String dir, String fileName) {
		FileReader fin = null;
		String filePath = null;

		try {
			filePath = dir + fileName;

			File file = new File(filePath);
			if (!file.exists()) {
				return null;
			} else {
				fin = new FileReader(file);
			}

		} catch (Throwable t) {
			Plog.e("MapModel", "save2File" + t.toString());
			try {
				if (fin != null)
					fin.close();
			} catch (IOException e) {
			}
			fin = null;
		}
		return fin;
	}

	/**
	 * Same contract as readFileForReadOld, but returns a byte stream for the binary format.
	 */
	private FileInputStream readFileForRead(String dir, String fileName) {
		FileInputStream fin = null;
		String filePath = null;

		try {
			filePath = dir + fileName;

			File file = new File(filePath);
			if (!file.exists()) {
				return null;
			} else {
				fin = new FileInputStream(file);
			}

		} catch (Throwable t) {
			Plog.e("MapModel", "save2File" + t.toString());
			try {
				if (fin != null)
					fin.close();
			} catch (IOException e) {
			}
			fin = null;
		}
		return fin;
	}

	/**
	 * Reads only the first line of the file. It returns null when the file is missing or reading
	 * fails, which lets getSyncKey try the other directory.
	 */
	private String readSyncKey(String dir, String fileName) {
		FileReader fileIn = null;
		BufferedReader bufferedReader = null;
		StringBuilder sb = new StringBuilder();
		String filePath = null;

		try {
			filePath = dir + fileName;

			File file = new File(filePath);
			if (!file.exists()) {
				return null;
			} else {
				fileIn = new FileReader(file);
				bufferedReader = new BufferedReader(fileIn);
				sb.append(bufferedReader.readLine());
			}

		} catch (Throwable t) {
			Plog.e("MapModel", "save2File" + t.toString());
			sb = null;
		} finally {
			try {
				if (fileIn != null)
					fileIn.close();
				if (bufferedReader != null)
					bufferedReader.close();
			} catch (IOException e) {
				return null;
			}
		}
		if (sb == null)
			return null;
		else
			return sb.toString();
	}

	@Override
	public void updateSyncKey(String syncKey) {
		// A null key is ignored. Otherwise the key's bytes are written with no terminator,
		// replacing any earlier internal file.
		if (syncKey == null)
			return;
		FileOutputStream fout = null;
		try {
			fout = openFileForWrite(accountName + "_" + "synckey");
			if (null != fout) {
				fout.write((syncKey.getBytes()));
			}
		} catch (IOException e) {
			Plog.e("MapModel", "saveSyncKey() e = " + e.toString());
		} finally {
			try {
				if (fout != null)
					fout.close();
			} catch (IOException e) {
			}
		}
	}

	@Override
	public String getSyncKey() {
		String fileName = accountName + "_" + "synckey";
		// The internal directory is tried before the external one, and an empty string is returned
		// when neither has the file.
		String res = readSyncKey(internalMapDir, fileName);
		if (res == null) {
			res = readSyncKey(externalMapDir, fileName);
			if (res == null) {
				return "";
			}
		}
		return res;
	}

	@Override
	public Map readGroupMapFromFile() {
		// Follows the same caching and failure rules as readContactMapFromFile. The legacy
		// fallback is controlled by the group flag, while readNewGroupFile chooses the directory
		// using the contact flag.
		if (groupMap == null) {
			FileInputStream strmap = null;
			try {
				strmap = readNewGroupFile();
				if (strmap == null) {
					int groupMapFormerType = ConfigDao.getInstance().getIntValue("M_VE_AP_SI_R_ON_G", 0);
					if (groupMapFormerType == 0) {
						Plog.i("MapModel", "getContactMap strmap == null");
						groupMap = readGroupMapFromFileOld();
					}
					return groupMap;
				}
				groupMap = new HashMap();
				byte[] lenBuff = new byte[4];
				MapGroupObject group = null;
				byte[] buffer = null;
				StringBuffer tempBuff = new StringBuffer();
				int lineRp = 0;

				//4 byte：版本号
				strmap.read(lenBuff, 0, 4);
				int index = bytesToInt(lenBuff);

				while (strmap.read(lenBuff, 0, 4) != -1) {
					//4 byte：每个部分的长度
					index = bytesToInt(lenBuff);

					buffer = new byte[index];
					strmap.read(buffer, 0, index);
					//部分的实际内容
					buffer = EncryptTool.decrypt(buffer, EncryptTool.getKey());

					String value = new String(buffer, "UTF-8");
					int length = value.length();
					group = new MapGroupObject();
					for (int i = 0; i < length; i++) {
						if (value.charAt(i) == '\n') {
							// A row is complete only after three tabs, which makes the text before
							// the newline the checksum. Rows with any other field count are
							// dropped, and the position counter restarts.
							if (lineRp == 3) {
								String content = tempBuff.toString();
								if (content == null || content.equals("null")) {
									content = null;
								}
								if (content == null) {
									group.checksum = 0;
								} else {
									group.checksum = Long.valueOf(content);
								}

								// Rows whose group id is null are not added to the map.
								if (group.groupId != null){
									groupMap.put(group.groupId, group);
								}
								group = new MapGroupObject();
								tempBuff.delete(0, tempBuff.length());
								lineRp = 0;
							} else {
								lineRp = 0;
							}
						} else if (value.charAt(i) == '\t') {
							String content = tempBuff.toString();
							if (content.equals("null")) {
								content = null;
							}
							// Positions 0 to 2 are group id, type and name. As with contacts,
							// "null" maps back to null or 0.
							switch (lineRp) {
								case 0 :
									group.groupId = content;
									break;
								case 1 :
									if (content == null) {
										group.groupType = 0;
									} else {
										group.groupType = Integer.valueOf(content);
									}
									break;
								case 2 :
									group.groupName = content;
									break;
							}
							tempBuff.delete(0, tempBuff.length());
							lineRp++;
						} else {
							tempBuff.append(value.charAt(i));
						}
					}
				}
			} catch (Throwable t) {
				Plog.e("MapModel", "readGroupMapFromFile()" + t.toString());
				groupMap = null;
				return null;
			} finally {
				try {
					if (strmap != null) {
						strmap.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return groupMap;
	}

	/**
	 * Legacy "<account>_group" reader, searched internal then external. It keeps only lines with
	 * exactly four fields, and keys them by the raw first field.
	 */
	private Map readGroupMapFromFileOld() {
		FileReader fileIn = null;
		BufferedReader bufferedReader = null;
		String line = null;
		String[] values = null;
		MapGroupObject mapObject = null;
		Map map = null;

		try {
			String fileName = accountName + "_" + "group";
			fileIn = readFileForReadOld(internalMapDir, fileName);
			if (fileIn == null) {
				fileIn = readFileForReadOld(externalMapDir, fileName);
				if (fileIn == null) {
					Plog.i("MapModel", "getContactMap strmap == null");
					return null;
				}
			}
			map = new HashMap();
			bufferedReader = new BufferedReader(fileIn);
			while ((line = bufferedReader.readLine()) != null) {
				values = line.split("\t");
				if (values != null && values.length == 4) {
					mapObject = new MapGroupObject();

					if (values[0].equals("null")) {
						mapObject.groupId = null;
					} else {
						mapObject.groupId = values[0];
					}
					if (values[1].equals("null")) {
						mapObject.groupType = 0;
					} else {
						mapObject.groupType = Integer.valueOf(values[1]);
					}
					if (values[2].equals("null")) {
						mapObject.groupName = null;
					} else {
						mapObject.groupName = values[2];
					}
					if (values[3].equals("null")) {
						mapObject.checksum = 0;
					} else {
						mapObject.checksum = Long.valueOf(values[3]);
					}
					map.put(values[0], mapObject);
				}
			}
		} catch (Throwable t) {
			Plog.e("MapModel", "readGroupMapFromFileOld()" + t.toString());
			return null;
		} finally {
			try {
				if (bufferedReader != null) {
					bufferedReader.close();
				}
				if (fileIn != null) {
					fileIn.close();
				}
			} catch (IOException e) {

			}
		}
		return map;
	}

	@Override
	public void updateGroupMap(Map map) {
		// A null map is ignored. Unlike contacts, every row goes into a single encrypted record,
		// encoded as UTF-8.
		if (map == null) {
			return;
		}

		FileOutputStream fos = null;
		MapGroupObject mapObject = null;
		try {
			fos = openFileForWrite(accountName + "_" + "group_1");
			if (fos == null) {
				return;
			}

			//4 byte：版本号
			int version = 1;
			fos.write(intToByte(version));

			byte[] buffer = null;
			int lenght = 0;
			lineBuffer.delete(0, lineBuffer.length());
			for (Iterator iterator = map.entrySet().iterator(); iterator.hasNext();) {
				Map.Entry entry = (Map.Entry) iterator.next();
				Object obj = entry.getValue();
				mapObject = (MapGroupObject) obj;

				if (mapObject.groupId == null) {
					lineBuffer.append("null\t");
				} else {
					lineBuffer.append(mapObject.groupId + "\t");
				}

				// A groupType of 0 is written as "null" and read back as 0.
				if (mapObject.groupType == 0) {
					lineBuffer.append("null\t");
				} else {
					lineBuffer.append(mapObject.groupType + "\t");
				}

				if (mapObject.groupName == null) {
					lineBuffer.append("null\t");
				} else {
					lineBuffer.append(mapObject.groupName + "\t");
				}

				if (mapObject.checksum == 0) {
					lineBuffer.append("null\n");
				} else {
					lineBuffer.append(mapObject.checksum + "\n");
				}
			}

			//部分的实际内容
			buffer = lineBuffer.toString().getBytes("UTF-8");
			buffer = EncryptTool.encrypt(buffer, EncryptTool.getKey());

			//4 byte：每个部分的长度
			lenght = buffer.length;
			fos.write(intToByte(lenght));
			fos.write(buffer);

			// After the record is written, the legacy group files are removed and the group flag
			// is set to 1, so readGroupMapFromFile stops falling back to them.
			int groupMapFormerType = ConfigDao.getInstance().getIntValue("M_VE_AP_SI_R_ON_G", 0);
			if (groupMapFormerType == 0){
				delFile(externalMapDir + accountName + "_" + "group");
				delFile(internalMapDir + accountName + "_" + "group");
				ConfigDao.getInstance().setIntValue("M_VE_AP_SI_R_ON_G", 1);
			}
		} catch (Throwable t) {
			// Any Throwable is logged here; it skips the legacy cleanup and the flag update.
			Plog.e("MapModel", "updateGroupMap() t = " + t.toString());
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Removes both formats from both directories. All four deletes run before their results are
	 * combined, and the result is true only when every file was either absent or deleted.
	 */
	private boolean delContactMap() {
		boolean res = delFile(externalMapDir + accountName + "_" + "contact_1");
		boolean res1 = delFile(externalMapDir + accountName + "_" + "contact");
		boolean res2 = delFile(internalMapDir + accountName + "_" + "contact_1");
		boolean res3 = delFile(internalMapDir + accountName + "_" + "contact");
		return res && res1 && res2 && res3;
	}

	private boolean delGroupMap() {
		boolean res = delFile(externalMapDir + accountName + "_" + "group_1");
		boolean res1 = delFile(externalMapDir + accountName + "_" + "group");
		boolean res2 = delFile(internalMapDir + accountName + "_" + "group_1");
		boolean res3 = delFile(internalMapDir + accountName + "_" + "group");
		return res && res1 && res2 && res3;
	}

	/**
	 * A file that does not exist counts as deleted; false means the delete failed or threw.
	 */
	private boolean delFile(String fullFileName) {
		try {
			File file = new File(fullFileName);
			boolean isDelSuc = true;
			if (file.exists()) {
				isDelSuc = file.delete();
			}
			return isDelSuc;
		} catch (Throwable e) {
			Plog.e("MapModel", "delFile() file : " + fullFileName + " t = " + e.toString());
			return false;
		}
	}

	/**
	 * Deletes the contact and group files only. It leaves the cached maps, the sync key and both
	 * config flags unchanged.
	 */
	@Override
	public boolean clearMap() {
		boolean contactMapDelRes = delContactMap();
		boolean grouMapDelRes = delGroupMap();
		return contactMapDelRes && grouMapDelRes;
	}
}
