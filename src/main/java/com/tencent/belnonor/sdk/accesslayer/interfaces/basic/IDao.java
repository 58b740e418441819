package com.tencent.belnonor.sdk.accesslayer.interfaces.basic;

import com.tencent.belnonor.sdk.interfaces.IEntity;
import com.tencent.belnonor.sdk.interfaces.IEntity.ENUM_FILTER;

import java.util.List;

/**
 * 本地数据访问接口(联系人、短信、通话记录)
 */
public interface IDao {

    public static enum ENUM_IDaoReturnValue {
        ACTION_SUCCEED, ACTION_FAILED, ENTITY_NOT_FOUND;
    }

    public String add(IEntity entity);

    public boolean add(List entityList, List newIdList, int[] resultArr);

    public ENUM_IDaoReturnValue update(IEntity entity);

    public boolean update(List entityList, int[] resultArr);

    public ENUM_IDaoReturnValue delete(String id);

    public ENUM_IDaoReturnValue delete(String[] ids);

    public ENUM_IDaoReturnValue deleteAll();

    public List query();

    public IEntity query(String id);

    public IEntity query(String selection, ENUM_FILTER filter);

    public IEntity[] queryBatch(String[] ids);

    public String queryNameById(String id);

    public int queryNumber();

    public List getAllEntityId(String[] selection, boolean flag);
}
