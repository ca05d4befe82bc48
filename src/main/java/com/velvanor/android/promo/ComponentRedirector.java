/*
 * Maps activity and service class names to the classes that should be launched instead, through
 * one shared instance. init must run first: it reads the app's own declared activities and
 * services from the package manager and keeps those whose names pass isAllowed. A lookup returns
 * the explicit redirect if one was added, else the name itself if it was registered, else null.
 * The get...Class methods then load that name with Class.forName.
 */
package com.velvanor.android.promo;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

public class ComponentRedirector {
	/**
	 * Registered names are filled by init; repeated init calls only add to them.
	 */
	private Set<String> activityNames = new HashSet<String>();
	private Set<String> serviceNames = new HashSet<String>();
	/**
	 * Explicit redirects may be added before or after init, and their targets need not be
	 * registered.
	 */
	private Map<String,String> activityRedirects = new HashMap<String,String>();
	private Map<String,String> serviceRedirects = new HashMap<String,String>();
	private Context context;
	/**
	 * Extra whole-name patterns for components outside the app's own package; init(Context) sets
	 * an empty array, so only package-prefixed names pass.
	 */
	private Pattern[] patterns;
	
	private static ComponentRedirector instance = new ComponentRedirector(); 
	
	public static ComponentRedirector getInstance() {
		return instance;
	}
	
	/**
	 * Redirects go one hop only: the target is not looked up again, so A to B plus B to C still
	 * gives B for A.
	 */
	private String lookup(Set<String> names, Map<String,String> redirects, String q) {
		String redirect = redirects.get(q);
		if (redirect == null) {
			if (names.contains(q)) {
				redirect = q;
			}
		}
		return redirect;
	}

	/**
	 * Adds each allowed component name to into; a null array, as for an app that declares no
	 * services, adds nothing.
	 */
	private Map<String,String> collectNames(ComponentInfo[] components, Set<String> into) {
		HashMap<String,String> nameToClass = new HashMap<String,String>();
		
		if (components != null) {
			for (ComponentInfo info : components) {
				if (isAllowed(info)) {
					into.add(info.name);
				}
			}
		}
		
		return nameToClass;
	}

	private boolean isAllowed(ComponentInfo info) {
		// Example: in package com.example.app, com.example.app.Main passes here, while
		// com.example.other.Main passes only if some pattern matches its whole name (matches, not
		// find).
		if (info.name.startsWith(info.packageName + ".")) {
			return true;
		}
		
		boolean allowed = false;
		if (patterns != null) {
			for (Pattern p : patterns) {
				if (p.matcher(info.name).matches()) {
					allowed = true;
					break;
				}
			}
		}
		return allowed;
	}

	private void loadComponents() throws PackageManager.NameNotFoundException {
		// Both flags are needed, or the activities or services array comes back null; a missing
		// own package throws NameNotFoundException out of init.
		PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES);
		
		
		collectNames(packageInfo.activities, activityNames);
		collectNames(packageInfo.services, serviceNames);
	}
	
	public Class<? extends Activity> getActivityClass(Class<? extends Activity> c) {
		return getActivityClass(c.getName());
	}
	public Class<? extends Activity> getActivityClass(String className) {
		Class<? extends Activity> klass = null;
		String redirect = getActivityRedirect(className);
		if (redirect != null) {
			try {
				klass = (Class<? extends Activity>)(Class.forName(redirect));
			}
			catch (ClassNotFoundException e) {
			} 
			catch (ClassCastException e) {
			}
		}
		// null covers three cases: no redirect and an unregistered name, or a name whose class
		// cannot be loaded, since load failures are swallowed above.
		return klass;
	}	
	public void init(Context context) throws PackageManager.NameNotFoundException {
		init(context,new Pattern[] {});
	}
	public void init(Context context, Pattern[] patterns) throws PackageManager.NameNotFoundException {
		this.context = context;
		this.patterns = patterns;
		loadComponents();
	}
	
	/**
	 * Private, so the eagerly created instance behind getInstance is the only one.
	 */
	private ComponentRedirector() {
	}
	
	public void addActivityRedirect(Class<? extends Activity> from, Class<? extends Activity> to) {
		addActivityRedirect(from.getName(), to.getName());
	}
	public void addActivityRedirect(String from, String to) {
		// A later put for the same from name replaces the earlier target.
		activityRedirects.put(from, to);
	}

	public String getActivityRedirect(Class<? extends Activity> activity) {
		return getActivityRedirect(activity.getName());
	}
	
	public String getActivityRedirect(String activityName) {
		return lookup(activityNames, activityRedirects, activityName);
	}
	
	
	public void addServiceRedirect(Class<? extends Service> from, Class<? extends Service> to) {
		addServiceRedirect(from.getName(), to.getName());
	}
	public void addServiceRedirect(String from, String to) {
		serviceRedirects.put(from, to);
	}
	
	public Class<? extends Service> getServiceClass(Class<? extends Service> c) {
		return getServiceClass(c.getName());
	}
	public Class<? extends Service> getServiceClass(String serviceName) {
		Class<? extends Service> klass = null;
		String redirect = getServiceRedirect(serviceName);
		if (redirect != null) {
			try {
				klass = (Class<? extends Service>)(Class.forName(redirect));
			}
			catch (ClassNotFoundException e) {
			} 
			catch (ClassCastException e) {
			}
		}
		// Same rules as getActivityClass, applied to the service names and redirects.
		return klass;
	}
	public String getServiceRedirect(Class<? extends Service> service) {
		return getServiceRedirect(service.getName());
	}
	public String getServiceRedirect(String serviceName) {
		return lookup(serviceNames, serviceRedirects, serviceName);
	}
}
