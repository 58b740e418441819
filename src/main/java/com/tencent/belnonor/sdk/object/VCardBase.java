package com.tencent.belnonor.sdk.object;

import com.tencent.belnonor.sdk.interfaces.IEntity.ENUM_ENTITY_TYPE;
import com.tencent.belnonor.sdk.interfaces.IEntity.ENUM_FILTER;

import java.io.UnsupportedEncodingException;
import java.util.zip.CRC32;

abstract class VCardBase extends AbstractEntity {
	@Override
	public ENUM_ENTITY_TYPE getEntityType() {
		return ENUM_ENTITY_TYPE.VCARD;
	}

	@Override
	public int getCheckSum() {
		CRC32 crc32 = new CRC32();
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < values.size(); i++) {
        	ContactEvent event = (ContactEvent) values.get(i);
            if (event != null) {
            	if (event.getPart(0).equals("PHOTO")) {
            		if (event.getData() != null)
            			stringBuilder = stringBuilder.append(event.getPart(1))
            			.append(new String(event.getData()));
            	} else {
            		stringBuilder = stringBuilder.append(event.getPart(1))
                    .append(event.getPart(2));
            	}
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
        return (int) crc32.getValue();
	}
	
	@Override
	public long getCheckSum(ENUM_FILTER filterType){
		CRC32 crc32 = new CRC32();
        StringBuilder stringBuilder = new StringBuilder();
        if (filterType == ENUM_FILTER.FILTER_CONTACT_NO_GROUP) {
        	for (int i = 0; i < values.size(); i++) {
            	ContactEvent event = (ContactEvent) values.get(i);
                if (event != null) {
                	if (event.getPart(0).equals("PHOTO")) {
                		if (event.getData() != null)
                			stringBuilder = stringBuilder.append(event.getPart(1))
                			.append(new String(event.getData()));
                	} else if (!event.getPart(0).equals("CATEGORIES")) {
                		stringBuilder = stringBuilder.append(event.getPart(1))
                        .append(event.getPart(2));
                	}
                }
            }
        } else if (filterType == ENUM_FILTER.FILTER_CONTACT_ALL_ITEMS) {
        	for (int i = 0; i < values.size(); i++) {
            	ContactEvent event = (ContactEvent) values.get(i);
                if (event != null) {
                	if (event.getPart(0).equals("PHOTO")) {
                		if (event.getData() != null)
                			stringBuilder = stringBuilder.append(event.getPart(1))
                			.append(new String(event.getData()));
                	} else {
                		stringBuilder = stringBuilder.append(event.getPart(1))
                        .append(event.getPart(2));
                	}
                }
            }
        } else if (filterType == ENUM_FILTER.FILTER_CONTACT_ONLY_PHOTO) {
        	for (int i = 0; i < values.size(); i++) {
            	ContactEvent event = (ContactEvent) values.get(i);
                if (event != null) {
                	if (event.getPart(0).equals("PHOTO") && event.getData() != null) {
                        stringBuilder = stringBuilder.append(event.getPart(1))
                        .append(new String(event.getData()));
                    }
            	}
            }
        } else if (filterType == ENUM_FILTER.FILTER_CONTACT_NO_PHOTO) {
        	for (int i = 0; i < values.size(); i++) {
            	ContactEvent event = (ContactEvent) values.get(i);
                if (event != null) {
                	if (!event.getPart(0).equals("PHOTO")) {
                        stringBuilder = stringBuilder.append(event.getPart(1))
                        .append(event.getPart(2));
                    }
            	}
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
