/*
 * Reports itself as a VMESSAGE entity and derives a CRC32 checksum from its values list. Two
 * entities whose value parts match, in the same order, get the same checksum.
 */
package com.tencent.belnonor.sdk.object.sms;

import com.tencent.belnonor.sdk.interfaces.IEntity;
import com.tencent.belnonor.sdk.object.AbstractEntity;
import com.tencent.belnonor.sdk.object.ContactEvent;

import java.io.UnsupportedEncodingException;
import java.util.zip.CRC32;

public class VMessageEntity extends AbstractEntity {

    
    @Override
    public IEntity.ENUM_ENTITY_TYPE getEntityType() {
        return IEntity.ENUM_ENTITY_TYPE.VMESSAGE;
    }
    
    /**
     * Narrows the 32-bit CRC, which is held in a long, to int, so values above Integer.MAX_VALUE
     * come out negative.
     */
    @Override
    public int getCheckSum() {
        return (int) getCheckSum(IEntity.ENUM_FILTER.FILTER_ALL);
    }

    /**
     * Concatenates part 2 of each non-null ContactEvent in values, in list order and with no
     * separator. It encodes that text as UTF-8 and runs CRC32 over the bytes.
     */
    @Override
    public long getCheckSum(IEntity.ENUM_FILTER eFilter) {
        CRC32 checksum = new CRC32();
        StringBuilder sBuilder = new StringBuilder();
        ContactEvent contactEvent; 
        for(int i = 0;i < values.size();i++)
        {
            contactEvent = (ContactEvent) values.get(i);
            if(null != contactEvent)
            {
                sBuilder = sBuilder.append(contactEvent.getPart(2));
            }
        }
        
        byte[] data;
        
        try {
            data = sBuilder.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e1) {            
            e1.printStackTrace();
            return 0;
        }
        
        checksum.update(data);
        return checksum.getValue();
    }

}
