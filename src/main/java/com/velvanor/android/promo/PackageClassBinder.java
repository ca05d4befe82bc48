/*
 * Resolves target classes by prefixing a simple name with a package and records each one in a
 * ComponentRedirector as the redirect for a proxy activity or service class. A missing class or a
 * type mismatch is rethrown as a RuntimeException naming the full class.
 */
package com.velvanor.android.promo;

import android.app.Activity;
import android.app.Service;

/**
 * Creates binds to classes using a package prefix.
 */
class PackageClassBinder implements ClassBinder {
    private String packagePrefix;
    private ComponentRedirector manager;

    @SuppressWarnings("unused")
    private PackageClassBinder() {
    }

    /**
     * A missing trailing dot is added, so "com.example" and "com.example." both turn name "Main"
     * into "com.example.Main".
     */
    PackageClassBinder(ComponentRedirector manager, String prefix) {
        this.manager = manager;
        if (!prefix.endsWith(".")) {
            prefix += ".";
        }
        this.packagePrefix = prefix;
    }

    private Class<?> resolveClass(Class<?> clazz, String name) {
        String fullName = packagePrefix + name;
        Class<?> ret;
        try {
            ret = Class.forName(fullName);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException("Class not found: " + fullName);
        }
        return ret;
    }

    private void failTypeMismatch(String typeName, Class<?> actual) {
        throw new RuntimeException("Class is not a " + typeName + ": " + actual.getName());
    }

    @Override
    public void bindActivity(String name, Class<? extends Activity> proxyClass) {
        // Throws before the manager is touched if the class cannot be found.
        Class<?> clazz = resolveClass(proxyClass, name);
        try {
            manager.addActivityRedirect(proxyClass, (Class<? extends Activity>) clazz);
        } catch (ClassCastException e) {
            failTypeMismatch("Activity", clazz);
        }
    }

    @Override
    public void bindService(String name, Class<? extends Service> proxyClass) {
        Class<?> clazz = resolveClass(proxyClass, name);
        try {
            manager.addServiceRedirect(proxyClass, (Class<? extends Service>) clazz);
        } catch (ClassCastException e) {
            failTypeMismatch("Service", clazz);
        }
    }
}
