/*
 * Creates an object by class name through ReflectUtil.newInstance2, turning a null class name or
 * any reflection failure into a null result.
 */
package com.tencent.belnonor.sdk.utils;

import com.tencent.belnonor.sdk.utils.log.Plog;

public class ClassInstanceBuilder {


	
    /**
     * 反射新建对象(2)
     * @param className
     * @param params
     * @return
     */
    public static Object newInstanceFromString2(String className, Object[] params, Class[] paramsTypes) {
        if (null == className) {
            return null;
        }

        Object instance = null;
        try {
            instance = (Object) ReflectUtil.newInstance2(className, params,paramsTypes);
        } catch (Exception e) {
            // When the constructor itself throws, that exception arrives wrapped, so the cause is
            // logged as well.
            Plog.e("PimClassBuilder", "newInstanceFromString():" + e.toString() + ", cause:" +
                    e.getCause());
        }
        return instance;
    }

}
