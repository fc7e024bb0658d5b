/*
 * Finds a method by name and exact parameter types anywhere up a target's class chain, including
 * private ones, and invokes it with no argument, one Object or one String. Exceptions from the
 * lookup or thrown by the invoked method are shown in a toast and logged, so ToastUtils.init must
 * have run.
 */
package com.zalbetro.trade.assistor.util;

import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectUtils {

    public static Method findMethod(Object target, String methodName, Class<?>... parameterTypes) {
        Class<?> clz = target.getClass();
        // getDeclaredMethod sees only methods declared on that exact class, private ones included,
        // hence the walk up the chain. The loop stops before Object, so Object's own methods are
        // never found.
        while (clz != Object.class) {
            try {
                Log.i("ZalbeTro:ReflectUtils", "从" + clz + "中获取" + methodName + "方法");
                return clz.getDeclaredMethod(methodName, parameterTypes);
            } catch (Exception e) {
                clz = clz.getSuperclass();
            }
        }
        // NoSuchMethodError is an Error, not an Exception, so the invoke helpers' catch blocks do
        // not intercept it and it reaches their caller.
        throw new NoSuchMethodError(methodName);
    }

    // Shows and logs the error the called method threw, not the reflection wrapper around it.
    private static void showError(Object target, String methodName, Exception e) {
        Throwable error = e instanceof InvocationTargetException ? e.getCause() : e;
        ToastUtils.showCustomToast(error.getMessage());
        Log.e(target.getClass().getSimpleName(), methodName, error);
    }

    public static void invokeNoArgs(Object target, String methodName) {
        try {
            Method method = findMethod(target, methodName, new Class<?>[0]);
            // This is needed to call private or package-private methods found by findMethod.
            method.setAccessible(true);
            method.invoke(target);
        } catch (Exception e) {
            showError(target, methodName, e);
        }
    }

    public static void invokeObjectArg(Object target, String methodName, Object args) {
        try {
            // Parameter types must match exactly: this finds m(Object) but not m(String) or
            // m(Integer).
            Method method = findMethod(target, methodName, new Class<?>[] { Object.class });
            method.setAccessible(true);
            method.invoke(target, args);
        } catch (Exception e) {
            showError(target, methodName, e);
        }
    }

    public static void invokeStringArg(Object target, String methodName, String args) {
        try {
            Method method = findMethod(target, methodName, new Class<?>[] { String.class });
            method.setAccessible(true);
            method.invoke(target, args);
        } catch (Exception e) {
            showError(target, methodName, e);
        }
    }

}
