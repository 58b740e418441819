/*
 * Builds an SMSConversationSummary of SMS threads, either from the cloud or from the phone's local
 * thread table. fetchSummary sends a summary request and blocks on a one-permit Semaphore until
 * SmsSummaryCallback copies the response into the summary. loadConversationSummary walks the
 * thread cursor through readConversation and turns each thread's recipient ids into phone numbers.
 * It then drops threads with no number, matches numbers to contact names and copies each thread
 * into an SMSSummary. Snippets are decoded with the thread's charset when it is non-zero.
 */
package com.tencent.tclsdk.utils;

import NORVANO.GetSMSSummaryReq;
import NORVANO.GetSMSSummaryResp;
import NORVANO.SMSSummary;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.tencent.qqpim.sdk.accesslayer.AccountInfoFactory;
import com.tencent.belnonor.sdk.adaptive.core.AdaptiveCore;
import com.tencent.qqpim.sdk.commonfoundation.DataDaoFactory;
import com.tencent.belnonor.sdk.interfaces.IEntity;
import com.tencent.qqpim.sdk.object.sms.SmsItem;
import com.tencent.belnonor.sdk.sync.sms.SYSSmsDao;
import com.tencent.qqpim.sdk.utils.ContactUtils;
import com.tencent.belnonor.sdk.utils.PhoneNumberFormatter;
import com.tencent.belnonor.sdk.utils.BelnoNorUtils;
import com.tencent.shark.SharkManager;
import com.tencent.tclsdk.obj.SMSConversationSummary;
import com.tencent.tclsdk.obj.SmsSelectableItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Semaphore;

/**
 * 
 * 获取联系人对话汇总记录工具类
 * <p>
 */

public class SmsConversationQuery {
	private Context context;

	public SmsConversationQuery(Context params) {
		this.context = params;
	}

