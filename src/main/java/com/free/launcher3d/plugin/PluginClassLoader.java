/*
 * Loads plugin classes parent-first: a class this loader already loaded is reused, otherwise the
 * parent is asked, and only when the parent lacks it is the plugin dex searched, so host classes
 * shadow plugin classes of the same name.
 */
package com.free.launcher3d.plugin;

import dalvik.system.DexClassLoader;

/**
 * Class loader for plugin apks that asks the parent first and only then the plugin dex.
 */
public class PluginClassLoader extends DexClassLoader
{

    public PluginClassLoader(String dexPath, String optimizedDirectory,
                             String libraryPath, ClassLoader parent) {
        super(dexPath, optimizedDirectory, libraryPath, parent);
    }

    @Override
    protected Class<?> loadClass(String className, boolean resolve) throws ClassNotFoundException {
        Class _cls = findLoadedClass(className);
        if (_cls == null) {
            try {
                _cls = getParent().loadClass(className);

            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            if (_cls == null) {
                _cls = findClass(className);
            }
        }
        return _cls;
    }

}
