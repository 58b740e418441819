/*
 * Entity of ContactEvent values that reports its type as VMESSAGE and checksums them with CRC32.
 */
package com.tencent.belnonor.sdk.object;

import com.tencent.belnonor.sdk.interfaces.IEntity.ENUM_ENTITY_TYPE;
import com.tencent.belnonor.sdk.interfaces.IEntity.ENUM_FILTER;

import java.io.UnsupportedEncodingException;
import java.util.zip.CRC32;

public class SmsEntity extends AbstractEntity {

	@Override
	public ENUM_ENTITY_TYPE getEntityType() {
		return ENUM_ENTITY_TYPE.VMESSAGE;
	}

	@Override
	public int getCheckSum() {
		// The cast keeps the low 32 bits, so checksums above Integer.MAX_VALUE turn negative.
		return (int) getCheckSum(ENUM_FILTER.FILTER_ALL);
	}

	@Override
    public long getCheckSum(ENUM_FILTER filterType) {
		CRC32 crc32 = new CRC32();
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < values.size(); i++) {
        	ContactEvent event = (ContactEvent) values.get(i);
            if (event != null) {
                stringBuilder = stringBuilder.append(event.getPart(1))
                        .append(event.getPart(2));
            }
        }
        byte[] valueBuffer = null;
        try {
        	valueBuffer = stringBuilder.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
        	e.printStackTrace();
        	return 0;
        }
        crc32.update(valueBuffer);
        return crc32.getValue();
    }

}
