/*
 * Reads capability flags from a metadata object through reflection on android.media.Metadata,
 * which is looked up by name on every call. hasKey and getBooleanValue each find that class, then
 * invoke its has or getBoolean method with the given key. A missing class or method, a failed
 * invocation or a null result all give false, so callers can't tell "absent" from "false".
 */
package playmusic.android.widget;

import java.lang.reflect.Method;

class MetadataAccessor {
	
    public static final int KEY_PAUSE_AVAILABLE = 29;
    public static final int KEY_SEEK_BACKWARD_AVAILABLE = 30;
    public static final int KEY_SEEK_FORWARD_AVAILABLE = 31;
    
    private Object metadata;
    
    public MetadataAccessor(Object metadata) {
    	this.metadata = metadata;
    }
    
    // Looks up android.media.Metadata by reflection; null if it is not available
    public Class<?> getMetadataClass() {
    	Class<?> metadataClass = null;
		try {
			metadataClass =  Class.forName("android.media.Metadata");
		} catch (ClassNotFoundException ex) {
		}
		return metadataClass;
    }
    
	public boolean hasKey(int key) {
		boolean value = false;
        Class<?> metadataClass = getMetadataClass();
		if (metadataClass != null) {
			Method hasKeyMethod;
			try {
				hasKeyMethod = metadataClass.getMethod("has", int.class);
				// invoke needs the stored object to be a Metadata instance; anything else throws
				// inside the try and the method returns false.
				value = (Boolean) hasKeyMethod.invoke(metadata, key);
			} catch (Exception ex) {
				// Do nothing
			} 
		}
		return value;
	}
    
	public boolean getBooleanValue(int key) {
		boolean value = false;
		Class<?> metadataClass = getMetadataClass();
		if (metadataClass != null) {
			Method getBooleanMethod;
			try {
				getBooleanMethod = metadataClass.getMethod("getBoolean", int.class);
				value = (Boolean) getBooleanMethod.invoke(metadata, key);
			} catch (Exception ex) {
				// Do nothing
			}
		}
		return value;
	}
}
