/*
 * Wraps Java reflection to construct a class by name or to call one of its static methods.
 */
package com.tencent.belnonor.sdk.utils;

import com.tencent.belnonor.sdk.utils.log.Plog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 反射调用(Constructor or method)
 */
public class ReflectUtil {

    /**
     * 反射新建对象(2)
     * 
     * @param className
     * @param params
     * @return
     */
    @SuppressWarnings("unchecked")
    public static Object newInstance2(String className, Object[] params, Class[] paramsTypes)
            throws ClassNotFoundException, IllegalAccessException, InstantiationException,
            NoSuchMethodException, InvocationTargetException {
        // Only a public constructor whose parameter types equal paramsTypes exactly is found, and
        // every reflection exception, including one thrown by the constructor, reaches the caller.
        return Class.forName(className).getConstructor(paramsTypes).newInstance(params);
    }

    /**
     * 调用反射静态方法
     * 
     * @param className
     *            类名
     * @param methodName
     *            方法名
     * @param args
     *            参数，多个参数这儿传参数数组，不能直接传一个参数数组
     * @param classes
     *            参数类型数组（根据getDeclaredMethod的API说明）
     * @return
     */
    public static Object invokeStaticMethod(String className, String methodName, Object args[],
            Class<?>[] classes) throws ClassNotFoundException {
        Class clazz = Class.forName(className);
        Method iMethod;
        Object result = null;
        try {
            // getDeclaredMethod sees methods declared on the class itself, not inherited ones.
            // Lookup and invocation failures are logged and give null, which callers cannot tell
            // apart from a method that returned null.
            iMethod = clazz.getDeclaredMethod(methodName, classes);
            result = iMethod.invoke(clazz, args);
        } catch (Exception e) {
            Plog.e("ReflectUtil", "invokeStaticMethod getDeclaredMethod e=" + e.toString());
        }
        return result;

    }
}
