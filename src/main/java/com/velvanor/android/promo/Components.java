/*
 * Static shortcuts over the ComponentRedirector singleton for mapping activity and service classes
 * to replacements and looking those mappings up, plus a factory for a binder that resolves targets
 * by name under a package prefix.
 */
package com.velvanor.android.promo;

import android.app.Activity;
import android.app.Service;

public class Components {

    ////////////////////////////////
    // Class paths management
    ////////////////////////////////

    public static final ClassBinder createBinder(ComponentRedirector manager, String prefix) {
        // The binder records its bindings in the given manager, which need not be the singleton
        // the other methods use.
        return new PackageClassBinder(manager, prefix);
    }

    public static final Class<? extends Activity> getActivityMapping(Class<? extends Activity> clazz) {
        return ComponentRedirector.getInstance().getActivityClass(clazz);
    }
    public static final void mapActivity(Class<? extends Activity> from, Class<? extends Activity> to) {
        ComponentRedirector.getInstance().addActivityRedirect(from, to);
    }

    public static final Class<? extends Service> getServiceMapping(Class<? extends Service> clazz) {
        return ComponentRedirector.getInstance().getServiceClass(clazz);
    }
    public static final void mapService(Class<? extends Service> from, Class<? extends Service> to) {
        ComponentRedirector.getInstance().addServiceRedirect(from, to);
    }
}
