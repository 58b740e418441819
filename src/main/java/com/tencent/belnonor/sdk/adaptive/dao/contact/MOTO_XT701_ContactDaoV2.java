/*
 * Adapts contact sync to one device model by sending the default one-by-one add through the
 * inherited addOneByOne method.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.Context;

import com.tencent.belnonor.sdk.sync.contact.SYSContactDaoV2;

import java.util.List;

public class MOTO_XT701_ContactDaoV2 extends SYSContactDaoV2 {

    public MOTO_XT701_ContactDaoV2(Context context) {
        super(context);
    }
    
    /**
     * 一条条增加通信录
     */
    @Override
    protected boolean AddOneByOneDefault(List localList, List serverList, int[] result) {
        // All three arguments are passed on unchanged, and addOneByOne's boolean is returned as
        // is.
        return addOneByOne(localList, serverList, result);
    }

}