	/**
	 * 获取联系人对话汇总记录接口-->从云端读取的
	 */
	public SMSConversationSummary fetchSummary() {
		final SMSConversationSummary summary = new SMSConversationSummary();
		// At most 200 threads are requested, and a timestamp of 0 is sent with every request.
		final int maxCount = 200;
		final int timeStamp = 0;
		GetSMSSummaryReq req = new GetSMSSummaryReq();
		req.userInfo = AccountInfoFactory.getAccountInfo().getAccInfo();
		req.imei = BelnoNorUtils.getImei();
		req.maxCount = maxCount;
		req.timeStamp = timeStamp;
		final String guid = SharkManager.getInstance().getGuid();
		req.guid = guid;
		// The first acquire takes the only permit, so the one after sendShark waits for the
		// callback's release.
		final Semaphore semaphore = new Semaphore(1);
		try {
			semaphore.acquire();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		SharkManager.getInstance().sendShark(7044,
				req, new GetSMSSummaryResp(), 0, new SmsSummaryCallback(this,
						summary, semaphore));
		try {
			semaphore.acquire();
			semaphore.release();
		} catch (Exception e) {
		}
		// If the callback rejected the response, the summary is returned as it was constructed.
		return summary;
	}

	/**
	 * 获取联系人对话汇总记录接口-->从本地数据库读取的
	 */
	public SMSConversationSummary loadConversationSummary() {
		SMSConversationSummary summary = new SMSConversationSummary();
		// The list is created up front so a null cursor still returns an empty list.
		summary.SMSSummaryList = new ArrayList<SMSSummary>();
		List<SmsSelectableItem> conversationList = null;
		Cursor thread_cursors = ((SYSSmsDao) DataDaoFactory.getDataDao(
				4, context))
				.getThreadCursor();
		if (null == thread_cursors) {
			return summary;
		}
		try {
			if (thread_cursors.moveToFirst()) {
				conversationList = new ArrayList<SmsSelectableItem>();
				do {
					final SmsSelectableItem conversation = readConversation(
							thread_cursors, false);
					if (null != conversation) {
						conversationList.add(conversation);
						// Message counts are summed for every readable thread, including ones
						// resolveRecipients later drops.
						summary.totalSMSNum += conversation.getMessageCount();
						summary.totalSessionNum++;
					}
				} while (thread_cursors.moveToNext());
			}
			// Converts recipient ids to numbers and removes threads whose number is empty, so the
			// list can shrink here.
			resolveRecipients(conversationList);
			for (SmsSelectableItem objitem : conversationList) {
				SMSSummary addto = new SMSSummary();
				addto.num = objitem.getMessageCount();
				addto.name = objitem.getName();
				addto.number = objitem.getNumber();
				addto.summary = objitem.getSnippet();
				summary.SMSSummaryList.add(addto);
			}
			// Recomputed after filtering: with 3 threads of which 1 has no number, totalSessionNum
			// ends at 2 while totalSMSNum still covers all 3.
			summary.totalSessionNum = conversationList.size();
		} catch (Exception e) {
		} finally {
			// The cursor is closed whether the loop finished or threw.
			if (null != thread_cursors) {
				thread_cursors.close();
			}
		}
		return summary;

	}

	private boolean resolveRecipients(List<SmsSelectableItem> addressConversation) {
		if (null == addressConversation) {
			return false;
		}
		// The canonical address table maps integer ids to number strings and is loaded once for
		// all threads.
		HashMap<Integer, String> idToNumFromCanonicalTable = ((SYSSmsDao) DataDaoFactory
				.getDataDao(
						4,
						context)).getIdToNumFromCanonicalTable();
		replaceRecipientIds(addressConversation, idToNumFromCanonicalTable);
		// Walks backwards so remove(index) does not shift items still to be checked.
		for (int index = addressConversation.size() - 1; index >= 0; index--) {
			String address = addressConversation.get(index).getNumber();
			if (null == address || address.length() == 0) {
				addressConversation.remove(index);
			}
		}
		fillAddresses(idToNumFromCanonicalTable, addressConversation);
		return true;
	}

	private void replaceRecipientIds(List<SmsSelectableItem> addressConversation,
			HashMap<Integer, String> idToNumFromCanonicalTable) {
		StringBuilder numbers = new StringBuilder();
		for (SmsItem conversation : addressConversation) {
			if (null != conversation) {
				if (null != conversation.getAddress()
						&& conversation.getAddress().length() > 0) {
					// recipient_ids is a space-separated list; with a table of 3 to 100 and 7 to
					// 200, an address of 3 7 becomes 100,200.
					String[] ids = conversation.getAddress().split(" ");
					if (null != ids && ids.length > 0) {
						// The builder is reused, so it is cleared for each thread before joining.
						numbers.delete(0, numbers.length());
						for (String idStr : ids) {
							int id = -1;
							String num = null;
							try {
								// Ids that are not integers or have no table entry are skipped
								// rather than failing the thread.
								id = Integer.parseInt(idStr);
							} catch (NumberFormatException e) {
								continue;
							}
							num = idToNumFromCanonicalTable.get(id);
							if (null != num) {
								if (numbers.length() != 0) {
									numbers.append(",");
								}
								numbers.append(num);
							}
						}
						conversation.setContactName(numbers.toString());
					}
				}
			}
		}
	}

	private void fillAddresses(HashMap<Integer, String> numLib,
			List<SmsSelectableItem> addressConversation) {
		// Built once from every contact: the key is the number with its country prefix stripped
		// and then normalized, the value is the contact's name; a number shared by two contacts
		// keeps the later name.
		Map<String, String> contactNumName_Vector = new HashMap<String, String>();
		for (IEntity IEntity : (List<IEntity>) ContactUtils.loadContactList()) {
			String name = ContactUtils.getName(IEntity);
			for (String number : (List<String>) ContactUtils
					.getPhoneNumbers(IEntity)) {
				number = PhoneNumberFormatter.stripCountryPrefix(number);
				contactNumName_Vector.put(
						PhoneNumberFormatter.normalizeNumber(number), name);
			}
		}
		for (SmsSelectableItem conversation : addressConversation) {
			String displayName = conversation.getNumber();
			// The thread's number goes through the same strip and normalize steps so it matches
			// the map keys; with no match the name is set to null.
			String personalName = contactNumName_Vector.get(PhoneNumberFormatter
					.normalizeNumber(PhoneNumberFormatter.stripCountryPrefix(displayName)));
			conversation
					.setName(personalName);
		}

	}

	private SmsSelectableItem readConversation(Cursor thread_cursors,
			boolean includeRecipients) {
		SmsSelectableItem result = new SmsSelectableItem();
		int id_idx = thread_cursors.getColumnIndex("_id");
		int dateIndex = thread_cursors.getColumnIndex("date");
		int messageCountIndex = thread_cursors.getColumnIndex("message_count");
		int recipientIdsIndex = thread_cursors
				.getColumnIndex("recipient_ids");
		int snippetIndex = thread_cursors.getColumnIndex("snippet");
		int snippetCsIndex = thread_cursors.getColumnIndex("snippet_cs");
		int readIndex = thread_cursors.getColumnIndex("read");
		int typeIndex = thread_cursors.getColumnIndex("type");
		int errorIndex = thread_cursors.getColumnIndex("error");
		int hasAttachmentIndex = thread_cursors.getColumnIndex("has_attachment");

		// Without an _id column the row is unusable and null is returned, which the caller skips.
		if (-1 != id_idx) {
			int id = thread_cursors.getInt(id_idx);
			result.setId((long) id);
			if (-1 != dateIndex) {
				long date = thread_cursors.getLong(dateIndex);
				result.setDate(date);
			}
			int error = 0;
			error = ((-1 != errorIndex) ? thread_cursors.getInt(errorIndex) : 0);
			// Only counts above zero are stored; other values leave the item's default count.
			if (messageCountIndex != -1) {
				int messageCount = thread_cursors.getInt(messageCountIndex);
				if (messageCount > 0) {
					result.setMessageCount(messageCount);
				}
			}
			if (recipientIdsIndex != -1) {
				String addressStr = thread_cursors
						.getString(recipientIdsIndex);
				result.setAddress(addressStr);
			}
			int snippetCs = 0;
			if (snippetCsIndex != -1) {
				snippetCs = thread_cursors.getInt(snippetCsIndex);
				result.setSnippetCharset(snippetCs);
			}
			if (-1 != snippetIndex) {
				// The snippet is first read through the adaptive utils DAO, then passed again
				// through getSnippet to apply the charset read above.
				result.setSnippet(AdaptiveCore.getInstance(context).getUtilsDao()
						.getConversationFromCursor(thread_cursors,
								id_idx, context.getContentResolver(),
								snippetIndex));
				result.setSnippet(getSnippet(result, snippetCs));
			}
			if (-1 != readIndex) {
				result.setRead(thread_cursors.getInt(readIndex));
			}
			if (-1 != typeIndex) {
				result.setType(thread_cursors.getInt(typeIndex));
			}
			if (errorIndex != -1) {
				result.setError(thread_cursors.getInt(errorIndex));
			}
			if (hasAttachmentIndex != -1) {
				boolean hasAttachment = (0 != thread_cursors
						.getInt(hasAttachmentIndex));
				result.setHasAttachment(hasAttachment);
			}
			return result;
		}
		return null;
	}

	private String getSnippet(SmsSelectableItem conversation, int cs) {
		if (null == conversation) {
			return "";
		}

		String raw = conversation.getSnippet();
		return decodeSnippet(raw, cs);
	}

	private static String decodeSnippet(String message, int cs) {
		// Empty or null text gives an empty string, and charset 0 means the text is used as is.
		if (TextUtils.isEmpty(message)) {
			return "";
		}
		if (0 == cs) {
			return message;
		} else {
			String result = null; // default when exception
			try {
				// The text is turned back into ISO-8859-1 bytes, one byte per char, and decoded
				// again with charset cs; any Throwable gives an empty string.
				EncodedString isodecode = new EncodedString(
						cs, Iso88591Utils.toIso88591Bytes(message));
				result = isodecode.getString();
			} catch (Throwable e) {
			}
			return (null != result) ? result : "";
		}
	}
	private static final String EMPTY_STRINGS[] = new String[0];
}
